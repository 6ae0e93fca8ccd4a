/*
 * Shows a news feed from the content SDK inside this fragment and keeps the user's favorite and
 * like choices in WmNewsCache. initView first builds the widget through DPHolder with a news
 * listener and an ad listener attached, then puts the widget's own fragment into the fl_news
 * container through the child fragment manager. The favor and like callbacks read the item's
 * current flag and either save the item to the cache or remove it from the cache.
 */
package com.soldalin.video.cucumber.ui.content

import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPNativeData
import com.bytedance.sdk.dp.IDPNewsListener
import com.bytedance.sdk.dp.IDPWidget
import com.soldalin.video.cucumber.R
import com.soldalin.video.cucumber.ui.base.BaseFragment

import com.common.module.base.dp.DPHolder

class WmNewsFragment : BaseFragment() {

    /**
     * Set by initNewsWidget. initView dereferences it with !!, so the widget must be built before
     * the fragment transaction runs, or it throws.
     */
    private var mIDPWidget: IDPWidget? = null

    override fun setLayoutResId(): Int = R.layout.activity_wm_news

    override fun initData() {

    }

    override fun initView() {
        initNewsWidget()
        // commitAllowingStateLoss lets the replace go through even after the host's state has been
        // saved; in that case the change is not kept if the state is later restored.
        childFragmentManager.beginTransaction().replace(R.id.fl_news, mIDPWidget!!.fragment).commitAllowingStateLoss()
    }


    private fun initNewsWidget() {
        // Both listeners are chained onto one params object before buildNewsWidget receives it, so
        // the built widget reports its feed and ad events to these objects.
        mIDPWidget = DPHolder.getInstance().buildNewsWidget(DPWidgetNewsParams.obtain().listener(object : IDPNewsListener() {
            override fun onDPRequestStart(map: Map<String, Any>?) {

            }

            override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
                val size = list.size
                for (i in 0 until size) {

                }
            }

            override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
            }

            override fun onDPNewsItemClick(map: Map<String, Any>) {
            }

            override fun onDPNewsDetailEnter(map: Map<String, Any>) {
            }

            override fun onDPNewsDetailExit(map: Map<String, Any>) {
            }

            override fun onDPVideoPlay(map: Map<String, Any>) {
            }

            override fun onDPVideoContinue(map: Map<String, Any>) {
            }

            override fun onDPVideoPause(map: Map<String, Any>) {
            }

            override fun onDPVideoOver(map: Map<String, Any>) {
            }

            override fun onDPRefreshFinish() {
            }

            override fun onDPReportResult(success: Boolean, map: Map<String, Any>) {
            }

            // A null item is ignored. Otherwise isFavor picks the action: true saves the item as a
            // favorite, and false removes it, so the cache follows the item's latest state.
            override fun onDPNewsFavor(map: Map<String, Any>?, data: IDPNativeData?) {
                if (data == null) {
                    return
                }
                if (data.isFavor) {
                    WmNewsCache.getInstance().saveFavorNews(data)
                } else {
                    WmNewsCache.getInstance().removeFavorNews(data)
                }
            }

            // Same pattern as the favor callback, driven by isLike: true stores the item in the
            // like cache, false removes it, and null data does nothing.
            override fun onDPNewsLike(map: Map<String, Any>?, data: IDPNativeData?) {
                if (data == null) {
                    return
                }
                if (data.isLike) {
                    WmNewsCache.getInstance().saveLikeNews(data)
                } else {
                    WmNewsCache.getInstance().removeLikeNews(data)
                }
            }
        }).adListener(object : IDPAdListener() {
            override fun onDPAdRequest(map: Map<String, Any>) {
            }

            override fun onDPAdRequestSuccess(map: Map<String, Any>) {
            }

            override fun onDPAdRequestFail(code: Int, msg: String, map: Map<String, Any>) {
            }

            override fun onDPAdShow(map: Map<String, Any>) {
            }

            override fun onDPAdClicked(map: Map<String, Any>) {
            }

            override fun onDPAdPlayStart(map: Map<String, Any>) {
            }

            override fun onDPAdPlayPause(map: Map<String, Any>) {
            }

            override fun onDPAdPlayContinue(map: Map<String, Any>) {
            }

            override fun onDPAdPlayComplete(map: Map<String, Any>) {
            }

            override fun onDPAdFillFail(map: Map<String, Any>) {
            }
        }))
    }
}
