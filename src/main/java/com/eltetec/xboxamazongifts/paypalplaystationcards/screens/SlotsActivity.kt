/*
 * Runs a three-reel slot game screen. Its lives, cooldown deadline and extra-chance flags are kept
 * in preferences, not in fields. A tap goes through trySpin, which takes a life, sets a two-hour
 * deadline when the last life is spent, and starts spinSlots. Each reel then steps through
 * scrollReel on its own coroutine, slowing by its own decay until it stops, and checkResult
 * compares the three first symbols once all have stopped. While lives are zero, the activity
 * itself is posted to handler as a Runnable, so run ticks once a second to show the countdown and
 * refill lives at the deadline.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import butterknife.BindViews
import butterknife.OnClick
import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplication
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.utils.getFirstChild
import com.eltetec.xboxamazongifts.paypalplaystationcards.utils.getFirstChildGroup
import com.eltetec.xboxamazongifts.paypalplaystationcards.utils.inflateView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Random

/**
 * Slot machine with three reels; each spin costs one of three lives.
 */
class SlotsActivity : BaseActivity(), Runnable {

    /**
     * Indexes into slots, used by checkResult to pick each reel.
     */
    companion object {
        val LEFT = 0
        val CENTER = 1
        val RIGHT = 2
        /**
         * The numerator of the per-step reel delay in scrollReel (60 / speed ms).
         */
        val stepDelayFactor = 60f
        /**
         * Speed every reel starts a spin at, and the value resetSlots restores; the left reel's
         * first step waits 60 / (3 − 0.15) ≈ 21 ms.
         */
        val startSpeed = 3f
        /**
         * Speed at which the older reel loop in SlotsScrollCoroutine turns from speeding up to
         * slowing down; the current loop does not use it.
         */
        val fastThreshold = 10f
    }

    /**
     * Heart icons in order; updateLivesDisplay fills the first n of them for n stored lives.
     */
    @BindViews(R.id.life1, R.id.life2, R.id.life3)
    lateinit var lives: Array<ImageView>

    /**
     * The three reels in LEFT, CENTER, RIGHT order, filled by setupSlots.
     */
    internal lateinit var slots: ArrayList<ScrollView>
    /**
     * For each reel, the drawable ids it can show. The ids are also set as view tags, so
     * checkResult matches symbols by comparing tags.
     */
    private var items: ArrayList<ArrayList<Int>>? = null
    /**
     * Set by trySpin and cleared in checkResult; while true, spin taps, toolbar buttons and back
     * are ignored.
     */
    private var spinning = false

    /**
     * Runs the countdown tick, with this activity as the posted Runnable.
     */
    private val handler = Handler()

    /**
     * Each access looks the view up through findViewCached, so these are only usable after
     * setContentView in onCreate.
     */
    private val toolbarText get() = findViewCached(R.id.toolbarText) as TextView
    private val timer get() = findViewCached(R.id.timer) as TextView
    private val leftSlot get() = findViewCached(R.id.leftSlot) as ScrollView
    private val centerSlot get() = findViewCached(R.id.centerSlot) as ScrollView
    private val rightSlot get() = findViewCached(R.id.rightSlot) as ScrollView
    private val dashboardBalance get() = findViewCached(R.id.dashboardBalance) as TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before binding and before setupSlots reads the reel views.
        setContentView(R.layout.activity_slots)
        initActivityHelper()
        bindViews()
        initCoinsView()
        toolbarText.text = "Hot Slots"
        setupSlots()
    }

    override fun onResume() {
        super.onResume()
        // Lives are read afresh from preferences on each return to the screen.
        updateLivesDisplay()
    }

    private fun setupSlots() {
        slots = arrayListOf(leftSlot, centerSlot, rightSlot)
        // The three lists hold the same six symbols in different orders.
        items = arrayListOf(
            arrayListOf(R.drawable.diamond, R.drawable.grapes, R.drawable.seven, R.drawable.lemon, R.drawable.cherry, R.drawable.clover),
            arrayListOf(R.drawable.lemon, R.drawable.seven, R.drawable.clover, R.drawable.cherry, R.drawable.diamond, R.drawable.grapes),
            arrayListOf(R.drawable.seven, R.drawable.clover, R.drawable.grapes, R.drawable.cherry, R.drawable.lemon, R.drawable.diamond)
        )
        slots.forEachIndexed { i, slot ->
            slot.setOnTouchListener { _, _ -> true } // disable manual scroll
            // Each view is added at index 0, so a reel ends in reverse list order: on the left
            // reel clover becomes the first child and diamond the last.
            items!![i].forEach { drawableRes ->
                val v = inflateView(this, R.layout.item_scroll, slot.getFirstChildGroup()) as ImageView
                v.setImageDrawable(resources.getDrawable(drawableRes))
                v.tag = drawableRes
                slot.getFirstChildGroup().addView(v, 0)
            }
        }
        // Runs after the reels are built, so the timer or hearts match the stored lives on entry.
        checkCooldown()
    }

    private fun checkCooldown() {
        // A missing lives value counts as 3, so a first visit starts with full lives.
        if (preferencesManager[PreferencesStore.keys.slotsLivesKey, 3] == 0) {
            // Lives are refilled to 3 only after the stored deadline; the extra chance is re-armed
            // with them, here and in run().
            if (preferencesManager[PreferencesStore.keys.slotsTimeKey, 0L] < timeChecker.currentTimeMillis()) {
                preferencesManager.put(PreferencesStore.keys.slotsLivesKey, 3)
                preferencesManager.put(PreferencesStore.keys.additionalLifeSlotsKey, true)
                preferencesManager.put(PreferencesStore.keys.additionalAttemptSlotsKey, false)
                updateLivesDisplay()
            } else {
                // The deadline is still ahead, so the hearts give way to the timer and the
                // once-a-second tick in run starts.
                timer.visibility = View.VISIBLE
                lives.forEach { it.visibility = View.GONE }
                handler.post(this)
                scheduleSlotsCooldown()
            }
        } else {
            updateLivesDisplay()
        }
    }

    /**
     * Called right after trySpin spends a life; it acts only when that spend left 0 lives.
     */
    private fun startCooldown() {
        if (preferencesManager[PreferencesStore.keys.slotsLivesKey, 3] == 0) {
            // The deadline is now plus 7,200,000 ms, which is two hours.
            preferencesManager.put(
                PreferencesStore.keys.slotsTimeKey,
                timeChecker.currentTimeMillis() + 7200000
            )
            timer.visibility = View.VISIBLE
            lives.forEach { it.visibility = View.GONE }
            handler.post(this)
            scheduleSlotsCooldown()
        }
    }

    /**
     * Offered once per cooldown: the flag is cleared on either answer and set back to true only
     * when lives are refilled.
     */
    private fun offerExtraChance() {
        val noLives = preferencesManager[PreferencesStore.keys.slotsLivesKey, 3] == 0
        if (preferencesManager[PreferencesStore.keys.additionalLifeSlotsKey, true] and noLives) {
            dialogsManager.showAdvAlert(supportFragmentManager, "Get one more chance by watching the video?", {
                preferencesManager.put(PreferencesStore.keys.additionalLifeSlotsKey, false)
                preferencesManager.put(PreferencesStore.keys.additionalAttemptSlotsKey, true)
                // Ad sources are tried in turn: video, then adsListener, then
                // achievementsListener. Each is tried only when the one before returns false, and
                // the attempt flag is cleared if all three return false.
                if (!(application as MyApplication).coreManager?.videoAdsListener!!.showAd(dashboardBalance)) {
                    if (!(application as MyApplication).coreManager?.adsListener!!.showAd(dashboardBalance)) {
                        if (!(application as MyApplication).coreManager?.achievementsListener!!.showAd(dashboardBalance)) {
                            preferencesManager.put(PreferencesStore.keys.additionalAttemptSlotsKey, false)
                            dialogsManager.showAlert(supportFragmentManager, "Sorry, video is unavailable!") {
                                dataProvider?.showAd { }
                            }
                        }
                    }
                }
            }) {
                // Declining still uses up the offer and requests an ad.
                preferencesManager.put(PreferencesStore.keys.additionalLifeSlotsKey, false)
                dataProvider?.showAd { }
            }
        }
    }

    private fun updateLivesDisplay() {
        if (preferencesManager[PreferencesStore.keys.slotsLivesKey, 3] == 0) {
            timer.visibility = View.VISIBLE
            for (i in lives.indices) lives[i].visibility = View.GONE
        } else {
            timer.visibility = View.GONE
            lives.forEach { it.visibility = View.VISIBLE }
            for (i in lives.indices) {
                // A heart is full when its position is within the stored count. With 2 lives,
                // hearts 1 and 2 are full and heart 3 shows heart_shadow.
                lives[i].setImageDrawable(
                    resources.getDrawable(
                        if (lives.indexOf(lives[i]) + 1 <= preferencesManager[PreferencesStore.keys.slotsLivesKey, 3])
                            R.drawable.heart else R.drawable.heart_shadow
                    )
                )
            }
        }
    }

    @OnClick(R.id.homeBtn, R.id.offersInfo)
    fun controls(v: View) {
        // Ignored mid-spin, so the screen cannot be left while reels are moving.
        if (spinning) return
        animationsManager.playBounce(v, { }) {
            when (v.id) {
                // offersInfo opens the main screen with the offers extra true; homeBtn opens it
                // with false.
                R.id.offersInfo -> openMainActivity(true)
                R.id.homeBtn -> openMainActivity(false)
            }
        }
    }

    override fun onBackPressed() {
        // Back does nothing while a spin runs.
        if (!spinning) {
            openMainActivity(false)
        }
    }

    @OnClick(R.id.spin, R.id.slots)
    fun spin(v: View) {
        // Both the spin button and the reels area start a spin. This check drops taps during a
        // spin, and trySpin checks again when the bounce callback runs.
        if (spinning) return
        animationsManager.playBounce(v, { }) {
            trySpin()
        }
    }

    private fun trySpin() {
        if (spinning) return
        // With 0 lives, no life is taken and only the cooling-down alert appears.
        if (preferencesManager[PreferencesStore.keys.slotsLivesKey, 3] > 0) {
            // Set before anything else, so repeated taps cannot start a second spin.
            spinning = true
            // Lives drop by one, e.g. from 1 to 0; startCooldown then sees 0 and sets the
            // deadline.
            preferencesManager.put(PreferencesStore.keys.slotsLivesKey, preferencesManager[PreferencesStore.keys.slotsLivesKey, 3] - 1)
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

    internal val slotSpeeds = arrayListOf(startSpeed, startSpeed, startSpeed)
    /**
     * Speed lost per step for each reel. A smaller decay lasts longer, so the left reel stops
     * after about 20 steps, the center after about 30 and the right after about 60.
     */
    internal val slotDecays = arrayListOf(0.15f, 0.1f, 0.05f)
    /**
     * Set by scrollReel when a reel's speed runs out; spinSlots loops on it and resetSlots clears
     * it.
     */
    internal val slotStopped = arrayListOf(false, false, false)

    private fun spinSlots() {
        // One coroutine per reel. A reel's steps run one after another because each waits on the
        // previous scrollReel job.
        slots.forEachIndexed { i, _ ->
            GlobalScope.launch {
                // each reel keeps stepping until its speed has run out
                while (!slotStopped[i]) {
                    scrollReel(i).join()
                }
                // Each reel coroutine checks this when its reel finishes; the one that finds the
                // other two already stopped calls checkResult.
                if (slotStopped.all { it }) checkResult()
            }
        }
    }

    internal fun scrollReel(index: Int): Job = GlobalScope.launch {
        // View changes run on the main thread; the speed update and the delay run outside it.
        withContext(Dispatchers.Main) {
            val container = slots[index].getFirstChildGroup()
            val current = container.getFirstChild().tag as Int
            // Adds a new symbol at the front, different from the current first one, and drops the
            // last view, so the reel keeps its six views.
            container.addView(randomSymbolView(index, current, container), 0)
            container.removeViewAt(container.childCount - 1)
        }
        slotSpeeds[index] = slotSpeeds[index] - slotDecays[index]
        // The stop test uses the reduced speed: on the left reel, 0.15 − 0.15 = 0 is below 0.15
        // and stops it. Otherwise the wait is 60 / speed, growing from about 21 ms to about 400 ms
        // as the reel slows.
        if (slotSpeeds[index] < slotDecays[index]) {
            slotStopped[index] = true
        } else {
            delay((stepDelayFactor / slotSpeeds[index]).toLong())
        }
    }

    // picks a random symbol of the reel that differs from the excluded one
    internal fun randomSymbolView(index: Int, exclude: Int, container: ViewGroup): ImageView {
        // The retry loop ends because each reel list holds six different ids, so a differing one
        // is always available.
        val nextTag = { items!![index][Random().nextInt(items!![index].size)] }
        var randTag = nextTag()
        while (randTag == exclude) randTag = nextTag()
        val view = inflateView(this, R.layout.item_scroll, container) as ImageView
        view.setImageDrawable(resources.getDrawable(randTag))
        view.tag = randTag
        return view
    }

    /**
     * Compares the tags of the three reels' first children: all equal pays the jackpot, any two
     * equal pays the smaller win, none equal loses.
     */
    suspend fun checkResult() = withContext(Dispatchers.Main) {
        println(slots[LEFT].getFirstChildGroup().childCount)
        val leftSymbol = slots[LEFT].getFirstChildGroup().getFirstChild()
        val centerSymbol = slots[CENTER].getFirstChildGroup().getFirstChild()
        val rightSymbol = slots[RIGHT].getFirstChildGroup().getFirstChild()
        if ((leftSymbol.tag == centerSymbol.tag) and (rightSymbol.tag == centerSymbol.tag)) {
            for (slot in slots) {
                animationsManager.animateTap(slot.getFirstChildGroup().getFirstChild()) { }
            }
            // The result dialog waits 600 ms after the tap animations start.
            GlobalScope.launch {
                delay(600)
                win(true)
            }
        } else if ((leftSymbol.tag == centerSymbol.tag) and (centerSymbol.tag != rightSymbol.tag)) {
            animationsManager.animateTap(leftSymbol) { }
            animationsManager.animateTap(centerSymbol) { }
            GlobalScope.launch {
                delay(600)
                win(false)
            }
        } else if ((leftSymbol.tag == rightSymbol.tag) and (rightSymbol.tag != centerSymbol.tag)) {
            animationsManager.animateTap(leftSymbol) { }
            animationsManager.animateTap(rightSymbol) { }
            GlobalScope.launch {
                delay(600)
                win(false)
            }
        } else if ((centerSymbol.tag == rightSymbol.tag) and (leftSymbol.tag != centerSymbol.tag)) {
            animationsManager.animateTap(rightSymbol) { }
            animationsManager.animateTap(centerSymbol) { }
            GlobalScope.launch {
                delay(600)
                win(false)
            }
        } else {
            animationsManager.animateTap(leftSymbol) { }
            animationsManager.animateTap(centerSymbol) { }
            animationsManager.animateTap(rightSymbol) { }
            GlobalScope.launch {
                delay(600)
                lose()
            }
        }
        // spinning is cleared and the reels are reset right away, before the delayed dialog
        // appears, so speeds are back at startSpeed for the next spin.
        advanceAchievement(3)
        spinning = false
        resetSlots()
    }

    suspend fun win(jackpot: Boolean) = withContext(Dispatchers.Main) {
        updateLivesDisplay()
        // Three of a kind pays 16 coins, a pair pays 8.
        val coins = if (jackpot) 16 else 8
        coinsManager.addCoins(coins)
        updateCoinsView()
        dialogsManager.showAlert(supportFragmentManager, "Congratulations! You won $coins Coins!") {
            dataProvider?.showAd { }
            // In the alert's callback, offerExtraChance only offers something when lives are 0 and
            // the offer is still armed.
            offerExtraChance()
        }
    }

    /**
     * Same flow as win, without coins.
     */
    suspend fun lose() = withContext(Dispatchers.Main) {
        updateLivesDisplay()
        dialogsManager.showAlert(supportFragmentManager, "Ooops! You loose!") {
            dataProvider?.showAd { }
            offerExtraChance()
        }
    }

    /**
     * Puts every reel back to startSpeed and clears the stop flags; the views stay where they
     * stopped.
     */
    private fun resetSlots() {
        for (i in 0 until slotSpeeds.size) {
            slotSpeeds[i] = startSpeed
            slotStopped[i] = false
        }
    }

    /**
     * The boolean goes in the offers extra, and finish closes this screen after the main one is
     * started.
     */
    private fun openMainActivity(milestones: Boolean) {
        startActivity(
            Intent(this, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("offers", milestones)
        )
        finish()
    }

    private fun updateTimerText() {
        // Seconds left until the deadline, split into hours, minutes and seconds; e.g. 5025 s
        // gives 1:23:45.
        val diff = (preferencesManager[PreferencesStore.keys.slotsTimeKey, 0L] - timeChecker.currentTimeMillis()) / 1000
        val h = (diff / 3600).toInt()
        val m = ((diff - h * 3600) / 60).toInt()
        val s = (diff - h * 3600 - m * 60).toInt()
        timer.text = "$h:$m:$s"
    }

    // The once-a-second tick ends with the screen
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(this)
    }

    override fun run() {
        // On the deadline lives go back to 3, the extra chance is re-armed as in checkCooldown, the
        // hearts replace the timer and the tick stops.
        if (preferencesManager[PreferencesStore.keys.slotsTimeKey, 0L] <= timeChecker.currentTimeMillis()) {
            preferencesManager.put(PreferencesStore.keys.slotsLivesKey, 3)
            preferencesManager.put(PreferencesStore.keys.additionalLifeSlotsKey, true)
            preferencesManager.put(PreferencesStore.keys.additionalAttemptSlotsKey, false)
            timer.visibility = View.GONE
            lives.forEach { it.visibility = View.VISIBLE }
            updateLivesDisplay()
            handler.removeCallbacks(this)
        } else {
            updateTimerText()
            // Reposts itself each second until the deadline passes.
            handler.postDelayed(this, 1000)
        }
    }
}
