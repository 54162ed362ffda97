/*
 * Opens the device's SQLite file with one messages table at schema version 1. The position column
 * keeps the server's order, and read and viewed are required integer flags.
 */
package com.ralmetia.messages.data

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ralmetia.GlobalApplication

/** The device's copy of the user's messages, in the order the server lists them. */
class MessagesDatabase(application: GlobalApplication) :
    SQLiteOpenHelper(application, "messages.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE messages (guid TEXT PRIMARY KEY, id INTEGER, position INTEGER, title TEXT, " +
                "body TEXT, action TEXT, link TEXT, loan_guid TEXT, loan_app_guid TEXT, created_at TEXT, " +
                "read INTEGER NOT NULL, viewed INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change throws away every stored message and recreates an empty table, which
        // replaceAll refills.
        db.execSQL("DROP TABLE IF EXISTS messages")
        onCreate(db)
    }
}
