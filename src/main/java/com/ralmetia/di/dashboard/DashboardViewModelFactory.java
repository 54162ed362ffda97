package com.ralmetia.di.dashboard;

import com.ralmetia.GlobalApplication;
import com.ralmetia.di.core.CoreComponent;

import j4.a.a;

/**
 * Yields an AnalyticsTracker built from the application and the CoreComponent.
 */
public final class DashboardViewModelFactory implements a {
  private final a<GlobalApplication> applicationProvider;

  private final a<CoreComponent> dependencyProvider;

  public DashboardViewModelFactory(a<GlobalApplication> applicationProvider,
      a<CoreComponent> dependencyProvider) {
    this.applicationProvider = applicationProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Both providers are queried on every call, and every call constructs a new instance.
    return provideDashboardViewModel(applicationProvider.get(), dependencyProvider.get());
  }

  public static DashboardViewModelFactory create(a<GlobalApplication> applicationProvider,
      a<CoreComponent> dependencyProvider) {
    return new DashboardViewModelFactory(applicationProvider, dependencyProvider);
  }

  /**
   * This constructs the object directly, with no module call and no g4.b.b.d step.
   */
  public static AnalyticsTracker provideDashboardViewModel(GlobalApplication application,
      CoreComponent dependency) {
    return new AnalyticsTracker(application, dependency);
  }
}
