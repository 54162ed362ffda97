package com.ralmetia.auth.models

/** Response of the loan-officer lookups (group list, lo_lookup); no caller reads its fields yet. */
class LoanOfficers
