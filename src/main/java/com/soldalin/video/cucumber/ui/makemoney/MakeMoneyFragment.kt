package com.soldalin.video.cucumber.ui.makemoney

import androidx.recyclerview.widget.RecyclerView
import com.soldalin.video.cucumber.R
import com.soldalin.video.cucumber.adapter.RedPackageAdapter
import com.soldalin.video.cucumber.adapter.RedPackageBean
import com.soldalin.video.cucumber.ui.base.BaseFragment

/**
 * The make-money tab: the seven daily red packages.
 */
class MakeMoneyFragment : BaseFragment() {
    override fun setLayoutResId(): Int = R.layout.fragment_make_money

    override fun initView() {
        // There are seven fixed packages numbered 1 to 7; nothing is loaded from the server.
        requireView().findViewById<RecyclerView>(R.id.rv_red_package).adapter =
            RedPackageAdapter((1..7).map { RedPackageBean(it) }.toMutableList())
    }

    override fun initData() {
    }
}
