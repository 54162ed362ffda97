package com.ralmetia.sharing.model

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.ralmetia.auth.utils.Permissions
import com.ralmetia.loprofile.ContactId
import com.ralmetia.share.controllers.ShareActivity

/**
 * What a share of the app is for: the loan officer whose app it is, the partner it is co-branded
 * with, and who receives it when that is known. The share screens get it as their SHARE_EXTRA.
 */
class ShareData(
    val servicer: ContactId? = null,
    val partnerGuid: String? = null,
    val recipient: ShareRecipient? = null
) : Parcelable {

    /** Opens the share screen; a partner who shares without a co-branding partner shares as themself. */
    fun share(activity: Activity, permissions: Permissions) {
        val partner = partnerGuid ?: permissions.currentContact().guid.takeIf { permissions.isPartner() }
        activity.startActivity(
            Intent(activity, ShareActivity::class.java).putExtra(EXTRA, ShareData(servicer, partner, recipient))
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(servicer, flags)
        dest.writeString(partnerGuid)
        dest.writeString(recipient?.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShareData> {
        const val EXTRA = "SHARE_EXTRA"

        override fun createFromParcel(source: Parcel): ShareData = ShareData(
            source.readParcelable(ContactId::class.java.classLoader),
            source.readString(),
            source.readString()?.let { ShareRecipient.valueOf(it) }
        )

        override fun newArray(size: Int): Array<ShareData?> = arrayOfNulls(size)
    }
}
