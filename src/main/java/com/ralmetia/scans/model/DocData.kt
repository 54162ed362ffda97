package com.ralmetia.scans.model

import android.content.Intent
import android.os.Bundle
import java.io.Serializable

/**
 * A document the user scanned or shared into the app: its pages are ScanData kept by
 * ScannerUtils; a shared PDF keeps its file instead. Scoped to the loan or loan app it was made
 * for, and marked once it has been sent (with the folder it went to).
 */
data class DocData(
    private val id: Long = 0,
    private val name: String = "",
    private val loanGuid: String? = null,
    private val loanAppGuid: String? = null,
    private val status: Status = Status.NEW,
    private val folderGuid: String? = null,
    private val folderName: String? = null,
    private val pdfPath: String? = null
) : Serializable {
    enum class Status { NEW, SENT, SEND_FAILED }

    fun id(): Long = id

    fun name(): String = name

    fun loanGuid(): String? = loanGuid

    fun loanAppGuid(): String? = loanAppGuid

    fun isSent(): Boolean = status == Status.SENT

    fun isSendFailed(): Boolean = status == Status.SEND_FAILED

    fun folderGuid(): String? = folderGuid

    fun folderName(): String? = folderName

    fun withId(id: Long): DocData = copy(id = id)

    fun addToIntent(intent: Intent) {
        intent.putExtra(KEY, this)
    }

    fun writeToBundle(bundle: Bundle) {
        bundle.putSerializable(KEY, this)
    }

    companion object {
        private const val KEY = "doc_data"

        fun fromExtras(extras: Bundle?): DocData? = extras?.getSerializable(KEY) as? DocData
    }
}
