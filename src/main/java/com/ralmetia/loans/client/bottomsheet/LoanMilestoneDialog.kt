/*
 * A bottom sheet whose view is a bare vertical RecyclerView. create() stores the loan id in the
 * arguments. onViewCreated loads the loan and sets a LoanMilestoneAdapter over its milestones, or
 * dismisses the sheet on failure. onDestroyView disposes a load still pending.
 */
package com.ralmetia.loans.client.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralmetia.GlobalApplication
import com.ralmetia.loans.client.adapters.LoanMilestoneAdapter
import com.ralmetia.loans.client.models.LoanId
import io.reactivex.disposables.Disposable

/** A sheet that explains each step of a loan, with the notes its loan officer gave them. */
class LoanMilestoneDialog : BottomSheetDialogFragment() {
    private var loading: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id is required, so a dialog made without create() fails here.
        @Suppress("DEPRECATION")
        val loanId = requireArguments().getParcelable<LoanId>(LOAN_ID)!!
        // The adapter is set only once the loan arrives, so the list stays empty while it loads.
        loading = GlobalApplication.appComponent().loanApplicationRepository.getLoan(loanId, false)
            .subscribe({ loan -> (view as RecyclerView).adapter = LoanMilestoneAdapter(requireContext(), loan.milestones()) }, { dismiss() })
    }

    override fun onDestroyView() {
        loading?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val LOAN_ID = "loan_id"

        /**
         * Callers show the returned fragment themselves.
         */
        fun create(loanId: LoanId): DialogFragment = LoanMilestoneDialog().apply { arguments = bundleOf(LOAN_ID to loanId) }
    }
}
