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
    private var job = GlobalScope.launch {
        checkInternet()
    }

    init {
        job.start()
    }

    // Polls the connection every 500 ms until it is lost, then shows the no-internet dialog
    private tailrec suspend fun checkInternet() {
        if (!NsOffersUtils.isNetworkAvaliable(activity)) {
            withContext(Dispatchers.Main) {
                dialogsManager.showNoInternet(activity.supportFragmentManager) {
                    // a cancelled job can not start again: polling goes on in a new one
                    job = GlobalScope.launch { checkInternet() }
                    onInternet()
                }
            }

            // Polling ends after the no-internet dialog appears; the dialog's callback starts it
            // again when the connection returns.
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
