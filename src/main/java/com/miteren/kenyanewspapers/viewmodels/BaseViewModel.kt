/*
 * Gives subclasses a main-thread coroutine scope that is tied to the view model's lifetime.
 */
package com.miteren.kenyanewspapers.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel(application: Application): AndroidViewModel(application), CoroutineScope {

    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCleared() {
        super.onCleared()
        // Cancelling the shared job stops the coroutines launched in this scope once the view
        // model is cleared.
        job.cancel()
    }
}
