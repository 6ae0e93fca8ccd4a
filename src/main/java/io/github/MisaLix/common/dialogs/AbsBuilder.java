package io.github.MisaLix.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Values shared by the BaseDialog builders; each subclass decides which of them create() applies.
 */
public abstract class AbsBuilder implements IBuilder {
    public Context context;
    public CharSequence title;
    /**
     * The button resources default to 0.
     */
    public int rightBtnRes;
    public DialogInterface.OnClickListener rightClick;
    public int leftBtnRes;
    public DialogInterface.OnClickListener leftClick;
    /**
     * Builders are cancelable unless a subclass changes this.
     */
    public boolean mCancelable = true;

    /**
     * This returns AbsBuilder, so subclass-only setters must come before it in a chain.
     */
    public AbsBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public abstract BaseDialog create();

    @Override
    public abstract BaseDialog show();
}
