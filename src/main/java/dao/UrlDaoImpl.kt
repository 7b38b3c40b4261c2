/*
 * Implements the link store as raw SQL on a RoomDatabase. Writes run execSQL inside a transaction,
 * and reads bind string arguments to a pooled query and map each cursor row to a Url. The paged
 * source and the flow watch the urls table through Room's invalidation tracking, so they refresh
 * after writes.
 */
package dao

import android.database.Cursor
import androidx.paging.DataSource
import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import dev.pankaj.ytvplib.data.model.Url
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** UrlDao over the urls table of AppDB_Impl, written as Room 2.6's compiler would write it. */
class UrlDaoImpl(private val db: RoomDatabase) : UrlDao {

    /**
     * nullif stores NULL instead of an id of 0, so the replace can only match an existing row when
     * a real id is given.
     */
    override fun insertUrl(url: Url) = write(
        "INSERT OR REPLACE INTO `urls` (`title`,`url`,`ua`,`id`) VALUES (?,?,?,nullif(?, 0))",
        url.title, url.url, url.ua, url.id,
    )

    override fun deleteUrl(url: Url) = write("DELETE FROM `urls` WHERE `id` = ?", url.id)

    override fun findUrl(url: String): Url? =
        rows(query("SELECT * FROM `urls` WHERE `url` = ? LIMIT 1", url)).firstOrNull()

    /**
     * Each call builds a fresh source for the whole table, paged by limit and offset.
     */
    override fun getAll(): PagingSource<Int, Url> = object : DataSource.Factory<Int, Url>() {
        override fun create() = object : LimitOffsetDataSource<Url>(db, query("SELECT * FROM `urls`"), false, "urls") {
            override fun convertRows(cursor: Cursor) = rows(cursor)
        }
    }.asPagingSourceFactory()()

    override fun listUrls(): Flow<List<Url>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("urls"), Callable { rows(query("SELECT * FROM `urls`")) })

    /**
     * Each write runs as its own transaction.
     */
    private fun write(sql: String, vararg args: Any) =
        db.runInTransaction { db.openHelper.writableDatabase.execSQL(sql, args) }

    private fun query(sql: String, vararg args: String) = RoomSQLiteQuery.acquire(sql, args.size).apply {
        args.forEachIndexed { i, arg -> bindString(i + 1, arg) }
    }

    /**
     * release in finally returns the query to Room's pool even when the read throws.
     */
    private fun rows(query: RoomSQLiteQuery): List<Url> = try {
        rows(db.query(query, null))
    } finally {
        query.release()
    }

    private fun rows(cursor: Cursor): List<Url> = cursor.use {
        // Column positions are looked up once per cursor; a missing column throws.
        val (id, title, url, ua) = listOf("id", "title", "url", "ua").map(it::getColumnIndexOrThrow)
        List(it.count) { i ->
            it.moveToPosition(i)
            // created and updated always come back as 0.
            Url(it.getLong(id), it.getString(title), it.getString(url), it.getString(ua), 0L, 0L)
        }
    }
}
