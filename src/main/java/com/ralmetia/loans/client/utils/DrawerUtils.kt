package com.ralmetia.loans.client.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.ralmetia.GlobalApplication
import com.ralmetia.loprofile.ContactId
import java.io.File

/** Work on the app's screens for the side drawer and the share flow. */
class DrawerUtils(private val app: GlobalApplication) {
    /** The screenshot kept for this contact, if any. */
    fun getCachedFile(contactId: ContactId?): File? = contactId?.let { getFile(it.id) }

    /** The screenshot kept under [name], if any. */
    fun getFile(name: String): File? = screenshot(name).takeIf { it.exists() }

    /** Keeps a picture of [view] under [name]; one already kept stays unless [replace]. */
    fun capture(name: String, view: View, replace: Boolean) {
        val file = screenshot(name)
        if ((file.exists() && !replace) || view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun screenshot(name: String) = File(File(app.cacheDir, "screenshots"), "$name.png")
}
