package com.ralmetia.forms.model

/** The custom form requests of a borrower and loan (LoanApi.getFormRequests). */
class FormRequests
