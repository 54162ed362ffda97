/*
 * A bottom sheet that shows one loan in the loan_line layout. show() packs the loan id and an
 * expanded flag into the arguments. onViewCreated reads them, can open the sheet fully, and loads
 * the loan from the app component's repository, binding it with LoanViewHolder. The load's
 * Disposable is kept so that onDestroyView can cancel it.
 */
package com.ralmetia.loans.client.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralmetia.GlobalApplication
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.adapters.LoanViewHolder
import com.ralmetia.loans.client.models.LoanId
import io.reactivex.disposables.Disposable

/** A sheet with a loan's summary: its title, status, dates, amount, documents and rate lock. */
class LoanBottomSheet : BottomSheetDialogFragment() {
    private var loading: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.loan_line, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // STATE_EXPANDED opens the sheet to its full height at once.
        if (requireArguments().getBoolean(EXPANDED)) {
            (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The !! fails fast if the sheet was built without show(), which always puts the id.
        @Suppress("DEPRECATION")
        val loanId = requireArguments().getParcelable<LoanId>(LOAN_ID)!!
        // A load error dismisses the sheet; the lambda given to LoanViewHolder dismisses it too.
        loading = GlobalApplication.appComponent().loanApplicationRepository.getLoan(loanId, false)
            .subscribe({ loan -> LoanViewHolder(view) { dismiss() }.bind(loan) }, { dismiss() })
    }

    override fun onDestroyView() {
        // Disposing here stops a late result from binding into a destroyed view.
        loading?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val LOAN_ID = "loan_id"
        private const val EXPANDED = "expanded"

        /** Shows the sheet, opened to its full height when expanded. */
        fun show(fragmentManager: FragmentManager, loanId: LoanId, expanded: Boolean) {
            LoanBottomSheet().apply { arguments = bundleOf(LOAN_ID to loanId, EXPANDED to expanded) }
                .show(fragmentManager, "LoanBottomSheet")
        }
    }
}
