package io.github.MisaLix.common.dialogs;

import android.content.Context;

/**
 * Entry points of the dialog library.
 */
public class Builders {

    public static Dialogx.Builder x(Context context) {
        return new Dialogx.Builder(context);
    }
}
