/*
 * Shows a list of loan milestones in a RecyclerView, one row per milestone. onCreateViewHolder
 * inflates the single milestone row layout and passes the adapter's context to each holder, and
 * onBindViewHolder hands the item at that position to the holder's bind. bind fills the title and
 * a complete/incomplete status string, then shows or hides three optional text fields together
 * with their labels. The list is given at construction, and the adapter has no method to replace
 * it.
 */
package com.ralmetia.loans.client.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralmetia.ViewIds
import com.ralmetia.common.utils.StringUtils
import com.ralmetia.common.util.ViewInflater
import com.ralmetia.loans.client.models.LoanMilestone
import com.ralmetia.loans.client.app.R

class LoanMilestoneAdapter(
    private val context: Context,
    private val items: List<LoanMilestone>
) :
    RecyclerView.Adapter<LoanMilestoneAdapter.MilestoneViewHolder>() {

    class MilestoneViewHolder(
        private var context: Context,
        view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Holders are reused for other items, so every optional field sets its visibility in both
         * branches. If the hidden branch were dropped, a row that once hid a note would stay
         * hidden for a later item that has one.
         */
        fun bind(item: LoanMilestone) {
            itemView.findViewById<TextView>(ViewIds.milestoneTitle).text = item.title

            val statusView: TextView = itemView.findViewById(ViewIds.milestoneStatus)
            // The status is always one of two localized strings chosen by isComplete. It is never
            // hidden, unlike the optional fields below.
            statusView.text = context.getString(
                if (item.isComplete) R.string.basic_complete else R.string.basic_incomplete
            )

            // Each optional value is shown together with its label, or both are hidden
            if(StringUtils.hasText(item.note)) {
                itemView.findViewById<TextView>(ViewIds.milestoneNote).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.milestoneNoteLabel).visibility = View.VISIBLE
                // The text is written only in the shown branch. A hidden field keeps the previous
                // item's text, but it is GONE so nothing shows.
                itemView.findViewById<TextView>(ViewIds.milestoneNote).text = item.note
            } else {
                itemView.findViewById<TextView>(ViewIds.milestoneNote).visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.milestoneNoteLabel).visibility = View.GONE
            }

            if(StringUtils.hasText(item.detail)) {
                itemView.findViewById<TextView>(ViewIds.milestoneDetail).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.milestoneDetailLabel).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.milestoneDetail).text = item.detail
            } else {
                itemView.findViewById<TextView>(ViewIds.milestoneDetail).visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.milestoneDetailLabel).visibility = View.GONE
            }

            if(StringUtils.hasText(item.subtitle)) {
                itemView.findViewById<TextView>(ViewIds.milestoneSubtitle).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.milestoneSubtitleLabel).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.milestoneSubtitle).text = item.subtitle
            } else {
                itemView.findViewById<TextView>(ViewIds.milestoneSubtitle).visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.milestoneSubtitleLabel).visibility = View.GONE
            }
        }
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilestoneViewHolder =
        MilestoneViewHolder(
            context,
            ViewInflater.inflate(parent, R.layout.loan_milestone_event_list_item)
        )

    override fun onBindViewHolder(holder: MilestoneViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, so the index stays within the
        // list.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
