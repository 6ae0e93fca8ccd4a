/*
 * Home-screen fragment that asks for storage and camera permissions through RxPermissions and,
 * once they are granted, builds an XV from an XCM position bean and calls request() on it, but
 * only if XCM.getIsShow() and XCM.isTagApp() both hold. A refused request opens a reusable tip
 * dialog: the rationale case retries the request, and the other case opens settings. onResume
 * checks a shared-preference flag and makes a one-shot XV request.
 */
package com.soldalin.video.cucumber.ui.home

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import com.soldalin.video.cucumber.R
import com.soldalin.video.cucumber.app.CkMyApplication
import com.soldalin.video.cucumber.dialog.CkPermissionsTipDialogWm
import com.soldalin.video.cucumber.ui.base.BaseFragment
import com.soldalin.video.cucumber.util.PermissionUtil
import com.dorvonix.base.XCM
import com.dorvonix.gd.listener.XCallBack
import com.dorvonix.gd.video.XV
import com.blankj.utilcode.util.SPUtils
import libs.permissions.rx.RxPermissions

class WmHomeFragment : BaseFragment()
{
    /**
     * Created on the first refusal and then reused, so each call to showPermissionDialog replaces
     * the listener on the same instance.
     */
    private var wmPermissionsDialog: CkPermissionsTipDialogWm? = null
    private var pos = 1
    /**
     * Starts true and then follows each onHiddenChanged call.
     */
    private var fragmentHidden = true
    var isOnclick: Boolean = false

    var isPlay = false
    private var tyy = 0
    @SuppressLint("CheckResult")
    fun checkAndRequestPermission(position: Int,isShowVideo:Boolean)
    {
        isOnclick = true
        RxPermissions(this).request(
            *ss
        ).subscribe { it ->
            pos = position
            // A rationale refusal passes type 1 to showPermissionDialog, so confirming the dialog
            // asks again; any other refusal passes type 2, which sends the user to settings.
            if (it.granted)
            {
                if (XCM.getIsShow() && XCM.isTagApp()) {
                    if (isShowVideo) {
                        //已经获取到相关权限
        
                        XV(activity!!, XCM.getPositionDetailBean(XCM.decode("FkAr7HtmW+iBD+q0cVx/EQ==")), true, object : XCallBack {
                            override fun onClose() {
                            }
                            override fun onPlaying()
                            {
                                // Set before the application is told that playback started, and
                                // never set back to false here.
                                isPlay = true
                                (requireActivity().application as CkMyApplication).onPlaybackStarted()
                            }
                            override fun onRewardVerify() = Unit
                        }).request()
                    }
                }
            }
            else if (it.shouldShowRationale)
            {
                showPermissionDialog(1, position,isShowVideo)
            }
            else
            {
                showPermissionDialog(2, position,isShowVideo)
            }
        }
    }

    private fun showPermissionDialog(type: Int, position: Int, isShowVideo: Boolean) {
        if (wmPermissionsDialog == null) {
            wmPermissionsDialog = CkPermissionsTipDialogWm(requireContext())
        }
        // The listener is reset on every show so that it captures the type, position and
        // isShowVideo of the latest refusal.
        wmPermissionsDialog!!.setOnSelectButtonListener(object :
            CkPermissionsTipDialogWm.OnSelectQuitListener {
            override fun sure() {
                if (type == 1) {
                    // Calls back with the same arguments, so a second refusal opens this dialog
                    // again.
                    checkAndRequestPermission(position,isShowVideo)
                } else {
                    PermissionUtil.GoToSetting(activity)
                }
            }
        })
        wmPermissionsDialog!!.show()
    }

    override fun setLayoutResId(): Int { return R.layout.fragemnt_home_wm}

    override fun initData() {}

    override fun initView()
    {

    }

    private fun showXV() {
        XV(activity, XCM.getPositionDetailBean(XCM.decode("4x8STithipGF/bL4GnwgYg==")), true, object : XCallBack {
            override fun onClose() {

            }
        }).request()
    }

    override fun onHiddenChanged(hidden: Boolean)
    {
        super.onHiddenChanged(hidden)
        fragmentHidden = hidden
    }

    override fun onResume()
    {
        super.onResume()
        // The flag defaults to false and is cleared before showXV runs, so one true value gives at
        // most one request. If either XCM check fails, the flag stays true and is tested again on
        // the next resume.
        if (SPUtils.getInstance().getBoolean("is_show_xv", false)) {
            if (XCM.getIsShow() && XCM.isTagApp()) {
                SPUtils.getInstance().put("is_show_xv", false)
                showXV()
            }
        }

    }
    /**
     * Spread into request() by the public overload.
     */
    val ss = arrayOf(
        WRITE_EXTERNAL_STORAGE,
        READ_EXTERNAL_STORAGE,CAMERA
    )
    val localSs = arrayOf(
        ACCESS_COARSE_LOCATION,
        ACCESS_FINE_LOCATION
    )

    /**
     * Private no-argument overload that asks for location permissions and takes no action when
     * they are granted.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {

        RxPermissions(this).request(
            *localSs
        ).subscribe { it ->
            if (it.granted) {
                //已经获取到相关权限

            }
        }
    }

}
