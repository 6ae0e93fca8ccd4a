package com.soldalin.video.cucumber.vm

import app.core.base.common.repository.WmHsAiRepository
import com.soldalin.video.cucumber.vm.base.BaseViewModel

/** View model of the AI image screens; no screen of the app reads anything from it. */
class HsAiViewModel(
    wmHsAiRepository: WmHsAiRepository
) : BaseViewModel()
