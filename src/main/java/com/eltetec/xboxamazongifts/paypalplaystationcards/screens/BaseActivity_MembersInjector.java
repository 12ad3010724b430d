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
 * Fills BaseActivity's fields from nine providers. Field names do not match the types they supply;
 * for example, prefKeyProvider supplies PreferencesStore. Go by the type.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {

    private final Provider<AchievementsDatabase> achievementsDatabaseProvider;
    private final Provider<ScaleAnimator> clickGuardProvider;
    private final Provider<DialogManager> dialogHelperProvider;
    private final Provider<HistoryDatabase> historyDatabaseProvider;
    private final Provider<PreferencesStore> prefKeyProvider;
    private final Provider<EmptyStub> rewardsManagerProvider;
    private final Provider<ActivityDialogFlow> networkClientProvider;
    private final Provider<RetrofitManager> sessionStoreProvider;
    private final Provider<CoinStore> userSessionProvider;

    /**
     * Parameter order is fixed: PreferencesStore, CoinStore, RetrofitManager, DialogManager,
     * ScaleAnimator, EmptyStub, ActivityDialogFlow, HistoryDatabase, AchievementsDatabase. create
     * must forward in this same order. The null checks are assert statements, so they run only
     * with assertions enabled; otherwise a null provider fails later at get().
     */
    public BaseActivity_MembersInjector(Provider<PreferencesStore> provider, Provider<CoinStore> provider2, Provider<RetrofitManager> provider3, Provider<DialogManager> provider4, Provider<ScaleAnimator> provider5, Provider<EmptyStub> provider6, Provider<ActivityDialogFlow> provider7, Provider<HistoryDatabase> provider8, Provider<AchievementsDatabase> provider9) {
        assert provider != null;
        this.prefKeyProvider = provider;
        assert provider2 != null;
        this.userSessionProvider = provider2;
        assert provider3 != null;
        this.sessionStoreProvider = provider3;
        assert provider4 != null;
        this.dialogHelperProvider = provider4;
        assert provider5 != null;
        this.clickGuardProvider = provider5;
        assert provider6 != null;
        this.rewardsManagerProvider = provider6;
        assert provider7 != null;
        this.networkClientProvider = provider7;
        assert provider8 != null;
        this.historyDatabaseProvider = provider8;
        assert provider9 != null;
        this.achievementsDatabaseProvider = provider9;
    }

    public static MembersInjector<BaseActivity> create(Provider<PreferencesStore> provider, Provider<CoinStore> provider2, Provider<RetrofitManager> provider3, Provider<DialogManager> provider4, Provider<ScaleAnimator> provider5, Provider<EmptyStub> provider6, Provider<ActivityDialogFlow> provider7, Provider<HistoryDatabase> provider8, Provider<AchievementsDatabase> provider9) {
        return new BaseActivity_MembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    @Override
    public void injectMembers(BaseActivity baseActivity) {
        // Checked up front because every line below dereferences baseActivity.
        if (baseActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are written directly, so they must stay visible to this class. Each
        // provider's get() is called once per injection.
        baseActivity.preferencesManager = this.prefKeyProvider.get();
        baseActivity.coinsManager = this.userSessionProvider.get();
        baseActivity.retrofitManager = this.sessionStoreProvider.get();
        baseActivity.dialogsManager = this.dialogHelperProvider.get();
        baseActivity.animationsManager = this.clickGuardProvider.get();
        baseActivity.notificationsManager = this.rewardsManagerProvider.get();
        baseActivity.achievementsManager = this.networkClientProvider.get();
        baseActivity.database = this.historyDatabaseProvider.get();
        baseActivity.achieveDb = this.achievementsDatabaseProvider.get();
    }
}
