package com.ralmetia.forms.model

import com.google.gson.JsonObject

/**
 * A server-defined form, sent back filled in (credit auth, loan app, letters, pricing): a title
 * and fields, each a JSON object with its key, label, type, value and, for a choice, options.
 */
class Form(val title: String? = null, val fields: List<JsonObject> = emptyList())
