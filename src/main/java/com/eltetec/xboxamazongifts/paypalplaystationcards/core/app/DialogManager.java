/*
 * Builds dialog fragments and shows each one, non-cancelable, on a given FragmentManager under a
 * fixed tag per dialog kind, so code elsewhere can look a shown dialog up by that tag. The tag
 * strings live in private static fields and are read through two equal routes: the shared keys
 * object and the static getters. The show methods are instance methods, so a DialogManager must be
 * created first; each passes its freshly built dialog to showDialog, which drops any failure.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.AchievementDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.AdvAlertDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.AlertDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.LoginDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.LogoutDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.NoInternetDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.ProgressDialogFragment;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.PromocodeDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.RateusDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.SignupDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogManager {
    /**
     * These tags are static and not final, so any assignment inside this class changes the tag
     * that both getter routes return from then on.
     */
    private static String progressTag = "PROGRESS";
    private static String signupTag = "SIGNUP";
    private static String loginTag = "LOGIN";
    private static String alertTag = "ALERT";
    private static String advAlertTag = "ADV_ALERT";
    private static String promoTag = "PROMO";
    private static final String redeemTag = "REDEEM";
    private static final String historyTag = "HISTORY";
    private static String rateusTag = "RATEUS";
    private static String internetTag = "INTERNET";
    private static String logoutTag = "LOGOUT";
    private static String achieveTag = "ACIEVE";


    /**
     * DialogKeys has a private constructor, so only code inside DialogManager can create one; this
     * field holds the instance it creates, giving callers tag access without a DialogManager
     * object.
     */
    public static final DialogKeys keys = new DialogKeys();

    public static final class DialogKeys {
        public final String getProgressTag() {
            return DialogManager.progressTag;
        }

        public final String getSignupTag() {
            return DialogManager.signupTag;
        }

        public final String getLoginTag() {
            return DialogManager.loginTag;
        }

        public final String getAlertTag() {
            return DialogManager.alertTag;
        }

        public final String getAdvAlertTag() {
            return DialogManager.advAlertTag;
        }

        public final String getPromoTag() {
            return DialogManager.promoTag;
        }

        public final String getRateusTag() {
            return DialogManager.rateusTag;
        }

        public final String getInternetTag() {
            return DialogManager.internetTag;
        }

        public final String getLogoutTag() {
            return DialogManager.logoutTag;
        }

        public final String getAchieveTag() {
            return DialogManager.achieveTag;
        }

        private DialogKeys() {
        }

    }

    // Errors while showing the dialog are ignored.
    private final void showDialog(FragmentManager fm, DialogFragment dialog, String str) {
        // show commits a fragment transaction, which can throw, for example IllegalStateException
        // once the host has saved its state; the catch turns such a request into a silent no-op,
        // and the caller gets no signal either way.
        try {
            dialog.show(fm, str);
        } catch (Exception e) {
        }
    }

    /**
     * Static twin of keys.getProgressTag(); both read the same field, so they always agree.
     */
    public static final String getProgressTag() {
        return DialogManager.progressTag;
    }

    /**
     * The fragment is returned even if showing failed, so the caller always holds a handle to it.
     */
    public final ProgressDialogFragment showProgress(FragmentManager fm) {
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        // Turning off cancel means back presses and outside touches do not close the dialog; it
        // has to close itself, here and in every show method below.
        progressDialog.setCancelable(false);
        showDialog(fm, progressDialog, keys.getProgressTag());
        return progressDialog;
    }

    /**
     * reward, index and current go to AchievementDialog unchanged; this method checks none of
     * them.
     */
    public final void showAchievement(FragmentManager fm, int reward, int index, int current) {
        AchievementDialog dialog = new AchievementDialog(reward, index, current);
        dialog.setCancelable(false);
        showDialog(fm, dialog, keys.getAchieveTag());
    }

    public final void showLogin(FragmentManager fm, Function0<Unit> onLogin) {
        LoginDialog dialog = new LoginDialog(onLogin);
        dialog.setCancelable(false);
        showDialog(fm, dialog, keys.getLoginTag());
    }

    /**
     * onOk and onCancel are handed to LogoutDialog together; which one runs is decided inside that
     * dialog.
     */
    public final void showLogout(FragmentManager fm, Function0<Unit> onOk, Function0<Unit> onCancel) {
        LogoutDialog dialog = new LogoutDialog(onOk, onCancel);
        dialog.setCancelable(false);
        showDialog(fm, dialog, keys.getLogoutTag());
    }

    public final void showRateUs(FragmentManager fm, RateAppController rateAppController) {
        RateusDialog dialog = new RateusDialog();
        // The controller is set through a setter instead of a constructor, and before show, so it
        // is already in place when the fragment is later attached.
        dialog.setRateManager(rateAppController);
        dialog.setCancelable(false);
        showDialog(fm, dialog, keys.getRateusTag());
    }

    public final void showAlert(FragmentManager fm, String str, Function0<Unit> onOk) {
        AlertDialog dialog = new AlertDialog(str, onOk);
        dialog.setCancelable(false);
        showDialog(fm, dialog, keys.getAlertTag());
    }

    public final void showAdvAlert(FragmentManager fm, String str, Function0<Unit> onOk, Function0<Unit> onCancel) {
        AdvAlertDialog dialog = new AdvAlertDialog();
        // configure runs before show, so the text and both callbacks are set before the
        // transaction that attaches the dialog.
        dialog.configure(str, onOk, onCancel);
        dialog.setCancelable(false);
        showDialog(fm, dialog, keys.getAdvAlertTag());
    }

    public final void showSignup(FragmentManager fm, Function0<Unit> onSignup) {
        SignupDialog dialog = new SignupDialog(onSignup);
        dialog.setCancelable(false);
        showDialog(fm, dialog, keys.getSignupTag());
    }

    public final void showPromo(FragmentManager fm, Function0<Unit> done) {
        PromocodeDialog dialog = new PromocodeDialog(done);
        dialog.setCancelable(false);
        showDialog(fm, dialog, keys.getPromoTag());
    }

    public final void showNoInternet(FragmentManager fm, Function0<Unit> onInternet) {
        NoInternetDialog dialog = new NoInternetDialog(onInternet);
        dialog.setCancelable(false);
        showDialog(fm, dialog, keys.getInternetTag());
    }

    /**
     * The static getters from here down mirror the DialogKeys getters one for one, returning the
     * same fields.
     */
    public static final String getSignupTag() {
        return DialogManager.signupTag;
    }

    public static final String getLoginTag() {
        return DialogManager.loginTag;
    }

    public static final String getAlertTag() {
        return DialogManager.alertTag;
    }

    public static final String getAdvAlertTag() {
        return DialogManager.advAlertTag;
    }

    public static final String getPromoTag() {
        return DialogManager.promoTag;
    }

    public static final String getRateusTag() {
        return DialogManager.rateusTag;
    }

    public static final String getInternetTag() {
        return DialogManager.internetTag;
    }

    public static final String getLogoutTag() {
        return DialogManager.logoutTag;
    }

    public static final String getAchieveTag() {
        return DialogManager.achieveTag;
    }
}
