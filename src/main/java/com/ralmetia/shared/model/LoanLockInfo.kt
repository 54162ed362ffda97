package com.ralmetia.shared.model

/** The state of a loan's rate lock. */
data class LoanLockInfo(val state: LockState? = null) {
    enum class LockState {
        UNLOCKED,
        PENDING,
        LOCKED
    }
}
