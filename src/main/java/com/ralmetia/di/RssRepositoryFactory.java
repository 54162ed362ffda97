/*
 * Provider for RssRepository. It fetches an RssDatabase from databaseProvider on every get and
 * builds the repository through RepositoryModule, rejecting a null result with a
 * NullPointerException.
 */
package com.ralmetia.di;

import com.ralmetia.rss.data.RssDatabase;
import com.ralmetia.rss.data.RssRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RssRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<RssDatabase> databaseProvider;

  public RssRepositoryFactory(RepositoryModule module, Provider<RssDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RssRepository get() {
    // Nothing is cached here, so each call asks both the database provider and the module again.
    return provideRssRepository(module, databaseProvider.get());
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static RssRepositoryFactory create(RepositoryModule module,
      Provider<RssDatabase> databaseProvider) {
    return new RssRepositoryFactory(module, databaseProvider);
  }

  /**
   * The module's return value passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static RssRepository provideRssRepository(RepositoryModule instance,
      RssDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideRssRepository(database));
  }
}
