package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.HistoryDatabase;
import com.yandex.metrica.YandexMetricaConfig;

import dagger.Module;
import dagger.Provides;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Dagger модуль, предоставляющий контекст, конфигурации библиотек и базы данных
 */
@Module
public final class MainModule {

    /**
     * The same context is returned by provideContext and used for resources and both databases.
     */
    private Context context;

    public MainModule(Context context) {
        this.context = context;
    }

    /**
     * Reads the Metrica API key from the metrica string resource. It returns the builder unbuilt,
     * so the caller can add settings first.
     */
    @Provides
    public final YandexMetricaConfig.Builder provideMetricaConfigBuilder() {

        YandexMetricaConfig.Builder builder = YandexMetricaConfig.newConfigBuilder(
            context.getResources().getString(R.string.metrica));

        return builder;
    }

    /**
     * Возвращает конфигурацию шрифтов по умолчанию, заменяет все шрифты по умолчанию на
     * кастомный
     * @return {@link CalligraphyConfig} конфигурация
     */
    @Provides
    public final CalligraphyConfig provideCalligraphyConfig() {
        // The path is relative to assets; the fontPath attribute lets single views choose a
        // different font.
        CalligraphyConfig config = new CalligraphyConfig.Builder()
            .setDefaultFontPath("fonts/Corbel.ttf")
            .setFontAttrId(R.attr.fontPath)
            .build();

        return config;
    }

    @Provides
    public final Context provideContext() {
        return context;
    }

    /**
     * Возвращает базу данных истории пользователя
     * @return {@link HistoryDatabase} база данных
     */
    @Provides
    public final HistoryDatabase provideHistoryDatabase() {
        // The file name fixes which database is opened; renaming it gives a new, empty database.
        return Room.databaseBuilder(context, HistoryDatabase.class, "history_database")
            .allowMainThreadQueries()
            .build();
    }

    /**
     * Возвращает базу данных достижений пользователя
     * @return {@link AchievementsDatabase} база данных
     */
    @Provides
    public final AchievementsDatabase provideAchievementsDatabase() {
        // The file name keeps achievements apart from history; renaming it gives a new, empty
        // database.
        return Room.databaseBuilder(context, AchievementsDatabase.class, "achievements_database")
            .allowMainThreadQueries()
            .build();
    }

}
