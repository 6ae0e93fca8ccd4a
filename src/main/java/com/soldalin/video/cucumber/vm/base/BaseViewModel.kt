package com.soldalin.video.cucumber.vm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the view model's work in its own scope, cancelled when the view model is cleared.
 */
open class BaseViewModel : ViewModel() {
    /**
     * Blocks start on the main thread by default, so blocking work must switch dispatchers.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }
}
