package com.ralmetia.vendors.list

import androidx.recyclerview.widget.RecyclerView

abstract class VendorListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
