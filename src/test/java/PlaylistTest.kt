/*
 * Checks the playlist end to end: adding through the sheet, editing and deleting from row popups,
 * a sheet shown outside navigation saving over its link, the DAO's store, replace, delete and
 * change stream, Room's schema check, and checkUrl saving once. Helpers find fragments in the
 * NavHostFragment's child manager.
 */
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import bindings.FragmentAddBinding
import com.ytv.pronew.R
import dao.UrlDao
import dev.pankaj.ytvplayer.ui.main.MainActivity
import dev.pankaj.ytvplayer.ui.playlist.PlayListFragment
import dev.pankaj.ytvplib.data.db.AppDB
import dev.pankaj.ytvplib.data.model.Url
import dev.pankaj.ytvplib.ui.playlist.viewmodel.PlayListViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navargs.AddUrlArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dev.pankaj.ytvplayer.ui.home.AddUrlFragment as AddSheet
import dev.pankaj.ytvplayer.ui.playlist.AddUrlFragment as PlaylistAddSheet

@RunWith(RobolectricTestRunner::class)
class PlaylistTest {
    /**
     * Lazy, so the two database-only tests never start MainActivity.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * Getters rather than fields, so each read sees the fragments as they stand after navigation
     * or a view rebuild.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
    private val list get() = host.fragments.filterIsInstance<PlayListFragment>().single()
    private fun sheets() = host.fragments.filterIsInstance<AddSheet>()
    private fun rows() = list.binding.recyclerView.let { rv -> (0 until rv.childCount).map { texts(rv.getChildAt(it)).take(2) } }

    private fun fill(binding: FragmentAddBinding, vararg values: String) {
        // The fields are title, link and user agent, and zip stops at the shorter list, so
        // fill(binding, World news) changes only the title.
        listOf(binding.titleLayout, binding.urlLayout, binding.uaLayout).zip(values).forEach { (field, value) -> field.editText!!.setText(value) }
        binding.saveButton.performClick()
        idleUntil { true }
    }

    /** Chooses entry [position] of the options popup of [row]. */
    private fun option(row: Int, position: Int) {
        list.binding.recyclerView.getChildAt(row).findViewById<View>(R.id.more).performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        // The content is either the ListView itself or a wrapper holding it as first child, so
        // both shapes are handled.
        val items = popup as? ListView ?: (popup as ViewGroup).getChildAt(0) as ListView
        items.performItemClick(null, position, 0)
        idleUntil { true }
    }

    @Test
    fun addEditAndDeleteLinks() {
        list.binding.addButton.performClick()
        idleUntil { sheets().isNotEmpty() }
        assertEquals(app.getString(R.string.add_url), sheets().single().binding.toolbar.title)
        fill(sheets().single().binding, "News", "http://tv.test/news.m3u8", "TV/1")
        list.binding.addButton.performClick()
        idleUntil { sheets().isNotEmpty() }
        fill(sheets().single().binding, "Music", "https://youtu.be/abc", "")
        // Both rows appear in the order added, and an empty user agent is accepted.
        idleUntil { rows() == listOf(listOf("News", "http://tv.test/news.m3u8"), listOf("Music", "https://youtu.be/abc")) }
        val dao = list.urlDao!!
        val news = dao.findUrl("http://tv.test/news.m3u8")!!
        assertEquals("TV/1", news.ua)

        option(0, 0) // Edit
        val edit = sheets().single().binding
        assertEquals(app.getString(R.string.edit_url), edit.toolbar.title)
        assertEquals("http://tv.test/news.m3u8", edit.urlLayout.editText!!.text.toString())
        fill(edit, "World news")
        idleUntil { rows()[0][0] == "World news" }
        // The edited row keeps its id: it was updated in place, not added anew.
        assertEquals(news.id, dao.findUrl("http://tv.test/news.m3u8")!!.id)

        option(0, 1) // Delete
        // After the first delete, Music moves up to row 0, so the same call deletes it next.
        idleUntil { rows() == listOf(listOf("Music", "https://youtu.be/abc")) }
        option(0, 1)
        idleUntil { rows().isEmpty() }

        // A recreated view leaves one collector of the handed-in link, not one per view.
        val fragment = list
        // Detach then attach destroys and recreates the view while the fragment and its view model
        // live on.
        host.beginTransaction().detach(fragment).commitNow()
        host.beginTransaction().attach(fragment).commitNow()
        idleUntil { true }
        assertEquals(1, ViewModelProvider(fragment)[PlayListViewModel::class.java].url.subscriptionCount.value)

        list.binding.addButton.performClick()
        idleUntil { sheets().isNotEmpty() }
        // The toolbar's navigation button is its first ImageButton child; tapping it must close
        // the sheet.
        val toolbar = sheets().single().binding.toolbar
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        idleUntil { sheets().isEmpty() }
    }

    @Test
    fun unroutedAddSheetSavesOverTheSameLinkAndCloses() {
        val dao = list.urlDao!!
        dao.insertUrl(Url(0, "Old", "http://tv.test/a", "", 0, 0))
        val saved = dao.findUrl("http://tv.test/a")!!
        // Shown directly with the saved row in AddUrlArgs, not through the navigation graph.
        val sheet = PlaylistAddSheet().apply { arguments = AddUrlArgs(saved).toBundle() }
        sheet.show(activity.supportFragmentManager, "add")
        idleUntil { sheet.isResumed }
        assertEquals("Old", sheet.binding.titleLayout.editText!!.text.toString())
        fill(sheet.binding, "New")
        // Expects the saved row with only its title changed, id included.
        assertEquals(listOf(saved.copy(title = "New")), listOf(dao.findUrl("http://tv.test/a")))
        idleUntil { !sheet.isAdded }
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun databaseStoresReplacesAndUpdatesTheList() {
        val db = Room.inMemoryDatabaseBuilder(app, AppDB::class.java).allowMainThreadQueries().build()
        val dao: UrlDao = db.urlDao()
        val sizes = CopyOnWriteArrayList<Int>()
        // Each list that listUrls emits has its size recorded, so every table change shows as a
        // new entry.
        val job = GlobalScope.launch(Dispatchers.IO) { dao.listUrls().collect { sizes.add(it.size) } }
        idleUntil { sizes == listOf(0) }
        dao.insertUrl(Url(0, "A", "http://a", "ua", 5, 6))
        idleUntil { sizes.last() == 1 }
        val a = dao.findUrl("http://a")!!
        // The last two fields come back as 0 although 5 and 6 were inserted.
        assertEquals(Url(a.id, "A", "http://a", "ua", 0, 0), a)
        // Inserting a copy with the same id and link makes findUrl return the new title B.
        dao.insertUrl(a.copy(title = "B"))
        assertEquals("B", dao.findUrl("http://a")!!.title)
        dao.deleteUrl(a)
        idleUntil { sizes.last() == 0 }
        job.cancel()
        db.close()
        // A table of another shape fails the schema check with the model named.
        val file = app.getDatabasePath("other.db").apply { parentFile!!.mkdirs() }
        // A urls table with only a title column, made outside Room.
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null).use { it.execSQL("CREATE TABLE urls (title TEXT)") }
        // Room opens the file, and so checks the schema, at the first query; runCatching keeps the
        // thrown error.
        val error = runCatching { Room.databaseBuilder(app, AppDB::class.java, file.path).allowMainThreadQueries().build().urlDao().findUrl("x") }
        assertTrue(error.exceptionOrNull()!!.message!!.contains("urls(dev.pankaj.ytvplib.data.model.Url)"))
    }

    @Test
    fun checkUrlSavesANewLinkOnlyOnce() {
        val db = Room.inMemoryDatabaseBuilder(app, AppDB::class.java).allowMainThreadQueries().build()
        val dao = db.urlDao()
        val viewModel = PlayListViewModel(dao)
        // The handed-in link is set first, then checkUrl runs twice with it.
        viewModel.url.value = "http://tv.test/once"
        repeat(2) { viewModel.checkUrl("http://tv.test/once") }
        assertEquals("", viewModel.url.value)
        // One row after two calls: the second call added no duplicate.
        assertEquals(listOf("http://tv.test/once"), runBlocking { dao.listUrls().first() }.map { it.url })
        db.close()
    }
}
