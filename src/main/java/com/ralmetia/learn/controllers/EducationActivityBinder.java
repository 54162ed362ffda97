/*
 * Assigns dependencies to an EducationActivity by writing its fields directly; the two setters are
 * independent and may be called in any order.
 */
package com.ralmetia.learn.controllers;

import com.ralmetia.profile.provider.ProfileProvider;
import com.ralmetia.loans.client.utils.PicassoUtils;

public final class EducationActivityBinder {
  public static void setPicassoUtils(EducationActivity instance, PicassoUtils picassoUtils) {
    instance.picassoUtils = picassoUtils;
  }

  public static void setProfileProvider(EducationActivity instance, ProfileProvider profileProvider) {
    instance.profileProvider = profileProvider;
  }
}
