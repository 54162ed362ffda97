/*
 * Covers what the splash does with a file shared through ACTION_SEND. A real PDF goes on to
 * DocSendActivity, and other files or unreadable content URIs are refused with a toast while the
 * splash finishes. A share with no file routes as a normal start, and a pending document kept in
 * saved state is still sent after the activity is rebuilt. shared writes a file to the cache
 * directory, and share launches the splash with it.
 */
package com.ralmetia.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.AppTestSupport.waitUntil
import com.ralmetia.ViewIds
import com.ralmetia.auth.controllers.RalmeTiaMain
import com.ralmetia.contacts.controllers.HomeActivity
import com.ralmetia.loans.client.R
import com.ralmetia.scanner.controllers.DocSendActivity
import com.ralmetia.scans.model.DocData
import com.ralmetia.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SharedPdfTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun shared(content: String): Uri {
        // The content decides whether the file counts as a PDF: the file is named .pdf in every
        // case, and the test expects only text starting with the %PDF header to be accepted.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "shared.pdf").apply { writeText(content) }
        return Uri.fromFile(file)
    }

    private fun share(uri: Uri?): RalmeTiaMain = launchSplash {
        action = Intent.ACTION_SEND
        // A null uri leaves EXTRA_STREAM unset, modelling a share that carries no file.
        uri?.let { putExtra(Intent.EXTRA_STREAM, it) }
    }

    @Test
    fun aSharedPdfGoesToDocSendForAUserWhoCanScan() {
        signIn(server, "token-officer")
        val send = nextStarted(share(shared("%PDF-1.4 test")))
        assertEquals(DocSendActivity::class.java.name, send.component?.className)
        assertTrue(send.getBooleanExtra(DocSendActivity.docDataIncludedKey(), false))
        assertEquals("shared.pdf", DocData.fromExtras(send.extras)?.name())
        // Passing to DocSend must not first raise a dialog. The != true check also holds when no
        // dialog was ever created.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun aFileThatIsNotAPdfOrIsLockedIsRefused() {
        signIn(server, "token-officer")
        val main = share(shared("plain text"))
        waitUntil { main.isFinishing }
        assertEquals(main.getString(R.string.file_must_be_pdf), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)

        val locked = Uri.parse("content://mail.example/attachments/locked.pdf")
        // Reading this URI throws SecurityException, as a provider refusing access would, and the
        // splash must map that to the locked-document message.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(locked) { throw SecurityException("locked") }
        val refused = share(locked)
        waitUntil { refused.isFinishing }
        assertEquals(refused.getString(R.string.cant_send_locked_doc), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }

    @Test
    fun aShareWithoutAFileStartsTheAppAsUsual() {
        signIn(server, "token-officer")
        val main = share(null)
        assertEquals(HomeActivity::class.java.name, nextStarted(main).component?.className)
        // Here no dialog may have been created at all, which is stricter than the isShowing checks
        // above.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aPendingDocumentSurvivesTheSavedState() {
        // No user is signed in yet, so this first splash stops at its sign-in buttons instead of
        // routing, which leaves the document pending.
        val first = Robolectric.buildActivity(
            RalmeTiaMain::class.java,
            Intent(RuntimeEnvironment.getApplication(), RalmeTiaMain::class.java).putExtra("SKIP_SPLASH_ANIM", true)
                .also { DocData(name = "kept.pdf").addToIntent(it) }
        ).setup()
        waitUntil { first.get().findViewById<View>(ViewIds.primaryBtn).visibility == View.VISIBLE }
        // saveInstanceState must carry the pending DocData, since the second launch's intent has
        // none.
        val state = Bundle().also { first.saveInstanceState(it) }
        assertNotNull(DocData.fromExtras(state))

        signIn(server, "token-officer")
        val second = Robolectric.buildActivity(
            RalmeTiaMain::class.java,
            Intent(RuntimeEnvironment.getApplication(), RalmeTiaMain::class.java).putExtra("SKIP_SPLASH_ANIM", true)
        ).setup(state).get()
        // The second activity is restored from that state with a user now signed in, so the
        // kept.pdf it sends can only have come from the bundle.
        val send = nextStarted(second)
        assertEquals(DocSendActivity::class.java.name, send.component?.className)
        assertEquals("kept.pdf", DocData.fromExtras(send.extras)?.name())
    }
}
