package com.soldalin.video.cucumber.ui.mine

import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.soldalin.video.cucumber.R
import com.soldalin.video.cucumber.bean.WmUpdateRequest
import com.soldalin.video.cucumber.ui.base.BaseFragment
import com.soldalin.video.cucumber.vm.MainViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The mine tab: the app's version and the update check; a newer version found is shown below it.
 */
class CkMineFragment : BaseFragment() {
    /**
     * by viewModel() gives an instance scoped to this fragment.
     */
    private val mainViewModel: MainViewModel by viewModel()

    override fun setLayoutResId(): Int = R.layout.fragment_mine

    override fun initView() {
        val view = requireView()
        view.findViewById<TextView>(R.id.tv_version).text =
            getString(R.string.mine_version, AppUtils.getAppVersionName())
        view.findViewById<TextView>(R.id.tv_check_update).setOnClickListener {
            // Each tap sends a new check with the installed version name.
            mainViewModel.getMainUpdate(WmUpdateRequest(AppUtils.getAppVersionName()))
        }
    }

    override fun initData() {
        // This is observed with the view's lifecycle, so a recreated view subscribes again and
        // gets the last value again.
        mainViewModel.updateLiveData.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tv_update).text =
                getString(R.string.mine_update, it.version, it.content)
        }
    }
}
