/*
 * Gives every screen a common setup: onCreate injects the stores, managers and databases,
 * registers the achievements flow, sets up the connectivity checker and shared clock, starts the
 * core manager and may upload local state to the server. The order in onCreate matters, because
 * registerAchievements and syncDataIfNeeded read injected fields, and syncDataIfNeeded also reads
 * timeChecker. Achievement progress is kept in the achievements database and checked against the
 * thresholds and reward lists held by AchievementsFragment. Cooldown alarms fire at times stored
 * in preferences, and the balance text is refreshed on each resume.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import butterknife.ButterKnife

import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplication
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements.BannerAdController
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements.InterstitialAdController
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ActivityDialogFlow
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.EmptyStub
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.InternetChecker
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ScaleAnimator
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.TrueTimeClock
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver.GameCooldownReceiver
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver.SlotsCooldownReceiver
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.HistoryDatabase
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.AppComponent
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.AppModule
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.AchievementsFragment

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Filled by Dagger in injectDependencies; reading any of these before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var preferencesManager: PreferencesStore
    @Inject lateinit var coinsManager: CoinStore
    @Inject lateinit var retrofitManager: RetrofitManager
    @Inject lateinit var dialogsManager: DialogManager
    @Inject lateinit var animationsManager: ScaleAnimator
    @Inject lateinit var notificationsManager: EmptyStub
    @Inject lateinit var achievementsManager: ActivityDialogFlow
    @Inject lateinit var database: HistoryDatabase
    @Inject lateinit var achieveDb: AchievementsDatabase
    /**
     * Set only by initCoinsView; updateCoinsView does its own cached lookup instead.
     */
    lateinit var coinsView: TextView
    lateinit var internetManager: InternetChecker
    lateinit var timeChecker: TrueTimeClock
    /**
     * Copied from the application's rewardsManager in onCreate and may be null.
     */
    var dataProvider: InterstitialAdController? = null
    /**
     * Stays null on StartActivity and until initActivityHelper is called.
     */
    private var activityHelper: BannerAdController? = null

    /**
     * Created on first use; maps a view id to the view that was found.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private fun registerAchievements() {
        // The manager is also handed to coreManager, but only when the application has one.
        achievementsManager.attach(this)

        (application as MyApplication).coreManager?.setAchievementsManager(achievementsManager)
    }

    // The stored value is the time of the next allowed sync; it is pushed three minutes ahead each time.
    private fun syncDataIfNeeded() {
        val additionalLifeLong = preferencesManager.get(PreferencesStore.additionalLifeKey, 0L)
        // True once the stored next-sync time is in the past.
        val isNeedSync = additionalLifeLong < timeChecker.currentTimeMillis()

        // A stored zero means no sync has been scheduled yet. That case goes to the else branch,
        // which only seeds the time and sends nothing.
        if (preferencesManager.get(PreferencesStore.additionalLifeKey, 0L) != 0L && isNeedSync) {
            // The next time is written before the upload, so another screen opening within the
            // window does not send again, even if this request fails.
            preferencesManager.put(PreferencesStore.additionalLifeKey, timeChecker.currentTimeMillis() + 180000)
            val historyItems = database.historyDao().getAll()
            val achievements = achieveDb.achievementDao().getAll()

            var historyItemsStr = ""
            var achievementsStr = ""

            if (historyItems.isNotEmpty()) {
                historyItems.forEach {
                    // Each history row is four fields joined by "|||", and every row ends with a
                    // five-character terminator.
                    historyItemsStr += "${it.email}|||${it.date}|||${it.type}|||${it.amount}&^&^&"
                }

                // Cuts off the terminator after the last row: "a&^&^&b&^&^&" becomes "a&^&^&b".
                // This runs only for a non-empty list, so the substring end is never negative.
                historyItemsStr = historyItemsStr.substring(0, historyItemsStr.length - 5)
            }

            // The section separator is added even when there are no rows, so the payload always
            // has the same sections.
            historyItemsStr += "/@/%/"

            if (achievements.isNotEmpty()) {
                achievements.forEach {
                    achievementsStr += "${it.achieveId}|||${it.current}|||${it.status}&*&*&"
                }

                // Same trimming as for history: the last five characters are the final terminator.
                val indexToRemove = achievementsStr.length - 5
                achievementsStr = achievementsStr.substring(0, indexToRemove)
            }

            achievementsStr += "/@/%/"

            // The payload holds history, achievements, the coin count, and then the rate flag as
            // "true" or "false".
            var hashStr: String = historyItemsStr + achievementsStr
            hashStr += "${coinsManager.coins}/@/%/"
            hashStr += preferencesManager.get(PreferencesStore.rateSuccessKey, false)

            // Credentials default to empty strings. Both callbacks are empty, so the result is
            // ignored.
            retrofitManager.sync(
                preferencesManager.get(PreferencesStore.passwordKey, ""),
                preferencesManager.get(PreferencesStore.usernameKey, ""),
                hashStr, {}, {}
            )
        } else if (preferencesManager.get(PreferencesStore.additionalLifeKey, 0L) == 0L) {
            preferencesManager.put(PreferencesStore.additionalLifeKey, timeChecker.currentTimeMillis() + 180000)
        }
    }

    /**
     * status counts progress and current is the next threshold. For example, with needed [5, 10],
     * current 5 and status 4: 4+1 equals 5, so status resets to 0, index 0 selects the reward, and
     * current becomes 10. At the last threshold, needed[index+1] throws, and the catch sets status
     * to current. After that neither branch matches and the record is saved unchanged. An id with
     * no match throws NoSuchElementException.
     */
    fun advanceAchievement(achieveId: Int) {
        val currentAchieve = achieveDb.achievementDao().getAll().first { it.achieveId == achieveId }
        if (currentAchieve.status + 1 == currentAchieve.current) {
            currentAchieve.status = 0
            val achievementItem = AchievementsFragment.achievementItems.first { it.id == achieveId }
            val indexCurrentAchieve = achievementItem.needed.indexOf(currentAchieve.current)

            val rewardPair =
                AchievementsFragment.rewardLevels.first { it.first == achieveId }

            val coinsCount = rewardPair.second[indexCurrentAchieve]

            val oldCurrent = currentAchieve.current

            // oldCurrent is captured because current is replaced just below. GlobalScope is not
            // bound to this activity's lifecycle.
            GlobalScope.launch {
                achievementsManager.showDialog(coinsCount, achieveId, oldCurrent)
            }

            currentAchieve.current = try {
                AchievementsFragment.achievementItems.first { it.id == achieveId }.needed[indexCurrentAchieve + 1]
            } catch (e: Exception) {
                currentAchieve.status = currentAchieve.current
                currentAchieve.current
            }
        } else if (currentAchieve.status + 1 < currentAchieve.current) {
            currentAchieve.status += 1
        }
        // Runs in every branch, including when nothing changed.
        achieveDb.achievementDao().update(currentAchieve)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping the base context lets Calligraphy apply its fonts to the inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    /**
     * A view id that is not found caches null. Since a lookup returning null counts as a miss,
     * that id is looked up again every time.
     */
    open fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        var view: View? = viewCache!![id]

        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    fun initActivityHelper() {
        // Screens other than StartActivity get a banner controller.
        if (this !is StartActivity) activityHelper =
            BannerAdController(preferencesManager, this)
    }

    fun initCoinsView() {
        try {
            // If the layout has no dashboardBalance, the cast of null throws. The exception is
            // swallowed and coinsView stays uninitialized.
            coinsView = findViewById<View>(R.id.dashboardBalance) as TextView
        } catch (ignored: Exception) {
        }
    }

    fun bindViews() {
        ButterKnife.bind(this)
    }

    fun updateCoinsView() {
        try {
            // Failures are swallowed the same way, so screens without a balance view are
            // unaffected.
            val coinsView = findViewCached(R.id.dashboardBalance) as TextView
            coinsView.text = coinsManager.coins.toString()
        } catch (ignored: Exception) {
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status bar on every screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)

        // Must run first, because everything after it reads injected fields.
        injectDependencies()
        registerAchievements()

        // The lambda runs later, when the checker reports connectivity. It resyncs the clock and
        // restarts the core manager. timeChecker is assigned just below, before the callback can
        // run.
        internetManager = InternetChecker(dialogsManager, this, {
            timeChecker.resync()
            if ((application as MyApplication).coreManager != null)
                (application as MyApplication).coreManager?.start(this)
        })

        // This is the shared application clock, so every screen compares against the same time
        // source.
        timeChecker = (application as MyApplication).clock
        if ((application as MyApplication).coreManager != null)
            (application as MyApplication).coreManager?.start(this)
        dataProvider = (application as MyApplication).rewardsManager

        syncDataIfNeeded()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the checker created in onCreate.
        internetManager.cancel()
    }

    override fun onResume() {
        super.onResume()
        updateCoinsView()
        (application as MyApplication).coreManager?.stop(this, true)
    }

    fun injectDependencies() {
        // A new component is built for each activity instance, using the application's shared
        // mainModule.
        AppComponent.builder().appModule(AppModule(applicationContext))
            .mainModule((application as MyApplication).mainModule)
            .build().inject(this)
    }

    fun scheduleGameCooldown() {
        val intent = Intent(this, GameCooldownReceiver::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this receiver, so
        // rescheduling replaces the earlier alarm.
        val intentPending =
            PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The stored value is an absolute wall-clock time in milliseconds. With the default of
            // 0 the time is already past, so the alarm fires at once. setExact exists only from
            // KitKat on; before that, set is used.
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                preferencesManager.get(PreferencesStore.ticketsTimeKey, 0L), intentPending
            )
        } else
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                preferencesManager.get(PreferencesStore.ticketsTimeKey, 0L), intentPending
            )
    }

    /**
     * Same scheduling as scheduleGameCooldown, for the slots receiver and slotsTimeKey.
     */
    fun scheduleSlotsCooldown() {
        // A different receiver class makes this PendingIntent distinct from the game one, even
        // though both use request code 0.
        val intent = Intent(this, SlotsCooldownReceiver::class.java)
        val intentPending =
            PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                preferencesManager.get(PreferencesStore.slotsTimeKey, 0L), intentPending
            )
        } else
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                preferencesManager.get(PreferencesStore.slotsTimeKey, 0L), intentPending
            )
    }
}
