package com.ralmetia.share.data

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.ralmetia.di.core.CoreComponent
import com.ralmetia.di.dashboard.AnalyticsTracker
import com.ralmetia.home.models.PartnerItem
import com.ralmetia.loans.client.R
import com.ralmetia.loprofile.ContactId
import com.ralmetia.loprofile.LOProfile
import com.ralmetia.loprofile.model.ContactsSyncResult
import com.ralmetia.profile.provider.ProfileProvider
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.io.File

/**
 * The share flow's work with the server and the other apps: loads the profile to share and its
 * sharing content, and hands the share to a texting app or any app the user picks.
 */
class ShareHelper(
    private val coreComponent: CoreComponent,
    private val profileProvider: ProfileProvider,
    private val analytics: AnalyticsTracker
) {

    /**
     * The loan officer of [servicer] (else the app's own) to share, co-branded with the partner of
     * [partnerGuid] when given, found among the user's partners or as the app's own partner.
     */
    fun loadSelectedProfile(servicer: ContactId?, partnerGuid: String?): Single<SelectedProfile> {
        val api = coreComponent.getLoanApi()
        val own = profileProvider.loadProfile(false).firstOrError().cache()
        val servicerGuid = if (servicer != null) Single.just(servicer.id) else own.map { it.contactId.id }
        val partner: Maybe<PartnerItem.LoanOfficerPartner> = if (partnerGuid == null) Maybe.empty() else
            Single.zip(api.getContacts(), own, BiFunction { contacts: ContactsSyncResult, profile: LOProfile ->
                contacts.partners + listOfNotNull(profile.partner)
            }).flattenAsObservable { it }.filter { it.guid == partnerGuid }.firstElement()
                .map { PartnerItem.LoanOfficerPartner(it) }
        return servicerGuid.flatMap { api.getServicerContact(it).toSingle() }.flatMap { share ->
            partner.map { SelectedProfile(share, it) }.toSingle(SelectedProfile(share, null))
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /** What to send for this profile: its partner's content when co-branded, else the loan officer's. */
    fun getSharingContent(profile: LOProfile): Maybe<SharingContent> {
        val partner = profile.partner
        val request = if (partner != null) coreComponent.getLoanApi().getSharingContent("partner", partner.guid)
        else coreComponent.getLoanApi().getSharingContent("servicer", profile.contactId.id)
        return request.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Opens a texting app on the recipient's number ([smsOnly]) or the app chooser, with the
     * sharing text, the recipient's email and number, and the attachment if given.
     */
    fun shareVia(
        activity: Activity,
        profile: LOProfile,
        content: SharingContent,
        userType: UserType?,
        email: String?,
        phone: String?,
        attachment: File?,
        smsOnly: Boolean
    ) {
        val stream = attachment?.let { FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", it) }
        val send = Intent(Intent.ACTION_SEND)
            .setType(if (stream == null) "text/plain" else "image/png")
            .putExtra(Intent.EXTRA_TEXT, content.getText())
            .putExtra("sms_body", content.getText())
            .putExtra("address", phone.orEmpty())
        stream?.let { send.putExtra(Intent.EXTRA_STREAM, it).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        val intent = when {
            smsOnly && stream == null ->
                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone.orEmpty())).putExtra("sms_body", content.getText())
            smsOnly -> send
            else -> {
                send.putExtra(Intent.EXTRA_SUBJECT, content.getSubject())
                if (!email.isNullOrBlank()) send.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                Intent.createChooser(send, null)
            }
        }
        try {
            activity.startActivity(intent)
            analytics.logEventWithParams("shared_app", mapOf(
                "destination" to if (smsOnly) "text" else "other_app",
                "user_type" to userType?.getValue(),
                "contact_guid" to profile.contactId.id))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.share_no_app, Toast.LENGTH_SHORT).show()
        }
    }
}
