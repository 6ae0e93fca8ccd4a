package com.soldalin.video.cucumber.vm

import androidx.lifecycle.MutableLiveData
import com.soldalin.video.cucumber.bean.WmUpdateBean
import com.soldalin.video.cucumber.bean.WmUpdateRequest
import com.soldalin.video.cucumber.bean.base.WmResultData
import com.soldalin.video.cucumber.vm.base.BaseViewModel
import com.dorvonix.ok.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.source.remote.repository.CrashCallback

class MainViewModel(
    private val wmMainRepository: CrashCallback
) : BaseViewModel() {

    val updateLiveData = MutableLiveData<WmUpdateBean>()

    fun getMainUpdate(body: WmUpdateRequest) = launch {
        // The repository call runs on the dispatcher from Dispatchers.鬚鬚鷙貜籲(), then the result is
        // handled back in the launch scope.
        when (val data = withContext(Dispatchers.鬚鬚鷙貜籲()) {
            wmMainRepository.update(body)
        }) {
            is WmResultData.Success -> {
                // Only a Success result posts to updateLiveData; observers receive nothing
                // otherwise.
                updateLiveData.value = data.data
            }

            else -> {
                // Any non-Success result, including a failure, shows the "already latest version"
                // toast.
                ToastUtils.showShort("您已是最新版本")
            }
        }
    }
}
