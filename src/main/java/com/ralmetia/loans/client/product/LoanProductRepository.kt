package com.ralmetia.loans.client.product

import com.ralmetia.di.core.CoreComponent

/** The loan products the user's company offers, from the server the core component reaches. */
class LoanProductRepository(val coreComponent: CoreComponent)
