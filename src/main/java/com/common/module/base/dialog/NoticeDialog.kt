package com.common.module.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.soldalin.video.cucumber.R

/**
 * The main screen's notice dialog; its button dismisses it.
 */
class NoticeDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_notice)
        // btn_sure must exist in dialog_notice; without it findViewById returns null and this line
        // throws.
        findViewById<View>(R.id.btn_sure).setOnClickListener { dismiss() }
    }
}
