package com.ralmetia.glossary.model

import com.ralmetia.di.core.CoreComponent

/** The glossary of loan terms that the glossary screen shows, from the server. */
class GlossaryModel(private val coreComponent: CoreComponent)
