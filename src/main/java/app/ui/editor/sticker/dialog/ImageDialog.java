/*
 * Shows a full-screen image preview that closes only through its close button. onCreate inflates
 * the layout, turns off touch-outside cancelling and stretches the window to full width. It then
 * connects the close view to dismiss.
 */
package app.ui.editor.sticker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.soldalin.video.cucumber.R;

public class ImageDialog extends Dialog {

    public ImageDialog(@NonNull Context context) {
        this(context, R.style.full_screen_dialog);
    }

    public ImageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_full_screen_image);
        setCanceledOnTouchOutside(false);

        // This runs after setContentView. MATCH_PARENT makes the window as wide as its parent,
        // whatever the theme's default width is.
        setDialogWidth();

        ImageView close = findViewById(R.id.preview_close);
        close.setOnClickListener(v -> onCloseClicked(v));
    }

    public final void setDialogWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }
}
