package com.ralmetia.share.controllers

import android.os.Bundle
import android.view.View
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.share.data.SelectedProfile
import com.ralmetia.share.data.ShareHelper
import com.ralmetia.share.data.UserContext
import com.ralmetia.sharing.model.ShareData
import javax.inject.Inject

/**
 * Base of the share screens. Once the screen is built it loads what its [ShareData] extra names
 * (the loan officer, else the app's own, and the co-branding partner if any) and hands it to
 * [onPartnerSelected].
 */
abstract class BaseShareActivity : BaseActivity() {
    @Inject
    lateinit var shareHelper: ShareHelper

    abstract fun onPartnerSelected(selectedProfile: SelectedProfile)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val shareData = intent.getParcelableExtra<ShareData>(ShareData.EXTRA)
        addDisposable(shareHelper.loadSelectedProfile(shareData?.servicer, shareData?.partnerGuid)
            .subscribe({ onPartnerSelected(it) }, { showError(it) }))
    }

    fun userContext(): UserContext = UserContext(userPermissions)

    /** Records that the user closed the flow; the caller finishes the screen. */
    fun finishFlow() {
        analytics.logEvent("SHARE_flow_closed")
    }

    protected fun View.onClick(action: () -> Unit) = setOnClickListener { action() }
}
