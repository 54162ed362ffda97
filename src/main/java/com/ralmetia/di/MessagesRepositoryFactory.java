package com.ralmetia.di;

import com.ralmetia.messages.data.MessagesDatabase;
import com.ralmetia.messages.data.MessagesRepository;

import j4.a.a;

/**
 * Builds a MessagesRepository from the module and from whatever databaseProvider yields. This
 * class keeps no result of its own.
 */
public final class MessagesRepositoryFactory implements a {
  private final RepositoryModule module;

  private final a<MessagesDatabase> databaseProvider;

  public MessagesRepositoryFactory(RepositoryModule module,
      a<MessagesDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MessagesRepository get() {
    // Each call fetches the database again and repeats the module call, so nothing is cached here.
    return provideMessagesRepository(module, databaseProvider.get());
  }

  public static MessagesRepositoryFactory create(RepositoryModule module,
      a<MessagesDatabase> databaseProvider) {
    return new MessagesRepositoryFactory(module, databaseProvider);
  }

  /**
   * Callable without a factory instance when a database is already at hand. The module's return
   * value passes through g4.b.b.d before it is returned.
   */
  public static MessagesRepository provideMessagesRepository(RepositoryModule instance,
      MessagesDatabase database) {
    return g4.b.b.d(instance.provideMessagesRepository(database));
  }
}
