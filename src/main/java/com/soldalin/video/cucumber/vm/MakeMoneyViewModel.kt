package com.soldalin.video.cucumber.vm

import app.repository.remote.WmRemoteDataSource
import com.soldalin.video.cucumber.vm.base.BaseViewModel

/** View model of the make-money tab; the tab reads nothing from it. */
class MakeMoneyViewModel(
    wmRemoteDataSource: WmRemoteDataSource
) : BaseViewModel()
