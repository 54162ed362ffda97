/*
 * Assigns an application and an auth token store straight to the matching fields of an
 * InAppFeedbackWebViewActivity. The two setters touch different fields and can run in either
 * order.
 */
package com.ralmetia.inAppFeedback.activities;

import com.ralmetia.GlobalApplication;
import com.ralmetia.auth.utils.AuthTokenStore;

public final class InAppFeedbackActivityInjector {
  public static void injectApplication(InAppFeedbackWebViewActivity instance,
      GlobalApplication application) {
    instance.application = application;
  }

  public static void injectAuthTokenStore(InAppFeedbackWebViewActivity instance,
      AuthTokenStore authTokenStore) {
    instance.authTokenStore = authTokenStore;
  }
}
