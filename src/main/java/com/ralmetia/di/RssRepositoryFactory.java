package com.ralmetia.di;

import com.ralmetia.rss.data.RssDatabase;
import com.ralmetia.rss.data.RssRepository;

import j4.a.a;

/**
 * Builds an RssRepository from the module and from whatever databaseProvider yields. This class
 * keeps no result of its own.
 */
public final class RssRepositoryFactory implements a {
  private final RepositoryModule module;

  private final a<RssDatabase> databaseProvider;

  public RssRepositoryFactory(RepositoryModule module, a<RssDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RssRepository get() {
    // Each call fetches the database again and repeats the module call, so nothing is cached here.
    return provideRssRepository(module, databaseProvider.get());
  }

  public static RssRepositoryFactory create(RepositoryModule module,
      a<RssDatabase> databaseProvider) {
    return new RssRepositoryFactory(module, databaseProvider);
  }

  /**
   * The module's return value passes through g4.b.b.d before it is returned.
   */
  public static RssRepository provideRssRepository(RepositoryModule instance,
      RssDatabase database) {
    return g4.b.b.d(instance.provideRssRepository(database));
  }
}
