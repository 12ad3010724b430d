/*
 * Copies nine dependencies into a BaseActivity. The constructor, or the static create factory that
 * only forwards to it, keeps one Provider per dependency. injectMembers later calls each
 * provider's get() and writes the result straight into the matching field of the activity passed
 * in. The nine final references are the injector's only state, so one instance can fill any number
 * of activities, and each call asks every provider again rather than reusing values from an
 * earlier call.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ActivityDialogFlow;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.EmptyStub;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ScaleAnimator;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.HistoryDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseActivity's fields from nine providers.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {

    /**
     * One provider per injected field. Every provider has a different type argument, so passing
     * two of them in swapped positions to the constructor or to create fails to compile instead of
     * filling the wrong field.
     */
    private final Provider<AchievementsDatabase> achieveDbProvider;
    private final Provider<ScaleAnimator> animationsManagerProvider;
    private final Provider<DialogManager> dialogsManagerProvider;
    private final Provider<HistoryDatabase> databaseProvider;
    private final Provider<PreferencesStore> preferencesManagerProvider;
    private final Provider<EmptyStub> notificationsManagerProvider;
    private final Provider<ActivityDialogFlow> achievementsManagerProvider;
    private final Provider<RetrofitManager> retrofitManagerProvider;
    private final Provider<CoinStore> coinsManagerProvider;

    /**
     * Parameter order is fixed: PreferencesStore, CoinStore, RetrofitManager, DialogManager,
     * ScaleAnimator, EmptyStub, ActivityDialogFlow, HistoryDatabase, AchievementsDatabase. create
     * must forward in this same order. The null checks are assert statements, so they run only
     * with assertions enabled; otherwise a null preferencesManagerProvider fails later at get().
     */
    public BaseActivity_MembersInjector(Provider<PreferencesStore> preferencesManagerProvider, Provider<CoinStore> coinsManagerProvider, Provider<RetrofitManager> retrofitManagerProvider, Provider<DialogManager> dialogsManagerProvider, Provider<ScaleAnimator> animationsManagerProvider, Provider<EmptyStub> notificationsManagerProvider, Provider<ActivityDialogFlow> achievementsManagerProvider, Provider<HistoryDatabase> databaseProvider, Provider<AchievementsDatabase> achieveDbProvider) {
        assert preferencesManagerProvider != null;
        this.preferencesManagerProvider = preferencesManagerProvider;
        assert coinsManagerProvider != null;
        this.coinsManagerProvider = coinsManagerProvider;
        assert retrofitManagerProvider != null;
        this.retrofitManagerProvider = retrofitManagerProvider;
        assert dialogsManagerProvider != null;
        this.dialogsManagerProvider = dialogsManagerProvider;
        assert animationsManagerProvider != null;
        this.animationsManagerProvider = animationsManagerProvider;
        assert notificationsManagerProvider != null;
        this.notificationsManagerProvider = notificationsManagerProvider;
        assert achievementsManagerProvider != null;
        this.achievementsManagerProvider = achievementsManagerProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert achieveDbProvider != null;
        this.achieveDbProvider = achieveDbProvider;
    }

    /**
     * Static factory that returns the injector typed as MembersInjector<BaseActivity>, so callers
     * depend only on the interface; it adds no checks beyond the constructor's asserts.
     */
    public static MembersInjector<BaseActivity> create(Provider<PreferencesStore> preferencesManagerProvider, Provider<CoinStore> coinsManagerProvider, Provider<RetrofitManager> retrofitManagerProvider, Provider<DialogManager> dialogsManagerProvider, Provider<ScaleAnimator> animationsManagerProvider, Provider<EmptyStub> notificationsManagerProvider, Provider<ActivityDialogFlow> achievementsManagerProvider, Provider<HistoryDatabase> databaseProvider, Provider<AchievementsDatabase> achieveDbProvider) {
        return new BaseActivity_MembersInjector(preferencesManagerProvider, coinsManagerProvider, retrofitManagerProvider, dialogsManagerProvider, animationsManagerProvider, notificationsManagerProvider, achievementsManagerProvider, databaseProvider, achieveDbProvider);
    }

    /**
     * Fills one existing activity's fields; nothing here constructs the activity or reads its
     * current field values.
     */
    @Override
    public void injectMembers(BaseActivity baseActivity) {
        // Unlike the constructor's asserts, this check always runs, so a null activity fails at
        // once with a NullPointerException before any provider is asked.
        if (baseActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are written directly, so they must stay visible to this class. Each
        // preferencesManagerProvider's get() is called once per injection.
        baseActivity.preferencesManager = this.preferencesManagerProvider.get();
        // Fields are written one at a time in this order. If a get() throws, the fields assigned
        // before it keep their new values and the rest stay as they were, so a failed injection
        // can leave the activity half filled.
        baseActivity.coinsManager = this.coinsManagerProvider.get();
        baseActivity.retrofitManager = this.retrofitManagerProvider.get();
        baseActivity.dialogsManager = this.dialogsManagerProvider.get();
        baseActivity.animationsManager = this.animationsManagerProvider.get();
        baseActivity.notificationsManager = this.notificationsManagerProvider.get();
        baseActivity.achievementsManager = this.achievementsManagerProvider.get();
        // database and achieveDb are separate fields of different types, HistoryDatabase and
        // AchievementsDatabase, each filled from its own provider.
        baseActivity.database = this.databaseProvider.get();
        baseActivity.achieveDb = this.achieveDbProvider.get();
    }
}
