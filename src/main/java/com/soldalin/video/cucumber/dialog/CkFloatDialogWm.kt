package com.soldalin.video.cucumber.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.soldalin.video.cucumber.R

/**
 * Guide to the floating-window permission; its button dismisses it.
 */
class CkFloatDialogWm(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_float_wm)
        // This only closes the dialog; it opens no settings page and grants nothing.
        findViewById<View>(R.id.btn_sure).setOnClickListener { dismiss() }
    }
}
