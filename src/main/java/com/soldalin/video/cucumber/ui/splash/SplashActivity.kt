package com.soldalin.video.cucumber.ui.splash

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dorvonix.base.XCM
import com.dorvonix.base.xok.XOkCallBack
import com.dorvonix.gd.flow.XN
import com.dorvonix.gd.listener.XCallBack
import com.soldalin.video.cucumber.R
import com.soldalin.video.cucumber.ui.MainActivity

/**
 * Launcher: fetches the first server config, shows the splash ad into its container, then opens
 * MainActivity (which finishes this screen). MainActivity is told the config is already fetched.
 */
class SplashActivity : AppCompatActivity() {
    companion object {
        /** The config's splash-ad position (the code names no hidden key for it). */
        const val SPLASH_POSITION = "splash"
    }

    private var xn: XN? = null
    private var mainStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        XCM.reqFirstSerConfig(object : XOkCallBack {
            override fun success() {
            }

            override fun error() {
            }

            // success and error do nothing; only finish() moves on to the splash.
            override fun finish() {
                // The splash is posted to the main thread because it touches views.
                runOnUiThread { showSplash() }
            }
        }, true)
    }

    private fun showSplash() {
        // The fetch can end after the user has left the screen, and then no ad is requested.
        if (isFinishing || isDestroyed) return
        xn = XN(
            this,
            findViewById<FrameLayout>(R.id.fl_splash_container),
            XCM.getPositionDetailBean(SPLASH_POSITION),
            false,
            object : XCallBack {
                override fun onClose() {
                    goMain()
                }
            })
        xn!!.request()
    }

    private fun goMain() {
        // This guard keeps a second onClose from starting MainActivity twice.
        if (mainStarted) return
        mainStarted = true
        startActivity(Intent(this, MainActivity::class.java).putExtra("fromTag", 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the splash ad; xn stays null if the config callback never came.
        xn?.destory()
    }
}
