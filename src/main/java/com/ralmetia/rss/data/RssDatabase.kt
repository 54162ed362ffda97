/*
 * An SQLite helper for rss.db at schema version 1, holding one articles table.
 */
package com.ralmetia.rss.data

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ralmetia.GlobalApplication

/** The device's copy of the blog and news articles. */
class RssDatabase(application: GlobalApplication) : SQLiteOpenHelper(application, "rss.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        // Each link is stored once because it is the primary key. Read has no default, so every
        // insert must set it.
        db.execSQL("CREATE TABLE articles (link TEXT PRIMARY KEY, feed TEXT, title TEXT, published TEXT, read INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade discards every stored article and its read flag.
        db.execSQL("DROP TABLE IF EXISTS articles")
        onCreate(db)
    }
}
