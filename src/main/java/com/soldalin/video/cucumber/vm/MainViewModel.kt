/*
 * Fetches update information from the repository and publishes a Success result through
 * updateLiveData for observers; any other result leaves the LiveData unchanged and shows a short
 * toast instead.
 */
package com.soldalin.video.cucumber.vm

import androidx.lifecycle.MutableLiveData
import com.soldalin.video.cucumber.bean.WmUpdateBean
import com.soldalin.video.cucumber.bean.WmUpdateRequest
import com.soldalin.video.cucumber.bean.base.WmResultData
import com.soldalin.video.cucumber.vm.base.BaseViewModel
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.base.common.repository.WmMainRepository

class MainViewModel(
    private val wmMainRepository: WmMainRepository
) : BaseViewModel() {

    val updateLiveData = MutableLiveData<WmUpdateBean>()

    fun getMainUpdate(body: WmUpdateRequest) = launch {
        // The repository call runs on the dispatcher from Dispatchers.IO, then the result is
        // handled back in the launch scope.
        when (val data = withContext(Dispatchers.IO) {
            wmMainRepository.update(body)
        }) {
            is WmResultData.Success -> {
                // Assigning value rather than calling postValue means this line must run on the
                // main thread.
                updateLiveData.value = data.data
            }

            else -> {
                // Every non-Success variant lands here, so a failed request shows the same toast
                // as having no update.
                ToastUtils.showShort("您已是最新版本")
            }
        }
    }
}
