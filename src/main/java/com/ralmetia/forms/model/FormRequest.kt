package com.ralmetia.forms.model

/** One custom form request sent to a borrower (LoanApi.getFormRequest). */
class FormRequest
