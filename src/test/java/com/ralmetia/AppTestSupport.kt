package com.ralmetia

import android.os.Looper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralmetia.auth.utils.AuthTokenStore
import com.ralmetia.core.data.PrefKey
import com.ralmetia.stubs.StubServer
import org.robolectric.Shadows.shadowOf

/** Starts the server stand-in for a test, points the app at it, and signs a user in. */
object AppTestSupport {
    fun startServer(): StubServer = StubServer().start().also {
        GlobalApplication.appComponent().envCache.baseUrl = it.baseUrl()
    }

    /** Signs in the data file's user with this token, as the app keeps a session. */
    fun signIn(server: StubServer, token: String) {
        val user = server.state.getAsJsonArray("users").map { it.asJsonObject }
            .first { it.get("token").asString == token }
        val component = GlobalApplication.appComponent()
        component.authTokenStore.setValue(AuthTokenStore.TOKEN, token)
        component.authTokenStore.setValue(AuthTokenStore.GUID, user.get("guid").asString)
        component.authTokenStore.setValue(AuthTokenStore.ACCOUNT_TYPE, user.get("account_type").asString)
        component.prefs.putStringSet(PrefKey.FEATURES, user.getAsJsonArray("features").map { it.asString }.toSet())
    }

    /** Pulls to refresh, as the user's gesture does. */
    fun pull(swipe: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Runs the main looper until the condition holds, as work on other threads posts back to it. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }
}
