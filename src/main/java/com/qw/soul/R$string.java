/*
 * Holds twelve static int resource identifiers for the permission-related strings, read only as
 * constants since the class cannot be instantiated.
 */
package com.qw.soul;

public final class R$string {
  /**
   * The private constructor keeps the class from being created, so only its static fields are
   * used.
   */
  private R$string() {}

  public static final int permission_calender = 0x7f0f00e0;

  public static final int permission_call = 0x7f0f00e1;

  public static final int permission_camera = 0x7f0f00e2;

  public static final int permission_contact = 0x7f0f00e3;

  public static final int permission_jump_failed = 0x7f0f00e4;

  public static final int permission_location = 0x7f0f00e5;

  public static final int permission_microphone = 0x7f0f00e6;

  public static final int permission_phone_status = 0x7f0f00e7;

  public static final int permission_sensor = 0x7f0f00e8;

  public static final int permission_sms = 0x7f0f00e9;

  public static final int permission_storage = 0x7f0f00ea;

  public static final int permission_undefined = 0x7f0f00eb;
}
