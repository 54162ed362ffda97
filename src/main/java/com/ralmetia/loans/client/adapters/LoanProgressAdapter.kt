/*
 * Lists the milestones of the loan passed to setLoan. It reuses LoanMilestoneAdapter's view holder
 * and the milestone event row layout.
 */
package com.ralmetia.loans.client.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralmetia.common.util.ViewInflater
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.models.LoanMilestone

/** The steps of one loan, in order, each shown as complete or not. Empty until setLoan. */
class LoanProgressAdapter : RecyclerView.Adapter<LoanMilestoneAdapter.MilestoneViewHolder>() {
    private var milestones: List<LoanMilestone> = emptyList()

    fun setLoan(loan: Loan) {
        milestones = loan.milestones()
        // The list is empty before the first setLoan; each call swaps in the new loan's milestones
        // and redraws every row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LoanMilestoneAdapter.MilestoneViewHolder(parent.context, ViewInflater.inflate(parent, R.layout.loan_milestone_event_list_item))

    override fun onBindViewHolder(holder: LoanMilestoneAdapter.MilestoneViewHolder, position: Int) {
        holder.bind(milestones[position])
    }

    override fun getItemCount(): Int = milestones.size
}
