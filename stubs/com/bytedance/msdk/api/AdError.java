/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not served by Maven Central): called members only. */
package com.bytedance.msdk.api;

public class AdError {
    /** The stand-in's codes: nothing filled, or an ad shown that is not ready. */
    public static final int ERROR_CODE_NO_FILL = 20001;
    public static final int ERROR_CODE_NOT_READY = 20002;

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
