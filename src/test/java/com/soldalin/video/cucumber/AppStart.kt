package com.soldalin.video.cucumber

import android.app.Activity
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qw.soul.permission.InitProvider
import com.soldalin.video.cucumber.ui.MainActivity
import com.soldalin.video.cucumber.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.io.File

/**
 * Starts the app in Robolectric with the back-end stand-in: the manifest's Application, the launcher
 * SplashActivity, then MainActivity and its tabs. Prints what each screen shows and writes a
 * screenshot of each to target/start-*.png. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    /**
     * Robolectric's main looper does not run posted work on its own, so every step runs it by
     * hand.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun start() {
        val out = File("target/backend")
        val trust = File(out, "ca.p12")
        // The back end is reached through a local proxy whose CA is written to trust. pointJvmAt
        // points the JVM's https traffic at that proxy.
        val server = BackendServer.proxyServer(BackendServer(File("stubs/server/backend.json"), out), trust)
        server.start()
        BackendServer.pointJvmAt(server, trust)
        // The finally shuts the server down even when a screen fails to start.
        try {
            // Android installs the manifest's providers with the Application as their context;
            // Robolectric installs none, so the start does it as Android does
            val app = RuntimeEnvironment.getApplication()
            val provider = app.packageManager.getProviderInfo(ComponentName(app, InitProvider::class.java), 0)
            // attachInfo runs the provider's onCreate, which is where the permission library
            // initialises.
            InitProvider().attachInfo(app, provider)
            println("== InitProvider (${provider.authority}): the permission library's initializer started")
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            show(splash, "splash")
            // The splash may wait on network replies, so the loop polls for up to 30 s, running
            // the looper every 50 ms, until another activity is started.
            val end = System.currentTimeMillis() + 30_000
            while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                idle()
            }
            // nextStartedActivity takes the intent that peek only looked at, and MainActivity is
            // built from that intent.
            val next = checkNotNull(shadowOf(splash).nextStartedActivity) { "SplashActivity opened nothing" }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            idle()
            show(main, "main-home")
            // Each tab is clicked in turn, and the looper runs so that its content is in place
            // before the screenshot.
            for ((id, name) in listOf(R.id.ll_one to "main-drama", R.id.ll_three to "main-mine", R.id.ll_make_money to "main-make-money")) {
                main.findViewById<View>(id).performClick()
                idle()
                show(main, name)
            }
        } finally {
            server.shutdown()
        }
    }

    private fun show(activity: Activity, name: String) {
        println("== ${activity.javaClass.simpleName} ($name)")
        printTexts(activity.window.decorView, "  ")
        // A dialog is printed only while it is showing, one indent level deeper than the screen.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("  dialog ${it.javaClass.simpleName}:")
            printTexts(it.window!!.decorView, "    ")
        }
        val root = activity.window.decorView
        // createBitmap rejects a zero size, so the decor view must be laid out first. At
        // w360dp-h640dp-xhdpi that is 720x1280 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-$name.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: $file")
    }

    private fun printTexts(view: View, indent: String) {
        // A view that is not visible hides its whole subtree, even children marked visible.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(indent + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
