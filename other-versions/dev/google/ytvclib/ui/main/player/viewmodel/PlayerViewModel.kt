/*
 * Builds, on first access to combinedResult, a mediator that emits whenever either of two private
 * string LiveData holders changes, so one observer can react to both.
 */
package dev.google.ytvclib.ui.main.player.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import data.PlayerApiService

class PlayerViewModel(private val apiService: PlayerApiService) : ViewModel() {

    private val titleLiveData = MutableLiveData<String>()
    private val statusLiveData = MutableLiveData<String>()

    // Forwards the latest value derived from either source.
    val combinedResult: MediatorLiveData<Any> by lazy {
        MediatorLiveData<Any>().apply {
            // Each map lambda has an empty body, so every title or status change reaches the
            // mediator as Unit rather than the string.
            addSource(titleLiveData.map { },
                Observer { obj -> value = obj })
            addSource(statusLiveData.map { },
                Observer { obj -> value = obj })
        }
    }
}
