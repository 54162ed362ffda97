/*
 * Binds one loan summary row: title, participant count or secondary text, status, last update,
 * amount, created date, document count, subtitle and lock indicator. Holders are reused, so bind
 * shows and fills each section, or hides it, every time. Every findViewById is null-safe, so a
 * layout that lacks a view skips that section. The lock icons and secondary color are resolved
 * lazily and read only by updateLockState. The click listener is cleared first and set last, so a
 * bind that fails partway does not leave the row opening the previous loan.
 */
package com.ralmetia.loans.client.adapters

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralmetia.ViewIds
import com.ralmetia.common.util.ColorUtils
import com.ralmetia.common.util.CurrencyFormatter
import com.ralmetia.common.util.DrawableTintUtils
import com.ralmetia.common.utils.StringUtils
import com.ralmetia.common.utils.TextViewUtils
import com.ralmetia.common.utils.ViewUtils
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.app.R
import com.ralmetia.shared.model.LoanLockInfo

class LoanViewHolder(
    val itemView: View,
    private val onLoanClick: (Loan) -> Unit
) : BaseLoanViewHolder(itemView) {

    /**
     * These lazy delegates resolve each drawable and the color once per holder, on first use.
     */
    private val lockIcon: Drawable by DrawableTintUtils.lazyDrawable(this, R.drawable.sn_icon_lock)
    private val unlockIcon: Drawable by DrawableTintUtils.lazyDrawable(
        this, R.drawable.sn_icon_unlock
    )
    private val timeArrowIcon: Drawable by DrawableTintUtils.lazyDrawable(
        this, R.drawable.sn_icon_time_arrow
    )
    private val secondaryColor: Int by ColorUtils.lazyColor(this, R.color.sn_color_secondary_75)

    /**
     * Picks the indicator state from isLocked and lockInfo. It is unlocked (gray icon on a
     * rectangle), pending (time arrow on the secondary color), or locked (lock icon on the loan's
     * color).
     */
    private fun updateLockState(lockView: ImageView, loan: Loan) {
        if (!loan.isLockable) {
            lockView.visibility = View.INVISIBLE
            return
        }

        val isLocked = loan.isLocked
        val lockInfo = loan.lockInfo
        val lockState = lockInfo?.state

        // Neither locked nor pending: grey unlocked icon
        if (!isLocked && (lockInfo == null
                        || (lockState != LoanLockInfo.LockState.LOCKED
                        && lockState != LoanLockInfo.LockState.PENDING))) {

            lockView.visibility = View.VISIBLE
            lockView.setBackgroundResource(R.drawable.rate_lock_rectangle)
            lockView.setImageDrawable(unlockIcon)
            lockView.setColorFilter(
                ContextCompat.getColor(
                    lockView.context, R.color.gray
                )
            )
        } else {
            lockView.visibility = View.VISIBLE
            // PENDING wins over isLocked: a loan with isLocked true and state PENDING shows the
            // time arrow.
            if (lockState == LoanLockInfo.LockState.PENDING) {
                lockView.setBackgroundColor(secondaryColor)
                lockView.setImageDrawable(timeArrowIcon)
            } else {

                // lockColor must be a string Color.parseColor accepts, such as "#RRGGBB".
                // Otherwise parseColor throws IllegalArgumentException and the bind stops here.
                val lockColor = Color.parseColor(loan.lockColor)

                // White falls back to the default locked color
                lockView.setBackgroundColor(
                    if (lockColor == Color.WHITE) {
                        ContextCompat.getColor(
                            lockView.context, R.color.rate_locked
                        )
                    } else {
                        lockColor
                    }
                )

                lockView.setImageDrawable(lockIcon)
            }

            // A single white tint covers both the pending and the locked icons.
            lockView.setColorFilter(Color.WHITE)
        }
    }

    override fun bind(loan: Loan) {
        itemView.setOnClickListener(null)

        itemView.findViewById<TextView>(ViewIds.loanTitle)
            ?.also { TextViewUtils.setTextOrHide(it, loan.title) }

        // With two or more participants the view shows a contact count instead of secondary text.
        if (loan.participants.size > 1) {
            itemView.findViewById<TextView>(ViewIds.participantCount)?.visibility = View.VISIBLE
            // A participant counts once for a name with a positive count and once for an e-mail
            var contactCount = 0
            // For example, one participant with a name and count 3 and no e-mail, plus one with
            // count 0 and an e-mail, gives 1 + 1 = 2.
            loan.participants.forEach { participant ->
                if (participant.count > 0 && participant.name != null) {
                    contactCount++
                }

                if (participant.email != null) {
                    contactCount++
                }
            }
            itemView.findViewById<TextView>(ViewIds.participantCount)
                ?.also { TextViewUtils.setCount(it, contactCount) }
        } else if (loan.secondaryLine != null) {
            itemView.findViewById<TextView>(ViewIds.participantCount)?.visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.participantCount)
                ?.also {
                    TextViewUtils.setTextOrHide(
                        it, loan.secondaryText
                    )
                }
        } else {
            itemView.findViewById<TextView>(ViewIds.participantCount)?.visibility = View.GONE
        }

        val status = loan.status

        val label = status?.label
        // nonBlankLabel is null when the label is null or blank, which hides the status line.
        val nonBlankLabel = label?.let { StringUtils.nullIfBlank(it) }

        // All three must hold: the loan reports a status, the status exists, and its label has
        // text.
        if (loan.hasStatus && status != null && nonBlankLabel != null) {

            // Completed statuses use their own format string. Both formats take the
            // trimmed-of-null label as their argument.
            val format =
                if (status.isCompleted)
                    R.string.loan_status_format_completed
                else
                    R.string.loan_status_format

            itemView.findViewById<TextView>(ViewIds.statusText)
                ?.also {
                    it.text = itemView.context.getString(format, nonBlankLabel)
                    ViewUtils.show(it)
                }

        } else {
            itemView.findViewById<TextView>(ViewIds.statusText)?.also { ViewUtils.hide(it) }
        }

        // The elvis runs only when the date is null or blank, because also returns its non-null
        // receiver even if the view is missing.
        StringUtils.nullIfBlank(loan.lastUpdated)?.also {
            itemView.findViewById<TextView>(ViewIds.lastUpdatedText)
                ?.also { tv ->
                    tv.text = itemView.context.getString(R.string.loan_file_update_format, it)
                    ViewUtils.show(tv)
                }

        } ?: itemView.findViewById<TextView>(ViewIds.lastUpdatedText)?.also { ViewUtils.hide(it) }

        // A non-numeric amount is hidden just like a missing one. For example, "1250.5" becomes
        // 1250.5 and is formatted as currency, while "abc" gives null and hides the view.
        loan.amount?.let { StringUtils.nullIfBlank(it) }
            ?.toDoubleOrNull()?.also { amount ->
                itemView.findViewById<TextView>(ViewIds.amountText)
                    ?.also {
                        it.text = itemView.context.getString(
                            R.string.loan_file_amount_format, CurrencyFormatter.format(amount)
                        )
                        ViewUtils.show(it)
                    }
            } ?: itemView.findViewById<TextView>(ViewIds.amountText)?.also { ViewUtils.hide(it) }

        loan.createdDate?.let { StringUtils.nullIfBlank(it) }?.also {
            itemView.findViewById<TextView>(ViewIds.createdText)
                ?.also { tv ->
                    tv.text = itemView.context.getString(R.string.loan_file_create_format, it)
                    ViewUtils.show(tv)
                }
        } ?: itemView.findViewById<TextView>(ViewIds.createdText)?.also { ViewUtils.hide(it) }

        // Zero or a negative count hides the badge.
        if (loan.documentCount > 0) {
            itemView.findViewById<TextView>(ViewIds.documentCountText)
                ?.also { it.text = loan.documentCount.toString() }
            itemView.findViewById<TextView>(ViewIds.documentCountText)?.visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(ViewIds.documentCountText)?.visibility = View.GONE
        }

        // subtitle() is called once and the result is reused for both the check and the text.
        val subtitle = loan.subtitle()
        if (StringUtils.hasText(subtitle)) {
            itemView.findViewById<TextView>(ViewIds.subtitleText)?.also { it.text = subtitle }
            itemView.findViewById<TextView>(ViewIds.subtitleText)?.also { ViewUtils.show(it) }
        } else {
            itemView.findViewById<TextView>(ViewIds.subtitleText)?.also { ViewUtils.hide(it) }
        }

        // A loan that is not lockable gets GONE here, so the indicator takes no space.
        // updateLockState is reached only for lockable loans.
        if (loan.isLockable) {
            itemView.findViewById<ImageView>(ViewIds.lockIndicator)
                ?.also { updateLockState(it, loan) }
        } else {
            itemView.findViewById<ImageView>(ViewIds.lockIndicator)?.visibility = View.GONE
        }

        // The lambda captures this bind's loan, so a recycled row reports the loan it currently
        // shows.
        itemView.setOnClickListener { onLoanClick(loan) }
    }
}
