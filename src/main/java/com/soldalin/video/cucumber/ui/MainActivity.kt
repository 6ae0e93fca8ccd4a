package com.soldalin.video.cucumber.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import app.ads.interstitial.video.InterstitialVideoAd
import com.soldalin.video.cucumber.R
import com.soldalin.video.cucumber.api.NEW_URL
import com.soldalin.video.cucumber.api.WmRetrofitClient
import com.soldalin.video.cucumber.dialog.CkFloatDialogWm
import com.soldalin.video.cucumber.ui.base.BaseActivity
import com.soldalin.video.cucumber.ui.home.DramaTabFragment
import com.soldalin.video.cucumber.ui.home.HomeSmallVideoFragment
import com.soldalin.video.cucumber.ui.makemoney.MakeMoneyFragment
import com.soldalin.video.cucumber.ui.mine.CkMineFragment
import com.soldalin.video.cucumber.ui.splash.GMAdPreloadHelper
import com.soldalin.video.cucumber.ui.splash.SplashActivity
import com.soldalin.video.cucumber.util.AppRomutils
import com.dorvonix.base.utils.XMmkvUtils as MmkvUtil
import com.dorvonix.base.XCM
import com.dorvonix.base.utils.XIActivityUtil
import com.dorvonix.base.utils.XMmkvUtils
import com.dorvonix.base.wall.bean.WallMsg
import com.dorvonix.base.xok.XOkCallBack
import com.dorvonix.gd.listener.XCallBack
import com.dorvonix.gd.video.XV
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SPUtils
import com.umeng.analytics.MobclickAgent

import io.github.MisaLix.common.dialogs.Builders
import io.github.MisaLix.common.dialogs.DialogxOnClickListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.hjq.permissions.Permission
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.gyf.immersionbar.ImmersionBar
import com.common.module.base.watcher.HomeWatcher
import com.common.module.base.dp.DPHolder
import com.common.module.base.dialog.NoticeDialog

class MainActivity : BaseActivity() {
    private var mIDPWidget: IDPWidget? = null
    private var baiduTokenJob: Job? = null
    private var wmMineFragment: CkMineFragment? = null
    private var manufacturer: String? = null
    private var makeMoneyFragment: MakeMoneyFragment? = null
    private var wmHomeFragment: Fragment? = null
    var isbz = false
    private var videoFragment: Fragment? = null
    private var isHaveXfc = false
    private var isNotSplash = false
    private var lastPosition = 0
    var loadTime: Long = 0
    private var dialogWm: CkFloatDialogWm? = null
    val handler = Handler()

    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"

    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"
    private var action: String? = null
    private var haotudata: String? = null
    private var lastIntent: Intent? = null

    var builder: NotificationCompat.Builder? = null
    private var firstTime: Long = 0
    var mHomeWatcher: HomeWatcher? = null
    private var mainAdvertNoticeDialog: NoticeDialog? = null
    var isShow = false

    private fun click2MakeMoney() {
        findViewById<LinearLayout>(R.id.ll_make_money).setOnClickListener {
            // Tapping the tab that is already selected does nothing, so no second transaction or
            // duplicate add happens.
            if (findViewById<LinearLayout>(R.id.ll_make_money).isSelected) return@setOnClickListener
            val fragmentTransaction =
                supportFragmentManager.beginTransaction()
            /**
             * 隐藏所有fragment状态
             */
            hideFragment(fragmentTransaction)
            updateDefault()
            ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
            // Each tab fragment is added on first use and only shown and hidden after that, so its
            // state survives tab switches.
            if (makeMoneyFragment == null) {
                makeMoneyFragment = MakeMoneyFragment()
                fragmentTransaction.add(R.id.cl_main, makeMoneyFragment!!)
            } else {
                fragmentTransaction.show(makeMoneyFragment!!)
            }

            findViewById<TextView>(R.id.tv_make_money).setTextColor(
                resources.getColor(
                    R.color.colorAccent
                )
            )
            findViewById<ImageView>(R.id.iv_make_money).setImageResource(R.drawable.icon_make_money_select)

            findViewById<LinearLayout>(R.id.ll_make_money).isSelected = true
            fragmentTransaction.commit()
        }
    }


    private fun dealPushResponse(intent: Intent?) {
        isNotSplash = false
        // Any SplashActivity still alive is finished, so going back from main does not return to
        // the splash screen.
        val splashActivity: Activity? =
            XIActivityUtil.INSTANCE.getActivity(SplashActivity::class.java)
        if (splashActivity != null) {
            if (!splashActivity.isFinishing) {
                splashActivity.finish()
            }
        }
        getBaiduToken()
        intent?.run {
            reqFirstSerConfig(this)
            action = this.getStringExtra("intent")
            haotudata = this.getStringExtra("haotudata")
            // An "intent" extra of "home" clears lastIntent, so no pending activity is restarted.
            // The extra is then removed, so the same intent is not handled a second time.
            if (ObjectUtils.isNotEmpty(action)) {
                if (action == "home") {
                    lastIntent = null
                }
                lastIntent?.let { startActivity(it) }
                // the extra is removed from the activity's own intent
                this@MainActivity.intent.removeExtra("intent")
            }
        }
    }

    private fun getBaiduToken() {
        // The job runs on the IO dispatcher in a scope of its own, not tied to this activity. Any
        // exception is swallowed, so a failed request leaves the stored token unchanged.
        baiduTokenJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = WmRetrofitClient(NEW_URL).service.postBaiduToken()
                // The token is stored only when the response code is 200 and data is present.
                if (result.code == 200 && result.data != null) {
                    MmkvUtil.set("baidu_token", result.data?.access_token)
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun handleOpenClick(intent: Intent?) {
        // The intent must be non-null. A data URI takes precedence over the "JMessageExtra" bundle
        // string.
        val data: String? = if (intent!!.data != null) {
            intent.dataString!!
        } else {
            val bundle = intent.extras
            if (bundle != null) {
                bundle.getString("JMessageExtra")
            } else {
                null
            }
        }
        if (data == null || data.isEmpty()) {
        }
    }


    /**
     * 隐藏所有的Fragment
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        wmMineFragment?.run {
            transaction.hide(this)
        }
        wmHomeFragment?.run {
            transaction.hide(this)
        }
        videoFragment?.run {
            transaction.hide(this)
        }
        makeMoneyFragment?.run {
            transaction.hide(this)
        }
    }


    private fun initDrawWidget() {
        mIDPWidget =
            DPHolder.getInstance()
                .buildDrawWidget(
                    DPWidgetDrawParams.obtain().adOffset(49) // 广告信息流 item距离底部距离（单位dp）
                        .hideClose(true, null) // 是否隐藏关闭按钮
                        .listener(object :
                            IDPDrawListener() {
                            override fun onDPClose() {
                            }

                            override fun onDPVideoOver(map: Map<String, Any>) {}
                            override fun onDPVideoPlay(map: Map<String, Any>) {}
                            override fun onDPVideoPause(map: Map<String, Any>) {}
                            override fun onDPVideoContinue(map: Map<String, Any>) {}
                            override fun onDPRequestStart(map: Map<String, Any>?) {}
                            override fun onDPRequestSuccess(list: List<Map<String, Any>>) {}
                            override fun onDPRequestFail(
                                code: Int,
                                msg: String,
                                map: Map<String, Any>?
                            ) {}
                            override fun onDPPageChange(position: Int) {

                            }
                            override fun onDPVideoCompletion(map: Map<String, Any>) {}
                            override fun onDPRefreshFinish() {}
                            override fun onDPClickAvatar(map: Map<String, Any>) {}
                            override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {}
                            override fun onDPClickComment(map: Map<String, Any>) {}
                            override fun onDPClickAuthorName(map: Map<String, Any>) {}
                        })
                )
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {
        SPUtils.getInstance().put("is_show_xv", false)
        mHomeWatcher = HomeWatcher(this)
        mHomeWatcher!!.setOnHomeListener(object : HomeWatcher.OnHomePressedListener {
            override fun onHomePressed() {
                // A home press marks the return-from-home ad, which onResume then shows.
                if (XCM.isShow) {
                    if (XCM.isTagApp()) SPUtils.getInstance().put("is_show_xv", true)
                }
            }

            override fun onHomeLongPressed() {}
        })
        mHomeWatcher!!.startWatch()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.black_666666_a3)
            .init()
        EventBus.getDefault().register(this)
        initDrawWidget()
        loadTime = System.currentTimeMillis()
        // The draw widget's fragment takes the home slot. Because of this, the ll_two handler
        // shows it; without a widget (content SDK not ready) the home slot is a HomeSmallVideoFragment.
        if (wmHomeFragment == null) {
            wmHomeFragment = mIDPWidget?.fragment ?: HomeSmallVideoFragment()
        }
        setDefaultFragment()
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected) return@setOnClickListener
            val fragmentTransaction =
                supportFragmentManager.beginTransaction()
            hideFragment(fragmentTransaction)
            updateDefault()


            ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init()
            if (videoFragment == null) {
                videoFragment = DramaTabFragment()
                fragmentTransaction.add(R.id.cl_main, videoFragment!!)
            } else {
                fragmentTransaction.show(videoFragment!!)
            }

            // Only this tab sets the window background, and it stays white after switching to
            // other tabs.
            window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

            findViewById<TextView>(R.id.tv_one).setTextColor(
                resources.getColor(
                    R.color.colorAccent
                )
            )
            findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.icon_one_select)

            findViewById<LinearLayout>(R.id.ll_one).isSelected = true
            fragmentTransaction.commit()
        }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_two).isSelected) return@setOnClickListener
            val fragmentTransaction =
                supportFragmentManager.beginTransaction()
            hideFragment(fragmentTransaction)

            updateDefault()

            ImmersionBar.with(this)
                .statusBarColor(R.color.color_ffffff)
                .statusBarDarkFont(true)
                .init()

            MobclickAgent.onEvent(this, "wmxj_jrrd")

            if (wmHomeFragment == null) {
                wmHomeFragment = HomeSmallVideoFragment()
                fragmentTransaction.add(R.id.cl_main, wmHomeFragment!!)
            } else {
                fragmentTransaction.show(wmHomeFragment!!)
            }

            findViewById<TextView>(R.id.tv_two).setTextColor(
                resources.getColor(
                    R.color.colorAccent
                )
            )

            findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.icon_two_select)

            findViewById<LinearLayout>(R.id.ll_two).isSelected = true
            fragmentTransaction.commit()
        }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_three).isSelected) return@setOnClickListener

            val fragmentTransaction =
                supportFragmentManager.beginTransaction()
            hideFragment(fragmentTransaction)

            updateDefault()
            ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()

            MobclickAgent.onEvent(this, "gxsp")

            if (wmMineFragment == null) {
                wmMineFragment = CkMineFragment()
                fragmentTransaction.add(R.id.cl_main, wmMineFragment!!)
            } else {
                fragmentTransaction.show(wmMineFragment!!)
            }

            findViewById<TextView>(R.id.tv_three).setTextColor(
                resources.getColor(
                    R.color.colorAccent
                )
            )
            findViewById<ImageView>(R.id.iv_three).setImageResource(R.drawable.icon_three_select)

            findViewById<LinearLayout>(R.id.ll_three).isSelected = true
            fragmentTransaction.commit()
        }
        click2MakeMoney()

        // The rationale dialog is considered only when the storage group is not yet fully granted.
        if (!XXPermissions.hasPermission(
                this,
                Permission.Group.STORAGE
            )
        ) {
            task(0)
        }

        // Ads are preloaded only when XCM allows it and the position has a non-empty luckId.
        if (XCM.isShow && XCM.isTagApp()) {
            val positionDetailBean =
                XCM.getPositionDetailBean(
                    XCM.decode(
                        "0Zy30LtDI/XdM3NAaOo4og=="
                    )
                )
            if (positionDetailBean != null &&
                !TextUtils.isEmpty(positionDetailBean.luckId)
            ) {
                GMAdPreloadHelper.preloadAds(
                    this,
                    this, positionDetailBean.luckId
                )
            }
        }
    }

    override fun onBackPressed() {
        LogUtils.e("initData")
        val currentTime = System.currentTimeMillis()
        // Double-press-to-exit: a press more than 2000 ms after the last recorded one only shows
        // the hint and restarts the window. Example: presses at t=10000 and t=11500 finish the
        // activity, but presses at t=10000 and t=12500 just show the toast twice.
        if (currentTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = currentTime
        } else {
            finish()
        }
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The make-money tab starts hidden. onNewIntent later shows or hides ll_one depending on
        // XCM flags.
        findViewById<LinearLayout>(R.id.ll_make_money).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_one).visibility = View.VISIBLE
        handleOpenClick(intent)

        dealPushResponse(intent)
        // The wallpaper path runs only when XCM allows it and the launch intent carries a
        // non-empty "tag" extra. Its result decides whether loadCP runs below.
        if (XCM.isTagWallpaper() && ObjectUtils.isNotEmpty(intent.getStringExtra("tag"))) {
            isbz = XCM.showWallWgX1(this)
        }

        if (!isbz) {
            // isNotSplash is always false at this point, because dealPushResponse just reset it.
            if (isNotSplash == false) {
                loadCP()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with startWatch in initData, and the EventBus unregister is paired with register
        // in initView.
        mHomeWatcher!!.stopWatch()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: WallMsg) {
        // Only code 222 is handled. Both ROM branches load the same content and differ only in the
        // analytics event they log.
        if (msg.code == 222) {
            isbz = false
            if (AppRomutils.checkRom(this)) {
                MobclickAgent.onEvent(this, "yy")
                loadCP()
            } else {
                MobclickAgent.onEvent(this, "fh")
                loadCP()
            }
        }
    }

    private fun reqFirstSerConfig(intent: Intent?) {
        intent?.run {
            // Intents marked with fromTag == 1 skip the server configuration request. All other
            // intents, including those without the extra, send it.
            if (this.getIntExtra("fromTag", 0) == 1) {
            } else {
                XCM.reqFirstSerConfig(object : XOkCallBack {
                    override fun success() {
                    }

                    override fun error() {
                    }

                    override fun finish() {
                    }
                }, false)
            }
        }
    }

    private fun setDefaultFragment() {
        val manager = supportFragmentManager
        val fragmentList = manager.fragments
        // Fragments that the manager restored, for example after the process was recreated, are
        // removed first. Otherwise they would stay stacked under the new home fragment in
        // R.id.cl_main.
        if (fragmentList.size > 0) {
            for (fragment in fragmentList) {
                manager.beginTransaction().remove(fragment).commit()
            }
        }

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        val transaction = manager.beginTransaction()
        // wmHomeFragment must be non-null here. initView sets it from the draw widget before
        // calling this method.
        transaction.add(R.id.cl_main, wmHomeFragment!!).commit()

        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.colorAccent))
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.icon_two_select)

        findViewById<LinearLayout>(R.id.ll_two).isSelected = true
    }

    private fun showLoginRewards() {
        // The dialog is created and shown at most once per activity instance; later calls do
        // nothing once the field is set.
        if (mainAdvertNoticeDialog == null) {
            mainAdvertNoticeDialog = NoticeDialog(this)
            mainAdvertNoticeDialog!!.setOnDismissListener { }
            if (!mainAdvertNoticeDialog!!.isShowing) {
                mainAdvertNoticeDialog!!.show()
            }
        }
    }

    private fun showSplashXV() {
        val lastTime = SPUtils.getInstance().getLong("main_gd_time", 0L)
        // At most one request per 10000 ms. The timestamp is written only in onClose, so a request
        // that never closes does not start the wait.
        if (System.currentTimeMillis() - lastTime > 10000L) {
            XV(
                this,
                XCM.getPositionDetailBean(XCM.decode("VstYnoGzakFqVks5GHLFlg==")),
                true,
                object : XCallBack {
                    override fun onClose() {
                        SPUtils.getInstance().put("main_gd_time", System.currentTimeMillis())
                        // The follow-up runs 1000 ms later through the view's message queue, so it
                        // does not run while the closing callback is still on the stack.
                        findViewById<LinearLayout>(R.id.ll_one).postDelayed({ showXV() }, 1000L)
                    }

                    override fun onRewardVerify() {
                    }
                }).request()
        }
    }

    private fun updateDefault() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_make_money).isSelected = false

        findViewById<LinearLayout>(R.id.ll_bot).setBackgroundColor(resources.getColor(R.color.white))

        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.color_bot_def))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.color_bot_def))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.color_bot_def))
        findViewById<TextView>(R.id.tv_make_money).setTextColor(
            resources.getColor(
                R.color.color_bot_def
            )
        )

        findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.icon_one_def)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.icon_two_def)
        findViewById<ImageView>(R.id.iv_make_money).setImageResource(R.drawable.icon_make_money_def)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.drawable.icon_bot_down)
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (XCM.isShow && XCM.isTagApp()) {
            findViewById<LinearLayout>(R.id.ll_one).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_one).visibility = View.GONE
        }
        handleOpenClick(intent)
        dealPushResponse(intent)
    }

    override fun onResume() {
        super.onResume()
        // Everything in this block is skipped while isbz is true. The wallpaper flow sets it in
        // onCreate, and the WallMsg event with code 222 clears it.
        if (!isbz) {
            if (dialogWm != null && dialogWm!!.isShowing) {
                return
            }
            // The manufacturer is looked up once and cached for later resumes; an empty result is
            // looked up again on the next resume.
            if (TextUtils.isEmpty(manufacturer)) manufacturer = DeviceUtils.getManufacturer()
            // On this manufacturer isHaveXfc is set without calling checkFloatPermission; only the
            // status query runs. On any other manufacturer the flag becomes true only when
            // checkFloatPermission returns true. It is never reset to false here, so once true it
            // stays true for the life of the activity.
            if ("vivo" == manufacturer) {
                isHaveXfc = true
                AppRomutils.getFloatPermissionStatus(this)
            } else {
                if (AppRomutils.checkFloatPermission(this@MainActivity)) {
                    isHaveXfc = true
                }
            }

            // The key and the default come from XCM, so this value is missing only when XCM's own
            // default says so; with no stored value the default decides which branch runs.
            val enterTime: Long =
                XMmkvUtils.getLong(XCM.wgtime(), XCM.wgtimeValue())
            val floatTime = SPUtils.getInstance().getLong("floatTime", 0)
            // Both intervals are read as seconds and scaled to milliseconds here. Example: a
            // dTInterTime of 30 means any resume within 30000 ms of the stored enter time stays in
            // this branch and never reaches createWpWidget.
            if (System.currentTimeMillis() - enterTime < XCM.dTInterTime * 1000) {
                if (isHaveXfc) {
                    return
                } else {
                    // This check only runs when no floating-window permission was found. Within
                    // fWInterTime seconds of the stored "floatTime" the method returns early.
                    // Otherwise the floating-window guide shows, its time is stored in "floatTime",
                    // and the method goes on to the "is_show_xv" check at the end.
                    if (System.currentTimeMillis() - floatTime < XCM.fWInterTime * 1000) {
                        return
                    } else {
                        if (dialogWm == null) dialogWm = CkFloatDialogWm(this)
                        dialogWm!!.show()
                        SPUtils.getInstance().put("floatTime", System.currentTimeMillis())
                    }
                }
            } else {
                XCM.createWpWidget(this)
            }
        }

        // This flag is reset to false in initData on every creation and set by a home press. It is
        // cleared only when the ad is actually shown, as in WmHomeFragment.onResume.
        if (SPUtils.getInstance().getBoolean("is_show_xv", false)) {
            if (XCM.isShow && XCM.isTagApp()) {
                SPUtils.getInstance().put("is_show_xv", false)
                showSplashXV()
            }
        }
    }

    private fun showXV() {
        XV(this, XCM.getPositionDetailBean(XCM.decode("4x8STithipGF/bL4GnwgYg==")), true, object : XCallBack {
            override fun onClose() {
            }
        }).request()
    }

    /**
     * Shows the interstitial of the position whose ads initView preloads: the cached one when
     * GMAdPreloadHelper has cached it, else a freshly loaded one.
     */
    fun loadCP() {
        val bean = XCM.getPositionDetailBean(XCM.decode("0Zy30LtDI/XdM3NAaOo4og=="))
        if (bean == null || TextUtils.isEmpty(bean.luckId)) return
        InterstitialVideoAd().setActivity(this).setSourceId(bean.luckId).setSourceTypeId(bean.luckTypeId).sxOnLoadA()
    }

    fun onDestroyQuick() {
    }

    private fun task(delay: Long) {
        // The flag is set before the prompt appears and kept unless the user denies the request
        // without "don't ask again", so the explanation dialog then comes back on the next start.
        if (!SPUtils.getInstance("app_config").getBoolean("write_external_storage_denied", false)) {
            pDialog()
        }
    }

    private fun pDialog() {
        // This flag lives in the "app_config" SPUtils store, where xxpermissions also writes the
        // denial result.
        SPUtils.getInstance("app_config").put("write_external_storage_denied", true)
        Builders.x(this)
            .withMessage("需要获取存储空间权限，用于配置信息本地存储、异常闪退日志上传等功能。")
            .setCanceledOutsideClick(false)
            .withNegativeText("授权")
            .withNegativeListener(object : DialogxOnClickListener {
                override fun onClick(v: View?, dialog: Dialog?) {
                    dialog?.dismiss()
                    xxpermissions()
                }
            })
            .withPositiveText("取消")
            .withPositiveListener(object : DialogxOnClickListener {
                override fun onClick(v: View?, dialog: Dialog?) {
                    dialog?.dismiss()
                }
            })
            .build()
            .show()
    }

    private fun xxpermissions() {
        XXPermissions.with(this)
            .permission(Permission.Group.STORAGE)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    Log.e("####", "onDenied")
                    // doNotAskAgain is true when the user chose to stop being asked.
                    SPUtils.getInstance("app_config").put("write_external_storage_denied", doNotAskAgain)
                }

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    Log.e("####", "onGranted")
                }
            })
    }
}
