/*
 * An abstract RecyclerView adapter over plain ViewHolders; subclasses supply all behaviour.
 */
package com.ralmetia.rss.controllers

import androidx.recyclerview.widget.RecyclerView

abstract class RssFeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
