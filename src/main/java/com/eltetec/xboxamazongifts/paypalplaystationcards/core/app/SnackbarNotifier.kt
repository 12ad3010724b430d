/*
 * Shows a snackbar that reports how many coins the user got, attached to the activity's root
 * content view. showCoins posts a short snackbar through runOnUiThread and only for positive
 * counts. showCoinsAsync launches on the main dispatcher, shows the long duration and accepts any
 * count.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app

import android.app.Activity
import android.support.design.widget.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SnackbarNotifier(private val activity: Activity)
{
    fun showCoins(coins: Int)
    {
        if (coins > 0)
        {
            try
            {
                // runOnUiThread runs the block at once on the UI thread or posts it otherwise, so
                // the inner catch is what covers failures inside a posted block.
                activity.runOnUiThread {
                    try
                    {
                        val userMessage = "You got $coins Coins!"
                        Snackbar.make(activity.findViewById(android.R.id.content), userMessage, Snackbar.LENGTH_SHORT).show()
                    }
                    catch (ignore: Exception)
                    {
                    }
                }
            }
            catch (ignore: Exception)
            {
            }
        }
    }

    fun showCoinsAsync(coins: Int)
    {
        GlobalScope.launch(Dispatchers.Main) {
            try
            {
                val userMessage = "You got $coins Coins!"
                Snackbar.make(activity.findViewById(android.R.id.content), userMessage, Snackbar.LENGTH_LONG).show()
            }
            catch (ignore: Exception)
            {
            }
        }
    }
}
