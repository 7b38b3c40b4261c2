/*
 * One GET of config.json against the base URL, delivered as LiveData.
 */
package api

import androidx.lifecycle.LiveData
import response.ConfigResponse
import retrofit2.http.GET
import state.ApiResponse

interface ApiService {
    @GET("config.json")
    fun fetchConfig(): LiveData<ApiResponse<ConfigResponse>>
}
