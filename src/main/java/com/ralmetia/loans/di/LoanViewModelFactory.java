/*
 * Provider that builds a new LoanViewModel from five dependencies: a core component, the session,
 * the loan product and loan application repositories, and the application. get asks each provider
 * once per call, left to right in that order, and passes the results to the static method. That
 * method calls the constructor directly, with no module and no null check. Nothing is cached, so
 * every get returns a distinct view model.
 */
package com.ralmetia.loans.di;

import com.ralmetia.GlobalApplication;
import com.ralmetia.di.core.CoreComponent;
import com.ralmetia.di.session.SessionManager;
import com.ralmetia.loans.client.data.LoanApplicationRepository;
import com.ralmetia.loans.client.product.LoanProductRepository;

import javax.inject.Provider;

public final class LoanViewModelFactory implements Provider {
  private final Provider<CoreComponent> coreProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<LoanProductRepository> productProvider;

  /**
   * Distinct from applicationProvider: this one yields a LoanApplicationRepository, while the
   * other yields the GlobalApplication.
   */
  private final Provider<LoanApplicationRepository> applicationRepositoryProvider;

  private final Provider<GlobalApplication> applicationProvider;

  public LoanViewModelFactory(Provider<CoreComponent> coreProvider,
      Provider<SessionManager> sessionProvider, Provider<LoanProductRepository> productProvider,
      Provider<LoanApplicationRepository> applicationRepositoryProvider,
      Provider<GlobalApplication> applicationProvider) {
    this.coreProvider = coreProvider;
    this.sessionProvider = sessionProvider;
    this.productProvider = productProvider;
    this.applicationRepositoryProvider = applicationRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LoanViewModel get() {
    // The argument order here must match the parameter list of provideLoanViewModel, and each
    // provider is invoked exactly once per call.
    return provideLoanViewModel(coreProvider.get(), sessionProvider.get(), productProvider.get(), applicationRepositoryProvider.get(), applicationProvider.get());
  }

  public static LoanViewModelFactory create(Provider<CoreComponent> coreProvider,
      Provider<SessionManager> sessionProvider, Provider<LoanProductRepository> productProvider,
      Provider<LoanApplicationRepository> applicationRepositoryProvider,
      Provider<GlobalApplication> applicationProvider) {
    return new LoanViewModelFactory(coreProvider, sessionProvider, productProvider, applicationRepositoryProvider, applicationProvider);
  }

  /**
   * Can be called directly when all five values are already resolved.
   */
  public static LoanViewModel provideLoanViewModel(CoreComponent dependency,
      SessionManager session, LoanProductRepository productRepository,
      LoanApplicationRepository applicationRepository, GlobalApplication application) {
    return new LoanViewModel(dependency, session, productRepository, applicationRepository, application);
  }
}
