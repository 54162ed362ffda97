package com.ralmetia.loans.client.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.widget.ImageView
import com.ralmetia.loprofile.LOProfile
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The app's image loader: fetches images over OkHttp off the main thread and keeps the decoded
 * ones in memory. An image that can't be had leaves the view as it was.
 */
class PicassoUtils {
    private val client = OkHttpClient()
    private val memory = object : LruCache<String, Bitmap>(MEMORY_BYTES) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    fun load(url: String?): Load = Load(url)

    /** Fetches the photos and banner of [profile] into memory, so the screens show them at once. */
    fun preloadProfileImages(profile: LOProfile): Completable =
        Completable.merge(
            listOfNotNull(profile.displayedServicer.photoUrl, profile.displayedServicer.bannerUrl, profile.partner?.photoUrl)
                .filter { it.isNotBlank() }
                .map { url -> Completable.fromCallable { fetch(url) }.subscribeOn(Schedulers.io()) }
        )

    private fun fetch(url: String): Bitmap = memory.get(url) ?: client.newCall(Request.Builder().url(url).build()).execute().use {
        if (!it.isSuccessful) throw IOException("image $url: HTTP ${it.code}")
        BitmapFactory.decodeStream(it.body?.byteStream()) ?: throw IOException("image $url: not an image")
    }.also { memory.put(url, it) }

    /** One image to show; the view shows the latest image asked for it. */
    inner class Load(private val url: String?) {
        fun into(view: ImageView) {
            view.tag = url
            if (url.isNullOrBlank()) return
            memory.get(url)?.let { return view.setImageBitmap(it) }
            Single.fromCallable { fetch(url) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (view.tag == url) view.setImageBitmap(it) }, {})
        }
    }

    private companion object {
        const val MEMORY_BYTES = 8 * 1024 * 1024
    }
}
