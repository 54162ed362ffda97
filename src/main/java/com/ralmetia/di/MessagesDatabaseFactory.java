package com.ralmetia.di;

import com.ralmetia.GlobalApplication;
import com.ralmetia.messages.data.MessagesDatabase;

import j4.a.a;

/**
 * Builds a MessagesDatabase from the module and from whatever applicationProvider yields. This
 * class keeps no result of its own.
 */
public final class MessagesDatabaseFactory implements a {
  private final RepositoryModule module;

  private final a<GlobalApplication> applicationProvider;

  public MessagesDatabaseFactory(RepositoryModule module,
      a<GlobalApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MessagesDatabase get() {
    // Each call fetches the application again and repeats the module call, so nothing is cached
    // here.
    return provideMessagesDatabase(module, applicationProvider.get());
  }

  public static MessagesDatabaseFactory create(RepositoryModule module,
      a<GlobalApplication> applicationProvider) {
    return new MessagesDatabaseFactory(module, applicationProvider);
  }

  /**
   * Callable without a factory instance when the application is already at hand. The module's
   * return value passes through g4.b.b.d before it is returned.
   */
  public static MessagesDatabase provideMessagesDatabase(RepositoryModule instance,
      GlobalApplication application) {
    return g4.b.b.d(instance.provideMessagesDatabase(application));
  }
}
