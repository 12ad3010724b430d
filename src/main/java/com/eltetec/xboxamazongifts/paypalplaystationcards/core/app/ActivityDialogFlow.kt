/*
 * Credits coins to a CoinStore and later shows an achievement dialog on the attached activity.
 * attach must be called before showDialog, which reads the lateinit activity and throws if it is
 * unset.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app

import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.BaseActivity
import kotlinx.coroutines.*

class ActivityDialogFlow(
    private val dialogsManager: DialogManager,
    private val coinsManager: CoinStore
) {
    private lateinit var activity: BaseActivity

    suspend fun showDialog(coins: Int, index: Int, current: Int) =
        withContext(Dispatchers.Main) {
            activity.runOnUiThread {
                coinsManager.addCoins(coins)
                activity.updateCoinsView()

                // The dialog comes 500 ms after the coin update; this coroutine outlives
                // showDialog and is not cancelled with its caller.
                GlobalScope.launch {
                    delay(500)
                    withContext(Dispatchers.Main) {
                        dialogsManager.showAchievement(
                            activity.supportFragmentManager,
                            coins,
                            index,
                            current
                        )
                    }
                }
            }

            Unit
        }

    fun attach(activity: BaseActivity) {
        this.activity = activity
    }
}
