/*
 * An activity whose lateinit GlossaryModel is set when it hands itself to the given injector;
 * reading it earlier throws.
 */
package com.ralmetia.learn.controllers

import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector
import com.ralmetia.glossary.model.GlossaryModel
import javax.inject.Inject

class GlossaryActivity : BaseActivity() {
    @Inject
    lateinit var glossaryModel: GlossaryModel

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }
}
