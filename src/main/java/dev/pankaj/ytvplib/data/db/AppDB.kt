/*
 * A Room database exposing the link DAO; clearing it empties urls within one transaction.
 */
package dev.pankaj.ytvplib.data.db

import androidx.room.RoomDatabase
import dao.UrlDao

abstract class AppDB : RoomDatabase() {
    abstract fun urlDao(): UrlDao

    override fun clearAllTables() = runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `urls`") }
}
