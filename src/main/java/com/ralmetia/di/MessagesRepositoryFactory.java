/*
 * Provider for MessagesRepository. get fetches a MessagesDatabase from databaseProvider on each
 * call and hands it, with the module, to the static provide method. That method delegates to
 * RepositoryModule and rejects a null result with a NullPointerException.
 */
package com.ralmetia.di;

import com.ralmetia.messages.data.MessagesDatabase;
import com.ralmetia.messages.data.MessagesRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessagesRepositoryFactory implements Provider {
  private final RepositoryModule module;

  /**
   * Asked for a database on every get, so its own behaviour decides whether repositories share one
   * database.
   */
  private final Provider<MessagesDatabase> databaseProvider;

  public MessagesRepositoryFactory(RepositoryModule module,
      Provider<MessagesDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MessagesRepository get() {
    // No repository is cached here, so each call reaches the module again.
    return provideMessagesRepository(module, databaseProvider.get());
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static MessagesRepositoryFactory create(RepositoryModule module,
      Provider<MessagesDatabase> databaseProvider) {
    return new MessagesRepositoryFactory(module, databaseProvider);
  }

  /**
   * Callable without a factory instance when a database is already at hand. The module's return
   * value passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static MessagesRepository provideMessagesRepository(RepositoryModule instance,
      MessagesDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesRepository(database));
  }
}
