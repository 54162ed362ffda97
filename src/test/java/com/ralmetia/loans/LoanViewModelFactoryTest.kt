/*
 * Checks that the application component's loanViewModel is built from the same instances the
 * component exposes: its core component, session manager, both loan repositories and the
 * application. assertSame compares identity, so a copy or a second instance of any of them fails
 * the test.
 */
package com.ralmetia.loans

import com.ralmetia.GlobalApplication
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoanViewModelFactoryTest {
    @Test
    fun theComponentsLoanViewModelIsBuiltFromTheComponentsServices() {
        val component = GlobalApplication.appComponent()
        val viewModel = component.loanViewModel
        assertSame(component.coreComponent, viewModel.coreComponent)
        assertSame(component.sessionManager, viewModel.sessionManager)
        assertSame(component.loanProductRepository, viewModel.productRepository)
        assertSame(component.loanApplicationRepository, viewModel.applicationRepository)
        assertSame(component.globalApplication, viewModel.getApplication())
    }
}
