package io.github.MisaLix.common.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Dialog frame (title, content, two buttons) whose content a subclass inflates and binds in onCreate.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;
    protected View contentView;
    private CharSequence title;
    private int positiveRes, negativeRes;
    private DialogInterface.OnClickListener positiveClick, negativeClick;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract View getContentView(ViewGroup parent);

    public abstract void bindView(View rootView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView; requesting a window feature after content is added
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_base);
        ViewGroup container = findViewById(R.id.content);
        // parent is passed for layout params. The returned view must not be attached yet, since
        // addView below would throw.
        contentView = getContentView(container);
        container.addView(contentView);
        // The buttons are bound only here, so the button setters must be called before the dialog
        // is first shown.
        bindTitle();
        bindButton(R.id.positive, positiveRes, positiveClick, DialogInterface.BUTTON_POSITIVE);
        bindButton(R.id.negative, negativeRes, negativeClick, DialogInterface.BUTTON_NEGATIVE);
        // bindView runs last, so subclasses see the title and buttons already bound.
        bindView(contentView);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // Before onCreate the title is only stored, and onCreate binds it.
        if (contentView != null) {
            bindTitle();
        }
    }

    /**
     * A button shows only with a text resource; its listener gets this dialog and the button's
     * DialogInterface.BUTTON_* code, and the dialog closes after it.
     */
    public void setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        positiveRes = textRes;
        positiveClick = listener;
    }

    public void setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        negativeRes = textRes;
        negativeClick = listener;
    }

    private void bindTitle() {
        TextView titleView = findViewById(R.id.title);
        titleView.setText(title);
        // A null or empty title hides the view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    private void bindButton(int id, int textRes, DialogInterface.OnClickListener listener, int which) {
        TextView button = findViewById(id);
        // A resource of 0 means no button, so it stays hidden.
        if (textRes == 0) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(textRes);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
            // The dialog closes even with a null listener, and always after the listener returns.
            dismiss();
        });
    }
}
