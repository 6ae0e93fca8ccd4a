/*
 * Reads the size and density metrics of the default display through the window manager service.
 */
package io.github.MisaLix.common.dialogs.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Utils {
    /**
     * 获取屏幕的宽高
     */
    public static DisplayMetrics getScreenHeightAndWidth(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A new DisplayMetrics that getMetrics fills in place, so the caller gets its own object.
        DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

}
