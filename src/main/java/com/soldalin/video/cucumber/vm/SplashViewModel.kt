package com.soldalin.video.cucumber.vm

import com.soldalin.video.cucumber.vm.base.BaseViewModel
import app.data.source.remote.repository.AppConfig

/**
 * The repository argument is not stored, so no member of this class can reach it.
 */
class SplashViewModel(
    wmSplashRepository: AppConfig
) : BaseViewModel() {
}
