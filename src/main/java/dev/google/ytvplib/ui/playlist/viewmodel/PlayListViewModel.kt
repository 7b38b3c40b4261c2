/*
 * Pages urlDao.getAll() twenty items per page; cachedIn keeps loaded pages in viewModelScope, so
 * new collectors reuse them until the view model is cleared.
 */
package dev.google.ytvplib.ui.playlist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import dao.UrlDao

class PlayListViewModel(private val urlDao: UrlDao) : ViewModel() {

    val playlistState = Pager(PagingConfig(pageSize = 20)) { urlDao.getAll() }
        .flow
        .cachedIn(viewModelScope)
}
