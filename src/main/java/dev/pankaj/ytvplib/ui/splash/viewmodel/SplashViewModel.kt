/*
 * Turns one config request from ApiService into UiState values on configState, which the splash
 * screen observes. fetch sets Loading first, then feeds the LiveData returned by the API into
 * configState through a temporary source.
 */
package dev.pankaj.ytvplib.ui.splash.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiService
import kotlinx.coroutines.launch
import response.ConfigResponse
import state.ApiEmptyResponse
import state.ApiErrorResponse
import state.ApiSuccessResponse
import state.UiState

class SplashViewModel(private val apiService: ApiService) :
    ViewModel() {
    val configState = MediatorLiveData<UiState<ConfigResponse>>()

    fun fetch() {
        postState(UiState.Loading(0))
        viewModelScope.launch {
            val apiLiveData = apiService.fetchConfig()
            // The source is removed on its first emission, so each fetch handles one response and
            // repeated fetches don't pile up sources.
            configState.addSource(apiLiveData) { response ->
                configState.removeSource(apiLiveData)
                when (response) {
                    is ApiSuccessResponse -> {
                        postState(UiState.Success(response.body))
                    }
                    is ApiEmptyResponse -> {
                        // An empty body is reported as an error with an empty message.
                        postState(UiState.Error(""))
                    }
                    is ApiErrorResponse -> {
                        postState(UiState.Error(response.errorMessage))
                    }
                }
            }
        }
    }

    private fun postState(state: UiState<ConfigResponse>) {
        // An equal state is skipped, so observers aren't notified twice for the same value.
        if (configState.value != state) configState.value = state
    }
}
