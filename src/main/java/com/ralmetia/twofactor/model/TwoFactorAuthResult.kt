package com.ralmetia.twofactor.model

/** The answer to a two-factor code (LoanApi.authenticateTwoFactor). */
class TwoFactorAuthResult
