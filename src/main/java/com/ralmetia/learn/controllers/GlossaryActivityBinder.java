/*
 * Assigns a GlossaryModel to a GlossaryActivity by writing its field directly, storing the
 * argument as given.
 */
package com.ralmetia.learn.controllers;

import com.ralmetia.glossary.model.GlossaryModel;

public final class GlossaryActivityBinder {
  public static void setGlossaryModel(GlossaryActivity instance, GlossaryModel glossaryModel) {
    instance.glossaryModel = glossaryModel;
  }
}
