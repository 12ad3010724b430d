package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore

/**
 * A third offer wall placement, opened through its own FyberOfferManager. check asks at start
 * whether a wall is available; coins earned on it come in with the next currency request
 * (AchievementsManager.stop makes one on every resume).
 */
class BannerChecker(preferencesManager: PreferencesStore, coinsManager: CoinStore, adsManager: AchievementsManager)
{
    private val offerWall = FyberOfferManager(coinsManager, adsManager)

    /** The activity must be an AppCompatActivity, or the cast throws. */
    fun check(activity: Activity) {
        offerWall.startOfferWall(activity as AppCompatActivity)
    }

    /** Opens the offer wall if one is available; false when none is. */
    fun checkBanner(activity: AppCompatActivity, coinsView: TextView): Boolean = offerWall.showCoins(activity, coinsView)
}
