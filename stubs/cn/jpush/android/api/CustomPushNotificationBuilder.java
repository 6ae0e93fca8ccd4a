/* Stand-in for the JPush SDK's CustomPushNotificationBuilder (cn.jiguang.sdk, not served by Maven Central): called members only. */
package cn.jpush.android.api;

import android.content.Context;

/** A notification style on the app's own layout: the layout and the ids of its icon, title and text. */
public class CustomPushNotificationBuilder {
    public final Context context;
    public final int layoutId;
    public final int iconViewId;
    public final int titleViewId;
    public final int textViewId;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconViewId, int titleViewId, int textViewId) {
        this.context = context;
        this.layoutId = layoutId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }
}
