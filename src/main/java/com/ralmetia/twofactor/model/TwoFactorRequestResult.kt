package com.ralmetia.twofactor.model

/** What two-factor authentication the server asks for (LoanApi.requestTwoFactorAuthentication). */
class TwoFactorRequestResult
