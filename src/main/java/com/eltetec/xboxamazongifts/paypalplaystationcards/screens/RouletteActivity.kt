/*
 * Runs a wheel-of-fortune screen: a tap picks a weighted random stopping angle, rotates the wheel
 * view there, maps the final angle to a coin amount or a special outcome code, and applies it.
 * Lives are kept in preferences, and each spin costs one. Reaching zero stores a two-hour deadline
 * that onCreate and the once-a-second run tick check before restoring three lives. The spinning
 * flag holds off navigation until the animation's end listener clears it, and ads are shown
 * through dialog callbacks or a chain of ad sources tried in turn.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindViews
import butterknife.OnClick
import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplication
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import java.util.ArrayList
import java.util.Random

class RouletteActivity : BaseActivity(), Runnable
{

    // Outcome codes returned by sectorForAngle; any positive value it returns is a coin amount
    // instead, so these codes are zero or negative to stay apart from coin prizes.
    companion object
    {
        val nothingCode: Int = 0
        var bonusCode: Int = -1
            private set
        var balanceCode: Int = -2
            private set
        var lifeLostCode: Int = -3
            private set
    }

    // Set for the whole animation; it blocks a second spin and the home, offers and back
    // navigation until the end listener clears it.
    private var spinning: Boolean = false
    private val sectorAngles = ArrayList<Float>()

    // Three star views drawn full or shadowed by refreshLives, and hidden while the cooldown timer
    // is visible.
    @BindViews(R.id.life1, R.id.life2, R.id.life3)
    lateinit var lives: Array<ImageView>

    // Built while the activity is constructed on the main thread, so the countdown ticks posted to
    // it run on the UI thread.
    private val handler = Handler()

    // Each of these getters looks its view up through findViewCached on every access, so they only
    // work after setContentView.
    private val toolbarText get() = findViewCached(R.id.toolbarText) as TextView
    private val timer get() = findViewCached(R.id.timer) as TextView
    private val roulette get() = findViewCached(R.id.roulette) as View
    private val dashboardBalance get() = findViewCached(R.id.dashboardBalance) as TextView

    // Only the end callback acts, so start, repeat and cancel events trigger nothing.
    class AnimationEndListener(private val action: () -> Unit) : Animator.AnimatorListener
    {
        override fun onAnimationRepeat(animation: Animator?) = Unit

        override fun onAnimationEnd(animation: Animator?) = action()

        override fun onAnimationCancel(animation: Animator?) = Unit

        override fun onAnimationStart(animation: Animator?) = Unit

    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The layout must be set before bindViews and before any view getter is read.
        setContentView(R.layout.activity_roulette)

        initCoinsView()

        bindViews()

        initActivityHelper()

        toolbarText.text = "Roulette"

        fillSectorAngles()

        refreshLives()

        // Lives default to 3 when nothing is stored. At zero, an expired deadline restores the
        // full state now; otherwise the timer replaces the stars and the tick starts.
        if (preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] == 0)
        {
            if (preferencesManager[PreferencesStore.keys.ticketsTimeKey, 0L] < timeChecker.currentTimeMillis())
            {
                preferencesManager.put(PreferencesStore.keys.ticketsLivesKey, 3)
                preferencesManager.put(PreferencesStore.keys.betChanceKey, true)
                preferencesManager.put(PreferencesStore.keys.additionalAttemptKey, false)
                refreshLives()
            } else
            {
                timer.visibility = View.VISIBLE
                lives.forEach { it.visibility = View.GONE }
                // Posting at once fills in the timer text before the first second passes.
                this.handler.post(this)
                scheduleGameCooldown()
            }
        }

    }

    override fun onResume()
    {
        super.onResume()

        // Stars are redrawn each time the screen returns, since lives are read from preferences
        // rather than held in a field.
        refreshLives()
    }

    // Polls once a second until the cooldown deadline passes, then restores 3 lives and the video
    // offer, as onCreate does, and stops posting.
    override fun run()
    {
        if (preferencesManager[PreferencesStore.keys.ticketsTimeKey, 0L] <= timeChecker.currentTimeMillis())
        {
            preferencesManager.put(PreferencesStore.keys.ticketsLivesKey, 3)
            preferencesManager.put(PreferencesStore.keys.betChanceKey, true)
            preferencesManager.put(PreferencesStore.keys.additionalAttemptKey, false)
            timer.visibility = View.GONE
            lives.forEach { it.visibility = View.VISIBLE }
            refreshLives()
            handler.removeCallbacks(this)
        } else
        {
            updateTimerText()
            handler.postDelayed(this, 1000)
        }
    }

    // The once-a-second tick ends with the screen
    override fun onDestroy()
    {
        super.onDestroy()
        handler.removeCallbacks(this)
    }

    private fun updateTimerText()
    {
        // Whole seconds remaining are split into h:m:s without zero padding: 7265 s gives 2 hours,
        // (7265-7200)/60 = 1 minute and 5 seconds, shown as 2:1:5.
        val total = (preferencesManager[PreferencesStore.keys.ticketsTimeKey, 0L] - timeChecker.currentTimeMillis())/1000
        val hours = (total/3600).toInt()
        val minutes = ((total - hours*3600)/60).toInt()
        val seconds = (total - hours*3600 - minutes*60).toInt()

        timer.text = "$hours:$minutes:$seconds"

    }

    // Weighted pool of sector angles: repeated entries make that sector more likely
    private fun fillSectorAngles()
    {
        // The pool holds 70 entries. 15 degrees appears 15 times across two loops, so about 15 in
        // 70 picks aim there, while 85 and 195 get 2 each.
        for (i in 0..1) sectorAngles.add(195f)
        for (i in 0..11) sectorAngles.add(15f)
        for (i in 0..1) sectorAngles.add(85f)
        for (i in 0..10) sectorAngles.add(225f)
        for (i in 0..2) sectorAngles.add(255f)
        for (i in 0..9) sectorAngles.add(315f)
        for (i in 0..2) sectorAngles.add(15f)
        for (i in 0..8) sectorAngles.add(165f)
        for (i in 0..2) sectorAngles.add(135f)
        for (i in 0..5) sectorAngles.add(105f)
        for (i in 0..3) sectorAngles.add(285f)
        for (i in 0..4) sectorAngles.add(345f)
    }

    private fun pickRandomTarget(): Float
    {
        // The index into the pool is uniform. diff always works out to 21, so the stop lands at
        // the sector angle minus 10 plus 0..20, within 10 degrees either side.
        val sectorAngle = sectorAngles[Random().nextInt(sectorAngles.size)]
        val diff = (sectorAngle + 10 - (sectorAngle - 10) + 1).toInt()
        val endAngle = sectorAngle - 10 + Random().nextInt(diff).toFloat()

        // Adds 5 to 20 full turns. Example: sector 225 with offset 17 gives 222, and 8 turns make
        // the target 2880 + 222 = 3102. Rotation is absolute, but the end listener reduces it
        // below 360, so a target of at least 1800 still moves the wheel forward several turns.
        return (5 + Random().nextInt(16))*360f + endAngle

    }

    private fun createAnimationEndListener(action: () -> Unit) = AnimationEndListener(action)


    private fun sectorForAngle(angle: Float): Int
    {
        // This result stands if no range matches, such as for a negative angle.
        var i = 2
        // Ranges are checked in order, so a shared boundary belongs to the earlier branch: 15
        // gives 6, 165 gives 4 and 195 gives the bonus. Example: a stop at 222 falls in 195..225
        // and returns 8 coins, and a stop at 350 returns the balance code.
        if (angle <= 360 && ((angle >= 0 && angle < 15) || (angle > 345)))
        {
            i = balanceCode

        } else if (angle < 45 && angle >= 15)
        {
            i = 6
        } else if (angle < 75 && angle >= 45)
        {
            i = 2

        } else if (angle < 105 && angle >= 75)
        {
            i = lifeLostCode

        } else if (angle < 135 && angle >= 105)
        {
            i = 7

        } else if (angle <= 165 && angle >= 135)
        {
            i = 4

        } else if (angle <= 195 && angle >= 165)
        {
            i = bonusCode

        } else if (angle <= 225 && angle >= 195)
        {
            i = 8

        } else if (angle <= 255 && angle >= 225)
        {
            i = 5

        } else if (angle <= 285 && angle >= 255)
        {
            i = nothingCode

        } else if (angle <= 315 && angle >= 285)
        {
            i = 3

        } else if (angle <= 345 && angle >= 315)
        {
            i = 1
        }

        return i

    }

    @OnClick(R.id.spin, R.id.roulette)
    fun spin(v: View)
    {
        // Only the spin button bounces before spinning; tapping the wheel itself spins straight
        // away.
        if (v.id == R.id.spin)
        {
            animationsManager.playBounce(v, {}) { startSpin() }

        } else startSpin()
    }

    private fun startSpin()
    {
        // Taps made while the wheel is turning are dropped.
        if (!spinning)
        {
            if (preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] > 0)
            {
                spinning = true
                // The duration is 3000 to 6000 ms inclusive.
                val duration = 3000 + Random().nextInt(3001)
                roulette.animate()
                        .rotation(pickRandomTarget())
                        .setDuration(duration.toLong())
                        .setListener(createAnimationEndListener {
                            // Reduces the accumulated angle below 360 so that sectorForAngle can
                            // read it and the next target is measured from a small value.
                            roulette.rotation = roulette.rotation%360
                            // The outcome is applied before the spin's own life is taken. A bonus
                            // (+1) therefore nets out to no change, and a lost life costs two when
                            // more than one remains: 2 lives drop to 1 there, then to 0 here,
                            // which starts the cooldown.
                            achieveOutcome(sectorForAngle(roulette.rotation))
                            preferencesManager.put(PreferencesStore.keys.ticketsLivesKey, preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] - 1)
                            startCooldown()
                            refreshLives()
                            spinning = false
                        })
                        .start()
            } else
            {
                // Zero lives blocks spinning, and the dialog's callback shows an ad instead.
                dialogsManager.showAlert(supportFragmentManager, "Sorry, the game is cooling down!") { dataProvider?.showAd {} }
            }
        }
    }

    private fun achieveOutcome(outcome: Int)
    {
        when
        {
            // Adds the life that the end listener will take away, so the spin costs nothing.
            outcome == bonusCode -> {
                preferencesManager.put(PreferencesStore.keys.ticketsLivesKey, preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] + 1)
                refreshLives()
                dialogsManager
                    .showAlert(supportFragmentManager, "You got bonus spin!") { dataProvider?.showAd {} }
            }
            outcome == balanceCode -> {
                // Ad sources are tried in the order video, general, achievements; each showAd that
                // returns false passes to the next, and the data provider is the last resort. The
                // !! calls throw if coreManager or a listener is null.
                preferencesManager.put(PreferencesStore.keys.lastCheckedKey, true)
                val application = application as MyApplication

                val chosenService = application.coreManager?.videoAdsListener!!

                if (!chosenService.showAd(dashboardBalance)) {

                    val retryService = application.coreManager?.adsListener!!

                    if (!retryService.showAd(dashboardBalance)) {

                        val fallbackService = application.coreManager?.achievementsListener!!

                        if (!fallbackService.showAd(dashboardBalance)) {

                            dataProvider?.showAd {}
                        }
                    }
                }
            }
            outcome == nothingCode -> dialogsManager
                .showAlert(supportFragmentManager, "Ooops! Nothing won!") { dataProvider?.showAd {} }

            // With only one life left the extra loss is skipped, since the end listener's
            // decrement already takes lives to zero.
            outcome == lifeLostCode -> if (preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] > 1)
            {
                preferencesManager.put(PreferencesStore.keys.ticketsLivesKey, preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] - 1)
                startCooldown()
                refreshLives()
                dialogsManager
                    .showAlert(supportFragmentManager, "You lost 1 life!") { dataProvider?.showAd {} }
            }
            else ->
            {
                // Any other code, 1 to 8, is a coin prize added as it is.
                coinsManager.addCoins(outcome)
                updateCoinsView()
                dialogsManager
                    .showAlert(supportFragmentManager, "Congratulations! You got $outcome Coins!") {
                        dataProvider?.showAd {}
                        // offerExtraChance reads the stored lives itself when this callback runs,
                        // not the count at spin time.
                        offerExtraChance()
                    }
            }
        }

        // Every outcome, including nothing or a skipped life loss, advances the achievement by 2.
        advanceAchievement(2)

    }

    private fun startCooldown()
    {
        // Acts only at zero lives. The deadline is now plus 2*60*60*1000 = 7,200,000 ms, stored in
        // preferences so that onCreate and run can check it after the activity is gone.
        if (preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] == 0)
        {
            preferencesManager.put(PreferencesStore.keys.ticketsTimeKey, timeChecker.currentTimeMillis() + 2*60*60*1000)
            timer.visibility = View.VISIBLE
            lives.forEach { it.visibility = View.GONE }
            scheduleGameCooldown()
            this.handler.post(this)
        }
    }

    private fun refreshLives()
    {
        if (preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] == 0)
        {
            timer.visibility = View.VISIBLE
            lives.forEach { it.visibility = View.GONE }

        } else
        {
            timer.visibility = View.GONE

            lives.forEach { it.visibility = View.VISIBLE }
            lives.forEach {

                // The star at index i is full when i+1 <= lives: with 2 lives the first two are
                // full and the third is shadowed, and more than 3 lives after a bonus shows all
                // three full.
                it.setImageDrawable(
                    resources.getDrawable(
                        if (lives.indexOf(it) + 1 <= preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3]) R.drawable.star
                        else R.drawable.star_shadow
                    )
                )
            }
        }
    }

    private fun offerExtraChance()
    {
        val noLives = preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] == 0
        // Offered once per cooldown: betChance is cleared on accept or decline and is set true
        // again only when lives are restored in onCreate or run.
        if (preferencesManager[PreferencesStore.keys.betChanceKey, true] && noLives)
        {
            dialogsManager.showAdvAlert(supportFragmentManager,
                "Get one more chance by watching the video?", {
                    preferencesManager.put(PreferencesStore.keys.betChanceKey, false)
                    // additionalAttempt stays true if any ad source shows. The order here is
                    // video, achievements, general, which differs from the balance branch.
                    preferencesManager.put(PreferencesStore.keys.additionalAttemptKey, true)

                    val application = application as MyApplication

                    if (!application.coreManager?.videoAdsListener?.showAd(dashboardBalance)!!) {
                        if (!application.coreManager?.achievementsListener?.showAd(dashboardBalance)!!) {
                            if (!application.coreManager?.adsListener?.showAd(dashboardBalance)!!) {

                                // All three sources declined, so the attempt flag is rolled back.
                                preferencesManager.put(PreferencesStore.keys.additionalAttemptKey, false)
                                dialogsManager.showAlert(supportFragmentManager, "Sorry, video is unavailable!") {
                                    dataProvider?.showAd {}

                                }
                            }
                        }
                    }

                }, {
            // Declining also uses up the offer.
            preferencesManager.put(PreferencesStore.keys.betChanceKey, false)
            dataProvider?.showAd {}

        }) }
    }

    @OnClick(R.id.offersInfo, R.id.homeBtn)
    fun controls(v: View)
    {
        // Ignored mid-spin, like back, so the screen stays open until the end listener has applied
        // the result.
        if (!spinning) animationsManager.playBounce(v, {}) {
            when (v.id) {
                // The offers button asks the main screen to open offers; home does not.
                R.id.offersInfo -> openMainScreen(true)
                R.id.homeBtn -> openMainScreen(false)
            }
        }
    }

    private fun openMainScreen(offers: Boolean)
    {
        startActivity(
            Intent(this, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("offers", offers))
        finish()
    }

    override fun onBackPressed() {
        // Back does nothing while the wheel turns; otherwise it goes home the same way as the home
        // button, without offers.
        if (!spinning) openMainScreen(false)
    }
}
