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
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.HistoryDatabase
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.Achievement
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.History

import javax.inject.Inject

/**
 * Logs in with a name and a password, then restores the account's saved data (the string
 * BaseActivity's sync posts) into the two tables, the coin balance and the rating flag, stores the
 * name, password and invite code, and calls onLogin. Any failure ends in an alert and stores
 * nothing.
 */
@SuppressLint("ValidFragment")
class LoginDialog(
    private val onLogin: () -> Unit = {}
) : BaseThemedDialog() {

    @Inject
    lateinit var retrofitManager: RetrofitManager
    @Inject
    lateinit var preferencesStore: PreferencesStore
    @Inject
    lateinit var coinStore: CoinStore
    @Inject
    lateinit var dialogManager: DialogManager
    @Inject
    lateinit var historyDatabase: HistoryDatabase
    @Inject
    lateinit var achievementsDatabase: AchievementsDatabase

    // Looked up on every access, so these are usable only while the dialog's view exists.
    private val nameField get() = findCachedViewById(R.id.loginName) as EditText
    private val passwordField get() = findCachedViewById(R.id.loginPassword) as EditText

    fun login() {
        val username = nameField.text.toString().trim()
        val password = passwordField.text.toString()
        // The name is trimmed before the check but the password is not, so a name of spaces fails
        // while a password of spaces passes.
        if (username.isEmpty() || password.isEmpty()) {
            showError("Please, enter your name and password!")
            return
        }
        // The three requests run one after another. Any failure shows its alert and ends the
        // chain, so nothing is stored before getInvite succeeds.
        retrofitManager.login(username, password, {
            retrofitManager.getData(username, password, { data ->
                retrofitManager.getInvite(username, { inviteCode ->
                    // A dialog cancelled while the requests ran stores nothing.
                    if (isAdded) {
                        // A data string with fewer than four sections, or a non-numeric field,
                        // throws from restore before the credentials are stored.
                        restore(data)
                        preferencesStore.put(PreferencesStore.usernameKey, username)
                        preferencesStore.put(PreferencesStore.passwordKey, password)
                        preferencesStore.put(PreferencesStore.inviteCodeKey, inviteCode)
                        dismiss()
                        onLogin()
                    }
                }, ::showError)
            }, ::showError)
        }, ::showError)
    }

    fun cancel() {
        dismiss()
    }

    /**
     * Sections are separated by "/@/%/": history rows "email|||date|||type|||amount" joined by
     * "&^&^&", achievements "achieveId|||current|||status" joined by "&*&*&", the coins and the
     * rating flag. An account that never synced has no data, and nothing is restored. Without
     * saved achievements the seeded rows stay.
     */
    private fun restore(data: String) {
        if (data.isEmpty()) return
        val sections = data.split("/@/%/")
        // Fields go to History in the order date, amount, type, email. For example
        // "e|||5|||1|||200" gives 5, 200, 1 and "e". A row with fewer than four fields throws.
        val history = sections[0].split("&^&^&").filter { it.isNotEmpty() }.map {
            val row = it.split("|||")
            History(row[1].toLong(), row[3].toInt(), row[2].toInt(), row[0])
        }
        // Empty pieces from a trailing separator are dropped. A row with fewer than three fields
        // throws.
        val achievements = sections[1].split("&*&*&").filter { it.isNotEmpty() }.map {
            val row = it.split("|||")
            Achievement(row[0].toInt(), row[1].toInt(), row[2].toInt())
        }

        // History is always replaced, even by an empty list. Achievements are replaced only when
        // the data holds some.
        historyDatabase.historyDao().deleteAll()
        history.forEach { historyDatabase.historyDao().insert(it) }
        if (achievements.isNotEmpty()) {
            achievementsDatabase.achievementDao().deleteAll()
            achievements.forEach { achievementsDatabase.achievementDao().insert(it) }
        }
        // The coin balance is overwritten, not added to. The flag is true only for "true" in any
        // case, and anything else stores false.
        coinStore.setCoins(sections[2].toInt())
        preferencesStore.put(PreferencesStore.rateSuccessKey, sections[3].toBoolean())
    }

    private fun showError(message: String) {
        // Shared by the empty-field check and every request failure. The dialog stays open so the
        // user can try again.
        dialogManager.showAlert(fragmentManager, message) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createBoundView(inflater, container, R.layout.dialog_login) { it.inject(this) }
}
