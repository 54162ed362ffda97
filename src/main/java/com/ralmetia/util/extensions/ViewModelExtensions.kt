package com.ralmetia.util.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Runs block in the view model's scope on the given context; an exception it throws goes to
 * onError instead of crashing. Cancellation when the view model is cleared is not an error.
 */
fun ViewModel.launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit, onError: (Exception) -> Unit): Job =
    viewModelScope.launch(context) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(e)
        }
    }
