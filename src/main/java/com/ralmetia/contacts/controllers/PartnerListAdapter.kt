/*
 * Shows partner rows from the share_partner_item layout and reports taps as a stream. submit
 * replaces the whole list, and each bound row sets its name, company and photo. On a tap, a row
 * pushes its item into a PublishSubject that callers read as selections, so only subscribers
 * present at the tap receive it.
 */
package com.ralmetia.contacts.controllers

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralmetia.home.models.PartnerItem
import com.ralmetia.loans.client.R
import com.ralmetia.loans.client.utils.PicassoUtils
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Rows of partners (photo, name, company); a tapped row is emitted by [selections]. */
class PartnerListAdapter(
    private val activity: Activity,
    private val picassoUtils: PicassoUtils
) : RecyclerView.Adapter<PartnerListAdapter.Holder>() {
    private val items = mutableListOf<PartnerItem>()
    private val picks = PublishSubject.create<PartnerItem>()

    val selections: Observable<PartnerItem> = picks

    fun submit(partners: List<PartnerItem>) {
        items.clear()
        items.addAll(partners)
        // The list is replaced wholesale, so every row is rebound, not only the rows that changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(activity.layoutInflater.inflate(R.layout.share_partner_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        when (item) {
            is PartnerItem.LoanOfficerPartner -> {
                holder.name.text = item.partner.fullName
                holder.company.text = item.partner.company
                picassoUtils.load(item.partner.photoUrl).into(holder.photo)
            }
        }
        // The listener is set again on each bind, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener { picks.onNext(item) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.partner_photo)
        val name: TextView = view.findViewById(R.id.partner_name)
        val company: TextView = view.findViewById(R.id.partner_company)
    }
}
