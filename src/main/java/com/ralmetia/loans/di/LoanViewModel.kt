package com.ralmetia.loans.di

import androidx.lifecycle.AndroidViewModel
import com.ralmetia.GlobalApplication
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.di.session.SessionManager
import com.ralmetia.loans.client.data.LoanApplicationRepository
import com.ralmetia.loans.client.product.LoanProductRepository

/** The services a loan screen works with: the server, the session, and the loan and product stores. */
class LoanViewModel(
    val coreComponent: CoreComponent,
    val sessionManager: SessionManager,
    val productRepository: LoanProductRepository,
    val applicationRepository: LoanApplicationRepository,
    application: GlobalApplication
) : AndroidViewModel(application)
