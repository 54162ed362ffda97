package com.ralmetia.loans.client.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One loan, loan application or remote loan, by type, id and guid. Screens pass it to each other
 * under the "abstract_loan_id" extra; a loan known by one value only has it as both id and guid.
 */
data class LoanId(val type: LoanAppType, val id: String, val guid: String = id) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(id)
        dest.writeString(guid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoanId> {
        override fun createFromParcel(source: Parcel): LoanId =
            LoanId(LoanAppType.valueOf(source.readString()!!), source.readString()!!, source.readString()!!)

        override fun newArray(size: Int): Array<LoanId?> = arrayOfNulls(size)
    }
}
