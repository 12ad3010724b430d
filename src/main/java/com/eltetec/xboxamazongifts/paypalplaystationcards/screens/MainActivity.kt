/*
 * Runs the home screen: it shows the coin balance, opens two side drawers, starts the game and
 * gift card screens, and sends users to ad and offer providers. Each click handler registered with
 * @OnClick plays a bounce on the tapped view and then acts on the view id. Offer taps look up a
 * provider on the application's coreManager. When that provider is null, or reports no offer, they
 * show a "No offers available!" alert whose callback asks dataProvider for an ad. onCreate must
 * set the layout before any lookups, builds the three drawer pages, and follows boolean intent
 * extras to jump to a screen. The companion lets code outside the class run the private actions
 * through an activity instance. Logout clears stored state, keeps a short list of preference
 * values, and returns to StartActivity.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.adapters.ProfilePagesAdapter
import com.eltetec.xboxamazongifts.paypalplaystationcards.utils.runSafely
import com.eltetec.xboxamazongifts.paypalplaystationcards.content.StablePager
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplication
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.analytics.EventTracker
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RateAppController
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ShareCoinsPrompt
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.SnackbarNotifier
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.AchievementsFragment
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.BaseFragment
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.HistoryFragment
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.ProfileFragment

/**
 * The home activity. Every view lookup here uses findViewById on the drawer_main layout, so any
 * method that finds views must run only after onCreate has called setContentView.
 */
class MainActivity : BaseActivity() {
    /**
     * The order in this list is the pager's page order: 0 history, 1 profile, 2 achievements. The
     * back handling, the profile button, openAchievements and onPageSelected all index pages
     * by these positions.
     */
    private var fragments: MutableList<BaseFragment> = mutableListOf()
    /**
     * Built in onCreate over the same fragments list, so the adapter and the page-change listener
     * see the same objects at the same indices.
     */
    private lateinit var profilePagesAdapter: ProfilePagesAdapter

    /**
     * Created in onCreate and passed to coreManager.setToastsManager when coreManager is non-null.
     */
    private lateinit var toastManager: SnackbarNotifier
    private lateinit var offersManager: ShareCoinsPrompt
    /**
     * Used by the rate-us dialog, refreshed in every onResume and exposed through getRateManager.
     * Because it is lateinit, reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rateManager: RateAppController

    /**
     * Looks up the DrawerLayout on each call instead of caching it. openDrawer(View) expects the
     * offers panel to be a drawer child of that layout.
     */
    private fun openOffersDrawer() {
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout.openDrawer(findViewById(R.id.offersDrawer))
    }

    private fun openProfileDrawer() {
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout.openDrawer(findViewById(R.id.profileDrawer))
    }

    /**
     * coreManager is nullable, so a null coreManager and a null coinsTracker both lead to the
     * alert branch. The alert callback asks dataProvider for an ad with an empty completion, and
     * nothing is shown if dataProvider is null.
     */
    private fun showOfferWall() {
        if ((application as MyApplication).coreManager?.coinsTracker != null) {
            (application as MyApplication).coreManager?.coinsTracker?.showOffers(coinsView)
        } else {
            dialogsManager.showAlert(supportFragmentManager, "No offers available!") {
                dataProvider?.showAd {

                }
            }
        }
    }

    /**
     * The provider checked here is coreManager.offersManager, not this activity's offersManager
     * field. The fallback is the same alert and ad as in showOfferWall.
     */
    private fun showRewardedOffers() {
        if ((application as MyApplication).coreManager?.offersManager != null) {
            (application as MyApplication).coreManager?.offersManager?.showCoins(this, coinsView)
        } else {
            dialogsManager.showAlert(supportFragmentManager, "No offers available!") {
                dataProvider?.showAd {

                }
            }
        }
    }

    private fun shareInviteCode() {
        // The invite code is read from the invite-code key. If that key was never stored, the
        // default is used and the message carries an empty code.
        val textToSend = "I'am using this app to get generate free Gift Cards: \"https://play.google.com/store/apps/details?id=${packageName}\" Here is my invite code: ${preferencesManager.get(PreferencesStore.keys.getInviteCodeKey(), "")} Install an app and enter this invite code to get 200 Coins!"

        // A plain-text ACTION_SEND. The message also carries a Play Store link built from this
        // app's packageName.
        val sharingIntent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, textToSend)

        // Wrapping the send in a chooser lets the user pick the target app. Any exception from
        // starting it, for example when no app can handle the intent, is caught and ignored, so
        // the share silently does nothing.
        try {
            startActivity(
                Intent.createChooser(
                    sharingIntent,
                    "Share"
                )
            )
        } catch (e: Exception) {

        }
    }

    /**
     * The last-saved key holds the earliest time of the next invite check, and its default of 0
     * lets the first run through. Example: stored 1,600,000 ms and now 1,300,000 ms means no
     * request; a call at 1,700,000 ms sends one and stores 2,300,000. The new time is written
     * before the request, so a failed request still waits ten minutes, and its failure callback
     * does nothing.
     */
    private fun claimFreeCoinsTimer() {
        if (preferencesManager.get(PreferencesStore.keys.getLastSavedKey(), 0L) <= System.currentTimeMillis()) {
            // next check no sooner than ten minutes from now
            preferencesManager.put(PreferencesStore.keys.getLastSavedKey(), System.currentTimeMillis() + 600000)
            // Sends the stored username and password, each defaulting to an empty string. The
            // success callback receives a coin count.
            retrofitManager.checkInvites(
                preferencesManager.get(PreferencesStore.keys.getUsernameKey(), ""),
                preferencesManager.get(PreferencesStore.keys.getPasswordKey(), ""),
                {
                    // A result of zero or less changes nothing and shows no alert. Only a positive
                    // count is added to the balance, redrawn and announced.
                    if (it > 0) {
                        coinsManager.addCoins(it)
                        updateCoinsView()

                        dialogsManager.showAlert(supportFragmentManager, "Someone entered your invite code! You got ${it} Coins!") {

                        }
                    }
                },
                {

                }
            )
        }
    }


    /**
     * Each function takes the activity as a parameter, so outside code can run its private actions
     * without those members being public.
     */
    companion object {
        fun runShare(mainActivity: MainActivity) {
            mainActivity.shareInviteCode()
        }

        /**
         * Returns the live mutable list, not a copy. Adding, removing or reordering entries
         * changes which page each pager index refers to.
         */
        fun getFragments(mainActivity: MainActivity) = mainActivity.fragments

        fun runProfileDrawer(mainActivity: MainActivity) {
            mainActivity.openProfileDrawer()
        }

        fun runOffersDrawer(mainActivity: MainActivity) {
            mainActivity.openOffersDrawer()
        }

        fun runGiftCards(mainActivity: MainActivity) {
            mainActivity.openGiftCards()
        }

        fun runRoulette(mainActivity: MainActivity) {
            mainActivity.openRoulette()
        }

        fun runBet(mainActivity: MainActivity) {
            mainActivity.openBet()
        }

        fun runClaim(mainActivity: MainActivity) {
            mainActivity.openClaim()
        }

        fun runSlots(mainActivity: MainActivity) {
            mainActivity.openSlots()
        }

        fun runBestOffers(mainActivity: MainActivity) {
            mainActivity.showOfferWall()
        }

        fun runHotOffers(mainActivity: MainActivity) {
            mainActivity.showRewardedOffers()
        }

        fun getRateManager(mainActivity: MainActivity) = mainActivity.rateManager
    }

    /**
     * setDrawerListener sets one listener for the layout, so a later call would replace this one.
     */
    private fun setupDrawerListener() {
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)

        drawerLayout.setDrawerListener(object: DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {

            }

            override fun onDrawerOpened(drawerView: View) {

            }

            // slideOffset runs from 0 (closed) to 1 (open). The profile button turns from 0 to 180
            // degrees as the profile drawer opens. For any other drawer, the coins icon turns the
            // opposite way; for example, a half-open offers drawer (0.5) sets it to -90.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                if (drawerView.id == R.id.profileDrawer) {
                    val profileBtn: ImageView = findViewById(R.id.profileBtn)

                    profileBtn.rotation = slideOffset * 180f
                } else {
                    val coins: ImageView = findViewById(R.id.coins)

                    coins.rotation = -slideOffset * 180f
                }
            }

            override fun onDrawerClosed(drawerView: View) {

            }
        })
    }

    /**
     * This and the four open methods below share one pattern: start the target screen with
     * CLEAR_TOP and CLEAR_TASK, then finish this activity. Pressing back in the target screen
     * therefore cannot return to this instance.
     */
    private fun openSlots() {
        startActivity(Intent(this, SlotsActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    private fun openClaim() {
        startActivity(Intent(this, ClaimActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    private fun openRoulette() {
        startActivity(Intent(this, RouletteActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    private fun openBet() {
        startActivity(Intent(this, BetActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    private fun openGiftCards() {
        startActivity(Intent(this, GiftCardsActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /**
     * The drawer opens inside the trailing lambda passed to playBounce, not directly in the click.
     * profileBtn opens the profile drawer on whatever page it last showed, while the profile
     * button in controls also moves it to page 1.
     */
    @OnClick(R.id.offersInfo, R.id.profileBtn)
    fun back(view: View) {
        animationsManager.playBounce(view, {

        }) {
            when(view.id) {
                R.id.profileBtn -> {
                    openProfileDrawer()
                }
                R.id.offersInfo -> {
                    openOffersDrawer()
                }
            }
        }
    }

    /**
     * share goes through runShare, which only calls shareInviteCode.
     */
    @OnClick(R.id.logout, R.id.rateus, R.id.share)
    fun controlMain(view: View) {
        animationsManager.playBounce(view, {

        }) {
            when(view.id) {
                R.id.share -> {
                    runShare(this)
                }
                R.id.rateus -> {
                    if (coinsManager.getCoins() >= 100) {
                        dialogsManager.showRateUs(supportFragmentManager, rateManager)
                    } else {
                        dialogsManager.showAlert(supportFragmentManager, "Pl" + "eas" + "e, " + "rat" + "e us" + " 5" + " sta" + "rs!") {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
                            } catch (e: Exception) {

                            }
                        }
                    }
                }
                // Logout acts only after the user confirms in its dialog.
                R.id.logout -> {
                    logout()
                }
            }
        }
    }

    /**
     * Each tap except freecoins and profile starts another screen through an open method, so this
     * activity finishes. superrewards leads to BetActivity, and redeem leads to GiftCardsActivity.
     */
    @OnClick(R.id.claim, R.id.profile, R.id.redeem, R.id.freecoins,R.id.superrewards, R.id.slots, R.id.roulette)
    fun controls(view: View) {
        animationsManager.playBounce(view, {

        }) {
            when(view.id) {
                R.id.claim -> {
                    openClaim()
                }
                R.id.slots -> {
                    openSlots()
                }
                R.id.roulette -> {
                    openRoulette()
                }
                R.id.superrewards -> {
                    openBet()
                }
                R.id.redeem -> {
                    openGiftCards()
                }
                R.id.freecoins -> {
                    openOffersDrawer()
                }
                R.id.profile -> {
                    openProfileDrawer()

                    // Moves the drawer pager to page 1 with animation after the drawer starts
                    // opening.
                    findViewById<StablePager>(R.id.drawerPager).setCurrentItem(1, true)
                }
            }
        }
    }

    /**
     * The same two actions that offer_1 and offer_2 trigger in offersClick.
     */
    @OnClick(R.id.bestOffers, R.id.hotOffers)
    fun fastOffers(view: View) {
        animationsManager.playBounce(view, {

        }) {
            when(view.id) {
                R.id.bestOffers -> {
                    showOfferWall()
                }
                R.id.hotOffers -> {
                    showRewardedOffers()
                }
            }
        }
    }

    /**
     * offer_1 and offer_2 reuse the offer wall and rewarded-offer paths. offer_3 calls its
     * provider without reading a result. offer_4 to offer_7 take a Boolean back from their
     * provider, and false leads to the same no-offers alert as a missing provider.
     */
    @OnClick(R.id.offer_1, R.id.offer_2,R.id.offer_3, R.id.offer_4, R.id.offer_5, R.id.offer_6, R.id.offer_7)
    fun offersClick(view: View) {
        animationsManager.playBounce(view, {

        }) {
            // Nullable because it comes from a safe-call chain on coreManager. It is set only in
            // the offer_4 to offer_7 branches.
            var isRealOffer: Boolean? = null

            if (view.id == R.id.offer_1) {
                showOfferWall()
            } else if (view.id == R.id.offer_2) {
                showRewardedOffers()
            } else if (view.id == R.id.offer_3) {
                if ((application as MyApplication).coreManager?.toastsListener != null) {
                    (application as MyApplication).coreManager?.toastsListener?.showAd(this, coinsView)
                } else {
                    dialogsManager.showAlert(supportFragmentManager, "No offers available!") {
                        dataProvider?.showAd {

                        }
                    }
                }
            } else if (view.id == R.id.offer_4) {
                if ((application as MyApplication).coreManager?.videoAdsListener != null) {
                    // The provider receives coinsView, and its return value decides whether the
                    // fallback alert appears.
                    isRealOffer = (application as MyApplication).coreManager?.videoAdsListener?.showAd(coinsView)

                    if (!isRealOffer!!) {
                        dialogsManager.showAlert(supportFragmentManager, "No offers available!") {
                            dataProvider?.showAd {

                            }
                        }
                    }
                } else {
                    dialogsManager.showAlert(supportFragmentManager, "No offers available!") {
                        dataProvider?.showAd {

                        }
                    }
                }
            } else if (view.id == R.id.offer_6) {
                if ((application as MyApplication).coreManager?.achievementsListener != null) {
                    isRealOffer = (application as MyApplication).coreManager?.achievementsListener?.showAd(coinsView)

                    if (!isRealOffer!!) {
                        dialogsManager.showAlert(supportFragmentManager, "No offers available!") {
                            dataProvider?.showAd {

                            }
                        }
                    }
                } else {
                    dialogsManager.showAlert(supportFragmentManager, "No offers available!") {
                        dataProvider?.showAd {

                        }
                    }
                }
            } else if (view.id == R.id.offer_7) {
                if ((application as MyApplication).coreManager?.offersListener != null) {
                    // This provider's method takes the activity as well as coinsView and returns
                    // the Boolean that is checked next.
                    isRealOffer = (application as MyApplication).coreManager?.offersListener?.checkBanner(this, coinsView)

                    if (!isRealOffer!!) {
                        dialogsManager.showAlert(supportFragmentManager, "No offers available!") {
                            dataProvider?.showAd {

                            }
                        }
                    }
                } else {
                    dialogsManager.showAlert(supportFragmentManager, "No offers available!") {
                        dataProvider?.showAd {

                        }
                    }
                }
            } else if (view.id == R.id.offer_5) {
                if ((application as MyApplication).coreManager?.adsListener != null) {
                    isRealOffer = (application as MyApplication).coreManager?.adsListener?.showAd(coinsView)

                    if (!isRealOffer!!) {
                        dialogsManager.showAlert(supportFragmentManager, "No offers available!") {
                            dataProvider?.showAd {

                            }
                        }
                    }
                } else {
                    dialogsManager.showAlert(supportFragmentManager, "No offers available!") {
                        dataProvider?.showAd {

                        }
                    }
                }
            }
        }
    }

    /**
     * Back presses move through these states in order. Suppose the profile drawer is open on the
     * achievements page: the first press scrolls to page 1, the second closes the drawer, and the
     * third asks whether to exit. super.onBackPressed is never called, so the activity only closes
     * through the exit dialog's confirm callback. Its other callback requests an ad.
     */
    override fun onBackPressed() {
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)

        if (drawerLayout.isDrawerOpen(findViewById(R.id.offersDrawer))) {
            drawerLayout.closeDrawer(findViewById(R.id.offersDrawer))
        } else if (drawerLayout.isDrawerOpen(findViewById(R.id.profileDrawer)) and (findViewById<StablePager>(R.id.drawerPager).currentItem != 1)) {
            findViewById<StablePager>(R.id.drawerPager).setCurrentItem(1, true)
        } else if (drawerLayout.isDrawerOpen(findViewById(R.id.profileDrawer))) {
            drawerLayout.closeDrawer(findViewById(R.id.profileDrawer))
        } else {
            dialogsManager.showAdvAlert(supportFragmentManager, "Do you really want to exit?", {
                finish()

            }, {
                dataProvider?.showAd {

                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first, because the init calls and every findViewById below need views from
        // this layout.
        setContentView(R.layout.drawer_main)

        initCoinsView()
        bindViews()
        setupDrawerListener()
        initActivityHelper()

        toastManager = SnackbarNotifier(this)
        (application as MyApplication).coreManager?.setToastsManager(toastManager)

        // The controller receives the rateus view along with the shared preference, coin and
        // dialog managers.
        rateManager = RateAppController(preferencesManager, coinsManager, dialogsManager, this, findViewById(R.id.rateus))
        offersManager = ShareCoinsPrompt(dialogsManager, preferencesManager, coinsManager, { runShare(this) }, this)

        findViewById<TextView>(R.id.toolbarText).text = "Welcome"

        // The list is empty at this point, so after this call it holds exactly three new fragment
        // instances.
        fragments.addAll(arrayOf(HistoryFragment.newInstance(), ProfileFragment.newInstance(), AchievementsFragment.newInstance()))

        profilePagesAdapter = ProfilePagesAdapter(supportFragmentManager, fragments)

        findViewById<StablePager>(R.id.drawerPager).setOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Calls onResume on the fragment at the selected index so the page shown refreshes its
            // content. The call is wrapped in runSafely.
            override fun onPageSelected(position: Int) {
                runSafely {
                    fragments[position].onResume()
                }
            }
        })

        // The adapter is attached after the listener, and the pager starts on page 1 (profile)
        // without animation.
        findViewById<StablePager>(R.id.drawerPager).setAdapter(profilePagesAdapter)
        findViewById<StablePager>(R.id.drawerPager).setCurrentItem(1)
        profilePagesAdapter.notifyDataSetChanged()

        // A notification launch adds 2 coins, redraws the balance, logs an analytics event and
        // shows an alert, whose callback asks for an ad.
        if (intent.getBooleanExtra("notification", false)) {
            coinsManager.addCoins(2)
            updateCoinsView()

            EventTracker.logEvent(EventTracker.notificationEvent)

            dialogsManager.showAlert(supportFragmentManager, "You got 2 Coins!") {
                dataProvider?.showAd {

                }
            }
        }

        // Each extra is checked on its own and in this order. The roulette, slots and claim flags
        // start another screen and finish this activity. onCreate still runs to its end, so
        // claimFreeCoinsTimer below runs even then.
        if (intent.getBooleanExtra("offers", false)) {
            openOffersDrawer()
        }

        if (intent.getBooleanExtra("roulette", false)) {
            openRoulette()
        }

        if (intent.getBooleanExtra("slots", false)) {
            openSlots()
        }

        if (intent.getBooleanExtra("claim", false)) {
            openClaim()
        }

        if (intent.getBooleanExtra("achieve", false)) {
            openAchievements()
        }

        // Runs on every creation of this activity. The stored next-check time is what actually
        // limits the requests.
        claimFreeCoinsTimer()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first one right after onCreate.
        rateManager.onCountdownFinished()

        // Refreshes all three pages, not only the visible one, each inside its own runSafely call.
        fragments.forEach {
            runSafely {
                it.onResume()
            }
        }
    }

    /**
     * Public, and the achieve intent extra leads here. The page changes to 2 with animation before
     * the profile drawer opens, so the drawer opens on achievements.
     */
    fun openAchievements() {
        findViewById<StablePager>(R.id.drawerPager).setCurrentItem(2, true)
        openProfileDrawer()
    }

    /**
     * Only the first callback, the confirm, does anything; the second is empty.
     */
    fun logout() {
        dialogsManager.showLogout(
            supportFragmentManager,
            {
                // these values survive the logout reset
                val rateSuccess = preferencesManager.get(PreferencesStore.keys.getRateSuccessKey(), false)
                // Each get default applies only when the key is missing. It is still written back
                // after the clear, so for example a missing slots-lives key ends up stored as 3.
                val claimTime = preferencesManager.get(PreferencesStore.keys.getClaimTimeKey(), 0L)
                val slotsLive = preferencesManager.get(PreferencesStore.keys.getSlotsLivesKey(), 3)
                val ticketsLive = preferencesManager.get(PreferencesStore.keys.getTicketsLivesKey(), 3)
                val ticketsTime = preferencesManager.get(PreferencesStore.keys.getTicketsTimeKey(), 0L)
                val slotsTime = preferencesManager.get(PreferencesStore.keys.getSlotsTimeKey(), 0L)
                val betGamesPlayed = preferencesManager.get(PreferencesStore.keys.getBetGamesPlayedKey(), 0)

                // Wipes every preference and the coin store. The seven values read above are then
                // written back.
                preferencesManager.clear()
                coinsManager.clearAll()

                preferencesManager.apply {
                    put(PreferencesStore.keys.getRateSuccessKey(), rateSuccess)
                    put(PreferencesStore.keys.getClaimTimeKey(), claimTime)
                    put(PreferencesStore.keys.getSlotsLivesKey(), slotsLive)
                    put(PreferencesStore.keys.getTicketsLivesKey(), ticketsLive)
                    put(PreferencesStore.keys.getTicketsTimeKey(), ticketsTime)
                    put(PreferencesStore.keys.getSlotsTimeKey(), slotsTime)
                    put(PreferencesStore.keys.getBetGamesPlayedKey(), betGamesPlayed)
                }

                // The achievement table is emptied and then filled again by the application's
                // seedAchievements.
                runSafely {
                    achieveDb.achievementDao().deleteAll()
                    (application as MyApplication).seedAchievements()
                }

                // Erases the history table in its own runSafely call, separate from the
                // achievement reset.
                runSafely {
                    database.historyDao().deleteAll()
                }

                // Starts StartActivity with CLEAR_TOP and CLEAR_TASK and finishes this activity,
                // so the user lands on StartActivity after logout.
                startActivity(Intent(this, StartActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            },
            {

            }
        )
    }
}
