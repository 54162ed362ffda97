/*
 * Checks that the app's Apollo client, after a borrower sign-in, returns every white-label string
 * the stub server holds. It runs CustomStringsQuery through the core component's apolloService,
 * blocking on await, then maps each snake_case key in the server's custom_strings object to the
 * generated getter by reflection and compares the values. The server is shut down in finally, so a
 * failed assertion still stops it.
 */
package com.ralmetia.core

import com.apollographql.apollo.coroutines.await
import com.ralmetia.AppTestSupport.signIn
import com.ralmetia.AppTestSupport.startServer
import com.ralmetia.GlobalApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CustomStringsQuery

@RunWith(RobolectricTestRunner::class)
class CustomStringsTest {
    @Test
    fun theAppsApolloClientGetsTheFortyWhiteLabelStrings() {
        val server = startServer()
        try {
            signIn(server, "token-borrower")
            val response = runBlocking {
                GlobalApplication.appComponent().coreComponent.apolloService.query(CustomStringsQuery()).await()
            }

            val settings = response.data!!.effectiveServicerProfileSettings!!.contentSetting
            val expected = server.state.getAsJsonObject("custom_strings")
            // Pins the fixture at forty keys, since the loop below checks only whatever keys the
            // server holds.
            assertEquals(40, expected.size())
            for ((name, value) in expected.entrySet()) {
                // snake_case becomes camelCase, so for example loan_status_title becomes
                // loanStatusTitle and then getLoanStatusTitle; __typename is special-cased to
                // typename, which gives getTypename.
                val property = if (name == "__typename") "typename" else name.replace(Regex("_([a-z])")) { it.groupValues[1].uppercase() }
                val getter = settings.javaClass.getMethod("get" + property.replaceFirstChar { it.uppercase() })
                // The key name is the assertion message, so a mismatch names the string that
                // differs; getMethod throws if no getter matches the key.
                assertEquals(name, value.asString, getter.invoke(settings))
            }
        } finally {
            server.shutdown()
        }
    }
}
