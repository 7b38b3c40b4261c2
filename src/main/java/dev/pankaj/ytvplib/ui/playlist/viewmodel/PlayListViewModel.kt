package dev.pankaj.ytvplib.ui.playlist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import dao.UrlDao
import dev.pankaj.ytvplib.data.model.Url
import kotlinx.coroutines.flow.MutableStateFlow

class PlayListViewModel(private val urlDao: UrlDao) :
    ViewModel() {

    /**
     * Loads 20 rows per page, cached for the ViewModel's lifetime so rotations reuse loaded pages.
     */
    val uiState = Pager(PagingConfig(pageSize = 20)) {
        urlDao.getAll()
    }.flow.cachedIn(viewModelScope)

    /** A link handed to the list screen; blank when there is none. */
    val url = MutableStateFlow("")

    fun listUrls() = urlDao.listUrls()

    /** Saves [url] as a new entry unless one is saved with it already, then clears [url]. */
    fun checkUrl(url: String) {
        if (urlDao.findUrl(url) == null) {
            val now = System.currentTimeMillis()
            urlDao.insertUrl(Url(0L, url, url, "", now, now))
        }
        this.url.value = ""
    }
}
