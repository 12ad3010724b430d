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
 * Makes an account from a name and a password, then stores the name, the password and the
 * account's invite code and calls onSignup. A taken name or any other failure ends in an alert and
 * stores nothing. The sign up button is bound to signUp().
 */
@SuppressLint("ValidFragment")
class SignupDialog(
    private val onSignup: () -> Unit = {}
) : BaseThemedDialog() {

    @Inject
    lateinit var retrofitManager: RetrofitManager
    @Inject
    lateinit var preferencesStore: PreferencesStore
    @Inject
    lateinit var coinStore: CoinStore
    @Inject
    lateinit var dialogManager: DialogManager

    private val nameField get() = findCachedViewById(R.id.signupName) as EditText
    private val passwordField get() = findCachedViewById(R.id.signupPassword) as EditText

    fun signUp() {
        val username = nameField.text.toString().trim()
        // Unlike the name, the password is not trimmed, so leading or trailing spaces are part of
        // it.
        val password = passwordField.text.toString()
        if (username.isEmpty() || password.isEmpty()) {
            showError("Please, enter your name and password!")
            return
        }
        // The invite is asked for only after the account exists. A failure in either call goes to
        // showError with nothing stored.
        retrofitManager.signUp(username, password, {
            retrofitManager.getInvite(username, { inviteCode ->
                // A dialog cancelled while the requests ran stores nothing.
                if (isAdded) {
                    preferencesStore.put(PreferencesStore.usernameKey, username)
                    preferencesStore.put(PreferencesStore.passwordKey, password)
                    preferencesStore.put(PreferencesStore.inviteCodeKey, inviteCode)
                    // All three values are stored before onSignup runs, so the next step already
                    // sees them, including the promo dialog's own-code check.
                    dismiss()
                    onSignup()
                }
            }, ::showError)
        }, ::showError)
    }

    // Closes without storing anything or calling onSignup.
    fun cancel() {
        dismiss()
    }

    private fun showError(message: String) {
        dialogManager.showAlert(fragmentManager, message) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createBoundView(inflater, container, R.layout.dialog_signup) { it.inject(this) }
}
