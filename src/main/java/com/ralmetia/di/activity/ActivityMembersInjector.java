/*
 * Sets the session field of an ActivityBase instance to a given SessionManager.
 */
package com.ralmetia.di.activity;

import com.ralmetia.di.session.SessionManager;

public final class ActivityMembersInjector {
  public static void injectSession(ActivityBase instance, SessionManager session) {
    instance.session = session;
  }
}
