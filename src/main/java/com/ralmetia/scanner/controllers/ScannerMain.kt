package com.ralmetia.scanner.controllers

import android.content.Intent
import android.os.Bundle
import com.ralmetia.core.controllers.BaseActivity
import com.ralmetia.di.ActivityInjector
import com.ralmetia.scanner.utils.ScannerUtils
import javax.inject.Inject

/**
 * The scanner's entry (app shortcut, bottom bar): the saved documents when there are any, else a
 * new scan at the capture screen.
 */
class ScannerMain : BaseActivity() {
    @Inject
    lateinit var scannerUtils: ScannerUtils

    override fun injectComponent(appComponent: ActivityInjector) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addDisposable(scannerUtils.getDocs().subscribe({ docs ->
            if (docs.isEmpty()) {
                scannerUtils.startNewScan()
                startActivity(Intent(this, PageActivityLocator.activityClass()))
            } else {
                startActivity(Intent(this, DocListActivity::class.java))
            }
            finish()
        }, { error ->
            showError(error)
            finish()
        }))
    }
}
