package com.ralmetia.credit.model

/** The credit reports of a loan (LoanApi.getCreditReports). */
class CreditReports
