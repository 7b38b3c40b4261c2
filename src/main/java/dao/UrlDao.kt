/*
 * The link store the screens use: single writes and lookups, a paged source, and a flow that
 * re-emits as the table changes.
 */
package dao

import androidx.paging.PagingSource
import dev.pankaj.ytvplib.data.model.Url
import kotlinx.coroutines.flow.Flow

interface UrlDao {
    /** Inserts, or replaces the row with the same id; id 0 takes a new one. */
    fun insertUrl(url: Url)

    fun deleteUrl(url: Url)

    /**
     * Null when no row has exactly this link text.
     */
    fun findUrl(url: String): Url?

    fun getAll(): PagingSource<Int, Url>

    fun listUrls(): Flow<List<Url>>
}
