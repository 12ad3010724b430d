/*
 * A Dagger-style members injector that fills five fields of a MyApplication instance from
 * providers. The static create method and the constructor take the providers in one order
 * (calligraphy, coins, preferences, metrics builder, achievements), while the fields are declared
 * in another. injectFields pulls one value from each provider per call and assigns it directly, so
 * those MyApplication fields must be visible from this package. injectMembers is the entry point
 * the MembersInjector interface exposes, and it only delegates.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase;
import com.yandex.metrica.YandexMetricaConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class MyApplicationMembersInjector
        implements MembersInjector<MyApplication> {
    private final Provider<CalligraphyConfig> calligraphyConfigProvider;
    private final Provider<AchievementsDatabase> achievementsDatabaseProvider;
    private final Provider<CoinStore> coinsManagerProvider;
    private final Provider<YandexMetricaConfig.Builder> metricsConfigBuilderProvider;
    private final Provider<PreferencesStore> preferencesManagerProvider;

    /**
     * Constructor and create take the providers in a different order from the field declarations.
     */
    public MyApplicationMembersInjector(
            Provider<CalligraphyConfig> calligraphyConfigProvider,
            Provider<CoinStore> coinsManagerProvider,
            Provider<PreferencesStore> preferencesManagerProvider,
            Provider<YandexMetricaConfig.Builder> metricsConfigBuilderProvider,
            Provider<AchievementsDatabase> achievementsDatabaseProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later with a NullPointerException on its first get() inside
        // injectFields.
        assert (calligraphyConfigProvider != null);
        this.calligraphyConfigProvider = calligraphyConfigProvider;
        assert (coinsManagerProvider != null);
        this.coinsManagerProvider = coinsManagerProvider;
        assert (preferencesManagerProvider != null);
        this.preferencesManagerProvider = preferencesManagerProvider;
        assert (metricsConfigBuilderProvider != null);
        this.metricsConfigBuilderProvider = metricsConfigBuilderProvider;
        assert (achievementsDatabaseProvider != null);
        this.achievementsDatabaseProvider = achievementsDatabaseProvider;
    }

    public static MembersInjector<MyApplication> create(Provider<CalligraphyConfig> calligraphyConfigProvider,
                                                        Provider<CoinStore> coinsManagerProvider,
                                                        Provider<PreferencesStore> preferencesManagerProvider,
                                                        Provider<YandexMetricaConfig.Builder> metricsConfigBuilderProvider,
                                                        Provider<AchievementsDatabase> achievementsDatabaseProvider) {
        // Each provider has a distinct generic type, so the compiler rejects any mix-up between
        // this argument order and the constructor's parameters.
        return new MyApplicationMembersInjector(
                calligraphyConfigProvider,
                coinsManagerProvider,
                preferencesManagerProvider,
                metricsConfigBuilderProvider,
                achievementsDatabaseProvider);
    }

    public void injectFields(MyApplication instance) {
        // A null instance is rejected up front with a descriptive message, before any provider is
        // asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each get() is called once per injection and its result is assigned directly; whether
            // repeated injections share objects depends on the provider, since nothing is cached
            // here.
            instance.calligraphy = calligraphyConfigProvider.get();
            instance.coinsManager = coinsManagerProvider.get();
            instance.preferencesManager = preferencesManagerProvider.get();
            // The field receives the YandexMetricaConfig.Builder itself, not a built config.
            instance.metrica = metricsConfigBuilderProvider.get();
            instance.achievements = achievementsDatabaseProvider.get();
        }
    }

    @Override
    public void injectMembers(MyApplication instance) {
        injectFields(instance);
    }
}
