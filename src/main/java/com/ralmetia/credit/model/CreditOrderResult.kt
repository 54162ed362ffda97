package com.ralmetia.credit.model

/** The server's answer to a credit order (LoanApi.orderCredit). */
class CreditOrderResult
