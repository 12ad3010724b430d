package com.eltetec.xboxamazongifts.paypalplaystationcards.core;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase;
import com.yandex.metrica.YandexMetricaConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Dagger members injector for MyApplication. It fills five fields, and each injection calls every
 * provider's get() once, so unscoped bindings give fresh instances.
 */
public final class MyApplicationMembersInjector
        implements MembersInjector<MyApplication> {
    private final Provider<CalligraphyConfig> calligraphyConfigProvider;
    private final Provider<AchievementsDatabase> achievementsDatabaseProvider;
    private final Provider<CoinStore> configProvider;
    private final Provider<YandexMetricaConfig.Builder> metricsConfigBuilderProvider;
    private final Provider<PreferencesStore> preferencesManagerProvider;

    /**
     * Constructor and create take the providers in a different order from the field declarations.
     * Note that configProvider supplies CoinStore.
     */
    public MyApplicationMembersInjector(
            Provider<CalligraphyConfig> calligraphyConfigProvider,
            Provider<CoinStore> configProvider,
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<YandexMetricaConfig.Builder> metricsConfigBuilderProvider,
            Provider<AchievementsDatabase> achievementsDatabaseProvider) {
        assert (calligraphyConfigProvider != null);
        this.calligraphyConfigProvider = calligraphyConfigProvider;
        assert (configProvider != null);
        this.configProvider = configProvider;
        assert (preferencesManagerProvider != null);
        this.preferencesManagerProvider = preferencesManagerProvider;
        assert (metricsConfigBuilderProvider != null);
        this.metricsConfigBuilderProvider = metricsConfigBuilderProvider;
        assert (achievementsDatabaseProvider != null);
        this.achievementsDatabaseProvider = achievementsDatabaseProvider;
    }

    public static MembersInjector<MyApplication> create(Provider<CalligraphyConfig> calligraphyConfigProvider,
                                                        Provider<CoinStore> configProvider,
                                                        Provider<PreferencesStore> preferencesManagerProvider,
                                                        Provider<YandexMetricaConfig.Builder> metricsConfigBuilderProvider,
                                                        Provider<AchievementsDatabase> achievementsDatabaseProvider) {
        return new MyApplicationMembersInjector(
                calligraphyConfigProvider,
                configProvider,
                preferencesManagerProvider,
                metricsConfigBuilderProvider,
                achievementsDatabaseProvider);
    }

    /**
     * A null target throws before any provider is called. Fields are assigned in the order below,
     * so if a provider throws, the earlier fields stay set and the later ones stay unchanged.
     */
    public void injectFields(MyApplication paramMyApplication) {
        if (paramMyApplication == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            paramMyApplication.calligraphy = calligraphyConfigProvider.get();
            paramMyApplication.coinsManager = configProvider.get();
            paramMyApplication.preferencesManager = preferencesManagerProvider.get();
            paramMyApplication.metrica = metricsConfigBuilderProvider.get();
            paramMyApplication.achievements = achievementsDatabaseProvider.get();
        }
    }

    @Override
    public void injectMembers(MyApplication paramMyApplication) {
        injectFields(paramMyApplication);
    }
}
