package com.ralmetia.loans.client.helpers

import android.content.Context
import androidx.fragment.app.Fragment
import com.ralmetia.auth.utils.Permissions
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.fragments.LoanAppFragment
import com.ralmetia.loans.client.fragments.LoanListFragment
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.models.LoanApp
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.models.LoanCard
import com.ralmetia.loans.client.models.LoanDisplayMode
import com.ralmetia.loans.client.models.LoanListItem

object LoanAppFragments {
    /**
     * The page of one loan application, or with no id the page that starts a new one. A user who
     * may not start applications gets the empty loan list instead.
     */
    fun create(permissions: Permissions, loanAppId: String?, displayMode: LoanDisplayMode): Fragment =
        if (loanAppId == null && !permissions.canCreateLoanApps()) {
            LoanListFragment.newInstance(emptyList(), true, displayMode)
        } else {
            LoanAppFragment.newInstance(loanAppId)
        }

    /** A card per loan (its title or borrower, and its current step) and per loan application. */
    fun toCards(context: Context, items: List<LoanListItem>): List<LoanCard> = items.map { item ->
        when (item) {
            is Loan -> LoanCard(
                item.loanId,
                LoanAppType.LOAN,
                item.title ?: item.primaryBorrower()?.fullName() ?: context.getString(R.string.loan_card_untitled),
                item.milestone()?.title ?: context.getString(R.string.loan_card_complete)
            )
            is LoanApp -> LoanCard(
                item.loanAppId,
                LoanAppType.LOAN_APP,
                item.name ?: context.getString(R.string.loan_app_card_title),
                item.status
            )
        }
    }
}
