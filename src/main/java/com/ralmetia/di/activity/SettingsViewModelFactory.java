/*
 * Provider that creates a new SettingsViewModel from the application on every get. Nothing is
 * cached, so repeated calls return distinct instances.
 */
package com.ralmetia.di.activity;

import com.ralmetia.GlobalApplication;

import javax.inject.Provider;

public final class SettingsViewModelFactory implements Provider {
  private final Provider<GlobalApplication> applicationProvider;

  public SettingsViewModelFactory(Provider<GlobalApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsViewModel get() {
    return provideSettingsViewModel(applicationProvider.get());
  }

  public static SettingsViewModelFactory create(Provider<GlobalApplication> applicationProvider) {
    return new SettingsViewModelFactory(applicationProvider);
  }

  /**
   * Usable without a factory when the application is already at hand.
   */
  public static SettingsViewModel provideSettingsViewModel(GlobalApplication application) {
    return new SettingsViewModel(application);
  }
}
