package dev.pankaj.ytvplib.ui.playlist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import db.UrlDao

class PlayListViewModel(private val urlDao: UrlDao) :
    ViewModel() {

    /**
     * Loads 20 rows per page, cached for the ViewModel's lifetime so rotations reuse loaded pages.
     */
    val uiState = Pager(PagingConfig(pageSize = 20)) {
        urlDao.getAll()
    }.flow.cachedIn(viewModelScope)

}
