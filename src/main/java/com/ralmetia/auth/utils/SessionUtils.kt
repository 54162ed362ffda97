package com.ralmetia.auth.utils

import com.ralmetia.auth.models.AuthAttempt
import com.ralmetia.auth.models.User
import com.ralmetia.core.data.PrefKey
import com.ralmetia.core.data.Prefs
import com.ralmetia.di.core.CoreComponent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import retrofit2.HttpException

/**
 * The user's session on this device (token, account type and guid in AuthTokenStore) and the
 * steps of signing in: auth attempts that the server computes (POST /auth/v1/sync) from the
 * params the app sends back, the last of which carries the session's token.
 */
class SessionUtils(
    private val coreComponent: CoreComponent,
    private val authTokenStore: AuthTokenStore,
    private val prefs: Prefs
) {
    private var attempts: Subject<AuthAttempt> = BehaviorSubject.create()
    private val sessionStarts = PublishSubject.create<User>()

    @Volatile
    private var confirmed = false

    fun hasSession(): Boolean = authTokenStore.isAuthenticated()

    /**
     * Whether there is a valid session, on the main thread. The server is asked for the user
     * unless it already confirmed the session in this run and [force] is false. A token the
     * server rejects (401) ends the session; other failures are errors.
     */
    fun checkSession(force: Boolean): Single<Boolean> {
        val check = when {
            !hasSession() -> Single.just(false)
            confirmed && !force -> Single.just(true)
            else -> coreComponent.getLoanApi().getUser()
                .map { user ->
                    saveUser(user)
                    confirmed = true
                    true
                }
                .toSingle(false)
                .onErrorResumeNext { e: Throwable ->
                    if (e is HttpException && e.code() == 401) {
                        clearSession()
                        Single.just(false)
                    } else {
                        Single.error(e)
                    }
                }
        }
        return check.observeOn(AndroidSchedulers.mainThread())
    }

    /** Starts signing in: resumes the stored attempt while the server still has it pending, else begins a new one. */
    fun startAuthentication() {
        attempts = BehaviorSubject.create()
        val guid = prefs.getString(PrefKey.AUTH_ATTEMPT_GUID)
        val params: Single<Map<String, String>> = if (guid == null) {
            Single.just(emptyMap())
        } else {
            coreComponent.getLoanApi().pingAuth(guid).firstOrError()
                .map { ping -> if (ping.status == PENDING) mapOf("guid" to guid) else emptyMap() }
                .onErrorReturnItem(emptyMap())
        }
        sync(params)
    }

    /** The attempts of the sign-in started last, as the server gives them. */
    fun authAttempts(): Observable<AuthAttempt> = attempts

    fun submitAuthAttempt(attempt: AuthAttempt) {
        sync(Single.just(attempt.params.toMap()))
    }

    /** The users who signed in, each time a sign-in completes. */
    fun sessionStarts(): Observable<User> = sessionStarts

    fun clearSession() {
        confirmed = false
        authTokenStore.clear()
        prefs.putStringSet(PrefKey.FEATURES, emptySet())
        prefs.putStringSet(PrefKey.SERVICER_FEATURES, emptySet())
    }

    /** Forgets the stored auth attempt, so the next sign-in starts anew. */
    fun clearAuthState() {
        prefs.putString(PrefKey.AUTH_ATTEMPT_GUID, null)
    }

    private fun sync(params: Single<Map<String, String>>) {
        val target = attempts
        params.flatMapObservable { coreComponent.getLoanApi().syncAuth(it) }
            .subscribe({ attempt -> onAttempt(attempt, target) }, { error -> target.onError(error) })
    }

    private fun onAttempt(attempt: AuthAttempt, target: Subject<AuthAttempt>) {
        val user = attempt.user
        if (attempt.status == AuthAttempt.COMPLETED && attempt.token != null && user != null) {
            clearAuthState()
            authTokenStore.setValue(AuthTokenStore.TOKEN, attempt.token)
            saveUser(user)
            confirmed = true
            sessionStarts.onNext(user)
        } else {
            prefs.putString(PrefKey.AUTH_ATTEMPT_GUID, attempt.guid)
        }
        target.onNext(attempt)
    }

    private fun saveUser(user: User) {
        authTokenStore.setValue(AuthTokenStore.GUID, user.guid)
        authTokenStore.setValue(AuthTokenStore.ACCOUNT_TYPE, user.accountType)
    }

    companion object {
        const val PENDING = "pending"
    }
}
