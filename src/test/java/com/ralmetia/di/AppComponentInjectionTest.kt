/*
 * Checks that the objects held by the application's component are the ones screens and
 * repositories use. Activities built through Robolectric must hold the very instances the
 * component exposes. The messages repository must write into the component's messages database.
 * component is a getter, so each use asks GlobalApplication for the component again.
 */
package com.ralmetia.di

import com.ralmetia.GlobalApplication
import com.ralmetia.inAppFeedback.activities.InAppFeedbackWebViewActivity
import com.ralmetia.learn.controllers.EducationActivity
import com.ralmetia.learn.controllers.GlossaryActivity
import com.ralmetia.messaging.models.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppComponentInjectionTest {
    private val component get() = GlobalApplication.appComponent()

    @Test
    fun screensGetWhatTheFactoriesAndInjectorsProvide() {
        val education = Robolectric.buildActivity(EducationActivity::class.java).setup().get()
        // assertSame checks identity, so a screen that got its own new instance would fail even if
        // the instance were equal.
        assertSame(component.picassoUtils, education.picassoUtils)
        assertSame(component.profileProvider, education.profileProvider)
        assertSame(component.sessionManager, education.session)
        assertSame(component.analyticsTracker, education.analytics)

        assertSame(component.glossaryModel, Robolectric.buildActivity(GlossaryActivity::class.java).setup().get().glossaryModel)

        val feedback = Robolectric.buildActivity(InAppFeedbackWebViewActivity::class.java).setup().get()
        assertSame(component.globalApplication, feedback.application)
        assertSame(component.authTokenStore, feedback.authTokenStore)
    }

    @Test
    fun theMessagesRepositoryKeepsItsMessagesInTheFactoryBuiltDatabase() {
        val message = Message(1, "msg-1", "Hello", "Body", "view_pdf", "files.example/a.pdf", "loan-1", null, "2024-05-01", false, false)
        // Two rows are stored: msg-1 unread and its copy msg-2 marked read.
        component.messagesRepository.replaceAll(listOf(message, message.copy(id = 2, guid = "msg-2", read = true)))
        // The read states are flipped so that msg-2 becomes the only unread guid; this shows
        // setRead acts on each guid given.
        component.messagesRepository.setRead(listOf("msg-1"), true)
        component.messagesRepository.setRead(listOf("msg-2"), false)

        assertEquals(listOf("msg-2"), component.messagesRepository.unreadGuids())
        // Counting rows in the component's own database checks that the repository wrote to that
        // database and kept both rows; use closes the cursor.
        component.messagesDatabase.readableDatabase.rawQuery("SELECT COUNT(*) FROM messages", null).use {
            it.moveToFirst()
            assertEquals(2, it.getInt(0))
        }
    }
}
