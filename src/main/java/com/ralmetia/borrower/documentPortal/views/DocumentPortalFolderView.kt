package com.ralmetia.borrower.documentPortal.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DocumentPortalFolderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
