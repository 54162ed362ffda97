/*
 * Keeps the messages table in step with the paged list the screen shows. messages() gives Paging a
 * factory that records each data source it creates in current. replaceAll and setRead change what
 * the list shows, so they invalidate that source, and Paging then asks the factory for a fresh one
 * and reloads. Pages are read in stored position order. replaceAll, setRead and the initial load
 * all lock on the repository.
 */
package com.ralmetia.messages.data

import android.content.ContentValues
import android.database.Cursor
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import com.ralmetia.messaging.models.Message

/**
 * Reads and writes the stored messages. The list is paged from the database; a change that the
 * list shows (new messages, read state) invalidates it, so observers get a fresh list.
 */
class MessagesRepository(private val database: MessagesDatabase) {
    /**
     * The source Paging most recently created, which writes invalidate. It is volatile so a write
     * on any thread sees the latest one.
     */
    @Volatile
    private var current: DataSource<Int, Message>? = null

    fun messages(): DataSource.Factory<Int, Message> = object : DataSource.Factory<Int, Message>() {
        override fun create(): DataSource<Int, Message> = MessagesDataSource().also { current = it }
    }

    /** Replaces the stored messages with the server's list. */
    @Synchronized
    fun replaceAll(messages: List<Message>) {
        val db = database.writableDatabase
        // The delete and the inserts share one transaction, so a reader never sees a half-replaced
        // list.
        db.beginTransaction()
        try {
            db.delete("messages", null, null)
            messages.forEachIndexed { position, message ->
                db.insert("messages", null, ContentValues().apply {
                    put("guid", message.guid)
                    put("id", message.id)
                    // The position is the list index, so the server's third message is stored with
                    // 2.
                    put("position", position)
                    put("title", message.title)
                    put("body", message.body)
                    put("action", message.action)
                    put("link", message.link)
                    put("loan_guid", message.loanGuid)
                    put("loan_app_guid", message.loanAppGuid)
                    put("created_at", message.createdAt)
                    put("read", message.read)
                    put("viewed", message.viewed)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // This runs after the transaction ends, so the reload reads the committed rows.
        current?.invalidate()
    }

    @Synchronized
    fun setRead(guids: Collection<String>, read: Boolean) {
        val values = ContentValues().apply { put("read", read) }
        // Each guid is a separate update outside any transaction. A guid that matches no row
        // changes nothing.
        guids.forEach { database.writableDatabase.update("messages", values, "guid = ?", arrayOf(it)) }
        current?.invalidate()
    }

    /** Viewed state is not shown in the list, so this does not reload it. */
    fun setViewed(guid: String) {
        val values = ContentValues().apply { put("viewed", true) }
        database.writableDatabase.update("messages", values, "guid = ?", arrayOf(guid))
    }

    /**
     * Read is stored as 0 or 1, so read = 0 picks the unread rows. use closes the cursor.
     */
    fun unreadGuids(): List<String> =
        database.readableDatabase.rawQuery("SELECT guid FROM messages WHERE read = 0", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }

    /**
     * An empty result counts as zero.
     */
    private fun count(): Int =
        database.readableDatabase.rawQuery("SELECT COUNT(*) FROM messages", null).use { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        }

    /**
     * LIMIT and OFFSET are bound as strings. For example, start 40 with size 20 returns positions
     * 40 to 59.
     */
    private fun page(start: Int, size: Int): List<Message> =
        database.readableDatabase.rawQuery(
            "SELECT * FROM messages ORDER BY position LIMIT ? OFFSET ?",
            arrayOf(size.toString(), start.toString())
        ).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.toMessage() else null }.toList() }

    /**
     * Columns are found by name, so the column order of SELECT * doesn't matter. Any nonzero read
     * or viewed value becomes true.
     */
    private fun Cursor.toMessage() = Message(
        id = getLong(getColumnIndexOrThrow("id")),
        guid = getString(getColumnIndexOrThrow("guid")),
        title = getString(getColumnIndexOrThrow("title")),
        body = getString(getColumnIndexOrThrow("body")),
        action = getString(getColumnIndexOrThrow("action")),
        link = getString(getColumnIndexOrThrow("link")),
        loanGuid = getString(getColumnIndexOrThrow("loan_guid")),
        loanAppGuid = getString(getColumnIndexOrThrow("loan_app_guid")),
        createdAt = getString(getColumnIndexOrThrow("created_at")),
        read = getInt(getColumnIndexOrThrow("read")) != 0,
        viewed = getInt(getColumnIndexOrThrow("viewed")) != 0
    )

    private inner class MessagesDataSource : PositionalDataSource<Message>() {
        override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Message>) {
            // Count and page under the repository's lock, so a write between them can't make them disagree
            synchronized(this@MessagesRepository) {
                val total = count()
                // Paging derives the start from the requested position and the total. A total of 0
                // gives start 0 and an empty first page.
                val start = computeInitialLoadPosition(params, total)
                callback.onResult(page(start, computeInitialLoadSize(params, start, total)), start, total)
            }
        }

        override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Message>) {
            // Later ranges are read without the lock. A replace in between is followed by
            // invalidate, which makes Paging drop this source.
            callback.onResult(page(params.startPosition, params.loadSize))
        }
    }
}
