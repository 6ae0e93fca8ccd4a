/*
 * Receives a splash repository without storing it and declares no members.
 */
package com.soldalin.video.cucumber.vm

import com.soldalin.video.cucumber.vm.base.BaseViewModel
import app.core.base.common.repository.WmSplashRepository

class SplashViewModel(
    wmSplashRepository: WmSplashRepository
) : BaseViewModel() {
}
