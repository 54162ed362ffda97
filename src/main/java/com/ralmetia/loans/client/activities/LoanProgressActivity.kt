/*
 * Shows the progress of one loan, named by the LoanId parcelable in the launching intent, as a
 * list in a RecyclerView. initViews reads the id, picks the nav tab and toolbar actions from the
 * user's permissions, wires swipe-to-refresh, installs a LoanProgressAdapter and starts a first
 * load that is not forced. Every load, whether from initViews, the swipe gesture or reload, goes
 * through loadLoan, which hands the loan to the adapter and stops the refresh spinner on success
 * and on failure.
 */
package com.ralmetia.loans.client.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralmetia.ViewIds
import com.ralmetia.di.ActivityInjector
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.common.utils.ActivityUtils
import com.ralmetia.common.utils.SwipeRefreshUtils
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.core.controllers.ReloadableScreen
import com.ralmetia.loans.client.adapters.LoanProgressAdapter
import com.ralmetia.loans.client.bottomsheet.LoanBottomSheet
import com.ralmetia.loans.client.bottomsheet.LoanMilestoneDialog
import com.ralmetia.loans.client.data.LoanApplicationRepository
import com.ralmetia.loans.client.models.Loan
import com.ralmetia.loans.client.models.LoanId
import com.ralmetia.loans.client.resources.R
import javax.inject.Inject

class LoanProgressActivity : BaseActivity(), ReloadableScreen {

    @Inject
    lateinit var loanApplicationRepository: LoanApplicationRepository
    @Inject
    lateinit var snServiceProvider: CoreComponent

    /**
     * Set once in initViews from the "abstract_loan_id" extra; loads, the milestone dialog and the
     * details screen all read it, so none of them may run before initViews has assigned it.
     */
    private lateinit var loanID: LoanId

    private fun loadLoan(forceReload: Boolean) {
        // The subscription goes to addDisposable. The spinner is reset in both branches so that a
        // failed refresh does not leave it spinning.
        addDisposable(loanApplicationRepository.getLoan(loanID, forceReload).subscribe(
            { loan ->
                showLoan(loan)

                findViewById<SwipeRefreshLayout>(ViewIds.swipe_container).isRefreshing = false
            },
            { throwable ->
                findViewById<SwipeRefreshLayout>(ViewIds.swipe_container).isRefreshing = false
                showError(throwable)
            }
        ))
    }

    /**
     * Passes the caller's flag straight through to the repository call in loadLoan.
     */
    override fun reload(forceReload: Boolean) {
        loadLoan(forceReload)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_loan_progress)

        initViews()
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
    }

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    private fun openLoanDetails() {
        // Partner users with the new partner experience flag open LoanDetailsV2 with the loan's guid.
        // Everyone else gets the loan bottom sheet.
        if (userPermissions.isPartner() && userPermissions.hasFeature("enable_new_partner_loan_experience")) {
            val intent = Intent(this.applicationContext, LoanDetailsV2::class.java)
            intent.putExtra(LoanDetailsV2.getLoanGuidExtra(), loanID.guid)
            startActivity(intent)
        } else {
            LoanBottomSheet.show(supportFragmentManager, this.loanID, false)
        }
    }

    private fun showLoan(loan: Loan) {
        // If the list holds any other adapter, or none, the loaded loan is dropped without an
        // error.
        if (findViewById<RecyclerView>(ViewIds.loan_progress_list).adapter is LoanProgressAdapter) {
            (findViewById<RecyclerView>(ViewIds.loan_progress_list).adapter as LoanProgressAdapter).setLoan(loan)
        }
    }

    private fun createMilestoneClickListener(): View.OnClickListener {
        // Each click builds a fresh dialog for the current loanID.
        return View.OnClickListener { LoanMilestoneDialog.create(loanID).show(supportFragmentManager, "Loan Milestone Event Bottom Dialog") }
    }

    private fun initViews() {
        // With no extra, the method returns here, so no toolbar, refresh listener or adapter is
        // set up and no load starts.
        this.loanID = intent.getParcelableExtra<LoanId>("abstract_loan_id") ?: return

        // Loan officers and partners get the loans nav tab and a details action on the right of the
        // toolbar. Other users get the my-loan tab and no right action.
        val newExperience = userPermissions.isServicer() || userPermissions.isPartner()
        if (newExperience) {
            ActivityUtils.selectNavButton(this, R.id.loansBtn, R.id.loansBtnTxt)
        } else {
            ActivityUtils.selectNavButton(this, R.id.myLoanBtn, R.id.myLoanBtnTxt)
        }

        toolbarBuilder()
            .reset()
            .titleRes(R.string.loan_progress)
            .infoAction(createMilestoneClickListener())
            .rightAction(
                if (newExperience) {
                    // Reads loanID when clicked, which has already been set by the time the
                    // toolbar is built.
                    View.OnClickListener { openLoanDetails() }
                } else {
                    null
                }
            )
            .show()

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(ViewIds.swipe_container)
        SwipeRefreshUtils.applyStyle(swipeRefreshLayout)

        // A pull always forces a reload, while the first load below does not.
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_container).setOnRefreshListener { loadLoan(true) }

        findViewById<RecyclerView>(ViewIds.loan_progress_list).layoutManager = LinearLayoutManager(this)
        // Installed before the first load so that showLoan finds a LoanProgressAdapter when the
        // result arrives.
        findViewById<RecyclerView>(ViewIds.loan_progress_list).adapter = LoanProgressAdapter()

        analytics.logEvent("my_loan_progress_displayed")
        analytics.logScreen("LOAN_progress_view")

        loadLoan(false)
    }
}
