/*
 * Runs the entry screen. onCreate shows the start layout, then goes straight to MainActivity when
 * both stored credentials are non-empty; otherwise it binds the views. A tap on login or register
 * reaches control, which plays a bounce on the tapped view and hands the bounce a nested action.
 * That action opens a chain of dialogs through DialogManager, each dialog getting the next step as
 * a Function0, and the last step calls openMain. viewCache backs findViewCached and is created on
 * first use.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.OnClick;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ScaleAnimator;

import java.util.HashMap;

public final class StartActivity extends BaseActivity {
    /**
     * Raw map from Integer view id to View; it stays null until findViewCached first runs.
     */
    private HashMap viewCache;

    /**
     * Static accessor that the nested dialog actions use to reach the private openMain.
     */
    public static final void navigateToMain(StartActivity startActivity) {
        startActivity.openMain();
    }

    /**
     * Starts MainActivity. setFlags replaces any flags already on the intent. finish() removes
     * this screen so Back does not return here.
     */
    private final void openMain() {
        startActivity(new Intent((Context) this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public View findViewCached(int viewId) {
        // Created lazily, so an activity that never asks for a cached view never allocates the
        // map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key. A null entry counts as a miss, so an id that
        // findViewById cannot resolve is looked up again on every call.
        View view = (View) this.viewCache.get(viewId);
        if (view != null) {
            return view;
        }
        View found = findViewById(viewId);
        this.viewCache.put(viewId, found);
        return found;
    }

    /**
     * Both ids reach this one method, and the switch inside ControlAction tells them apart by
     * view.getId(). Any other id falls to the default branch and does nothing.
     */
    @OnClick({R.id.register, R.id.login})
    public final void control(final View view) {
        // Throws if view is null, before any animation or dialog starts.
        Intrinsics.checkParameterIsNotNull(view, "v");
        // Each nested class extends Lambda with arity 0 and implements Function0, so ScaleAnimator
        // and DialogManager can call it through invoke(), which runs doAction.
        final class ControlAction extends Lambda implements Function0 {
            ControlAction() {
                super(0);
            }

            public final void doAction() {
                // view is captured from control's parameter, so the id read here is that of the
                // tapped view even though this code runs later.
                switch (view.getId()) {
                    // Login path: showLogin receives LoginAction. When LoginAction is invoked, it
                    // shows a logged-in alert whose action, LoginSuccessAction, calls openMain
                    // through navigateToMain.
                    case R.id.login:
                        DialogManager dialogsManager = StartActivity.this.getDialogsManager();
                        FragmentManager supportFragmentManager = StartActivity.this.getSupportFragmentManager();
                        // Throws if getSupportFragmentManager returned null, so showLogin never
                        // gets a null manager.
                        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
                        final class LoginAction extends Lambda implements Function0 {
                            LoginAction() {
                                super(0);
                            }

                            public final void doAction() {
                                // The dialog manager and fragment manager are fetched again when
                                // this action runs, rather than reused from the outer switch, so
                                // the values current at that moment are used.
                                DialogManager dialogsManager = StartActivity.this.getDialogsManager();
                                FragmentManager supportFragmentManager = StartActivity.this.getSupportFragmentManager();
                                Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
                                final class LoginSuccessAction extends Lambda implements Function0 {
                                    LoginSuccessAction() {
                                        super(0);
                                    }

                                    public final void doAction() {
                                        StartActivity.navigateToMain(StartActivity.this);
                                    }

                                    /**
                                     * invoke returns Unit.INSTANCE only to satisfy the Function0 return type.
                                     */
                                    @Override
                                    public Object invoke() {
                                        doAction();
                                        return Unit.INSTANCE;
                                    }
                                }
                                dialogsManager.showAlert(supportFragmentManager, "You've been sucessfully logged in!", new LoginSuccessAction());
                            }

                            @Override
                            public Object invoke() {
                                doAction();
                                return Unit.INSTANCE;
                            }
                        }
                        dialogsManager.showLogin(supportFragmentManager, new LoginAction());
                        return;
                    // Register path, one dialog longer than login: showSignup, then a signed-up
                    // alert, then showPromo; only RegisterDoneAction calls navigateToMain.
                    case R.id.register:
                        DialogManager dialogsManager2 = StartActivity.this.getDialogsManager();
                        FragmentManager supportFragmentManager2 = StartActivity.this.getSupportFragmentManager();
                        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager2, "supportFragmentManager");
                        final class RegisterAction extends Lambda implements Function0 {
                            RegisterAction() {
                                super(0);
                            }

                            public final void doAction() {
                                DialogManager dialogsManager = StartActivity.this.getDialogsManager();
                                FragmentManager supportFragmentManager = StartActivity.this.getSupportFragmentManager();
                                Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
                                final class RegisterSuccessAction extends Lambda implements Function0 {
                                    RegisterSuccessAction() {
                                        super(0);
                                    }

                                    public final void doAction() {
                                        DialogManager dialogsManager = StartActivity.this.getDialogsManager();
                                        FragmentManager supportFragmentManager = StartActivity.this.getSupportFragmentManager();
                                        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
                                        final class RegisterDoneAction extends Lambda implements Function0 {
                                            RegisterDoneAction() {
                                                super(0);
                                            }

                                            public final void doAction() {
                                                StartActivity.navigateToMain(StartActivity.this);
                                            }

                                            @Override
                                            public Object invoke() {
                                                doAction();
                                                return Unit.INSTANCE;
                                            }
                                        }
                                        // showPromo is the last dialog, and its action is the only
                                        // step on this path that leaves the screen.
                                        dialogsManager.showPromo(supportFragmentManager, new RegisterDoneAction());
                                    }

                                    @Override
                                    public Object invoke() {
                                        doAction();
                                        return Unit.INSTANCE;
                                    }
                                }
                                dialogsManager.showAlert(supportFragmentManager, "You've been successfully signed up!", new RegisterSuccessAction());
                            }

                            @Override
                            public Object invoke() {
                                doAction();
                                return Unit.INSTANCE;
                            }
                        }
                        dialogsManager2.showSignup(supportFragmentManager2, new RegisterAction());
                        return;
                    default:
                        return;
                }
            }

            @Override
            public Object invoke() {
                doAction();
                return Unit.INSTANCE;
            }
        }
        // The switch runs inside ControlAction, which is handed to playBounce together with the
        // shared no-op. No dialog opens unless playBounce invokes it.
        new ScaleAnimator().playBounce(view, StartActivityNoOp.INSTANCE, new ControlAction());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before the credential check, so it is loaded even when the activity
        // closes at once.
        setContentView(R.layout.activity_start);
        // Both stored values must be present to skip the start screen
        if ((!(getPreferencesManager().get(PreferencesStore.keys.getPasswordKey(), "").length() == 0)) & (!(getPreferencesManager().get(PreferencesStore.keys.getUsernameKey(), "").length() == 0))) {
            // & evaluates both reads every time. A missing key reads as the default, whose length
            // is 0, so it counts the same as an empty stored value. Example: username "a" with no
            // stored password gives a length of 0 for the password, the test fails and bindViews
            // runs instead.
            openMain();
        } else {
            // The click bindings are set up only when the start screen stays.
            bindViews();
        }
    }
}
