package com.ralmetia.loprofile.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.ralmetia.auth.models.User
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.contacts.controllers.ProfileActivity
import com.ralmetia.contacts.views.ListCard
import com.ralmetia.databinding.ListCardItemBinding
import com.ralmetia.databinding.ProfileViewBinding
import com.ralmetia.loans.client.app.R
import com.ralmetia.loprofile.LOProfile
import com.ralmetia.loprofile.Link
import com.ralmetia.loprofile.model.ActionItem

/**
 * Builds the home of the app's loan officer: their header, the actions for reaching them, and
 * their quick links, collapsed to the first few until the user asks for all.
 */
class HomeUtils {
    private var user: User? = null
    private var expanded = false
    private val sections = mutableListOf<ActionItem>()

    /** Whether the home being built is on screen; its get-started section shows only then. */
    var isVisible = false

    /** The signed-in user; a loan officer on their own home gets no actions for reaching themself. */
    fun setUser(user: User) {
        this.user = user
    }

    /** The actions shown on the home, in order. */
    fun sections(): MutableList<ActionItem> = sections

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /** The officer's photo, name, title and company; a tap opens their profile with their licences. */
    fun bindProfile(profile: LOProfile, container: LinearLayout) {
        container.removeAllViews()
        val officer = profile.displayedServicer
        val header = ProfileViewBinding.inflate(LayoutInflater.from(container.context), container, true)
        header.avatar.showAvatar(officer.photoUrl, Pair(officer.firstName, officer.lastName))
        header.name.text = officer.fullName
        header.subtext.text = listOf(officer.title, officer.company).filter { it.isNotBlank() }.joinToString("\n")
        header.root.setOnClickListener {
            container.context.startActivity(
                Intent(container.context, ProfileActivity::class.java)
                    .putExtra("CONTACT_ID", profile.contactId)
                    .putExtra("SHOW_LICENSES", true)
            )
        }
    }

    /** Adds the actions on the officer to [sections] and shows them in the home's list card. */
    fun bindActions(profile: LOProfile, activity: Activity) {
        val officer = profile.displayedServicer
        if (user?.accountType != User.SERVICER) {
            val phone = officer.cellPhone.ifBlank { officer.officePhone }
            if (phone.isNotBlank()) sections += action(activity, R.string.call, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            if (officer.textNumber.isNotBlank()) {
                sections += action(activity, R.string.text, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${Uri.encode(officer.textNumber)}")))
            }
            if (officer.email.isNotBlank()) {
                sections += action(activity, R.string.email, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${officer.email}")))
            }
        }
        if (profile.getDisplayShareButton() && activity is HomeActivity) {
            sections += ActionItem({ activity.showShareOptions(profile) }, activity.getString(R.string.share_app), ActionItem.Type.LINK)
        }
        activity.findViewById<ListCard>(R.id.home_list_card)?.setList(sections)
    }

    /** One button per link, opened by the home; collapsed, the first few and a button that shows all. */
    fun bindQuickLinks(links: List<Link>, container: LinearLayout, activity: Activity) {
        container.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        for (link in if (expanded) links else links.take(COLLAPSED_LINKS)) {
            ListCardItemBinding.inflate(inflater, container, true).button.apply {
                text = link.title
                setOnClickListener {
                    if (activity is HomeActivity) activity.openLink(link, true)
                    else startOrToast(activity, Intent(Intent.ACTION_VIEW, Uri.parse(link.url)))
                }
            }
        }
        if (!expanded && links.size > COLLAPSED_LINKS) {
            ListCardItemBinding.inflate(inflater, container, true).button.apply {
                text = activity.getString(R.string.quick_links_show_all, links.size)
                setOnClickListener {
                    expanded = true
                    bindQuickLinks(links, container, activity)
                }
            }
        }
    }

    /** The section of a borrower's home that leads to applying for a loan. */
    fun showGetStarted(container: LinearLayout, activity: Activity) {
        container.removeAllViews()
        container.visibility = if (isVisible) View.VISIBLE else View.GONE
        ListCardItemBinding.inflate(LayoutInflater.from(activity), container, true).button.setText(R.string.share_get_started)
    }

    private fun action(activity: Activity, label: Int, intent: Intent): ActionItem =
        ActionItem({ startOrToast(activity, intent) }, activity.getString(label), ActionItem.Type.LINK)

    private fun startOrToast(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.no_app_for_action, Toast.LENGTH_SHORT).show()
        }
    }

    private companion object {
        const val COLLAPSED_LINKS = 3
    }
}
