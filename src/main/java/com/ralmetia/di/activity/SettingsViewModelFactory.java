package com.ralmetia.di.activity;

import com.ralmetia.GlobalApplication;

import j4.a.a;

/**
 * Yields a new SettingsViewModel on each get(). It is built only from the application, with no
 * module step and no caching.
 */
public final class SettingsViewModelFactory implements a {
  private final a<GlobalApplication> applicationProvider;

  public SettingsViewModelFactory(a<GlobalApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsViewModel get() {
    return provideSettingsViewModel(applicationProvider.get());
  }

  public static SettingsViewModelFactory create(a<GlobalApplication> applicationProvider) {
    return new SettingsViewModelFactory(applicationProvider);
  }

  public static SettingsViewModel provideSettingsViewModel(GlobalApplication application) {
    return new SettingsViewModel(application);
  }
}
