package com.ralmetia.customforms.model

import com.google.gson.Gson
import com.ralmetia.forms.model.Form
import org.json.JSONObject

/**
 * A pricing form as the server defines it: a title and fields (key, label, type, value, and
 * options for a choice). The user edits its values; it goes back to the server filled in.
 */
class PricingForm(private val json: JSONObject) {
    fun title(): String = json.optString("title")

    fun fields(): List<JSONObject> {
        val fields = json.optJSONArray("fields") ?: return emptyList()
        return (0 until fields.length()).map { fields.getJSONObject(it) }
    }

    fun setValue(key: String, value: Any) {
        fields().firstOrNull { it.optString("key") == key }?.put("value", value)
    }

    /** Each field's value by its key. */
    fun fieldValues(): JSONObject = JSONObject().apply {
        fields().forEach { put(it.getString("key"), it.opt("value")) }
    }

    /** The form with its current values, as the server takes it back. */
    fun generateOutputJSON(): JSONObject = JSONObject(json.toString())

    companion object {
        private val gson = Gson()

        fun from(form: Form): PricingForm = PricingForm(JSONObject(gson.toJson(form)))

        fun toForm(json: String): Form = gson.fromJson(json, Form::class.java)
    }
}
