/*
 * Builds a configurable dialog in two stages: the nested Builder collects optional content (image,
 * title, subtitle or message, up to three buttons, close icon, background) in fields, and create
 * then inflates a layout and shows or hides each view from those fields. The dialog itself only
 * fixes its window width to a share of the screen in onCreate and starts with outside touches not
 * cancelling it. Setters return the builder so calls chain, and fields are read only inside
 * create, so changes made afterwards do not reach an already built dialog.
 */
package app.ui.editor.sticker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.soldalin.video.cucumber.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // Uses the dialog theme; passing another id goes through the two-argument constructor.
        this(context, R.style.CustomDialogTheme);
    }

    /**
     * Outside-touch cancelling is off by default here; Builder.create overrides it from
     * cancelOnTouchOutside right after construction.
     */
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window attributes exist to adjust; the width is applied
        // once, when the dialog is first created.
        setDialogWidth();
    }

    public final void setDialogWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // ScreenUtils reports pixels, so on a 1080-pixel-wide screen 1080 * 0.89 = 961.2
            // truncates to 961; only the width attribute is changed.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.89); // 设置宽度为屏幕宽度的89%
            window.setAttributes(params);
        }
    }


    /**
     * Fields are public and read only by create, so those without a setter in this class
     * (imageUrl, layoutResId, cancelOnTouchOutside, boldMessage, messageColor) can be assigned
     * directly before building.
     */
    public static class Builder {
        public Context context;
        public CharSequence imageUrl;
        public CharSequence title;
        public CharSequence message;
        public CharSequence leftText;
        public CharSequence rightText;
        public CharSequence subtitle;
        public CharSequence neutralText;
        public boolean closeButtonVisible = false;
        public Drawable imageDrawable;
        /**
         * Zero or any negative value selects the default layout; a custom layout must contain
         * every view id create looks up, because each found view is used directly.
         */
        public int layoutResId = 0;
        public boolean cancelOnTouchOutside = false;
        public View.OnClickListener leftListener;
        public View.OnClickListener rightListener;
        public View.OnClickListener neutralListener;
        /**
         * True keeps whatever typeface the layout gives the message; false forces normal weight.
         */
        public boolean boldMessage = true;
        /**
         * Treated as a color resource id, not a color value; 0 keeps the layout's text color.
         */
        public int messageColor = 0;
        public Drawable backgroundDrawable;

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


        public Builder setLeftButton(String text, View.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }
        
        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }
        public Builder setNeutralButton(String text, View.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public Builder setImageDrawable(Drawable drawable) {
            this.imageDrawable = drawable;
            return this;
        }

        public Builder setCloseButtonVisible(boolean visible) {
            this.closeButtonVisible = visible;
            return this;
        }
        /**
         * Builds a cancelable dialog but does not display it; the caller still has to call show on
         * the returned dialog.
         */
        public CustomDialog show() {
            return create(true);
        }
        public Builder setBackgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        /**
         * cancelable governs back-key cancelling; outside-touch cancelling is taken separately
         * from cancelOnTouchOutside.
         */
        public CustomDialog create(boolean cancelable) {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            // Falls back to the default layout when no custom layout was set.
            dialog.setContentView(layoutResId > 0 ? layoutResId : R.layout.dialog_custom);

            TextView titleView = dialog.findViewById(R.id.title_custom_textview);
            TextView messageView = dialog.findViewById(R.id.content_custom_textview);
            TextView leftButton = dialog.findViewById(R.id.btn_left_dialog);
            TextView rightButton = dialog.findViewById(R.id.btn_right_dialog);
            View imageDivider = dialog.findViewById(R.id.ll_image);
            View imageDividerBottom = dialog.findViewById(R.id.line12);

            ImageView imageView = dialog.findViewById(R.id.image);
            LinearLayout llNeutral = dialog.findViewById(R.id.ll_neutral_btn);
            LinearLayout llLeftRight = dialog.findViewById(R.id.ll_left_right_btn);
            TextView buttonNeutral = dialog.findViewById(R.id.btn_neutral_dialog);
            RelativeLayout llContentSubtitleDialog = dialog.findViewById(R.id.ll_content_subtitle_dialog);
            TextView contentSubtitleTextview = dialog.findViewById(R.id.content_subtitle_textview);

            ImageView dialogClose = dialog.findViewById(R.id.dialog_close_img);
            LinearLayout dialogContainer = dialog.findViewById(R.id.dialog_container);

            // Lets clickable spans inside the message respond to taps.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());

            // TextUtils.isEmpty treats null and zero length alike, so the image row is hidden only
            // when there is neither a URL nor a drawable.
            if (TextUtils.isEmpty(imageUrl) && imageDrawable == null) {
                imageDivider.setVisibility(View.GONE);
                imageDividerBottom.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            } else {
                imageDivider.setVisibility(View.VISIBLE);
                imageDividerBottom.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                // A drawable takes precedence over imageUrl when both are set.
                if (imageDrawable != null) {
                    Glide.with(context).load(imageDrawable).into(imageView);
                }else {
                    Glide.with(context).load(imageUrl.toString()).into(imageView);
                }
            }

            // Without a background drawable the container keeps the layout's own background.
            if (backgroundDrawable != null) {
              dialogContainer.setBackground(backgroundDrawable);
            }

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            // Subtitle and message are exclusive: a non-empty subtitle shows the subtitle block
            // and hides the message even if one was set.
            if (!TextUtils.isEmpty(subtitle)) {
                contentSubtitleTextview.setText(subtitle);
                llContentSubtitleDialog.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
            } else {
                llContentSubtitleDialog.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(message)) {
                    messageView.setText(message);
                    messageView.setVisibility(View.VISIBLE);
                } else {
                    messageView.setVisibility(View.GONE);
                }
            }

            if (!boldMessage) {
                messageView.setTypeface(null, Typeface.NORMAL);
            }

            if (messageColor > 0) {
                messageView.setTextColor(ContextCompat.getColor(messageView.getContext(), messageColor));
            }

            // A button appears only when it has a listener; an empty text keeps the layout's label
            // instead of clearing it.
            if (leftListener != null) {
                leftButton.setOnClickListener(leftListener);
                if (!TextUtils.isEmpty(leftText)) {
                    leftButton.setText(leftText);
                }
                leftButton.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.GONE);
            }

            if (rightListener != null) {
                rightButton.setOnClickListener(rightListener);
                if (!TextUtils.isEmpty(rightText)) {
                    rightButton.setText(rightText);
                }
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }

            // A neutral listener swaps the left/right row for the single neutral row, so left and
            // right buttons configured alongside it stay hidden.
            if (neutralListener != null) {
                buttonNeutral.setOnClickListener(neutralListener);
                if (!TextUtils.isEmpty(neutralText)) {
                    buttonNeutral.setText(neutralText);
                }
                llNeutral.setVisibility(View.VISIBLE);
                llLeftRight.setVisibility(View.GONE);
                buttonNeutral.setVisibility(View.VISIBLE);
            } else {
                llNeutral.setVisibility(View.GONE);
                llLeftRight.setVisibility(View.VISIBLE);
                buttonNeutral.setVisibility(View.GONE);
            }

            dialogClose.setVisibility(closeButtonVisible ? View.VISIBLE : View.GONE);

            // Tapping the icon dismisses rather than cancels, so cancel listeners are not called;
            // only its visibility depends on closeButtonVisible.
            dialogClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            return dialog;
        }
    }
}
