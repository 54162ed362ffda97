package com.ralmetia.loans.client.utils

import com.ralmetia.loans.client.data.LoanApplicationRepository
import com.ralmetia.loans.client.models.LoanAppType
import com.ralmetia.loans.client.models.LoanDocumentStats
import com.ralmetia.loans.client.models.LoanId
import io.reactivex.Observable

/** The documents requested on a loan, counted from the loan as the server last sent it. */
class LoanRequestUtils(private val loanApplicationRepository: LoanApplicationRepository) {
    fun getDocumentStats(loanGuid: String, forceReload: Boolean): Observable<LoanDocumentStats> =
        loanApplicationRepository.getLoan(LoanId(LoanAppType.LOAN, loanGuid), forceReload).map { it.documentStats() }
}
