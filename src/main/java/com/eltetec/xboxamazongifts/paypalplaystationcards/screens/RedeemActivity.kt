/*
 * Shows the card chosen on the previous screen and lets the user redeem it by spending coins. The
 * card image, price, value and type arrive as intent extras, which onCreate reads through
 * showSelectedCard. The redeem click checks the coin balance, then the typed email. It then
 * records a History row, deducts the price and shows a progress dialog that is replaced by a
 * confirmation alert after three seconds. The home button and back both return to
 * GiftCardsActivity and finish this screen.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.analytics.EventTracker
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.History
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.ProgressDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ns.offers.sdk.core.utils.NsOffersUtils

class RedeemActivity : BaseActivity() {
    /**
     * These four fields are filled from the launching intent; each stays 0 when the intent or its
     * extras are missing.
     */
    private var imageResId = 0
    private var price = 0
    private var value = 0
    private var type = 0

    private fun showSelectedCard() {
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // Bundle.getInt returns 0 for an absent key, so a missing extra leaves that field
                // at 0.
                imageResId = extras.getInt("IMG")
                price = extras.getInt("PRICE")
                value = extras.getInt("VALUE")
                type = extras.getInt("TYPE")
            }
        }
        val redeemCard: ImageView = findViewById(R.id.redeemCard)
        // The drawable shown is whatever resource id was read from the "IMG" extra just above.
        redeemCard.setImageDrawable(resources.getDrawable(imageResId))
    }

    private fun openGiftCards() {
        // Reopens the gift card list with the clear flags, and finish() then closes this screen.
        startActivity(Intent(this, GiftCardsActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    @OnClick(R.id.redeem, R.id.homeBtn)
    fun controls(v: View) = animationsManager.playBounce(v, {}) {
        when (v.id) {
            // The check uses >=, so spending the whole balance is allowed: with 500 coins and a
            // price of 500 the redeem goes ahead.
            R.id.redeem -> if (coinsManager.getCoins() >= price) {
                val emailAdress =
                    findViewById<EditText>(R.id.textEmail)
                        .text
                        .toString()
                if (NsOffersUtils.isEmailAdressCorrect(emailAdress)) {
                    EventTracker
                        .track(
                            EventTracker.category,
                            EventTracker.action,
                            price.toString()
                        )
                    // The row holds the current time, the card's value and type, and the email
                    // text, which is read from the field a second time.
                    database.historyDao()
                        .insert(
                            History(
                                timeChecker.currentTimeMillis(),
                                value,
                                type,
                                findViewById<EditText>(R.id.textEmail).text.toString()
                            )
                        )
                    // Coins are deducted only after the history row is inserted; updateCoinsView
                    // then refreshes the displayed balance.
                    coinsManager.spendCoins(price)
                    updateCoinsView()
                    val progress: ProgressDialogFragment = dialogsManager.showProgress(supportFragmentManager)
                    // Keep the progress dialog up for a moment, then close it and report the result on
                    // the UI thread; the user may have left the screen meanwhile, so state loss is allowed
                    GlobalScope.launch {
                        // This pauses the background coroutine, not the UI thread, for 3000 ms
                        // before the dialog is closed.
                        delay(3000)
                        withContext(Dispatchers.Main) {
                            progress.dismissAllowingStateLoss()
                            dialogsManager.showAlert(
                                supportFragmentManager,
                                "Congratulations! You will receive your Gift Card in 5-7 business days!"
                            ) {
                                dataProvider?.showAd {}
                            }
                            advanceAchievement(6)
                        }
                    }
                } else {
                    dialogsManager.showAlert(
                        supportFragmentManager,
                        "Your email address is incorrect! Please, try another one!"
                    ) {
                        dataProvider?.showAd {}
                    }
                }
            } else {
                // The message includes the card's price, for example "You need 500 Coins!".
                dialogsManager.showAlert(
                    supportFragmentManager,
                    "Not enough coins! You need $price Coins!"
                ) {
                    dataProvider?.showAd {}
                }
            }
            // The home button acts the same as the back button.
            R.id.homeBtn -> openGiftCards()
            else -> {}
        }
    }

    /**
     * Back goes to the gift card list instead of the previous back-stack entry.
     */
    override fun onBackPressed() {
        openGiftCards()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before showSelectedCard and the toolbar lookup below call
        // findViewById.
        setContentView(R.layout.activity_redeem)
        initCoinsView()
        bindViews()
        initActivityHelper()
        showSelectedCard()
        val textView: TextView = findViewById(R.id.toolbarText)
        textView.text = "Redeem"
    }

    companion object
}
