/*
 * Shows a title and a message in a dialog whose width is a fixed share of the screen width, and
 * tapping the copy area puts the message on the clipboard and closes it. The nested Builder
 * collects the texts and flags, then create inflates the layout and applies them. Empty parts are
 * hidden, and the width is applied in onCreate.
 */
package app.ui.editor.sticker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.soldalin.video.cucumber.R;

public class CopyDialog extends Dialog {
    /**
     * window width 设置为屏幕的比例
     */
    private static final double DEFAULT_WIDTH_RATIO = 0.89D;

    public CopyDialog(Context context) {
        this(context, R.style.DialogBackground);
    }

    /**
     * Touch-outside cancelling starts off here, and create later overrides it with the builder's
     * canceledOnTouchOutside value.
     */
    public CopyDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The width is set during onCreate, when the window is available. The null check in
        // setDialogWidth covers a dialog that has no window.
        setDialogWidth();
    }

    public final void setDialogWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // For example, a screen 1080 px wide gives (int)(1080 × 0.89) = (int)961.2 = 961 px.
            // The cast truncates the fraction.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * DEFAULT_WIDTH_RATIO);
            window.setAttributes(layoutParams);
        }
    }

    public static class Builder {
        public Context context;
        public CharSequence title;
        public CharSequence message;
        public boolean canceledOnTouchOutside = false;

        /**
         * Only false has an effect: it forces a normal typeface. True leaves whatever style the
         * layout sets.
         */
        public boolean boldMessage = true;
        @ColorRes
        public int messageColor = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }
        public CopyDialog show() {
            return create(true);
        }

        /**
         * cancelable controls back-button cancelling, while touch-outside cancelling comes from
         * the builder field. The views are looked up only after setContentView, because they do
         * not exist in the dialog before then.
         */
        public CopyDialog create(boolean cancelable) {
            final CopyDialog dialog = new CopyDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(R.layout.layout_detect_update);

            TextView titleTextView = dialog.findViewById(R.id.alert_title);
            TextView messageTextView = dialog.findViewById(R.id.alert_message);
            LinearLayout copyLayout=dialog.findViewById(R.id.copy_layout);
            // LinkMovementMethod lets taps on link spans in the message follow them.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // TextUtils.isEmpty treats both null and "" as empty, so the title view is hidden in
            // either case.
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                titleTextView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message)) {
                messageTextView.setText(message);
                messageTextView.setVisibility(View.VISIBLE);
            } else {
                messageTextView.setVisibility(View.GONE);
            }

            if (!boldMessage) {
                messageTextView.setTypeface(null, Typeface.NORMAL);
            }

            // Any positive value is resolved as a color resource through the message view's
            // context.
            if (messageColor > 0) {
                messageTextView.setTextColor(ContextCompat.getColor(messageTextView.getContext(), messageColor));
            }


            copyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message is read from the builder when the tap happens, not when create
                    // ran. The dialog is dismissed after the copy.
                    ClipboardUtils.copyText(message.toString());
                    dialog.dismiss();

                }
            });



            return dialog;
        }
    }
}
