package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app

import android.support.v7.app.AppCompatActivity
import ns.offers.sdk.core.utils.NsOffersUtils
import kotlinx.coroutines.*

class InternetChecker(
    private val dialogsManager: DialogManager,
    private val activity: AppCompatActivity,
    private val onInternet: () -> Unit
) {
    // Started by default, so polling begins as soon as the checker is constructed.
    private val job = GlobalScope.launch {
        checkInternet()
    }

    init {
        job.start()
    }

    // Polls the connection every 500 ms until it is lost, then shows the no-internet dialog
    private suspend fun checkInternet() {
        if (!NsOffersUtils.isNetworkAvaliable(activity)) {
            withContext(Dispatchers.Main) {
                dialogsManager.showNoInternet(activity.supportFragmentManager) {
                    job.start()
                    onInternet()
                }
            }

            // Polling ends after the no-internet dialog appears; recovery is reported only through
            // the dialog callback and onInternet.
            job.cancel()
        } else {
            delay(500)
            checkInternet()
        }
    }

    // While online, polling repeats every 500 ms until this is called.
    fun cancel() {
        job.cancel()
    }
}
