/*
 * A centered custom dialog inflated from layout_dialog_x, with an optional title, a message, and
 * two text buttons whose clicks go to DialogxOnClickListener callbacks. The nested Builder creates
 * the dialog at once. Each with* call stores the value in the builder and also pushes it straight
 * into the dialog's views through the private setters, and build then copies the stored values
 * into the dialog's fields. Views are looked up in the two-argument constructor, so every setter
 * relies on that constructor having run. Window width is chosen at construction from the current
 * orientation.
 */
package io.github.MisaLix.common.dialogs;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class Dialogx extends AppCompatDialog {
    private Context context;
    /**
     * Starts as GONE. setDialogTitle only demands a non-empty title when this is VISIBLE.
     */
    private int visibilityTitle = View.GONE;
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvPositive;
    private TextView tvNegative;
    private View vCenter;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    @ColorInt
    private int positiveTextColor;
    @ColorInt
    private int negativeTextColor;
    /**
     * Holds View.VISIBLE, INVISIBLE or GONE for the divider view found as v_center.
     */
    private int visibilityVCenterLine;
    private DialogxOnClickListener positiveListener, negativeListener;

    /**
     * Owns one Dialogx created in its constructor. Each call applies at once, so order matters
     * only where one setter reads another value, as the message padding reads the title.
     */
    public static class Builder {
        private Context context;
        private Dialogx dialogx;
        @ColorInt
        private int positiveTextColor;
        @ColorInt
        private int negativeTextColor;
        private int visibilityVCenterLine;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogxOnClickListener positiveListener, negativeListener;

        public Builder(@NonNull Context context) {
            this.context = context;
            dialogx = new Dialogx(context);
        }

        /**
         * Copies the builder's cached values into the dialog's fields without touching the views,
         * which already got them from the with* calls. It returns the same instance every time.
         */
        public Dialogx build() {
            dialogx.positiveText = positiveText;
            dialogx.context = context;
            dialogx.negativeText = negativeText;
            dialogx.title = title;
            dialogx.message = message;
            dialogx.visibilityVCenterLine = visibilityVCenterLine;
            dialogx.positiveListener = positiveListener;
            dialogx.negativeListener = negativeListener;
            dialogx.negativeTextColor = negativeTextColor;
            dialogx.positiveTextColor = positiveTextColor;
            return dialogx;
        }

        /**
         * Closes the builder's dialog and returns it for reuse.
         */
        public Dialogx dismiss() {
            if (dialogx != null) {
                dialogx.dismiss();
            }
            return dialogx;
        }

        /**
         * Passing true lets a tap outside the window close the dialog through
         * setCanceledOnTouchOutside.
         */
        public Builder setCanceledOutsideClick(boolean isClick) {
            dialogx.setCanceledOutsideClick(isClick);
            return this;
        }

        /**
         * Affects only the message text, not the title or the buttons.
         */
        public Builder setTextColor(@ColorInt int color) {
            dialogx.setTextColor(color);
            return this;
        }

        /**
         * The size is in scaled pixels, so 15 means 15sp.
         */
        public Builder setTextSize(float textSize) {
            dialogx.setTextSize(textSize);
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            dialogx.setTypeface(typeface);
            return this;
        }

        /**
         * Shows without calling build, so the dialog's fields may lag behind. The views themselves
         * already hold every with* value.
         */
        public Dialogx show() {
            dialogx.show();
            return dialogx;
        }

        /**
         * Calling this before or after withTitle gives the same padding, because each call
         * recomputes it.
         */
        public Builder withMessage(CharSequence message) {
            this.message = message;
            dialogx.setMessage(message);
            return this;
        }

        /**
         * The listener runs when the negative view is clicked. The dialog stays open unless the
         * listener dismisses it.
         */
        public Builder withNegativeListener(DialogxOnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            dialogx.setNegativeListener(negativeListener);
            return this;
        }

        public Builder withNegativeText(CharSequence text) {
            this.negativeText = text;
            dialogx.setNegativeText(text);
            return this;
        }

        /**
         * The color is a packed ARGB int such as Color.RED, not a resource id.
         */
        public Builder withNegativeTextColor(int color) {
            this.negativeTextColor = color;
            dialogx.setNegativeTextColor(color);
            return this;
        }

        public Builder withPositiveListener(DialogxOnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            dialogx.setPositiveListener(positiveListener);
            return this;
        }

        public Builder withPositiveText(CharSequence text) {
            this.positiveText = text;
            dialogx.setPositiveText(text);
            return this;
        }

        public Builder withPositiveTextColor(int color) {
            this.positiveTextColor = color;
            dialogx.setPositiveTextColor(color);
            return this;
        }

        public Builder withTitle(CharSequence title) {
            this.title = title;
            dialogx.setDialogTitle(title);
            return this;
        }

        /**
         * Takes View.VISIBLE, INVISIBLE or GONE and applies it straight to the v_center divider.
         */
        public Builder withVisibilityVCenterLine(int visibilityVCenterLine) {
            this.visibilityVCenterLine = visibilityVCenterLine;
            dialogx.setVCenterLineVisibility(visibilityVCenterLine);
            return this;
        }
    }

    public Dialogx(@NonNull Context context) {
        // Delegates with the Dialogx style, so the layout and window setup in the two-argument
        // constructor always run.
        this(context, R.style.Dialogx);
    }

    private void setCanceledOutsideClick(boolean isClick) {
        setCanceledOnTouchOutside(isClick);
    }

    private void setDialogTitle(CharSequence title) {
        this.title = title;
        if (visibilityTitle == View.VISIBLE) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(visibilityTitle);
                tvTitle.setText(title);
            } else {
                throw new IllegalArgumentException("设置标题显示的时候，必须使用 withTitle 方法 设置标题内容");
            }
        }
        // A non-empty title makes the title view visible. An empty one leaves the view in whatever
        // state the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        // The message padding depends on the title, whichever was set first.
        setMessage(message);
    }

    private void setMessage(CharSequence message) {
        this.message = message;
        // An empty or null message keeps the layout's text, padding and gravity, but the link
        // settings below still apply.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            // With a title, the padding is 16dp on the sides, 0 on top and 30dp at the bottom.
            // dp2px scales for the device, so 16dp is 48px at density 3.
            if (!TextUtils.isEmpty(title)) {
                tvMessage.setPadding(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(0.0F),
                        SizeUtils.dp2px(16.0F), SizeUtils.dp2px(30.0F));
            } else {
                int padding = SizeUtils.dp2px(16.0F);
                if (!TextUtils.isEmpty(title)) {
                    tvMessage.setPadding(padding, padding, padding, padding);
                } else {
                    // Without a title, the padding is 16dp on the sides and 25dp on top and
                    // bottom.
                    tvMessage.setPadding(padding, SizeUtils.dp2px(25.0F), padding, SizeUtils.dp2px(25.0F));
                }
            }
            tvMessage.setGravity(Gravity.CENTER);
        }
        // Makes ClickableSpan links in the message respond to taps. The transparent highlight
        // hides the colored flash on a pressed link.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setHighlightColor(Color.TRANSPARENT);
    }

    private void setNegativeListener(DialogxOnClickListener listener) {
        // The wrapper hands the listener this Dialogx so it can dismiss or read the dialog. A
        // later call replaces the earlier listener.
        this.tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, Dialogx.this);
            }
        });
    }

    private void setNegativeText(CharSequence negativeText) {
        // Empty text keeps the label from the layout.
        if (!TextUtils.isEmpty(negativeText)) {
            tvNegative.setText(negativeText);
        }
    }

    private void setNegativeTextColor(@ColorInt int color) {
        tvNegative.setTextColor(color);
    }

    private void setPositiveListener(DialogxOnClickListener listener) {
        // Works like the negative wrapper, but for the positive view.
        this.tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, Dialogx.this);
            }
        });
    }

    private void setPositiveText(CharSequence positiveText) {
        // Empty text keeps the label from the layout.
        if (!TextUtils.isEmpty(positiveText)) {
            tvPositive.setText(positiveText);
        }
    }

    private void setPositiveTextColor(@ColorInt int color) {
        tvPositive.setTextColor(color);
    }

    private void setTextColor(@ColorInt int color) {
        tvMessage.setTextColor(color);
    }

    private void setTextSize(float textSize) {
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private void setTypeface(Typeface typeface) {
        tvMessage.setTypeface(typeface);
    }

    private void setVCenterLineVisibility(int visibilityVCenterLine) {
        vCenter.setVisibility(visibilityVCenterLine);
    }

    public Dialogx(@NonNull Context context, int themeId) {
        super(context, themeId);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the root's layout params, so the width is set on the
        // window below instead.
        View contentView = inflater.inflate(R.layout.layout_dialog_x, null);
        super.setContentView(contentView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 获取屏幕方向
        int orientation = context.getResources().getConfiguration().orientation;
        // In landscape the width is 5/6 of the screen height, multiplied before dividing, so 1080
        // * 5 / 6 = 900px. In portrait it is 75% of the screen width, so 1080 * 0.75 = 810px,
        // truncated to int.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ScreenUtils.getScreenHeight() * 5 / 6;
        } else {
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.75);
        }
        // The changed params take effect only once they are written back with setAttributes.
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.CENTER);

        // The views are looked up once here so the private setters can run before the dialog is
        // shown.
        tvTitle = contentView.findViewById(R.id.title);
        vCenter = contentView.findViewById(R.id.v_center);
        tvMessage = contentView.findViewById(R.id.message);
        tvPositive = contentView.findViewById(R.id.positiveTextView);
        tvNegative = contentView.findViewById(R.id.negativeTextView);
    }
}
