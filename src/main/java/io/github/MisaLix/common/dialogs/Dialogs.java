/*
 * Shows one progress dialog at a time and tracks it in a static field, so any caller can close it
 * through dismiss without holding the instance.
 */
package io.github.MisaLix.common.dialogs;

import android.content.Context;

public class Dialogs {
    private static ProgressDialog dialog;

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static ProgressDialog showProgressDialog(Context context, int message) {
        // Resolves the string resource with getText, which keeps styled text, and makes the dialog
        // cancelable.
        return showProgressDialog(context, context.getText(message), true);
    }

    public static ProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, message, true);
    }

    public static ProgressDialog showProgressDialog(Context context, CharSequence message, boolean canceledAble) {
        // Closes the previously tracked dialog before the field is replaced.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(canceledAble);
        dialog.show();
        return dialog;
    }
}
