/*
 * A dialog whose content view is a ListView, showing rows from a ListAdapter and reporting row
 * clicks. The adapter and click listener are stored in fields and pushed to the ListView only once
 * contentView exists; bindView pushes them again after inflation, so setters may be called before
 * or after the view is built. Row clicks reach OnItemClickListener with the dialog itself as an
 * extra argument, so a handler can dismiss it. Builder gathers title, buttons, list data, listener
 * and the cancelable flag, and create copies them onto a new ListDialog.
 */
package io.github.MisaLix.common.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 显示一个列表
 */
public class ListDialog extends BaseDialog {

    /**
     * Held so bindView can apply it once the ListView has been inflated.
     */
    private ListAdapter listAdapter;
    private OnItemClickListener mItemListener;

    public ListDialog(Context context) {
        super(context);
    }

    @Override
    public void bindView(View rootView) {
        // Re-runs the setters with the stored values, which now reach the view because contentView
        // is set.
        setListAdapter(listAdapter);
        setOnItemClickListener(mItemListener);
    }

    @Override
    public View getContentView(ViewGroup parent) {
        // The root of this layout has to be a ListView, because both setters cast contentView to
        // ListView.
        return LayoutInflater.from(context).inflate(R.layout.layout_dialog_list, parent, false);
    }

    public void setListAdapter(ListAdapter adapter) {
        this.listAdapter = adapter;
        // Before inflation the adapter is only remembered; bindView applies it later.
        if (contentView != null) {
            ((ListView) contentView).setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemListener = listener;
        if (contentView != null) {
            ((ListView) contentView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onItemClick(parent, view, position, id, ListDialog.this);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog);
    }

    public static class Builder extends AbsBuilder {
        public ListAdapter listAdapter;
        public OnItemClickListener itemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Wraps the strings in an ArrayAdapter using the platform's simple_list_item_1 row,
         * replacing any adapter set earlier on this builder.
         */
        public Builder list(String[] lists, OnItemClickListener itemClickListener) {
            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1);
            adapter.addAll(lists);
            this.listAdapter = adapter;
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder setListAdapter(ListAdapter adapter) {
            this.listAdapter = adapter;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        @Override
        public ListDialog create() {
            // Each create builds a fresh dialog from the builder's current fields, so the builder
            // can be reused.
            ListDialog dialog = new ListDialog(context);
            dialog.setTitle(title);
            dialog.setPositiveButton(rightBtnRes, rightClick);
            dialog.setNegativeButton(leftBtnRes, leftClick);
            dialog.setListAdapter(listAdapter);
            dialog.setOnItemClickListener(itemClickListener);
            dialog.setCancelable(mCancelable);
            return dialog;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            return (Builder) super.setTitle(title);
        }

        @Override
        public ListDialog show() {
            // Each call creates and shows another dialog instead of reusing one.
            ListDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
