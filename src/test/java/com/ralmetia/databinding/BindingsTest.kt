/*
 * Checks the view bindings in this package. inflate wires each field to the view with the matching
 * id, including views inside included layouts. bind fails with a message naming the first required
 * id it cannot find. The info card's setList builds one row per DetailItem. inflateWithout
 * inflates a layout and removes chosen views to make bind fail, and assertMissing expects the
 * failure as a NullPointerException whose message has the form checked below.
 */
package com.ralmetia.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ralmetia.loans.client.R
import com.ralmetia.loprofile.model.DetailItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Inflating layouts needs resources and a theme only, not the app's own Application
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsTest {

    private val context =
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun bindFindsTheViewsOfItsLayoutAndOfItsIncludes() {
        val details = LoanDetailsV2Binding.inflate(inflater)
        // assertSame requires the very view in the tree, not just another view with the same id.
        assertSame(details.root.findViewById<View>(R.id.loan_for_avatar), details.loanForAvatar)
        val toolbar = details.loanDetailsV2Toolbar
        // The side menu button sits two includes deep, inside the toolbar and then its menu button
        // layout, so this checks nested include bindings.
        assertSame(details.root.findViewById<View>(R.id.sideMenuButton), toolbar.menuButtonLayout.sideMenuButton)
        assertEquals(R.id.et_search, toolbar.searchView.searchInput.id)

        val profile = ProfileBinding.inflate(inflater)
        assertEquals(R.id.toolbar_title, profile.topToolbarInclude.toolbarTitle.id)
        // The footer text is compared with the string resource, so the check does not depend on
        // the wording in any locale.
        assertEquals(context.getString(R.string.footer_privacy_policy), profile.footer.privacyPolicy.text)
    }

    @Test
    fun bindNamesTheFirstMissingId() {
        // Of two missing views, the one looked up first is named
        assertMissing("toolbar_chat") {
            // Both toolbar_title and toolbar_chat are removed, yet the message names toolbar_chat,
            // so bind looks up toolbar_chat first.
            ToolbarBinding.bind(inflateWithout(R.layout.toolbar, R.id.toolbar_title, R.id.toolbar_chat))
        }
        // A view missing inside an include is named as soon as the include is bound
        assertMissing("notification_count") {
            // toolbar_title is also gone, so naming notification_count means the include is bound
            // before toolbar_title is looked up.
            ToolbarBinding.bind(inflateWithout(R.layout.toolbar, R.id.toolbar_title, R.id.notification_count))
        }
    }

    @Test
    fun listCardShowsOneRowPerItem() {
        // A null parent with attachToRoot false gives a detached root view.
        val info = ProfileInfoBinding.inflate(inflater, null, false)
        var clicked: View? = null
        // Each item gets a click callback that records the view it receives; the second item's
        // icon name is expected to leave that row's icon hidden.
        info.infoCard.setList(listOf(
            DetailItem({ clicked = it }, "Email", "sn_icon_mail", "ann@example.com"),
            DetailItem({ clicked = it }, "Cell", "no_such_icon", "555 0100")
        ))

        // The rows sit in a LinearLayout that is the card's first child, so two items must give
        // exactly two rows.
        val rows = info.infoCard.getChildAt(0) as LinearLayout
        assertEquals(2, rows.childCount)
        val first = InfoItemBinding.bind(rows.getChildAt(0))
        assertEquals("ann@example.com", first.detail.text)
        assertEquals(View.VISIBLE, first.icon.visibility)
        assertEquals(View.GONE, InfoItemBinding.bind(rows.getChildAt(1)).icon.visibility)
        // A click on the row's root is expected to call the first item's callback with that root
        // view.
        first.root.performClick()
        assertSame(first.root, clicked)
    }

    /** Inflates [layout] and takes out each view with one of [ids]. */
    private fun inflateWithout(layout: Int, vararg ids: Int): View {
        val root = inflater.inflate(layout, null, false)
        // Each id must exist in the layout, or the let block throws on a null view before the
        // binding is ever reached.
        for (id in ids) root.findViewById<View>(id).let { (it.parent as ViewGroup).removeView(it) }
        return root
    }

    private fun assertMissing(idName: String, bind: () -> Unit) {
        try {
            bind()
            // fail throws an AssertionError, not a NullPointerException, so it escapes the catch
            // when bind succeeds.
            fail("bind should have failed on $idName")
        } catch (e: NullPointerException) {
            assertTrue(e.message, e.message!!.startsWith("Missing required view with ID: "))
            // Only the suffix is compared because the part of the resource name before ":id/" is
            // not fixed by this test.
            assertTrue(e.message, e.message!!.endsWith(":id/$idName"))
        }
    }
}
