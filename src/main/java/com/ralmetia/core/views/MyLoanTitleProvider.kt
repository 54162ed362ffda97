/*
 * A single shared function object that returns a fixed default title string.
 */
package com.ralmetia.core.views

internal class MyLoanTitleProvider private constructor(): () -> String {
    override fun invoke(): String = "res:nav_my_loan"

    companion object {
        val instance = MyLoanTitleProvider()
    }
}
