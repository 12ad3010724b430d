/*
 * Creates the app's manager objects, holding one Context that it passes to the stores that need
 * it. Every provides method constructs a new object per call, and ActivityDialogFlow is assembled
 * from a DialogManager and a CoinStore supplied by the caller.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import android.content.Context;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ActivityDialogFlow;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.EmptyStub;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ScaleAnimator;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger модуль, предоставляющий менеджеры приложения
 */
@Module
public final class AppModule {

    /**
     * Stored as given without a null check; PreferencesStore and CoinStore receive this same
     * reference.
     */
    private Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    /**
     * Creates no manager or store of its own; it wraps whatever instances are passed in, which in
     * AppComponent come from the factories.
     */
    @Provides
    public final ActivityDialogFlow provideActivityDialogFlow(
        DialogManager dialogsManager,
        CoinStore coinsManager) {

        return new ActivityDialogFlow(dialogsManager, coinsManager);
    }

    @Provides
    public final PreferencesStore providePreferencesStore() {
        return new PreferencesStore(context);
    }

    @Provides
    public final CoinStore provideCoinStore() {
        return new CoinStore(context);
    }

    /**
     * This and the next three methods take no Context.
     */
    @Provides
    public final RetrofitManager provideRetrofitManager() {
        return new RetrofitManager();
    }

    @Provides
    public final DialogManager provideDialogManager() {
        return new DialogManager();
    }

    @Provides
    public final ScaleAnimator provideScaleAnimator() {
        return new ScaleAnimator();
    }

    @Provides
    public final EmptyStub provideEmptyStub() {
        return new EmptyStub();
    }

}
