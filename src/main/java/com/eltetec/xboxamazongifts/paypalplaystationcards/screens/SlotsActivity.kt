package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import butterknife.BindViews
import butterknife.OnClick
import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplication
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.utils.firstChildGroup
import com.eltetec.xboxamazongifts.paypalplaystationcards.utils.inflateView
import com.eltetec.xboxamazongifts.paypalplaystationcards.utils.visibleChild
import kotlinx.android.synthetic.main.activity_slots.*
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import java.util.Random

/**
 * Slot machine with three reels; each spin costs one of three lives.
 */
class SlotsActivity : BaseActivity(), Runnable {

    /**
     * LEFT, CENTER and RIGHT index into slots, so they must match the order slots is built in
     * setupSlots.
     */
    companion object {
        val LEFT = 0
        val CENTER = 1
        val RIGHT = 2
        /**
         * Despite its name, this is the numerator of the per-step reel delay in scrollReel (60 /
         * speed ms), not the cooldown length.
         */
        val cooldownMinutes = 60f
        /**
         * Used as the starting speed of every reel, set in slotSpeeds and again by resetSlots.
         */
        val spinCost = 3f
    }

    @BindViews(R.id.life1, R.id.life2, R.id.life3)
    lateinit var lives: Array<ImageView>

    private lateinit var slots: ArrayList<ScrollView>
    private var items: ArrayList<ArrayList<Int>>? = null
    private var spinning = false

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slots)
        initActivityHelper()
        bindViews()
        initToolbar()
        toolbarText.text = "Hot Slots"
        setupSlots()
    }

    override fun onResume() {
        super.onResume()
        updateLivesDisplay()
    }

    private fun setupSlots() {
        slots = arrayListOf(leftSlot, centerSlot, rightSlot)
        items = arrayListOf(
            arrayListOf(R.drawable.diamond, R.drawable.grapes, R.drawable.seven, R.drawable.lemon, R.drawable.cherry, R.drawable.clover),
            arrayListOf(R.drawable.lemon, R.drawable.seven, R.drawable.clover, R.drawable.cherry, R.drawable.diamond, R.drawable.grapes),
            arrayListOf(R.drawable.seven, R.drawable.clover, R.drawable.grapes, R.drawable.cherry, R.drawable.lemon, R.drawable.diamond)
        )
        slots.forEachIndexed { i, slot ->
            slot.setOnTouchListener { _, _ -> true } // disable manual scroll
            items!![i].forEach { drawableRes ->
                val v = inflateView(this, R.layout.item_scroll, slot.firstChildGroup) as ImageView
                v.setImageDrawable(resources.getDrawable(drawableRes))
                v.tag = drawableRes
                // Inserting at index 0 puts each reel's children in the reverse order of its items
                // list; the tag keeps the drawable id for the match checks.
                slot.firstChildGroup.addView(v, 0)
            }
        }
        checkCooldown()
    }

    private fun checkCooldown() {
        if (preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] == 0) {
            // Lives are refilled to 3 only after the stored deadline; this is also the only place
            // that re-arms the extra chance.
            if (preferencesManager[PreferencesStore.keys.ticketsTimeKey, 0L] < timeChecker.time) {
                preferencesManager.put(PreferencesStore.keys.ticketsLivesKey, 3)
                preferencesManager.put(PreferencesStore.keys.extraChanceKey, true)
                preferencesManager.put(PreferencesStore.keys.extraChanceUsedKey, false)
                updateLivesDisplay()
            } else {
                timer.visibility = View.VISIBLE
                lives.forEach { it.visibility = View.GONE }
                // Starts the once-a-second tick in run(), which refills lives when the deadline
                // passes.
                handler.post(this)
                onCooldown()
            }
        } else {
            updateLivesDisplay()
        }
    }

    private fun startCooldown() {
        // Only the spin that used the last life sets the deadline, 7,200,000 ms (two hours) ahead.
        if (preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] == 0) {
            preferencesManager.put(
                PreferencesStore.keys.ticketsTimeKey,
                timeChecker.time + 7200000
            )
            timer.visibility = View.VISIBLE
            lives.forEach { it.visibility = View.GONE }
            handler.post(this)
            onCooldown()
        }
    }

    private fun offerExtraChance() {
        val noTickets = preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] == 0
        // Shown only when no lives are left and the extra chance has not been consumed.
        if (preferencesManager[PreferencesStore.keys.extraChanceKey, true] and noTickets) {
            dialogsManager.showAdvAlert(supportFragmentManager, "Get one more chance by watching the video?", {
                // The chance is marked used before any ad is tried; if none of the three listeners
                // shows one, the used flag is cleared again.
                preferencesManager.put(PreferencesStore.keys.extraChanceKey, false)
                preferencesManager.put(PreferencesStore.keys.extraChanceUsedKey, true)
                if (!(application as MyApplication).achievementsManager?.videoAdsListener!!.showAd(dashboardBalance)) {
                    if (!(application as MyApplication).achievementsManager?.adsListener!!.showAd(dashboardBalance)) {
                        if (!(application as MyApplication).achievementsManager?.achievementsListener!!.showAd(dashboardBalance)) {
                            preferencesManager.put(PreferencesStore.keys.extraChanceUsedKey, false)
                            dialogsManager.showAlert(supportFragmentManager, "Sorry, video is unavailable!") {
                                dataProvider?.showAd { }
                            }
                        }
                    }
                }
            }) {
                // Declining also consumes the extra chance.
                preferencesManager.put(PreferencesStore.keys.extraChanceKey, false)
                dataProvider?.showAd { }
            }
        }
    }

    private fun updateLivesDisplay() {
        if (preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] == 0) {
            timer.visibility = View.VISIBLE
            for (i in lives.indices) lives[i].visibility = View.GONE
        } else {
            timer.visibility = View.GONE
            lives.forEach { it.visibility = View.VISIBLE }
            for (i in lives.indices) {
                lives[i].setImageDrawable(
                    resources.getDrawable(
                        if (lives.indexOf(lives[i]) + 1 <= preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3])
                            R.drawable.heart else R.drawable.heart_shadow
                    )
                )
            }
        }
    }

    @OnClick(R.id.homeBtn, R.id.boardBtn)
    fun controls(v: View) {
        if (spinning) return
        animationsManager.animate(v, { }) {
            when (v.id) {
                R.id.boardBtn -> openMainActivity(true)
                R.id.homeBtn -> openMainActivity(false)
            }
        }
    }

    override fun onBackPressed() {
        if (!spinning) {
            openMainActivity(false)
        }
    }

    @OnClick(R.id.spinBtnContainer, R.id.spinAgainBtnContainer)
    fun spin(v: View) {
        if (spinning) return
        animationsManager.animate(v, { }) {
            trySpin()
        }
    }

    private fun trySpin() {
        if (spinning) return
        if (preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] > 0) {
            spinning = true
            // The life is saved before the reels move, so leaving mid-spin still costs it.
            preferencesManager.put(PreferencesStore.keys.ticketsLivesKey, preferencesManager[PreferencesStore.keys.ticketsLivesKey, 3] - 1)
            updateLivesDisplay()
            startCooldown()
            spinSlots()
        } else {
            dialogsManager.showAlert(supportFragmentManager, "Sorry, the game is cooling down!") {
                dataProvider?.showAd { }
            }
        }
    }

    // ---- spinning animation ----

    private val slotSpeeds = arrayListOf(spinCost, spinCost, spinCost)
    /**
     * Each reel loses speed at its own rate, so they stop left to right after roughly 20, 30 and
     * 60 steps.
     */
    private val slotDecays = arrayListOf(0.15f, 0.1f, 0.05f)
    private val slotStopped = arrayListOf(false, false, false)

    private fun spinSlots() {
        slots.forEachIndexed { i, _ ->
            launch {
                // each reel keeps stepping until its speed has run out
                while (!slotStopped[i]) {
                    scrollReel(i).join()
                }
                // Whichever reel stops last sees all flags set and scores the round.
                if (slotStopped.all { it }) checkResult()
            }
        }
    }

    private fun scrollReel(index: Int): Job = launch {
        withContext(UI) {
            val container = slots[index].firstChildGroup
            val current = container.visibleChild.tag as Int
            // Adding one view at the top and removing the last keeps each reel's child count
            // constant.
            container.addView(randomSymbolView(index, current, container), 0)
            container.removeViewAt(container.childCount - 1)
        }
        slotSpeeds[index] = slotSpeeds[index] - slotDecays[index]
        // Once speed drops below the decay, the reel stops without a final delay.
        if (slotSpeeds[index] < slotDecays[index]) {
            slotStopped[index] = true
        } else {
            // E.g. at speed 3 the step waits 20 ms; at speed 0.3 it waits 200 ms, so the reel
            // visibly slows.
            delay((cooldownMinutes / slotSpeeds[index]).toLong())
        }
    }

    // picks a random symbol of the reel that differs from the excluded one
    private fun randomSymbolView(index: Int, exclude: Int, container: ViewGroup): ImageView {
        val nextTag = { items!![index][Random().nextInt(5)] }
        var randTag = nextTag()
        // Redraws until the symbol differs from the tag read through visibleChild.
        while (randTag == exclude) randTag = nextTag()
        val view = inflateView(this, R.layout.item_scroll, container) as ImageView
        view.setImageDrawable(resources.getDrawable(randTag))
        view.tag = randTag
        return view
    }

    suspend fun checkResult() = withContext(UI) {
        println(slots[LEFT].firstChildGroup.childCount)
        val leftSymbol = slots[LEFT].firstChildGroup.visibleChild
        val centerSymbol = slots[CENTER].firstChildGroup.visibleChild
        val rightSymbol = slots[RIGHT].firstChildGroup.visibleChild
        // All three equal pays the jackpot (16 coins); any two equal pay 8 coins; all different
        // lose.
        if ((leftSymbol.tag == centerSymbol.tag) and (rightSymbol.tag == centerSymbol.tag)) {
            for (slot in slots) {
                animationsManager.animate(slot.firstChildGroup.visibleChild) { }
            }
            launch {
                delay(600)
                win(true)
            }
        } else if ((leftSymbol.tag == centerSymbol.tag) and (centerSymbol.tag != rightSymbol.tag)) {
            animationsManager.animate(leftSymbol) { }
            animationsManager.animate(centerSymbol) { }
            launch {
                delay(600)
                win(false)
            }
        } else if ((leftSymbol.tag == rightSymbol.tag) and (rightSymbol.tag != centerSymbol.tag)) {
            animationsManager.animate(leftSymbol) { }
            animationsManager.animate(rightSymbol) { }
            launch {
                delay(600)
                win(false)
            }
        } else if ((centerSymbol.tag == rightSymbol.tag) and (leftSymbol.tag != centerSymbol.tag)) {
            animationsManager.animate(rightSymbol) { }
            animationsManager.animate(centerSymbol) { }
            launch {
                delay(600)
                win(false)
            }
        } else {
            animationsManager.animate(leftSymbol) { }
            animationsManager.animate(centerSymbol) { }
            animationsManager.animate(rightSymbol) { }
            launch {
                delay(600)
                lose()
            }
        }
        onGameFinished(3)
        spinning = false
        // Speeds and stop flags are reset here, before win or lose runs 600 ms later, so the next
        // spin starts at full speed.
        resetSlots()
    }

    suspend fun win(jackpot: Boolean) = withContext(UI) {
        updateLivesDisplay()
        // The lives display is refreshed because a refill may have happened while the reels ran.
        val coins = if (jackpot) 16 else 8
        coinsManager.addCoins(coins)
        updateBalance()
        dialogsManager.showAlert(supportFragmentManager, "Congratulations! You won $coins Coins!") {
            dataProvider?.showAd { }
            offerExtraChance()
        }
    }

    suspend fun lose() = withContext(UI) {
        updateLivesDisplay()
        dialogsManager.showAlert(supportFragmentManager, "Ooops! You loose!") {
            dataProvider?.showAd { }
            offerExtraChance()
        }
    }

    private fun resetSlots() {
        for (i in 0 until slotSpeeds.size) {
            slotSpeeds[i] = spinCost
            slotStopped[i] = false
        }
    }

    private fun openMainActivity(milestones: Boolean) {
        startActivity(
            Intent(this, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("offers", milestones)
        )
        finish()
    }

    private fun updateTimerText() {
        // Remaining time in whole seconds, split into fields without zero padding, e.g. 5025 s
        // shows "1:23:45" and 3903 s shows "1:5:3".
        val diff = (preferencesManager[PreferencesStore.keys.ticketsTimeKey, 0L] - timeChecker.time) / 1000
        val h = (diff / 3600).toInt()
        val m = ((diff - h * 3600) / 60).toInt()
        val s = (diff - h * 3600 - m * 60).toInt()
        timer.text = "$h:$m:$s"
    }

    override fun run() {
        // On the deadline lives go back to 3, the hearts replace the timer and the tick stops; the
        // extra chance is not re-armed here.
        if (preferencesManager[PreferencesStore.keys.ticketsTimeKey, 0L] <= timeChecker.time) {
            preferencesManager.put(PreferencesStore.keys.ticketsLivesKey, 3)
            timer.visibility = View.GONE
            lives.forEach { it.visibility = View.VISIBLE }
            updateLivesDisplay()
            handler.removeCallbacks(this)
        } else {
            updateTimerText()
            // Re-posts itself each second until the deadline passes.
            handler.postDelayed(this, 1000)
        }
    }
}
