package com.ralmetia.loans.client.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralmetia.loans.client.models.Loan

/** A row of a loan list. */
abstract class BaseLoanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(loan: Loan)
}
