/*
 * invite checks the typed code locally, then asks the server through RetrofitManager.checkInvite.
 * Only a successful reply adds the coins and swaps this dialog for an alert whose close calls
 * done. Every failure, local or from the server, goes through showError and leaves the dialog open
 * for another try.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager

import javax.inject.Inject

/**
 * Shown after sign up: another user's invite code gives 200 Coins (the amount the share text
 * promises) and the server credits that user; then done is called. An unknown code ends in an
 * alert and the dialog stays open; skip goes on without a code.
 */
@SuppressLint("ValidFragment")
class PromocodeDialog(
    private val done: () -> Unit = {}
) : BaseThemedDialog() {

    @Inject
    lateinit var retrofitManager: RetrofitManager
    @Inject
    lateinit var preferencesStore: PreferencesStore
    @Inject
    lateinit var coinStore: CoinStore
    @Inject
    lateinit var dialogManager: DialogManager

    private val codeField get() = findCachedViewById(R.id.promocode) as EditText

    fun invite() {
        val code = codeField.text.toString().trim()
        if (code.isEmpty()) {
            showError("Please, enter an invite code!")
            return
        }
        // The user's own code, as stored under inviteCodeKey, is refused here without sending any
        // request.
        if (code == preferencesStore.get(PreferencesStore.inviteCodeKey, "")) {
            showError("You can't enter your own invite code!")
            return
        }
        retrofitManager.checkInvite(code, {
            // The reply can arrive after the dialog was closed, and a detached dialog credits no
            // coins.
            if (isAdded) {
                coinStore.addCoins(200)
                // Read before dismiss, so the success alert is shown through the same manager this
                // dialog was in.
                val fm = fragmentManager
                dismiss()
                // done runs only when this alert closes, after the coins are already added.
                dialogManager.showAlert(fm, "You got 200 Coins!") {
                    done()
                }
            }
        }, ::showError)
    }

    fun skip() {
        // Uses the same dismiss-then-done order as the success path, but adds no coins and sends
        // no request.
        dismiss()
        done()
    }

    private fun showError(message: String) {
        dialogManager.showAlert(fragmentManager, message) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createBoundView(inflater, container, R.layout.dialog_promocode) { it.inject(this) }
}
