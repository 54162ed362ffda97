/*
 * Lists a loan's related contacts in a RecyclerView. The list starts empty and is replaced as a
 * whole through setContacts. Each row's click is forwarded into the contactClicks subject, which
 * observers subscribe to.
 */
package com.ralmetia.loans.client.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralmetia.loans.client.models.LoanRelatedContact
import com.ralmetia.loans.client.app.R

import io.reactivex.subjects.PublishSubject

class RelatedContactAdapter(context: Context) : RecyclerView.Adapter<RelatedContactViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var contacts: List<LoanRelatedContact> = emptyList()

    /**
     * A PublishSubject does not replay events, so observers only see clicks made after they
     * subscribe.
     */
    val contactClicks: PublishSubject<LoanRelatedContact> = PublishSubject.create()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedContactViewHolder {
        val view = inflater.inflate(R.layout.loan_related_contact_line, parent, false)
        return RelatedContactViewHolder(view) {
            contactClicks.onNext(it)
        }
    }

    override fun onBindViewHolder(holder: RelatedContactViewHolder, position: Int) {
        holder.bind(contacts[position])
    }

    override fun getItemCount(): Int = contacts.size

    /**
     * null is treated as an empty list. notifyDataSetChanged rebinds every visible row, because no
     * finer change is computed.
     */
    fun setContacts(list: List<LoanRelatedContact>?) {
        contacts = list ?: emptyList()
        notifyDataSetChanged()
    }
}
