/*
 * Stand-in for the permission library's initializer that com.qw.soul.permission.InitProvider starts
 * (the library is not on Maven Central). It keeps the Application it is started with.
 */
package com.qw.soul.permission;

import android.app.Application;

public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();
    private Application application;

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void autoInit(Application application) {
        this.application = application;
    }
}
