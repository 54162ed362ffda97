package com.ralmetia.snui.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Avatar: shows the person's initials, and their photo once it has loaded.
 */
class SNUIAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val initials = TextView(context).apply { gravity = Gravity.CENTER }
    private val photo = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        visibility = View.GONE
    }
    private var photoCall: Call? = null

    init {
        addView(initials, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(photo, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the initials of [name] (first, last), then the photo at [url] if there is one. */
    fun showAvatar(url: String?, name: Pair<String?, String?>) {
        setName(name.first.orEmpty(), "", name.second.orEmpty())
        if (!url.isNullOrBlank()) loadPhoto(url)
    }

    /** Shows the initials of the first and last non-blank name parts, without a photo. */
    fun setName(first: String, middle: String, last: String) {
        cancelPhoto()
        val parts = listOf(first, middle, last).filter { it.isNotBlank() }
        val shown = if (parts.size > 2) listOf(parts.first(), parts.last()) else parts
        initials.text = shown.joinToString("") { it.trim().take(1).uppercase() }
    }

    private fun loadPhoto(url: String) {
        val httpUrl = url.toHttpUrlOrNull() ?: return
        val call = client.newCall(Request.Builder().url(httpUrl).build())
        photoCall = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = Unit

            override fun onResponse(call: Call, response: Response) {
                val bitmap = response.use { if (it.isSuccessful) BitmapFactory.decodeStream(it.body?.byteStream()) else null }
                    ?: return
                post {
                    if (photoCall === call) {
                        photo.setImageBitmap(bitmap)
                        photo.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun cancelPhoto() {
        photoCall?.cancel()
        photoCall = null
        photo.setImageDrawable(null)
        photo.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        photoCall?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        val client = OkHttpClient()
    }
}
