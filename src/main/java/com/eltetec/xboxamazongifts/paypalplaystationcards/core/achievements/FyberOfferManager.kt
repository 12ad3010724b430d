/*
 * Wraps the Fyber SDK. startOfferWall starts the SDK, requests an offer wall and polls the virtual
 * currency balance, and showCoins later opens the wall if a request returned one. Each positive
 * currency delta is credited to CoinStore, shown as a toast through AchievementsManager, written
 * to the on-screen balance and counted towards an achievement. requestVirtualCurrency repeats the
 * poll. Each entry point records the activity that the listener uses as its fallback for the
 * balance view.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements

import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.fyber.Fyber
import com.fyber.ads.AdFormat
import com.fyber.currency.VirtualCurrencyErrorResponse
import com.fyber.currency.VirtualCurrencyResponse
import com.fyber.requesters.OfferWallRequester
import com.fyber.requesters.RequestCallback
import com.fyber.requesters.RequestError
import com.fyber.requesters.VirtualCurrencyCallback
import com.fyber.requesters.VirtualCurrencyRequester
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.analytics.EventTracker
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity

class FyberOfferManager(private val coinsManager: CoinStore, private val adsManager: AchievementsManager)
{
    /**
     * Set only by showCoins. Until then, reading it throws, and the listener falls back to the
     * MainActivity view.
     */
    private lateinit var coinView: TextView
    private var pendingIntent: Intent? = null
    private var activity: AppCompatActivity? = null
    /**
     * True only after the latest offer wall request returned an intent. A request that fails or
     * finds no ad clears it.
     */
    private var offerShown = false

    companion object {
        val APP_ID = "YOUR_FYBER_APP_ID"
        val SECURITY_TOKEN = "YOUR_FYBER_SECURITY_TOKEN"
    }

    fun startOfferWall(activity: AppCompatActivity) {
        this.activity = activity
        // The SDK's own completion and reward notices are turned off. Credited coins are announced
        // through showRewardToast in the listener below.
        Fyber.with(APP_ID, activity).withSecurityToken(SECURITY_TOKEN).start()
            .notifyUserOnCompletion(false)
            .notifyUserOnReward(false)
        OfferWallRequester.create(object : RequestCallback {
            override fun onAdAvailable(intent: Intent?) {
                pendingIntent = intent
                offerShown = true
            }
            override fun onAdNotAvailable(adFormat: AdFormat?) { this@FyberOfferManager.offerShown = false }
            override fun onRequestError(requestError: RequestError?) { this@FyberOfferManager.offerShown = false }
        }).request(activity)
        VirtualCurrencyRequester.create(virtualCurrencyListener).request(activity)
    }

    fun showCoins(activity: AppCompatActivity, coinsView: TextView): Boolean {
        this.activity = activity
        this.coinView = coinsView
        // The event is logged as shown whether or not the wall opened. The return value tells the
        // caller which happened.
        if (offerShown) activity.startActivity(pendingIntent)
        EventTracker.Events.logEvent(EventTracker.Events.categoryOffers, EventTracker.Events.fyberAction, EventTracker.Events.labelShown)
        return offerShown
    }

    fun requestVirtualCurrency(activity: AppCompatActivity) {
        this.activity = activity
        VirtualCurrencyRequester.create(virtualCurrencyListener).request(activity)
    }

    private val virtualCurrencyListener = object : VirtualCurrencyCallback {
        override fun onSuccess(response: VirtualCurrencyResponse?) {
            // A null response or null delta counts as 0, so nothing is credited.
            val coins = response?.deltaOfCoins?.toInt() ?: 0
            if (coins > 0) {
                coinsManager.addCoins(coins)
                adsManager.showRewardToast(coins)

                try { this@FyberOfferManager.coinView.text = "" + coinsManager.getCoins() }
                catch (e: Exception) {
                    // Fails silently when activity is null or is not a MainActivity.
                    try { (activity as MainActivity).coinsView.text = "" + coinsManager.getCoins() } catch (error: Exception) {}
                }

                // A delta of exactly 4 advances achievement row 1. Any other positive delta
                // advances row 0.
                adsManager.unlockAchievement(coins == 4)
                EventTracker.Events.logEvent(EventTracker.Events.categoryOffers, EventTracker.Events.fyberAction, EventTracker.Events.labelCoins)
            }
        }

        // Currency errors are ignored, and the next requestVirtualCurrency call polls again.
        override fun onError(error: VirtualCurrencyErrorResponse?) {}
        override fun onRequestError(error: RequestError?) {}
    }
}
