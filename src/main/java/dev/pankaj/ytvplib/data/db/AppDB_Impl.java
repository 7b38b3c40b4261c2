/*
 * Sets up the Room database that stores rows of the urls table (title, url, ua and an
 * autoincrement id). createOpenHelper wraps a RoomOpenHelper delegate at schema version 1. That
 * delegate creates the tables and records an identity hash on first creation, and validation
 * checks that the live urls table still matches the expected columns. On open it stores the
 * database and starts invalidation tracking. The tracker watches only urls, and urlDao hands out
 * one lazily built UrlDaoImpl shared by all callers.
 */
package dev.pankaj.ytvplib.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.UrlDao;
import dao.UrlDaoImpl;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDB_Impl extends AppDB {
  /**
   * Volatile so a reader taking the unlocked path in urlDao sees either null or a fully built
   * instance written inside the lock.
   */
  public volatile UrlDaoImpl _urlDao;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version; the first hash passed after the delegate must equal the value
    // written into room_master_table in createAllTables, which RoomOpenHelper compares on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must match the four entries built in onValidateSchema, or
        // that check fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `urls` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `ua` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under that id, so running creation again overwrites
        // the hash instead of failing on the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5f25b793d23948b8711f989db040d1f')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Only urls is dropped; room_master_table is left in place, and its hash row is
        // overwritten rather than duplicated if createAllTables runs afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `urls`");
        AppDB_Impl _database = AppDB_Impl.this;
        List _callbacks = _database.mCallbacks;
        if (_callbacks != null) {
          // the callbacks have no work for this event; each entry is only touched
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _database.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        AppDB_Impl _database = AppDB_Impl.this;
        List _callbacks = _database.mCallbacks;
        if (_callbacks != null) {
          // the callbacks have no work for this event; each entry is only touched
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _database.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase takes _db before internalInitInvalidationTracker and the callbacks are run with it.
        AppDB_Impl.this.mDatabase = _db;
        AppDB_Impl.this.internalInitInvalidationTracker(_db);
        List<? extends RoomDatabase.Callback> _callbacks = AppDB_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AppDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears any full-text-search sync triggers before a migration runs; none of the tables
        // created here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUrls = new HashMap<String, TableInfo.Column>(4);
        // Each entry mirrors a column of the CREATE TABLE statement. Only id differs in its key
        // position and its type.
        _columnsUrls.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUrls.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUrls.put("ua", new TableInfo.Column("ua", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUrls.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysUrls = new HashSet(0);
        final HashSet _indicesUrls = new HashSet(0);
        final TableInfo _infoUrls = new TableInfo("urls", _columnsUrls, _foreignKeysUrls, _indicesUrls);
        // TableInfo.read reads the live columns, foreign keys and indices of urls; any difference
        // from the expected info returns an invalid result whose message lists both, which makes
        // Room stop with an error.
        final TableInfo _existingUrls = TableInfo.read(_db, "urls");
        if (! _infoUrls.equals(_existingUrls)) {
          return new RoomOpenHelper.ValidationResult(false, "urls(dev.pankaj.ytvplib.data.model.Url).\n"
                  + " Expected:\n" + _infoUrls + "\n"
                  + " Found:\n" + _existingUrls);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5f25b793d23948b8711f989db040d1f", "2936396d9964b307f799685abe9ee248");
    final Context _context = config.context;
    // Throws if the configuration carries no context, before any helper is built.
    Intrinsics.checkNotNullParameter(_context, "context");
    final String _name = config.name;
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory from the configuration builds the actual SQLite helper; the RoomOpenHelper above
    // only receives its callbacks.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only changes to urls notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "urls");
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // UrlDao is declared as needing no type converters.
    _typeConvertersMap.put(UrlDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations: an empty list, in step with the empty spec set above.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final UrlDao urlDao() {
    // Double-checked locking: the first check skips the lock once the DAO exists, and the second,
    // under the lock on this database, stops two racing threads from each building one.
    if (_urlDao != null) {
      return _urlDao;
    } else {
      synchronized(this) {
        if(_urlDao == null) {
          _urlDao = new UrlDaoImpl(this);
        }
        return _urlDao;
      }
    }
  }
}
