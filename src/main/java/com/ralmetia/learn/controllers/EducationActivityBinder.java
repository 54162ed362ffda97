package com.ralmetia.learn.controllers;

import com.ralmetia.core.profile.ProfileProvider;
import com.ralmetia.loans.client.util.PicassoUtils;

public final class EducationActivityBinder {
  public static void setLoanModel(EducationActivity instance, PicassoUtils loanModel) {
    instance.loanModel =  loanModel ;
  }

  public static void setEducationProgress(EducationActivity instance, ProfileProvider educationProgress) {
    instance.educationProgress =  educationProgress ;
  }
}
