package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore

/**
 * A second offer wall placement, opened through its own FyberOfferManager. Coins earned on the wall
 * come in with the next currency request (AchievementsManager.stop makes one on every resume).
 */
open class NativeAdProvider(coinsManager: CoinStore, preferencesManager: PreferencesStore, adsManager: AchievementsManager)
{
    /**
     * Built once with the provider, and load and showAd both go through this instance.
     * preferencesManager is not passed on.
     */
    private val offerWall = FyberOfferManager(coinsManager, adsManager)

    /** The activity must be an AppCompatActivity, or the cast throws. */
    fun load(activity: Activity) {
        offerWall.startOfferWall(activity as AppCompatActivity)
    }

    /** Opens the offer wall if one is available; false when none is. */
    fun showAd(activity: AppCompatActivity, coinsView: TextView): Boolean = offerWall.showCoins(activity, coinsView)
}
