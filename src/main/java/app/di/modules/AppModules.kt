package app.di.modules

import com.soldalin.video.cucumber.vm.FeedbackViewModel
import com.soldalin.video.cucumber.vm.HsAiViewModel
import com.soldalin.video.cucumber.vm.MainViewModel
import com.soldalin.video.cucumber.vm.MakeMoneyViewModel
import com.soldalin.video.cucumber.vm.SplashViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import app.core.base.common.repository.WmFeedbackRepository
import app.core.base.common.repository.WmHsAiRepository
import app.core.base.common.repository.WmMainRepository
import app.repository.remote.WmRemoteDataSource
import app.core.base.common.repository.WmSplashRepository

/**
 * ViewModel definitions resolve their repositories from dataModule at creation time, so both
 * modules must be loaded together; a missing binding fails only when the ViewModel is first
 * requested.
 */
val viewModelModule = module {
    viewModel { FeedbackViewModel(get<WmFeedbackRepository>()) }
    viewModel { SplashViewModel(get<WmSplashRepository>()) }
    viewModel { MainViewModel(get<WmMainRepository>()) }
    viewModel { HsAiViewModel(get<WmHsAiRepository>()) }
    // MakeMoneyViewModel takes the remote data source directly rather than a repository.
    viewModel { MakeMoneyViewModel(get<WmRemoteDataSource>()) }
}

/**
 * Each single is created once per Koin container on first use, so every repository shares the one
 * WmRemoteDataSource instance.
 */
val dataModule = module {
    single { WmFeedbackRepository(get<WmRemoteDataSource>()) }
    single { WmSplashRepository(get<WmRemoteDataSource>()) }
    single { WmMainRepository(get<WmRemoteDataSource>()) }
    single { WmHsAiRepository(get<WmRemoteDataSource>()) }
    single { WmRemoteDataSource() }
}

// Declared after the modules it lists, since top-level vals are initialised in order.
val appModules = listOf(
    viewModelModule, dataModule
)
