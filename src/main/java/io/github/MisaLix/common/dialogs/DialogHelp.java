/*
 * Static factory methods that return preconfigured AlertDialog.Builder instances for confirm,
 * message, list, single-choice and custom-view dialogs, plus an android.app.ProgressDialog for
 * waiting. Every builder comes from getDialog, so changing that one method changes the base of all
 * builder-based dialogs here. The methods only configure. Callers still call show() or create() on
 * the returned builder. Several overloads skip setTitle when the title is empty, and the shorter
 * overloads pass an empty title to reach that path.
 */
package io.github.MisaLix.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * <p>创建dialog 工具类</p>
 **/
public class DialogHelp {

    /**
     * Passes the message through Html.fromHtml, so markup such as <b>x</b> renders bold. The
     * cancel button gets a null listener, which in AlertDialog just closes the dialog.
     */
    public static AlertDialog.Builder getConfirmDialog(@NonNull Context context,
                                                       @NonNull String message,
                                                       @NonNull DialogInterface.OnClickListener confirm) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton("确定", confirm);
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * One listener serves both buttons, so it must tell them apart by its which argument,
     * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. Here the title is set even when empty,
     * and the message is parsed as HTML.
     */
    public static AlertDialog.Builder getConfirmDialog(@NonNull Context context,
                                                       @NonNull String title, @NonNull String message,
                                                       @NonNull String confirmText, @NonNull String cancelText,
                                                       @NonNull DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(Html.fromHtml(message));
        builder.setTitle(title);
        builder.setPositiveButton(confirmText, listener);
        builder.setNegativeButton(cancelText, listener);
        return builder;
    }

    /**
     * Unlike the first overload, the message is set as plain text, so HTML tags appear literally.
     */
    public static AlertDialog.Builder getConfirmDialog(@NonNull Context context,
                                                       @NonNull String message, @NonNull DialogInterface.OnClickListener confirm, @NonNull DialogInterface.OnClickListener cancel) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", confirm);
        builder.setNegativeButton("取消", cancel);
        return builder;
    }

    /**
     * confirmId and cancelId are string resource ids for the button labels, which
     * AlertDialog.Builder resolves itself.
     */
    public static AlertDialog.Builder getConfirmDialog(@NonNull Context context,
                                                       @NonNull String message,
                                                       @NonNull DialogInterface.OnClickListener confirm, @NonNull DialogInterface.OnClickListener cancel,
                                                       int confirmId, int cancelId) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton(confirmId, confirm);
        builder.setNegativeButton(cancelId, cancel);
        return builder;
    }

    public static AlertDialog.Builder getConfirmDialog(@NonNull Context context,
                                                       @NonNull String message, @NonNull String confirmText, @NonNull String cancelText,
                                                       @NonNull DialogInterface.OnClickListener confirm, @NonNull DialogInterface.OnClickListener cancel) {
        // The empty title makes the delegate skip setTitle, so the dialog shows no title.
        return getConfirmDialog(context, "", message, confirmText, cancelText, confirm, cancel);
    }

    public static AlertDialog.Builder getConfirmDialog(@NonNull Context context,
                                                       @NonNull String title, @NonNull String message, @NonNull String confirmText,
                                                       @NonNull String cancelText, @NonNull DialogInterface.OnClickListener confirm, @NonNull DialogInterface.OnClickListener cancel) {
        AlertDialog.Builder builder = getDialog(context);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(confirmText, confirm);
        builder.setNegativeButton(cancelText, cancel);
        return builder;
    }

    /**
     * Every builder in this class is created here, with the theme resolved from the given context.
     */
    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog.Builder getMessageDialog(@NonNull Context context,
                                                       @NonNull String message) {
        // A null listener means the single button only dismisses the dialog.
        return getMessageDialog(context, message, null);
    }

    public static AlertDialog.Builder getMessageDialog(@NonNull Context context,
                                                       @NonNull String message, DialogInterface.OnClickListener confirm) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", confirm);
        return builder;
    }

    public static AlertDialog.Builder getSelectDialog(@NonNull Context context,
                                                      @NonNull String title,
                                                      @NonNull String[] mDatas,
                                                      @NonNull DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = getDialog(context);
        // Tapping an item calls the listener with the item's index and closes the dialog. For
        // example, tapping the second of {"A","B"} passes which = 1.
        builder.setItems(mDatas, listener);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        // This single button has no listener, so it only closes the dialog without making a
        // selection.
        builder.setPositiveButton("取消", null);
        return builder;
    }

    public static AlertDialog.Builder getSelectDialog(@NonNull Context context,
                                                      @NonNull String[] mDatas,
                                                      @NonNull DialogInterface.OnClickListener listener) {
        return getSelectDialog(context, "", mDatas, listener);
    }

    public static AlertDialog.Builder getSelfViewDialog(@NonNull Context context,
                                                        @NonNull View view) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setView(view);
        return builder;
    }

    public static AlertDialog.Builder getSingleChoiceDialog(@NonNull Context context,
                                                            @NonNull String title, @NonNull String[] items,
                                                            int checkedItem, @NonNull DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = getDialog(context);
        // checkedItem is the preselected index, or -1 for none. Tapping an item calls the listener
        // with its index but keeps the dialog open, so the listener must dismiss it if that is
        // wanted.
        builder.setSingleChoiceItems(items, checkedItem, listener);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setNegativeButton("取消", null);
        return builder;
    }

    public static AlertDialog.Builder getSingleChoiceDialog(@NonNull Context context,
                                                            @NonNull String[] items, int checkedItem,
                                                            @NonNull DialogInterface.OnClickListener listener) {
        return getSingleChoiceDialog(context, "", items, checkedItem, listener);
    }

    public static android.app.ProgressDialog getWaitDialog(@NonNull Context context, @NonNull String message) {
        android.app.ProgressDialog progressDialog = new android.app.ProgressDialog(context);
        // An empty message leaves the progress dialog without text. The dialog is returned without
        // being shown.
        if (!TextUtils.isEmpty(message))
            progressDialog.setMessage(message);
        return progressDialog;
    }
}
