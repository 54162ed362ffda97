/*
 * An abstract adapter base that fixes its view holder type to RecyclerView.ViewHolder.
 */
package com.ralmetia.loans.client.adapters

import androidx.recyclerview.widget.RecyclerView

abstract class LoanDocsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
