/*
 * Supplies paged loan rows to a RecyclerView and turns row clicks into one stream. The useV2Layout
 * flag, fixed at construction, decides for every row which layout and holder type are created, and
 * viewType is ignored. Both holder types get a relay that pushes the clicked loan into
 * clickStream. loanClicks exposes that subject read-only, so subscribers only see clicks made
 * after they subscribe.
 */
package com.ralmetia.loans.client.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.utils.LoanRequestUtils
import com.ralmetia.loans.client.app.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class LoanListAdapter(
    private val context: Context?,
    private val useV2Layout: Boolean,
    private val loanRequestUtils: LoanRequestUtils
): PagedListAdapter<Loan, BaseLoanViewHolder>(diffCallback) {

    /**
     * Shared by every holder this adapter creates; this class only ever calls onNext on it.
     */
    private val clickStream: PublishSubject<Loan> = PublishSubject.create()
    fun loanClicks(): Observable<Loan> = clickStream.hide()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseLoanViewHolder = when {
        useV2Layout -> {
            @Suppress("UnnecessaryVariable")
            val view = LayoutInflater.from(parent.context).inflate(R.layout.loan_line_v2, parent, false)
            LoanItemViewHolder(context, loanRequestUtils, view, LoanClickRelay(clickStream))
        }
        else -> {
            @Suppress("UnnecessaryVariable")
            val view = LayoutInflater.from(parent.context).inflate(R.layout.loan_line, parent, false)
            LoanViewHolder(view, LoanSelectRelay(clickStream))
        }
    }

    override fun onBindViewHolder(holder: BaseLoanViewHolder, position: Int) {
        // getItem returns null for placeholders of pages not yet loaded; such rows are not bound
        // and keep their previous content.
        holder.bind(getItem(position) ?: return)
    }

    /**
     * Both relays forward the loan unchanged to the subject; the older layout's holder gets this
     * one, and the v2 holder gets LoanClickRelay.
     */
    private class LoanSelectRelay(private val subject: PublishSubject<Loan>): (Loan) -> Unit {
        override fun invoke(loan: Loan) = emitLoan(loan)
        fun emitLoan(loan: Loan) = subject.onNext(loan)
    }

    private class LoanClickRelay(private val subject: PublishSubject<Loan>): (Loan) -> Unit {
        override fun invoke(loan: Loan) = emitLoan(loan)
        fun emitLoan(loan: Loan) = subject.onNext(loan)
    }

    companion object {
        /**
         * areContentsTheSame requires full equality, while areItemsTheSame matches on id alone. So
         * an edited loan still pairs with its old entry by id but fails areContentsTheSame.
         */
        private val diffCallback = object: DiffUtil.ItemCallback<Loan>() {
            override fun areContentsTheSame(oldItem: Loan, newItem: Loan): Boolean = oldItem == newItem
            override fun areItemsTheSame(oldItem: Loan, newItem: Loan): Boolean = oldItem.id() == newItem.id()
        }
    }

}
