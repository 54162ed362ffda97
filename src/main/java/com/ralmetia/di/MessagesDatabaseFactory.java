/*
 * Provider for MessagesDatabase. get asks the application provider for an application on each call
 * and passes it, with the module, to the static provide method. That method delegates to
 * RepositoryModule and rejects a null result with a NullPointerException.
 */
package com.ralmetia.di;

import com.ralmetia.GlobalApplication;
import com.ralmetia.messages.data.MessagesDatabase;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessagesDatabaseFactory implements Provider {
  /**
   * The module whose provideMessagesDatabase does the actual construction.
   */
  private final RepositoryModule module;

  private final Provider<GlobalApplication> applicationProvider;

  public MessagesDatabaseFactory(RepositoryModule module,
      Provider<GlobalApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * This class holds no cached instance, so each call asks the application provider and the module
   * again.
   */
  @Override
  public MessagesDatabase get() {
    return provideMessagesDatabase(module, applicationProvider.get());
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static MessagesDatabaseFactory create(RepositoryModule module,
      Provider<GlobalApplication> applicationProvider) {
    return new MessagesDatabaseFactory(module, applicationProvider);
  }

  /**
   * Callable without a factory instance when the application is already at hand. The module's
   * return value passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static MessagesDatabase provideMessagesDatabase(RepositoryModule instance,
      GlobalApplication application) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesDatabase(application));
  }
}
