package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore

/**
 * A third offer wall placement: a NativeAdProvider under the names its callers use. check asks at
 * start whether a wall is available; coins earned on it come in with the next currency request
 * (AchievementsManager.stop makes one on every resume).
 */
class BannerChecker(preferencesManager: PreferencesStore, coinsManager: CoinStore, adsManager: AchievementsManager)
    : NativeAdProvider(coinsManager, preferencesManager, adsManager)
{
    /**
     * Inherits load's cast, so an activity that is not an AppCompatActivity throws
     * ClassCastException here.
     */
    fun check(activity: Activity) = load(activity)

    /**
     * False when no offer wall is available, as in showAd.
     */
    fun checkBanner(activity: AppCompatActivity, coinsView: TextView): Boolean = showAd(activity, coinsView)
}
