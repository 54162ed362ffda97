package com.ralmetia.di.activity

import androidx.appcompat.app.AppCompatActivity
import com.ralmetia.di.session.SessionManager

/**
 * The activity root that ActivityMembersInjector fills: it holds the session of the signed-in
 * user. BaseActivity builds on it.
 */
abstract class ActivityBase : AppCompatActivity() {
    @JvmField
    var session: SessionManager? = null
}
