package com.soldalin.video.cucumber.vm

import androidx.lifecycle.MutableLiveData
import app.core.base.common.repository.WmFeedbackRepository
import com.blankj.utilcode.util.ToastUtils
import com.soldalin.video.cucumber.bean.WmFeedbackBean
import com.soldalin.video.cucumber.bean.base.WmResultData
import com.soldalin.video.cucumber.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Posts the user's feedback; feedbackLiveData gets the server's answer on success. */
class FeedbackViewModel(
    private val wmFeedbackRepository: WmFeedbackRepository
) : BaseViewModel() {

    val feedbackLiveData = MutableLiveData<String?>()

    /**
     * On failure only a toast is shown, and feedbackLiveData keeps its old value.
     */
    fun feedback(bean: WmFeedbackBean) = launch {
        // The repository call runs on the IO dispatcher. The result comes back on the scope's main
        // thread, so the LiveData value can be set directly.
        when (val data = withContext(Dispatchers.IO) {
            wmFeedbackRepository.feedback(bean)
        }) {
            is WmResultData.Success -> feedbackLiveData.value = data.data
            is WmResultData.Error -> ToastUtils.showShort(data.exception.message)
        }
    }
}
