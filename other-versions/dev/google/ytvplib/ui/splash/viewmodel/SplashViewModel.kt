/*
 * Turns a splash API call into Resource states on one MediatorLiveData: fetch() posts Loading,
 * attaches the API's LiveData as a source, then maps its first response to Success or Error.
 */
package dev.google.ytvplib.ui.splash.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.ApiEmptyResponse
import data.ApiErrorResponse
import data.ApiSuccessResponse
import data.Resource
import kotlinx.coroutines.launch
import model.SplashResponse
import remote.ApiService

class SplashViewModel(private val apiService: ApiService) : ViewModel() {

    val statusLiveData = MediatorLiveData<Resource<SplashResponse>>()

    fun fetch() {
        setState(Resource.Loading())
        viewModelScope.launch {
            val source = apiService.getSplashResponse()
            statusLiveData.apply {
                addSource(source) { result ->
                    // Only the first response is of interest.
                    removeSource(source)
                    when (result) {
                        is ApiSuccessResponse -> setState(Resource.Success(result.body))
                        is ApiEmptyResponse -> setState(Resource.Error(""))
                        is ApiErrorResponse -> setState(Resource.Error(result.errorMessage))
                    }
                }
            }
        }
    }

    private fun setState(state: Resource<SplashResponse>) {
        // Assigns only when the new state differs by equals, so observers are not notified again
        // with an equal state.
        if (statusLiveData.value != state) {
            statusLiveData.value = state
        }
    }

}
