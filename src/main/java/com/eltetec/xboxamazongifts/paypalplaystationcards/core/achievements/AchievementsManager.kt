/*
 * Coordinates the app's reward sources and its achievement progress. The constructor builds each
 * controller with a reference back to this manager, so that when coins arrive they can call
 * showRewardToast and unlockAchievement. start initializes every source once on the calling
 * thread. It then loads achievements on a background thread and finishes with stop, which
 * refreshes them and asks the video and offer wall controllers to resume. setAchievementsManager
 * must be called before any goal is reached. setToastsManager is optional, because toasts are
 * skipped while it is null.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements

import android.app.Activity
import android.content.Context
import android.support.v7.app.AppCompatActivity
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ActivityDialogFlow
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.SnackbarNotifier
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.AchievementsFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.concurrent.thread

class AchievementsManager(private val preferencesManager: PreferencesStore, coinsManager: CoinStore, context: Context, achievementsDb: AchievementsDatabase)
{
    private val achievementsDatabase : AchievementsDatabase
    /**
     * Set by the first start call and never cleared, so every later start call does nothing.
     */
    private var isRewarding : Boolean
    /**
     * True while a stop is in progress. stopListeners clears it when the refresh ends, so stop
     * calls that overlap are dropped.
     */
    private var isStopped: Boolean
    private lateinit var achievementsManager: ActivityDialogFlow
    private var toastsManager : SnackbarNotifier? = null
    val coinsTracker = OffersController(context, "Coins", coinsManager, this)
    val achievementsListener = AchievementsListener(preferencesManager, coinsManager, this)
    val toastsListener = NativeAdProvider(coinsManager, preferencesManager, this)
    val adsListener = VideoAdController(preferencesManager, coinsManager, this)
    val offersManager = FyberOfferManager(coinsManager, this)
    val offersListener = BannerChecker(preferencesManager, coinsManager, this)
    val videoAdsListener = RewardedAdController(coinsManager, preferencesManager, context, this)

    init {
        this.isRewarding = false
        this.isStopped = false
        this.achievementsDatabase = achievementsDb
    }

    fun setAchievementsManager(achievementsManager: ActivityDialogFlow) { this.achievementsManager = achievementsManager }

    fun setToastsManager(toastsManager: SnackbarNotifier) { this.toastsManager = toastsManager }

    fun start(activity: Activity) {
        if (!this.isRewarding) {
            this.isRewarding = true
            adsListener.initAds(activity)
            offersManager.startOfferWall(activity as AppCompatActivity)
            toastsListener.load(activity)
            coinsTracker.bindRewardListener()
            offersListener.check(activity)
            // Loading runs off the calling thread. stop then runs on this same thread, so its
            // refresh happens synchronously here.
            thread {
                achievementsListener.load(activity)
                stop(activity, false)
            }
        }
    }

    fun stop(activity: Activity, isOnConfig: Boolean)
    {
        if (!this.isStopped)
        {
            this.isStopped = true
            // With isOnConfig the refresh runs on a new thread, so the resume and currency request
            // below may run before it finishes.
            if (isOnConfig) {
                thread { this.stopListeners(activity) }
            } else {
                this.stopListeners(activity)
            }

            // Any failure here is swallowed, including a ClassCastException when the activity is
            // not an AppCompatActivity.
            try {
                adsListener.onResume()
                offersManager.requestVirtualCurrency(activity as AppCompatActivity)
            } catch (e: Exception) {}
        }
    }

    private fun stopListeners(activity: Activity) {
        try {
            achievementsListener.refresh(activity)
        } catch (e: Exception) {}
        // Cleared only after the refresh, so a later stop can run again.
        this.isStopped = false
    }

    fun showRewardToast(reward: Int) { this.toastsManager?.showCoins(reward) }

    fun unlockAchievement(isVideo: Boolean)
    {
        // isVideo selects achievement row 1, otherwise row 0. first throws if that row is missing.
        val achieveId = if (isVideo) 1 else 0
        // status counts progress and current holds the goal now being worked on. With needed [5,
        // 10, 20], current 5 and status 4, the call grants rewardLevels entry 0, resets status to
        // 0 and sets current to 10. At the last goal, 20, there is no next entry, so status and
        // current both become 20. From then on neither branch matches and the row stays as it is.
        this.achievementsDatabase.achievementDao().getAll().first { it.achieveId == achieveId }.let {
            // Goal reached: grant its reward and move on to the next goal, if any
            if (it.status + 1 == it.current) {
                it.status = 0
                AchievementsFragment.achievementItems.first { item -> item.id == achieveId }.let { item ->
                    val rewardIndex = item.needed.indexOf(it.current)
                    val reward = AchievementsFragment.rewardLevels.first { rewards -> rewards.first == achieveId }.second.get(rewardIndex)
                    // Copied because it.current is overwritten below, possibly before the
                    // coroutine runs.
                    val currentAchievementValue = it.current
                    GlobalScope.launch {
                        this@AchievementsManager.achievementsManager.showDialog(reward, achieveId, currentAchievementValue)
                    }
                    var newValue = 0
                    try { newValue = AchievementsFragment.achievementItems.first { item -> item.id == achieveId }.needed.get(rewardIndex + 1) } catch (e: Exception) {
                        it.status = it.current
                        newValue = it.current
                    }
                    it.current = newValue
                }
            } else if (it.status + 1 < it.current) {
                it.status += 1
            }

            // The row is written back in every case, even when neither branch changed it.
            this.achievementsDatabase.achievementDao().update(it)
        }
    }
}
