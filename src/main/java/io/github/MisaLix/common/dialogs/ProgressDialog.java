/*
 * A dialog that shows a message in a progress layout, written into the TextView with id message.
 * The text is stored first and applied only once contentView exists, and bindView applies it again
 * after inflation, so setMessage works before or after the view is built. Builder collects title,
 * message and the cancelable flag for create.
 */
package io.github.MisaLix.common.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ProgressDialog extends BaseDialog {
    private TextView contentTv;
    /**
     * Held so bindView can write it into the view after inflation.
     */
    private CharSequence content;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View rootView) {
        setMessage(content);
    }

    @Override
    public View getContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_dialog_progress, parent, false);
    }

    /**
     * Returns this so further calls can be chained.
     */
    public ProgressDialog setMessage(CharSequence message) {
        this.content = message;
        if (contentView != null) {
            // The TextView is looked up again on every call; the layout is expected to contain a
            // TextView with id message.
            contentTv = findViewById(R.id.message);
            contentTv.setText(message);
        }
        return this;
    }

    public static class Builder extends AbsBuilder {
        public CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @Override
        public ProgressDialog create() {
            // The title, message and cancelable flag are applied; buttons set on this builder are not.
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(mCancelable);
            return dialog;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            return (Builder) super.setTitle(title);
        }

        @Override
        public ProgressDialog show() {
            // Every call builds and shows a separate dialog.
            ProgressDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
