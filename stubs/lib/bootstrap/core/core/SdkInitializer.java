/*
 * Stand-in for the permission library's initializer that com.qw.soul.permission.InitProvider starts
 * (the library is not on Maven Central). It keeps the Application it is started with.
 */
package lib.bootstrap.core.core;

import android.app.Application;

public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private Application application;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }
}
