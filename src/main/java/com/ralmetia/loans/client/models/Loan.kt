/*
 * Models a loan as a sealed class whose subtypes all wrap one Detail record, and every property
 * and helper of the base class reads through the abstract data getter. A field added to Detail is
 * therefore visible to every subtype once a getter here exposes it. Detail is its own data, Remote
 * wraps a nested loan, and Active, Closed and Full hold a Detail they are handed.
 * Full.fromFragment maps the GraphQL fragment into a Detail, turning missing flags into defaults
 * and dates into UTC strings. It uses toBorrower and toMilestone, which the details mapping
 * shares.
 */
package com.ralmetia.loans.client.models

import app.loan.FullLoanFragment
import app.loan.LoanBorrowerFragment
import app.loan.LoanMilestoneFragment
import com.google.gson.annotations.SerializedName
import com.ralmetia.shared.model.LoanLockInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A loan. Detail and Remote are what the REST API sends, Full what the GraphQL loan query gives,
 * and Active and Closed are the entries of the user's loan list; all carry the same fields.
 */
sealed class Loan : LoanListItem {
    /**
     * Each subtype supplies only this; every getter and helper below derives from it.
     */
    abstract val data: Detail

    /**
     * Satisfies LoanListItem with the guid, the same value id() returns.
     */
    override val loanId: String
        get() = data.loanGuid

    open val title: String?
        get() = data.title
    open val participants: List<Participant>
        get() = data.participants
    open val secondaryLine: String?
        get() = data.secondaryLine
    open val secondaryText: String?
        get() = data.secondaryText
    val lastUpdated: String?
        get() = data.updatedAt
    val amount: String?
        get() = data.loanAmount
    val createdDate: String?
        get() = data.createdAt
    val isLockable: Boolean
        get() = data.rateLockEnabled
    val isLocked: Boolean
        get() = data.rateLocked
    open val lockInfo: LoanLockInfo?
        get() = data.lockInfo
    val lockColor: String?
        get() = data.rateLockColor

    /** The current step, or, once every step is done, the last one as completed. */
    val status: Status?
        get() = milestone()?.let { Status(it.title, false) }
            ?: data.milestones.lastOrNull()?.let { Status(it.title, true) }
    /**
     * Only false when the milestone list is empty: with steps all complete, status still falls
     * back to the last one.
     */
    val hasStatus: Boolean
        get() = status != null

    /** Requested documents still to be provided. */
    val documentCount: Int
        get() = data.documents.count { !it.completed }

    /** The loan's guid, by which the API keys loans. */
    fun id(): String = data.loanGuid

    /** A restricted loan shows its summary only, until the user is given access. */
    fun isRestricted(): Boolean = data.allowRequestLoanInfoAccess

    /**
     * Null when the server sent no borrower, which is also Detail's default.
     */
    fun primaryBorrower(): Borrower? = data.borrower

    fun borrowerPairs(): List<BorrowerPair> = data.borrowerPairs

    /** The first step not yet complete, or null when every step is done. */
    fun milestone(): LoanMilestone? = data.milestones.firstOrNull { !it.isComplete }

    /**
     * Kept in server order; milestone() and status both depend on that order to pick the first
     * open and the last step.
     */
    fun milestones(): List<LoanMilestone> = data.milestones

    /**
     * Built anew on each call from the current documents list.
     */
    fun documentStats(): LoanDocumentStats = LoanDocumentStats(data.documents)

    /**
     * Program "FHA" with purpose "Purchase" gives "FHA · Purchase"; program only gives "FHA"; both
     * null, or both empty, joins to a blank string and yields null.
     */
    fun subtitle(): String? = listOfNotNull(data.loanProgram, data.loanPurpose).joinToString(" · ").ifBlank { null }

    /**
     * Remote maps to REMOTE_LOAN and every other subtype to LOAN, carrying both the record id and
     * the guid.
     */
    fun getAbstractLoanId(): LoanId =
        LoanId(if (this is Remote) LoanAppType.REMOTE_LOAN else LoanAppType.LOAN, data.id, data.loanGuid)

    /**
     * The label is null when the chosen milestone has no title.
     */
    data class Status(val label: String?, val isCompleted: Boolean)

    data class Participant(val name: String? = null, val email: String? = null, val count: Int = 0)

    /** A loan as GET /app_api/v1/loan/{guid} and /app_api/v1/loans send it. */
    data class Detail(
        val id: String = "",
        val loanGuid: String = "",
        override val title: String? = null,
        val loanNumber: String? = null,
        val loanProgram: String? = null,
        val loanPurpose: String? = null,
        val loanAmount: String? = null,
        val active: Boolean = true,
        val createdAt: String? = null,
        val updatedAt: String? = null,
        val allowRequestLoanInfoAccess: Boolean = false,
        val borrower: Borrower? = null,
        val borrowerPairs: List<BorrowerPair> = emptyList(),
        override val participants: List<Participant> = emptyList(),
        override val secondaryLine: String? = null,
        override val secondaryText: String? = null,
        @SerializedName("loan_milestones")
        val milestones: List<LoanMilestone> = emptyList(),
        val documents: List<LoanDocument> = emptyList(),
        val rateLockEnabled: Boolean = false,
        val rateLocked: Boolean = false,
        val rateLockColor: String? = null,
        override val lockInfo: LoanLockInfo? = null
    ) : Loan() {
        // A Detail returns itself, so the REST payload is a Loan without wrapping.
        override val data: Detail
            get() = this
    }

    /** A loan kept by another system, as GET /app_api/v1/remote_loan/{guid} sends it. */
    data class Remote(val loan: Detail = Detail()) : Loan() {
        /**
         * Remote's payload nests the loan one level down; built with no arguments it holds an
         * empty Detail.
         */
        override val data: Detail
            get() = loan
    }

    /**
     * Active and Closed carry the same Detail and differ only by class, which callers choose.
     */
    data class Active(override val data: Detail) : Loan()

    data class Closed(override val data: Detail) : Loan()

    data class Full(override val data: Detail) : Loan() {
        companion object {
            /**
             * A null active becomes true and null lock flags false; null pairs and null milestones
             * are dropped. Documents, participants, secondary text and lockInfo are left at their
             * defaults, so documentCount is 0 for a Full loan.
             */
            fun fromFragment(fragment: FullLoanFragment): Loan = Full(
                Detail(
                    id = fragment.id,
                    loanGuid = fragment.loan_guid,
                    title = fragment.loan_property?.fragments?.loanPropertyFragment?.street,
                    loanNumber = fragment.loan_number,
                    loanProgram = fragment.loan_program,
                    loanPurpose = fragment.loan_purpose,
                    loanAmount = fragment.loan_amount?.toString(),
                    active = fragment.active ?: true,
                    createdAt = isoDate(fragment.created_at),
                    updatedAt = isoDate(fragment.updated_at),
                    allowRequestLoanInfoAccess = fragment.allow_request_loan_info_access ?: false,
                    borrower = fragment.borrower?.fragments?.loanBorrowerFragment?.toBorrower(),
                    borrowerPairs = fragment.borrower_pairs.orEmpty().filterNotNull().map { pair ->
                        val fragments = pair.fragments.borrowerPairFragment
                        // A pair is kept even when one or both people are missing, so either slot
                        // may be null.
                        BorrowerPair(
                            fragments.borrower?.fragments?.loanBorrowerFragment?.toBorrower(),
                            fragments.co_borrower?.fragments?.loanBorrowerFragment?.toBorrower()
                        )
                    },
                    milestones = fragment.loan_milestones.filterNotNull().map { it.fragments.loanMilestoneFragment.toMilestone() },
                    rateLockEnabled = fragment.rate_lock_enabled ?: false,
                    rateLocked = fragment.rate_locked ?: false,
                    rateLockColor = fragment.rate_lock_color
                )
            )

            /**
             * Formats to whole seconds in UTC with a literal Z, e.g. 14:05:09.750 UTC becomes
             * "…T14:05:09Z" with the milliseconds dropped; a new formatter per call shares no
             * state between threads.
             */
            private fun isoDate(date: Date): String =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(date)
        }
    }
}

/**
 * Only first name, last name and email carry over.
 */
internal fun LoanBorrowerFragment.toBorrower() = Borrower(first_name, last_name, email)

/**
 * The fragment's name becomes title and complete becomes isComplete; note, detail and subtitle
 * stay null.
 */
internal fun LoanMilestoneFragment.toMilestone() = LoanMilestone(name, complete)
