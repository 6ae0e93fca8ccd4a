package com.soldalin.video.cucumber.ui.home

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.soldalin.video.cucumber.R
import com.soldalin.video.cucumber.adapter.HomeVideoListAdapter
import com.soldalin.video.cucumber.ui.base.BaseFragment

/**
 * The drama tab: the content SDK's dramas, first page, in a list.
 */
class DramaTabFragment : BaseFragment() {
    private lateinit var adapter: HomeVideoListAdapter

    override fun setLayoutResId(): Int = R.layout.fragment_drama_tab

    override fun initView() {
        adapter = HomeVideoListAdapter(requireContext(), mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.rv_drama).adapter = adapter
    }

    override fun initData() {
        // If the content SDK is not ready, the list stays empty until the view is created again.
        if (!DPSdk.isInitSuccess()) return
        // This requests page 1 with 20 dramas per page; an error leaves the list as it is.
        DPSdk.factory().requestAllDrama(1, 20, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
            }

            override fun onSuccess(dramas: MutableList<out DPDrama>?) {
                // The result is posted to the UI thread. Once the fragment is detached, activity
                // is null and the result is dropped.
                activity?.runOnUiThread { adapter.setList(dramas) }
            }
        })
    }
}
