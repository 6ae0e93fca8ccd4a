/*
 * Hosts a vertical video feed from the content SDK and passes this fragment's lifecycle and
 * visibility changes on to the SDK widget's fragment. The widget is built at most once, guarded by
 * isInited, and only when DPSdk reports a successful init. onViewCreated makes the first attempt
 * and every onResume retries. After the widget is built, pause, resume, hidden and visibility-hint
 * changes are forwarded through safe calls on dpWidget.
 */
package com.soldalin.video.cucumber.ui.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.soldalin.video.cucumber.R
import com.soldalin.video.cucumber.util.StatusBarUtil

import com.common.module.base.dp.DPHolder

@Keep
class HomeSmallVideoFragment : Fragment() {

    companion object {
        private const val TAG = "HomeSmallVideoFragment"
    }

    private var dpWidget: IDPWidget? = null
    /**
     * Set right after initDrawWidget returns, so repeated calls from onViewCreated and onResume
     * build only one widget.
     */
    private var isInited = false

    /**
     * Inflating with a null parent and attachToRoot false means the root's layout_ attributes are
     * not resolved against container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = LayoutInflater.from(context).inflate(R.layout.fragment_small_video, null, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setPaddingSmart(activity!!, view.findViewById(R.id.view_top))
        StatusBarUtil.darkMode(activity!!)
        // The widget is built only if the SDK has already finished initializing. If it has not,
        // onResume builds it once the SDK is ready; until then the lifecycle forwarding below does
        // nothing because dpWidget stays null.
        if (DPSdk.isInitSuccess()) {
            init()
        }
    }

    private fun init() {
        // Skips the rebuild when onResume runs again after the widget already exists.
        if (isInited) {
            return
        }
        initDrawWidget()
        isInited = true
    }

    private fun initDrawWidget() {
        dpWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
            .adOffset(49)
            .hideClose(true,null)
            .listener(object : IDPDrawListener() {
                override fun onDPRequestStart(map: Map<String, Any>?) {

                }

                override fun onDPRequestSuccess(list: List<Map<String, Any>>) {

                }

                override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {

                }

                override fun onDPVideoPlay(map: Map<String, Any>) {

                }

                override fun onDPVideoPause(map: Map<String, Any>) {

                }

                override fun onDPVideoContinue(map: Map<String, Any>) {

                }

                override fun onDPVideoOver(map: Map<String, Any>) {

                }

                override fun onDPPageChange(i: Int) {

                }

                override fun onDPVideoCompletion(map: Map<String, Any>) {

                }

                override fun onDPRefreshFinish() {

                }

                override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {

                }

                override fun onDPClickComment(map: Map<String, Any>) {

                }

                override fun onDPClickAvatar(map: Map<String, Any>) {

                }

                override fun onDPClickAuthorName(map: Map<String, Any>) {

                }

                override fun onDPClose() {
                }
            })
        )
        dpWidget?.let {
            // childFragmentManager cannot be used while the fragment is detached, so in that case
            // the widget is kept but its fragment is not placed.
            if (!isAdded) {
                return
            }
            // Copies this fragment's current visibility hint to the SDK fragment before it is
            // added, so both start in the same visible state.
            it.fragment?.setUserVisibleHint(userVisibleHint)
            val f = childFragmentManager.beginTransaction()
            f.replace(R.id.container, it.fragment)
            // commitNow runs the transaction synchronously, so the SDK fragment is already
            // attached when onResume forwards its resume call right after init.
            f.commitNowAllowingStateLoss()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
        dpWidget?.fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        if (DPSdk.isInitSuccess()) {
            init()
        }
        // This runs after init, so a widget built during this same onResume also gets the resume
        // call.
        dpWidget?.fragment?.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding or showing this fragment through a transaction is passed on, so the SDK fragment
        // learns it is hidden even though it stays added.
        dpWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each change of the visibility hint is copied to the SDK fragment, so it matches this
        // fragment from then on.
        dpWidget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
