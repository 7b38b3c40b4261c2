package dev.pankaj.ytvplib.data.db;

import android.content.Context;

import bb.m_2;

import c2.d_2;

import dao.UrlDao;
import dao.UrlDaoImpl;

import dc.k_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w1.j_2;
import w1.v_2;
import w1.y_2;

public final class AppDB_Impl extends AppDB {
  public volatile UrlDaoImpl _urlDao;

  @Override
  public final d_2 e(w1.d_2 config) {
    // The first hash passed after the callback is the same string written to room_master_table
    // under id 42 below. A schema change must update both.
    final y_2 _openCallback = new y_2(config, new y_2.a_2(1) {
      @Override
      public final void a(d2.c_2 _db) {
        // Column names, types and NOT NULL flags here must match the four entries built in g, or
        // that check fails.
        _db.n("CREATE TABLE IF NOT EXISTS `urls` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `ua` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5f25b793d23948b8711f989db040d1f')");
      }

      @Override
      public final void b(d2.c_2 _db) {
        // Only urls is dropped; room_master_table is left in place.
        _db.n("DROP TABLE IF EXISTS `urls`");
        v_2 _database = AppDB_Impl.this;
        List _callbacks = _database.g;
        if (_callbacks != null) {
          // the callbacks have no work for this event; each entry is only touched
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _database.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c(d2.c_2 _db) {
        v_2 _database = AppDB_Impl.this;
        List _callbacks = _database.g;
        if (_callbacks != null) {
          // the callbacks have no work for this event; each entry is only touched
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _database.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d(d2.c_2 _db) {
        // Field a takes _db before l and the callbacks are run with it.
        AppDB_Impl.this.a = _db;
        AppDB_Impl.this.l(_db);
        List _callbacks = AppDB_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AppDB_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public final void e() {
      }

      @Override
      public final void f(d2.c_2 _db) {
        a2.b_2.i(_db);
      }

      @Override
      public final y_2.b_2 g(d2.c_2 _db) {
        final HashMap<String, a2.c_2.a_2> _columnsUrls = new HashMap<String, a2.c_2.a_2>(4);
        // Each entry mirrors a column of the CREATE TABLE statement. Only id differs in its first
        // argument and its type.
        _columnsUrls.put("title", new a2.c_2.a_2(0, 1, "title", "TEXT", null, true));
        _columnsUrls.put("url", new a2.c_2.a_2(0, 1, "url", "TEXT", null, true));
        _columnsUrls.put("ua", new a2.c_2.a_2(0, 1, "ua", "TEXT", null, true));
        _columnsUrls.put("id", new a2.c_2.a_2(1, 1, "id", "INTEGER", null, true));
        final HashSet _foreignKeysUrls = new HashSet(0);
        final HashSet _indicesUrls = new HashSet(0);
        final a2.c_2 _infoUrls = new a2.c_2("urls", _columnsUrls, _foreignKeysUrls, _indicesUrls);
        final a2.c_2 _existingUrls = a2.c_2.a(_db, "urls");
        // A mismatch returns false, with the expected and found layouts and the Url model class in
        // the message.
        if (! _infoUrls.equals(_existingUrls)) {
          return new y_2.b_2("urls(dev.pankaj.ytvplib.data.model.Url).\n"
                  + " Expected:\n" + _infoUrls + "\n"
                  + " Found:\n" + _existingUrls, false);
        }
        return new y_2.b_2(null, true);
      }
    }, "f5f25b793d23948b8711f989db040d1f", "2936396d9964b307f799685abe9ee248");
    final Context _context = config.a;
    k_2.f(_context, "context");
    final String _name = config.b;
    final d_2.b_2 _sqliteConfig = new d_2.b_2(_context, _name, _openCallback, false, false);
    final d_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final j_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new j_2(this, _shadowTablesMap, _viewTables, "urls");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> i() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UrlDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends m_2>> h() {
    final HashSet<Class<? extends m_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends m_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List f(LinkedHashMap autoMigrationSpecs) {
    // No auto-migrations: an empty list, in step with the empty spec set from h.
    return Arrays.asList(new x1.a_2[0]);
  }

  @Override
  public final UrlDao urlDao() {
    // Double-checked creation: the volatile read skips the lock once the field is set. The second
    // check under the lock stops two threads from each building a UrlDaoImpl.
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
