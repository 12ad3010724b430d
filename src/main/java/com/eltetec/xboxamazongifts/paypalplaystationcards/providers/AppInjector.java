/*
 * Declares the injection entry points of the object graph built from AppModule and MainModule, one
 * inject overload per receiving type.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplication;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.BaseActivity;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.AchievementDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.LoginDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.PromocodeDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.SignupDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.BaseFragment;

import dagger.Component;

/**
 * Both modules listed here must be supplied to the builder before build() succeeds, as
 * AppComponentBuilder enforces.
 */
@Component(modules = {AppModule.class, MainModule.class})
public interface AppInjector {

    void inject(MyApplication application);

    void inject(BaseActivity activity);

    void inject(AchievementDialog dialog);

    void inject(LoginDialog dialog);

    void inject(PromocodeDialog dialog);

    void inject(SignupDialog dialog);

    // Overload choice is made at compile time from the argument's declared type.
    void inject(BaseFragment fragment);

}
