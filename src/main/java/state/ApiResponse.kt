/*
 * Reduces a Retrofit response or a thrown error to a body, no body, or an error message.
 */
package state

import retrofit2.Response

sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> = ApiErrorResponse(error.message ?: "unknown error")

        fun <T> create(response: Response<T>): ApiResponse<T> {
            val body = response.body()
            if (!response.isSuccessful) {
                val message = response.errorBody()?.string()
                // A failed call reports the error body's text, or the HTTP reason phrase if that
                // text is empty or absent.
                return ApiErrorResponse(if (message.isNullOrEmpty()) response.message() else message)
            }
            // A 204, or a success with a null body, gives the empty outcome.
            return if (body == null || response.code() == 204) ApiEmptyResponse() else ApiSuccessResponse(body)
        }
    }
}

class ApiEmptyResponse<T> : ApiResponse<T>()

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
