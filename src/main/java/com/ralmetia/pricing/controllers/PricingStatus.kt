package com.ralmetia.pricing.controllers

import java.io.Serializable

/** What a pricing or rate-lock call came to, for OBActivity and its destinations to act on. */
sealed class PricingStatus : Serializable {
    /** A call is running. */
    object Loading : PricingStatus()
    /** The compliance answers that the rate lock required are in; the request comes next. */
    object ComplianceRequired : PricingStatus()
    object ShowQuote : PricingStatus()
    object ShowCompliance : PricingStatus()
    object ShowRequest : PricingStatus()
    /** The rate lock was asked for and waits for the lender. */
    object RateLockPending : PricingStatus()
    /** The loan has no rate lock yet. */
    object RateLockNone : PricingStatus()
    class Error(val title: String?, val message: String?) : PricingStatus()
    class InfoDialog(val label: String, val message: String) : PricingStatus()
    class ErrorMessage(val message: String) : PricingStatus()
    open class RateLockError(val message: String?) : PricingStatus()
    class RateLockFailure(message: String?) : RateLockError(message)
    class RateLockExpired(message: String?) : RateLockError(message)
    class RateLockPeriodStatus(val lockPeriod: Int) : PricingStatus()
}
