package com.ralmetia.credit.model

/** Status of an ordered credit report (LoanApi.getCreditReportStatus). */
class CreditReportStatus
