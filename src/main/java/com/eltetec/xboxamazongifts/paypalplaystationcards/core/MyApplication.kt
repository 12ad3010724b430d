package com.eltetec.xboxamazongifts.paypalplaystationcards.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements.AchievementsManager
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements.InterstitialAdController
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.TrueTimeClock
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver.Receiver
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.Achievement
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.AppComponent
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.AppModule
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.MainModule
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.ClaimActivity
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.AchievementsFragment
import com.google.android.gms.ads.MobileAds
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

/**
 * Application class: sets up injection, fonts, ads and metrica, and schedules
 * the claim alarm via [scheduleAlarm].
 */
class MyApplication : MultiDexApplication() {
    /**
     * Clock used for all scheduling times
     */
    val clock = TrueTimeClock()

    lateinit var mainModule: MainModule
    /**
     * [CalligraphyConfig] for managing the String fonts
     * [YandexMetricaConfig.Builder] for configuring metrica
     */
    @Inject
    lateinit var calligraphy: CalligraphyConfig

    /**
     * [CoinStore] to manage the coins
     * [PreferencesStore] to manage the Preferences
     * [AchievementsDatabase] to manage the stored achievements
     */
    @Inject
    lateinit var coinsManager: CoinStore
    @Inject
    lateinit var preferencesManager: PreferencesStore
    @Inject
    lateinit var metrica: YandexMetricaConfig.Builder
    @Inject
    lateinit var achievements: AchievementsDatabase


    var rewardsManager: InterstitialAdController? = null
    var coreManager: AchievementsManager? = null


    override fun onCreate() {
        super.onCreate()
        mainModule = MainModule(this)
        val component = AppComponent.builder()
                .appModule(AppModule(applicationContext))
                .mainModule(mainModule)
                .build()
        // Injection must come before any use of the lateinit fields below, which would otherwise
        // throw.
        component.inject(this)

        CalligraphyConfig.initDefault(calligraphy)

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")

        rewardsManager = InterstitialAdController(preferencesManager, this)
        coreManager = AchievementsManager(preferencesManager, coinsManager, applicationContext, achievements)
        startSyncLoop()
        scheduleAlarm()

        /**
         * On first launch: sets the first claim time, schedules the claim alarm
         * and seeds the achievements; otherwise the activation is reported as an update.
         */
        if (!preferencesManager.get(PreferencesStore.keys.getFirstLaunchKey(), true)) {
            // The key defaults to true, so a fresh install takes the else branch. Every later
            // start reports the activation as an update.
            metrica.handleFirstActivationAsUpdate(true)
        } else {
            preferencesManager.put(PreferencesStore.keys.getClaimTimeKey(),
                    (clock.currentTimeMillis() + (2 * 60 * 60 * 1000 / 4)))
            ClaimActivity.scheduleClaimAlarm(applicationContext, preferencesManager)

            seedAchievements()
            // The flag is cleared last, so if seeding throws, the next start repeats first-launch
            // setup. The isEmpty check then prevents duplicate rows.
            preferencesManager.put(PreferencesStore.keys.getFirstLaunchKey(), false)
        }

        /**
         * Sending data to Yandex.Metrica
         */
        YandexMetrica.activate(applicationContext, metrica.build())
        YandexMetrica.enableActivityAutoTracking(this)
    }

    /**
     * Seed the achievements table with each achievement's first goal and no progress: on first
     * launch, and after a logout empties it.
     */
    fun seedAchievements() {
        if (achievements.achievementDao().all.isEmpty()) {
            // 0..6 is inclusive, giving seven rows. achievementItems must have at least seven entries,
            // each with a non-empty needed list.
            for (i in 0..6) {
                achievements.achievementDao().insert(Achievement(i,
                        AchievementsFragment.achievementItems[i].needed.get(0), 0
                ))
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        MultiDex.install(this)
    }


    /**
     * The reset runs once per process start on a background pool, and onCreate does not wait for
     * it.
     */
    private fun startSyncLoop(): Job {
        return GlobalScope.launch {
            coinsManager.resetDailyIfNeeded(clock)
            delay(3000)
        }
    }

    private fun scheduleAlarm() {
        // 2 * 60 * 60 * 1000 = 7,200,000 ms. Because this runs on every process start, each start
        // moves the gift time to two hours from now.
        preferencesManager.put(PreferencesStore.keys.getGiftTimeKey(), clock.currentTimeMillis() + 2 * 60 * 60 * 1000)

        val alarmIntent = Intent(this, Receiver::class.java)
        val pendingIntent = PendingIntent
                .getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From KitKat on, set() may be delivered late, so setExact keeps the two-hour alarm on
        // time. Older releases deliver set() exactly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    (clock.currentTimeMillis() + 2 * 60 * 60 * 1000), pendingIntent
            )
        } else {
            alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    (clock.currentTimeMillis() + 2 * 60 * 60 * 1000), pendingIntent
            )
        }
    }
}
