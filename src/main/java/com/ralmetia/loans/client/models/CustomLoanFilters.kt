package com.ralmetia.loans.client.models

/** The loan-list filters the user's company defines. */
data class CustomLoanFilters(val filters: List<String> = emptyList())
