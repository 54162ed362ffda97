/*
 * Lists loan cards as buttons, built either from cards passed in the arguments or from one loan
 * fetched by guid through loanApplicationRepository and turned into a card by
 * LoanAppFragments.toCards. forLoan and newInstance each set only one of LOAN_ID and CARDS, and
 * onViewCreated picks its path by which one is present. showCards rebuilds the list and calls
 * closePage to match the openPage in onViewCreated. open chooses which screen a tapped card
 * starts.
 */
package com.ralmetia.loans.client.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.ralmetia.GlobalApplication
import com.ralmetia.databinding.ListCardItemBinding
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.activities.EmbeddedLoanAppActivity
import com.ralmetia.loans.client.activities.LoanDetailsV2
import com.ralmetia.loans.client.activities.LoanProgressActivity
import com.ralmetia.loans.client.helpers.LoanAppFragments
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.models.LoanCard
import com.ralmetia.loans.client.models.LoanDisplayMode
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.loans.client.viewmodels.NavigationViewModel
import io.reactivex.disposables.Disposable

/**
 * Loan cards: given ones, or the card of one loan loaded by its guid. A tapped loan opens its
 * progress for a borrower and its details for a loan officer or partner; a loan application
 * opens in the loan-app screen.
 */
class LoanListFragment : Fragment(R.layout.fragment_loan_list) {
    private val navigation: NavigationViewModel by activityViewModels()
    /**
     * The pending loan fetch, disposed in onDestroyView so that its callback cannot reach
     * showCards, whose requireView would throw once the view is gone.
     */
    private var loading: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navigation.openPage()
        val loanId = requireArguments().getString(LOAN_ID)
        if (loanId == null) {
            // Reads back the ArrayList that newInstance stored. The cast is unchecked because the
            // bundle only knows the value as Serializable.
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            showCards(requireArguments().getSerializable(CARDS) as List<LoanCard>)
        } else {
            // With forceReload false, getLoan reuses the repository's kept copy of the loan if
            // there is one. Any error shows an empty list, plus the empty text if requested.
            loading = GlobalApplication.appComponent().loanApplicationRepository
                .getLoan(LoanId(LoanAppType.LOAN, loanId), false)
                .subscribe({ showCards(LoanAppFragments.toCards(requireContext(), listOf(it))) }, { showCards(emptyList()) })
        }
    }

    override fun onDestroyView() {
        loading?.dispose()
        super.onDestroyView()
    }

    private fun showCards(cards: List<LoanCard>) {
        val container = requireView().findViewById<LinearLayout>(R.id.loan_list_cards)
        // Clearing first keeps a second call from stacking new cards on top of the first set.
        container.removeAllViews()
        cards.forEach { card ->
            val cardView = ListCardItemBinding.inflate(layoutInflater, container, true).button
            // Null parts are dropped, so a card with no subtitle shows only its title, with no
            // trailing newline.
            cardView.text = listOfNotNull(card.title, card.subtitle).joinToString("\n")
            cardView.setOnClickListener { open(card) }
        }
        requireView().findViewById<TextView>(R.id.loan_list_empty).visibility =
            if (cards.isEmpty() && requireArguments().getBoolean(SHOW_EMPTY_TEXT)) View.VISIBLE else View.GONE
        navigation.closePage()
    }

    private fun open(card: LoanCard) {
        @Suppress("DEPRECATION")
        val displayMode = requireArguments().getSerializable(DISPLAY_MODE) as LoanDisplayMode
        // The order of cases matters: a loan application opens the loan-app screen whatever the
        // display mode. Only loans are split, with borrowers sent to LoanProgressActivity and
        // everyone else to LoanDetailsV2 by guid.
        val intent = when {
            card.type == LoanAppType.LOAN_APP -> Intent(requireContext(), EmbeddedLoanAppActivity::class.java)
                .putExtra("abstract_loan_id", LoanId(LoanAppType.LOAN_APP, card.loanId))
            displayMode == LoanDisplayMode.BORROWER -> Intent(requireContext(), LoanProgressActivity::class.java)
                .putExtra("abstract_loan_id", LoanId(LoanAppType.LOAN, card.loanId))
            else -> Intent(requireContext(), LoanDetailsV2::class.java)
                .putExtra(LoanDetailsV2.getLoanGuidExtra(), card.loanId)
        }
        startActivity(intent)
    }

    companion object {
        private const val LOAN_ID = "loan_id"
        private const val CARDS = "cards"
        private const val SHOW_EMPTY_TEXT = "show_empty_text"
        private const val DISPLAY_MODE = "display_mode"

        fun forLoan(loanId: String, showEmptyText: Boolean, displayMode: LoanDisplayMode): Fragment =
            LoanListFragment().apply {
                arguments = bundleOf(LOAN_ID to loanId, SHOW_EMPTY_TEXT to showEmptyText, DISPLAY_MODE to displayMode)
            }

        fun newInstance(cards: List<LoanCard>, showEmptyText: Boolean, displayMode: LoanDisplayMode): Fragment =
            LoanListFragment().apply {
                // The cards are copied into an ArrayList so the bundle can store them as a
                // Serializable, and onViewCreated casts them back.
                arguments = bundleOf(CARDS to ArrayList(cards), SHOW_EMPTY_TEXT to showEmptyText, DISPLAY_MODE to displayMode)
            }
    }
}
