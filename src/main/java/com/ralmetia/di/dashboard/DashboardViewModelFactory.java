/*
 * Provider that builds an AnalyticsTracker from the application and a core component. On every
 * call, get asks the application provider first and the dependency provider second. Each call
 * returns a new AnalyticsTracker, since nothing is stored between calls.
 */
package com.ralmetia.di.dashboard;

import com.ralmetia.GlobalApplication;
import com.ralmetia.di.core.CoreComponent;

import javax.inject.Provider;

public final class DashboardViewModelFactory implements Provider {
  private final Provider<GlobalApplication> applicationProvider;

  /**
   * Supplies the CoreComponent passed as the tracker's second constructor argument.
   */
  private final Provider<CoreComponent> dependencyProvider;

  public DashboardViewModelFactory(Provider<GlobalApplication> applicationProvider,
      Provider<CoreComponent> dependencyProvider) {
    this.applicationProvider = applicationProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provideDashboardViewModel(applicationProvider.get(), dependencyProvider.get());
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static DashboardViewModelFactory create(Provider<GlobalApplication> applicationProvider,
      Provider<CoreComponent> dependencyProvider) {
    return new DashboardViewModelFactory(applicationProvider, dependencyProvider);
  }

  /**
   * This constructs the object directly, with no module call and no Preconditions.checkNotNullFromProvides step.
   */
  public static AnalyticsTracker provideDashboardViewModel(GlobalApplication application,
      CoreComponent dependency) {
    return new AnalyticsTracker(application, dependency);
  }
}
