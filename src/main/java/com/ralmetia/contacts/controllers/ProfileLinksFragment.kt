/*
 * Lists a profile's web links and social links in two cards, under headings that name the person,
 * reading both from the activity-scoped ProfileViewModel. The profile and the link set are
 * observed separately. The profile fills the headings, and the LinkSet is split into web links and
 * social links, each of which shows or hides its own section. Social rows get an icon chosen from
 * the link's numeric id. A click on any row passes that Link to the hosting ProfileActivity's
 * openLink.
 */
package com.ralmetia.contacts.controllers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.ralmetia.core.controllers.BaseFragment
import com.ralmetia.databinding.ProfileActionsBinding
import com.ralmetia.di.ActivityInjector
import com.ralmetia.common.utils.ViewUtils
import com.ralmetia.loans.client.utils.PicassoUtils
import com.ralmetia.loans.client.app.R
import com.ralmetia.loprofile.model.ActionItem
import com.ralmetia.loprofile.Link
import com.ralmetia.loprofile.LinkSet
import com.ralmetia.loprofile.ProfileInfo
import com.ralmetia.loprofile.model.SocialLinkItem
import javax.inject.Inject

class ProfileLinksFragment : BaseFragment() {

    companion object {
        fun newInstance(): ProfileLinksFragment {
            return ProfileLinksFragment()
        }
    }

    override fun inject(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    private lateinit var binding: ProfileActionsBinding

    @Inject
    lateinit var picassoUtils: PicassoUtils
    /**
     * The same activity-scoped instance ProfileInfoFragment uses, so both fragments see one
     * profile.
     */
    val viewModel: ProfileViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The two observers are independent, so headings and link lists can arrive in either order
        // and each updates only its own views.
        viewModel.profile.observe(viewLifecycleOwner) { profile -> bindProfileTitles(profile) }
        viewModel.links.observe(viewLifecycleOwner) { links -> bindLinks(links) }
    }

    private fun bindProfileTitles(info: ProfileInfo) {
        // Both headings are format strings filled with the person's full name.
        binding.webLinks.text = getString(R.string.web_links, info.fullName)
        binding.follow.text = getString(R.string.social_links_title, info.fullName)
    }

    private fun bindLinks(linkSet: LinkSet) {
        showWebLinks(linkSet.webLinks)
        showSocialLinks(linkSet.socialLinks)
    }

    private fun showSocialLinks(links: List<Link>) {
        if (links.isNotEmpty()) {
            val socialItems = links.map { link ->
                val onClickListener = View.OnClickListener { openSocialLink(link, it) }
                // A blank title falls back to the generic website label; web link rows below have
                // no such fallback.
                val title = if (link.title.isNotBlank()) link.title else getString(R.string.website)
                // The id is converted to Int before lookup, and any id not listed gets the generic
                // link icon.
                val icon = iconForLinkId(link.id.toInt())
                SocialLinkItem(onClickListener, title, icon, link.url)
            }

            binding.socialLinkCard.setList(socialItems)
            ViewUtils.show(binding.socialLinkCard)
            ViewUtils.show(binding.follow)
        } else {
            // An empty list hides both the card and its heading.
            ViewUtils.hide(binding.socialLinkCard)
            ViewUtils.hide(binding.follow)
        }
    }

    // Maps a link type id to the name of its icon resource.
    private fun iconForLinkId(id: Int): String {
        return when (id) {
            1 -> "sn_icon_facebook"
            4 -> "sn_icon_twitter"
            2 -> "sn_icon_google_plus"
            3 -> "sn_icon_linkedin"
            14 -> "sn_icon_instagram"
            13 -> "sn_icon_pinterest"
            6 -> "sn_icon_youtube"
            5 -> "sn_icon_yelp"
            11 -> "sn_icon_trulia"
            12 -> "sn_icon_zillow"
            else -> "sn_icon_link"
        }
    }

    private fun openSocialLink(item: Link, view: View) {
        (activity as ProfileActivity).openLink(item)
    }

    /**
     * Unlike the social section, the divider is shown in both branches; only the heading and card
     * depend on whether the list is empty.
     */
    private fun showWebLinks(links: List<Link>) {
        if (links.isNotEmpty()) {
            ViewUtils.show(binding.divider)
            ViewUtils.show(binding.webLinks)
            ViewUtils.show(binding.weblinksCard)
            val items = links.map { link ->
                val onClickListener = View.OnClickListener { openWebLink(link, it) }
                // Each row captures its own Link, and openWebLink passes it unchanged to
                // ProfileActivity.openLink, the same call social rows use.
                ActionItem(onClickListener, link.title, ActionItem.Type.LINK)
            }
            binding.weblinksCard.setList(items)
        } else {
            ViewUtils.show(binding.divider)
            ViewUtils.hide(binding.webLinks)
            ViewUtils.hide(binding.weblinksCard)
        }
    }

    private fun openWebLink(item: Link, view: View) {
        (activity as ProfileActivity).openLink(item)
    }
}
