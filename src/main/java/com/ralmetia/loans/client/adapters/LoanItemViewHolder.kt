/*
 * Fills one loan row of a list with a name line built from the loan's borrowers, a milestone
 * status, a creation date and a document summary that arrives later from a request. bind sets
 * every field at once and starts the document request through requestUtils. The result goes to
 * bindDocumentProgress, or to showReportError on failure, and each of these swaps the loading
 * animation for the summary text. The single subscription kept in documentStats is reused across
 * binds, so rebinding this holder disposes the earlier request first. The click handler is
 * attached last and reports the bound loan through onLoanClick.
 */
package com.ralmetia.loans.client.adapters

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import com.ralmetia.ViewIds
import com.ralmetia.common.utils.StringUtils
import com.ralmetia.common.utils.ViewUtils
import com.ralmetia.di.utils.DateFormatter
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.models.LoanDocumentStats
import com.ralmetia.loans.client.utils.LoanRequestUtils
import com.ralmetia.loans.client.utils.ThemeColors
import com.ralmetia.loans.client.app.R
import io.reactivex.disposables.Disposable
import timber.log.Timber

class LoanItemViewHolder(
    private val context: Context?,
    private val requestUtils: LoanRequestUtils,
    private val rootView: View,
    private val onLoanClick: (Loan) -> Unit
): BaseLoanViewHolder(rootView) {
    /**
     * Subscription for the document stats of the loan now bound; it stays null until the first
     * bind gets past the context check.
     */
    private var documentStats: Disposable? = null

    override fun bind(loan: Loan) {
        // Without a context no strings or colors can be resolved, so the row is left as it was and
        // no request or click handler is set.
        if (context == null) return

        // The old handler would still report the loan bound before; it is cleared here and
        // replaced only at the end of bind.
        rootView.setOnClickListener(null)

        if (loan.borrowerPairs().isNotEmpty()) {
            // Each pair contributes one name per borrower that is present
            val loanName = when(loan.borrowerPairs().sumOf { owner -> when ((owner.borrower() != null) to (owner.coBorrower() != null)) {
                true to true -> 2
                false to false -> 0
                else -> 1
            }.toInt() }) {
                0 -> "No Name"
                // Exactly one name exists across all pairs, so at most one append runs in the
                // whole loop.
                1 -> buildString {
                    for (owner in loan.borrowerPairs()) {
                        when {
                            owner.borrower() != null -> append(owner.borrower()!!.fullName())
                            owner.coBorrower() != null -> append(owner.coBorrower()!!.fullName())
                        }
                    }
                }
                2 -> {
                    // i counts down from 2 as names are appended, so " & " is written only before
                    // the second name: (A, none) and (none, B) give "A & B".
                    var i = 2
                    buildString {
                        for (owner in loan.borrowerPairs()) {
                            when {
                                owner.borrower() != null -> {
                                    if (i != 2) append(" & ")
                                    append(owner.borrower()!!.fullName())
                                    i--
                                }
                            }
                            when {
                                owner.coBorrower() != null -> {
                                    if (i != 2) append(" & ")
                                    append(owner.coBorrower()!!.fullName())
                                    i--
                                }
                            }
                        }
                    }
                }
                else -> (loan.borrowerPairs().firstOrNull { it.borrower() != null }?.borrower()?.fullName() ?: loan.borrowerPairs().firstOrNull { it.coBorrower() != null }?.coBorrower()?.fullName() ?: "No Name") + " and " + (loan.borrowerPairs().sumOf { owner -> when ((owner.borrower() != null) to (owner.coBorrower() != null)) {
                    true to true -> 2
                    false to false -> 0
                    else -> 1
                }.toInt() } - 1) + " others"
            }
            @Suppress("SetTextI18n")
            rootView.findViewById<TextView>(ViewIds.tv_name).text = context.getString(R.string.loan_for_no_colon, loanName)
        } else if (loan.primaryBorrower() != null) {
            @Suppress("SetTextI18n")
            rootView.findViewById<TextView>(ViewIds.tv_name).text =
                context.getString(R.string.loan_for_no_colon, loan.primaryBorrower()?.fullName() ?: "")
        } else {
            @Suppress("SetTextI18n")
            rootView.findViewById<TextView>(ViewIds.tv_name).text =
                context.getString(R.string.loan_for_no_colon, "No Name")
        }

        // The loading state stays until one of the two subscribe callbacks replaces it with the
        // summary.
        rootView.findViewById<LottieAnimationView>(ViewIds.lav_loading_documents).visibility = View.VISIBLE
        rootView.findViewById<TextView>(ViewIds.tv_documents_summary).visibility = View.GONE
        // A request still running for the loan bound before is dropped, so its stats never reach this row.
        documentStats?.dispose()
        documentStats = requestUtils.getDocumentStats(loan.id(), false).subscribe(::bindDocumentProgress, ::showReportError)

        ViewUtils.styleCard(rootView.findViewById<CardView>(ViewIds.loan_list_item_cardview))
        // A null milestone is shown as "Complete" in the success color; otherwise the milestone
        // title is shown in the primary color.
        rootView.findViewById<TextView>(ViewIds.tv_status).text = if (loan.milestone() == null) "Complete" else loan.milestone()?.title
        rootView.findViewById<TextView>(ViewIds.tv_status).setTextColor(
            ThemeColors.ColorLookup.resolveColor(context, when {
                loan.milestone() == null -> R.color.sn_color_success
                else -> R.color.sn_color_primary
            })
        )

        // createdDate is parsed from its string form and then formatted for display.
        rootView.findViewById<TextView>(ViewIds.tv_created_on).text = context.getString(
            R.string.created_on, DateFormatter.format(StringUtils.toDate(loan.createdDate))
        )

        rootView.setOnClickListener { onLoanClick(loan) }
    }

    private fun bindDocumentProgress(loanDocuments: LoanDocumentStats) {
        rootView.findViewById<LottieAnimationView>(ViewIds.lav_loading_documents).visibility = View.GONE
        rootView.findViewById<TextView>(ViewIds.tv_documents_summary).visibility = View.VISIBLE

        // Example: 3 completed of 5 shows "3/5"-style ratio text in the caution color, while 5 of
        // 5 uses the success color.
        val completed = loanDocuments.completedCount(false)
        val total = loanDocuments.totalCount(false)
        // Zero requested documents shows a fixed message in the lighter primary shade instead of a
        // 0 of 0 ratio.
        if (total == 0) {
            // context is non-null here because it is a val and the request is only subscribed
            // after bind's null check.
            rootView.findViewById<TextView>(ViewIds.tv_documents_summary).text = context!!.getString(R.string.no_docs_requested)
            rootView.findViewById<TextView>(ViewIds.tv_documents_summary).setTextColor(
                ThemeColors.ColorLookup.resolveColor(context, R.color.sn_color_primary_50)
            )
        } else {
            rootView.findViewById<LinearLayout>(ViewIds.ll_status).visibility = View.VISIBLE
            rootView.findViewById<TextView>(ViewIds.tv_documents_summary).text = context!!.getString(R.string.ratio_completed, completed.toString(), total.toString())
            rootView.findViewById<TextView>(ViewIds.tv_documents_summary).setTextColor(
                if (completed == total) ThemeColors.ColorLookup.resolveColor(context, R.color.sn_color_success)
                else ThemeColors.ColorLookup.resolveColor(context, R.color.sn_color_caution)
            )
        }
    }

    private fun showReportError(throwable: Throwable) {
        Timber.e(throwable)

        // Only visibility and text change here; the summary keeps whatever text color it last had.
        rootView.findViewById<LottieAnimationView>(ViewIds.lav_loading_documents).visibility = View.GONE

        rootView.findViewById<TextView>(ViewIds.tv_documents_summary).visibility = View.VISIBLE
        rootView.findViewById<TextView>(ViewIds.tv_documents_summary).text = context?.getString(R.string.voa_submit_report_error_message)
    }
}
