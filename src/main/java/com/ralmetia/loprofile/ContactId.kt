package com.ralmetia.loprofile

import android.os.Parcel
import android.os.Parcelable

/**
 * One contact, by source and id, with the phone number when the caller has it. Screens pass it to
 * each other under the "CONTACT_ID" extra.
 */
data class ContactId(val source: ContactSource, val id: String, val phone: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source.name)
        dest.writeString(id)
        dest.writeString(phone)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContactId> {
        override fun createFromParcel(source: Parcel): ContactId =
            ContactId(ContactSource.valueOf(source.readString()!!), source.readString()!!, source.readString())

        override fun newArray(size: Int): Array<ContactId?> = arrayOfNulls(size)
    }
}
