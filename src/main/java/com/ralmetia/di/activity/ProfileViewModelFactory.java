/*
 * Provider that builds a new FeatureUtils from a core component, preferences and an auth token
 * store each time get is called. The three providers are asked in that order, because Java
 * evaluates arguments left to right. The static method lets callers build one directly when the
 * three values are already at hand.
 */
package com.ralmetia.di.activity;

import com.ralmetia.auth.utils.AuthTokenStore;
import com.ralmetia.core.data.Prefs;
import com.ralmetia.di.core.CoreComponent;

import javax.inject.Provider;

public final class ProfileViewModelFactory implements Provider {
  private final Provider<CoreComponent> coreProvider;

  private final Provider<Prefs> preferenceProvider;

  private final Provider<AuthTokenStore> authProvider;

  public ProfileViewModelFactory(Provider<CoreComponent> coreProvider,
      Provider<Prefs> preferenceProvider, Provider<AuthTokenStore> authProvider) {
    this.coreProvider = coreProvider;
    this.preferenceProvider = preferenceProvider;
    this.authProvider = authProvider;
  }

  @Override
  public FeatureUtils get() {
    return provideProfileViewModel(coreProvider.get(), preferenceProvider.get(), authProvider.get());
  }

  public static ProfileViewModelFactory create(Provider<CoreComponent> coreProvider,
      Provider<Prefs> preferenceProvider, Provider<AuthTokenStore> authProvider) {
    return new ProfileViewModelFactory(coreProvider, preferenceProvider, authProvider);
  }

  /**
   * Constructs the object directly, with no module call and no null check on the result.
   */
  public static FeatureUtils provideProfileViewModel(CoreComponent dependency, Prefs preference,
      AuthTokenStore auth) {
    return new FeatureUtils(dependency, preference, auth);
  }
}
