package com.ralmetia.learn.controllers;

import com.ralmetia.profile.provider.ProfileProvider;
import com.ralmetia.loans.client.utils.PicassoUtils;

public final class EducationActivityBinder {
  public static void setLoanModel(EducationActivity instance, PicassoUtils loanModel) {
    instance.loanModel =  loanModel ;
  }

  public static void setEducationProgress(EducationActivity instance, ProfileProvider educationProgress) {
    instance.educationProgress =  educationProgress ;
  }
}
