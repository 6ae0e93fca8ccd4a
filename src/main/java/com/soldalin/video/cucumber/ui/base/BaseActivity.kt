package com.soldalin.video.cucumber.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the layout, then lets the screen build its views and load its data, before onCreate returns.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView so that findViewById works there, and initData runs
        // after the views exist.
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
