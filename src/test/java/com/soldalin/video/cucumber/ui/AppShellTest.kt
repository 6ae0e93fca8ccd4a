package com.soldalin.video.cucumber.ui

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.network2.BackendRule
import app.network2.eventually
import app.util.AdCache
import com.blankj.utilcode.util.SPUtils
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetFragment
import com.dorvonix.base.XCM
import com.dorvonix.base.utils.XMmkvUtils
import com.dorvonix.base.wall.bean.WallMsg
import com.soldalin.video.cucumber.R
import com.soldalin.video.cucumber.app.CkMyApplication
import com.soldalin.video.cucumber.bean.WmUpdateRequest
import com.soldalin.video.cucumber.vm.MainViewModel
import com.soldalin.video.cucumber.dialog.CkFloatDialogWm
import com.soldalin.video.cucumber.dialog.CkPermissionsTipDialogWm
import com.soldalin.video.cucumber.ui.home.DramaTabFragment
import com.soldalin.video.cucumber.ui.home.HomeSmallVideoFragment
import com.soldalin.video.cucumber.ui.home.WmHomeFragment
import com.soldalin.video.cucumber.ui.makemoney.MakeMoneyFragment
import com.soldalin.video.cucumber.ui.mine.CkMineFragment
import com.soldalin.video.cucumber.ui.splash.GMAdPreloadHelper
import com.soldalin.video.cucumber.ui.splash.SplashActivity
import io.github.MisaLix.common.dialogs.Dialogx
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Each test builds MainActivity through Robolectric against the BackendRule back end; work posted
 * to the main looper only takes effect after idle().
 */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication() as CkMyApplication

    /**
     * The default intent carries fromTag=1, as the splash sends it (see
     * splashFetchesConfigThenOpensMain). Pass Intent() to make MainActivity request the first
     * config itself.
     */
    private fun main(intent: Intent = Intent().putExtra("fromTag", 1)): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** Answers the activity's pending permission request as the system does. */
    private fun answer(a: Activity, result: Int) {
        // Every requested permission gets the same result; the answer goes back through the intent
        // of the activity the request started.
        val r = shadowOf(a).lastRequestedPermission
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(r.requestedPermissions.size) { result }))
        idle()
    }

    /**
     * A dismissed latest dialog gives null, so a closed dialog counts as "no dialog".
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun splashFetchesConfigThenOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The config fetch is asynchronous, so the looper is drained until the splash has started
        // its next activity.
        eventually { idle(); shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("fromTag", 0))
        // MainActivity is started with exactly the intent the splash sent.
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        assertTrue(splash.isFinishing)
        assertTrue(XCM.isTagApp()) // the stand-in's config arrived
    }

    @Test
    fun mainAsksForTheFirstConfigUnlessTheSplashDid() {
        val c = main(Intent())
        // The intent has no fromTag, so creating the activity requests the config.
        backend.take("zero/v1/luck/load")
        // A new intent with fromTag makes no request; only the following empty intent does, which
        // the second take matches.
        c.newIntent(Intent().putExtra("fromTag", 1))
        c.newIntent(Intent())
        backend.take("zero/v1/luck/load")
    }

    /**
     * Checks all four tabs: only `selected` is selected, with the accent colour and its select
     * icon. The others show their default colour and icon. Tab three's default icon is
     * icon_bot_down. Exactly one visible fragment, of class `shown`, is allowed.
     */
    private fun assertTab(a: MainActivity, selected: Int, shown: Class<out Fragment>) {
        val tabs = listOf(
            listOf(R.id.ll_one, R.id.tv_one, R.id.iv_one, R.drawable.icon_one_select, R.drawable.icon_one_def),
            listOf(R.id.ll_two, R.id.tv_two, R.id.iv_two, R.drawable.icon_two_select, R.drawable.icon_two_def),
            listOf(R.id.ll_three, R.id.tv_three, R.id.iv_three, R.drawable.icon_three_select, R.drawable.icon_bot_down),
            listOf(R.id.ll_make_money, R.id.tv_make_money, R.id.iv_make_money, R.drawable.icon_make_money_select,
                R.drawable.icon_make_money_def))
        // Destructuring a List goes up to component5, which is why each row holds exactly five
        // ids.
        for ((ll, tv, iv, on, off) in tabs) {
            val isSel = ll == selected
            assertEquals(isSel, a.findViewById<View>(ll).isSelected)
            assertEquals(a.getColor(if (isSel) R.color.colorAccent else R.color.color_bot_def), a.findViewById<TextView>(tv).currentTextColor)
            assertEquals(if (isSel) on else off, shadowOf(a.findViewById<ImageView>(iv).drawable).createdFromResId)
        }
        val visible = a.supportFragmentManager.fragments.filter { it.isVisible }
        assertEquals(listOf(shown), visible.map { it.javaClass })
    }

    @Test
    fun tabsShowTheirFragmentsAndSelection() {
        val a = main().get()
        // The make-money tab is GONE, but performClick still reaches it below.
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_make_money).visibility)
        // Tab two is the starting tab.
        assertTab(a, R.id.ll_two, DPWidgetFragment::class.java)
        a.click(R.id.ll_one)
        assertTab(a, R.id.ll_one, DramaTabFragment::class.java)
        a.click(R.id.ll_three)
        assertTab(a, R.id.ll_three, CkMineFragment::class.java)
        a.click(R.id.ll_make_money)
        assertTab(a, R.id.ll_make_money, MakeMoneyFragment::class.java)
        a.click(R.id.ll_two)
        assertTab(a, R.id.ll_two, DPWidgetFragment::class.java)
        a.click(R.id.ll_one)
        // Returning to tab one reuses its fragment instead of adding a second one.
        assertEquals(1, a.supportFragmentManager.fragments.count { it is DramaTabFragment })
    }

    @Test
    fun homeFallsBackToSmallVideoWithoutContentSdk() {
        // The failure switch is global; the finally block resets it so later code and tests see a
        // working SDK.
        DPSdk.setFailure(true)
        try {
            val c = main()
            val home = c.get().supportFragmentManager.fragments.single { it.isVisible }
            assertTrue(home is HomeSmallVideoFragment)
            assertNull(home.childFragmentManager.findFragmentById(R.id.container))
            // the SDK gets ready later: the next resume builds the widget
            DPSdk.setFailure(false)
            // The widget is built on resume, not only at creation.
            c.pause().resume()
            assertTrue(home.childFragmentManager.findFragmentById(R.id.container) is DPWidgetFragment)
        } finally {
            DPSdk.setFailure(false)
        }
        // With the SDK working, a HomeSmallVideoFragment adds its "draw" widget as soon as it is
        // created.
        val a = main().get()
        val small = HomeSmallVideoFragment()
        a.supportFragmentManager.beginTransaction().add(R.id.cl_main, small).commitNow()
        val widget = small.childFragmentManager.findFragmentById(R.id.container) as DPWidgetFragment
        assertEquals("draw", widget.kind)
        @Suppress("DEPRECATION")
        small.userVisibleHint = false // forwarded to the widget
        @Suppress("DEPRECATION")
        assertFalse(widget.userVisibleHint)
    }

    @Test
    fun mineTabUpdateCheckOffersOnlyANewerVersion() {
        val a = main().get()
        a.click(R.id.ll_three)
        a.click(R.id.tv_check_update)
        // The check sends version 1.0.0, and the back end offers 1.1.0.
        assertEquals("1.0.0", backend.take("gj_app/v1/configInfo/list.json").json.get("version").asString)
        val update = a.findViewById<TextView>(R.id.tv_update)
        eventually { idle(); update.text.isNotEmpty() }
        assertEquals("发现新版本 1.1.0：修复已知问题", update.text.toString())
        // an app as new as the offered version is told it has the latest
        val vm = GlobalContext.get().get<MainViewModel>()
        ShadowToast.reset()
        // Asking with 1.1.0, equal to the offered version, must leave updateLiveData empty and
        // show a toast.
        val job = vm.getMainUpdate(WmUpdateRequest("1.1.0"))
        eventually { idle(); job.isCompleted }
        assertNull(vm.updateLiveData.value)
        assertNotNull(ShadowToast.getLatestToast())
    }

    @Test
    fun doubleBackWithinTwoSecondsExits() {
        val a = main().get()
        a.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)

        val slow = main().get()
        slow.onBackPressed()
        // 2100 ms exceeds the 2000 ms window. The second press starts a new window instead of
        // exiting.
        Thread.sleep(2100)
        slow.onBackPressed()
        assertFalse(slow.isFinishing)
        // Three toasts: one from the first activity, whose second press exits without a toast, and
        // two from the slow one.
        assertEquals(3, ShadowToast.shownToastCount())
    }

    @Test
    fun storageRationaleThenRequestAndDenialDecidesTheNextStart() {
        XCM.dTInterTime = 0 // no floating-window guide over these starts
        // Clearing the preferences starts the storage flag unset.
        SPUtils.getInstance("app_config").clear()
        fun grantThenDeny(a: MainActivity, askAgain: Boolean) {
            val d = dialog() as Dialogx
            // The flag is already set while the rationale dialog shows. After the denial it stays
            // set only when the system will not ask again.
            assertTrue(SPUtils.getInstance("app_config").getBoolean("write_external_storage_denied"))
            // In this rationale dialog the negative button goes on to the permission request. The
            // positive one cancels it (see the end of this test).
            d.findViewById<View>(io.github.MisaLix.common.dialogs.R.id.negativeTextView)!!.performClick()
            idle()
            assertFalse(d.isShowing)
            val request = shadowOf(a).lastRequestedPermission
            assertEquals(listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
            // This must be set before the answer, because the result handling reads it.
            for (p in request.requestedPermissions) shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(p, askAgain)
            answer(a, PERMISSION_DENIED)
            assertEquals(!askAgain, SPUtils.getInstance("app_config").getBoolean("write_external_storage_denied"))
        }
        // denied, the system may ask again: the next start explains and asks again
        grantThenDeny(main().get(), true)
        // denied with "don't ask again": the next start does not
        grantThenDeny(main().get(), false)
        // A third start after a permanent denial shows no further dialog.
        val shown = ShadowDialog.getShownDialogs().size
        main()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)

        SPUtils.getInstance("app_config").clear()
        val b = main().get()
        val cancel = dialog() as Dialogx
        cancel.findViewById<View>(io.github.MisaLix.common.dialogs.R.id.positiveTextView)!!.performClick()
        idle()
        assertFalse(cancel.isShowing)
        assertNull(shadowOf(b).lastRequestedPermission)
    }

    @Test
    fun wallMsg222ClearsWallpaperFlag() {
        val a = main().get()
        a.isbz = true
        // Codes other than 222 leave isbz unchanged.
        EventBus.getDefault().post(WallMsg(1))
        assertTrue(a.isbz)
        EventBus.getDefault().post(WallMsg(222))
        assertFalse(a.isbz)
    }

    @Test
    fun resumeOffersWidgetOnlyAfterTheInterval() {
        val c = main()
        XCM.dTInterTime = 60
        // The offer was 61 000 ms ago, which is past the 60 interval, so the resume offers the
        // widget and stamps wgtime with the current time.
        val old = System.currentTimeMillis() - 61_000
        XMmkvUtils.set(XCM.wgtime(), old)
        c.pause().resume()
        val offered = XMmkvUtils.getLong(XCM.wgtime(), 0L)
        assertTrue(offered > old)
        // Within 60 of that stamp the next resume leaves wgtime untouched.
        c.pause().resume()
        assertEquals(offered, XMmkvUtils.getLong(XCM.wgtime(), 0L))
        XMmkvUtils.set(XCM.wgtime(), old)
        // With isbz set, no offer is made even after the interval has passed.
        c.get().isbz = true
        c.pause().resume()
        assertEquals(old, XMmkvUtils.getLong(XCM.wgtime(), 0L))
    }

    @Test
    fun resumeWithinTheIntervalShowsTheFloatGuideOncePerFloatInterval() {
        val c = main()
        XCM.dTInterTime = 60
        XCM.fWInterTime = 60
        // The resume falls within the widget interval, so the float guide shows and floatTime is
        // stamped with the current time.
        c.pause().resume()
        val guide = dialog() as CkFloatDialogWm
        val floatTime = SPUtils.getInstance().getLong("floatTime", 0)
        assertTrue(System.currentTimeMillis() - floatTime < 5_000)
        guide.findViewById<View>(R.id.btn_sure).performClick()
        assertFalse(guide.isShowing)
        // floatTime is under 60 old, so the guide is not shown again and the stamp stays.
        c.pause().resume()
        assertNull(dialog())
        assertEquals(floatTime, SPUtils.getInstance().getLong("floatTime", 0))
    }

    @Test
    fun homePressThenResumeRequestsTheReturnVideo() {
        // The position config must be loaded before the resume can pick a loader.
        assertTrue(runBlocking { XCM.loadConfig() })
        XCM.dTInterTime = 0
        val c = main()
        c.pause().resume() // without a home press: no video
        // The "homekey" reason marks is_show_xv for the next resume.
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        idle()
        assertTrue(SPUtils.getInstance().getBoolean("is_show_xv", false))
        // XV's request reaches the position's loader choice, where the hidden interstitial type id
        // is parsed as a number
        val stop = assertThrows(NumberFormatException::class.java) { c.pause().resume() }
        assertTrue(stop.message!!.contains("lqOVL7SkMR0F2TIXql6Suw=="))
        // The flag is cleared before the request fails, so a failed attempt is not retried on the
        // next resume.
        assertFalse(SPUtils.getInstance().getBoolean("is_show_xv", true))
    }

    @Test
    fun homeKeyReachesTheWatcherUntilDestroyed() {
        val c = main()
        val calls = mutableListOf<String>()
        c.get().mHomeWatcher!!.setOnHomeListener(object : com.common.module.base.watcher.HomeWatcher.OnHomePressedListener {
            override fun onHomePressed() { calls += "home" }
            override fun onHomeLongPressed() { calls += "long" }
        })
        fun press(reason: String) {
            app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason))
            idle()
        }
        press("homekey")
        // The "recentapps" reason reaches onHomeLongPressed.
        press("recentapps")
        assertEquals(listOf("home", "long"), calls)
        // After destroy the broadcast no longer reaches the listener.
        c.pause().stop().destroy()
        press("homekey")
        assertEquals(2, calls.size)
    }

    @Test
    fun startPreloadsTheInterstitialOfTheConfiguredPosition() {
        assertTrue(runBlocking { XCM.loadConfig() })
        // Loading the config is what makes the position's luckId available.
        val luckId = XCM.getPositionDetailBean("0Zy30LtDI/XdM3NAaOo4og==")!!.luckId!!
        idle() // the ad SDK's config arrives (the splash screen's time on a device)
        val c = main()
        eventually { idle(); AdCache.instance.isLoaded(luckId) }
        // a preloaded ad is cached until its owner is destroyed
        GMAdPreloadHelper.preloadAds(c.get(), c.get(), "preload-only")
        eventually { idle(); AdCache.instance.isLoaded("preload-only") }
        c.pause().stop().destroy()
        assertFalse(AdCache.instance.isLoaded("preload-only"))
    }

    @Test
    fun wmHomePermissionResults() {
        val a = main().get()
        val f = WmHomeFragment()
        a.supportFragmentManager.beginTransaction().add(R.id.cl_main, f).commitNow()
        fun deny(rationale: Boolean): Dialog {
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, rationale)
            val r = shadowOf(a).lastRequestedPermission
            // Rationale is set for CAMERA only, the last permission in the request.
            assertEquals(listOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA), r.requestedPermissions.toList())
            answer(a, PERMISSION_DENIED)
            return dialog() as CkPermissionsTipDialogWm
        }
        f.checkAndRequestPermission(1, true)
        idle()
        val first = shadowOf(a).lastRequestedPermission
        // denied but may be asked again: confirming the tip asks again
        val tip = deny(true)
        tip.findViewById<View>(R.id.btn_sure).performClick()
        idle()
        assertFalse(tip.isShowing)
        // A different request object shows that a new request was made.
        assertNotSame(first, shadowOf(a).lastRequestedPermission)
        // denied for good: confirming opens the app's settings
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.packageName)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "settings"; name = "Details" } })
        deny(false).findViewById<View>(R.id.btn_sure).performClick()
        // Drains every activity the app started, so the order of starts does not matter.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.action }.toList()
        assertTrue(Settings.ACTION_APPLICATION_DETAILS_SETTINGS in started)
        // granted with the show switch off: no tip, no video. (With it on, the video flow stops at
        // XV's report, which parses the hidden scene as a number.)
        XCM.isShow = false
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA)
        val shown = ShadowDialog.getShownDialogs().size
        f.checkAndRequestPermission(2, true)
        idle()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        // A granted request sets isOnclick even with no tip and no video.
        assertTrue(f.isOnclick)
    }
}
