/*
 * Renders a PricingForm's JSON fields as labelled check boxes (fields with options) or text
 * inputs. For each field, showForm also registers a reader that copies the widget's current value
 * into the form with setValue. form() runs every reader before returning the form, and the submit
 * button passes that result to the subclass's onSubmit.
 */
package com.ralmetia.forms.controllers

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralmetia.common.json.JsonUtils
import com.ralmetia.customforms.model.PricingForm
import com.ralmetia.loans.client.app.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shows a form for editing: a field with options as check boxes, any other as an input (tagged
 * with the field's key). Submitting hands the form, with what the user entered, to onSubmit.
 */
abstract class FormFragment : Fragment(R.layout.form_fragment) {
    /**
     * Null until showForm runs; a tap on submit does nothing while it is null.
     */
    private var shownForm: PricingForm? = null
    /**
     * One reader per shown field, rebuilt by each showForm.
     */
    private val readers = mutableListOf<(PricingForm) -> Unit>()

    protected abstract fun onSubmit(form: PricingForm)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.form_submit).setOnClickListener { form()?.let { onSubmit(it) } }
    }

    /** The form shown, with the values now entered; null before one is shown. */
    fun form(): PricingForm? = shownForm?.also { form -> readers.forEach { it(form) } }

    protected fun showForm(form: PricingForm) {
        shownForm = form
        // Cleared first, so readers of a previous form never write stale widgets into this one.
        readers.clear()
        requireView().findViewById<TextView>(R.id.form_title).text = form.title()
        val container = requireView().findViewById<LinearLayout>(R.id.form_fields)
        container.removeAllViews()
        for (field in form.fields()) {
            val key = field.getString("key")
            container.addView(TextView(requireContext()).apply { text = field.optString("label", key) })
            val options = field.optJSONArray("options")
            if (options != null) {
                val chosen = JsonUtils.toList(field.optJSONArray("value") ?: JSONArray())
                val boxes = (0 until options.length()).map { i ->
                    val option = options.getJSONObject(i)
                    CheckBox(requireContext()).apply {
                        text = option.optString("label")
                        tag = option.get("value")
                        // Checked when the option's value is in the list made from the field's
                        // value array.
                        isChecked = tag in chosen
                        container.addView(this)
                    }
                }
                // Stores the values of the checked boxes, in option order, as a JSON array; none
                // checked gives an empty array.
                readers += { it.setValue(key, JSONArray(boxes.filter { box -> box.isChecked }.map { box -> box.tag })) }
            } else {
                val number = field.optString("type") == "number"
                val input = EditText(requireContext()).apply {
                    tag = key
                    // Number fields get a decimal keypad; every other type is plain text.
                    inputType = if (number) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_TEXT
                    // A missing or JSON null value starts empty; other values show their toString.
                    setText(if (field.isNull("value")) "" else field.get("value").toString())
                    container.addView(this)
                }
                // Blank input is stored as JSON null; a number field stores a Double when the text
                // parses, e.g. "2.5" gives 2.5, and the raw text otherwise.
                readers += {
                    val text = input.text.toString().trim()
                    it.setValue(key, if (text.isEmpty()) JSONObject.NULL else if (number) text.toDoubleOrNull() ?: text else text)
                }
            }
        }
    }
}
