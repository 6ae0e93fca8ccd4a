package com.soldalin.video.cucumber.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.soldalin.video.cucumber.R

/**
 * Explains why the app asks for permissions. Confirming calls the listener's sure(), then dismisses;
 * cancelling only dismisses.
 */
class CkPermissionsTipDialogWm(context: Context) : Dialog(context) {
    private var listener: OnSelectQuitListener? = null

    interface OnSelectQuitListener {
        fun sure()
    }

    /**
     * A later call replaces the listener; only the last one set is called.
     */
    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permissions_tip)
        findViewById<View>(R.id.btn_sure).setOnClickListener {
            // sure() runs before dismiss, so the listener still sees the dialog showing. With no
            // listener set, confirming only closes it.
            listener?.sure()
            dismiss()
        }
        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }
}
