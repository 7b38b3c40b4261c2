/*
 * Screen states: loading with a progress number, success whose data may be null, or an error
 * message.
 */
package state

sealed class UiState<out T> {
    data class Loading(val progress: Int) : UiState<Nothing>()

    data class Success<T>(val data: T?) : UiState<T>()

    data class Error(val message: String) : UiState<Nothing>()
}
