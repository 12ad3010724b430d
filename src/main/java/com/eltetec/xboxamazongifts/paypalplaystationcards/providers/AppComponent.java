/*
 * Wires the app's object graph: from an AppModule and a MainModule it builds one provider per
 * managed type, then members injectors that fill the application, the base activity, the dialogs
 * and the base fragment from those providers. Construction goes through AppComponentBuilder, which
 * insists both modules are set, and initialize then creates every provider and injector exactly
 * once. The factories assigned here keep no instance, so each get() on them makes a fresh object.
 * The inject methods only forward to the matching members injector.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplication;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplicationMembersInjector;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ActivityDialogFlow;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.EmptyStub;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ScaleAnimator;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.HistoryDatabase;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.BaseActivity;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.BaseActivity_MembersInjector;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.AchievementDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.AchievementDialogMembersInjector;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.LoginDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.LoginDialogMembersInjector;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.PromocodeDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.PromocodeDialogMembersInjector;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.SignupDialog;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs.SignupDialogMembersInjector;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.BaseFragment;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.BaseFragment_MembersInjector;
import com.yandex.metrica.YandexMetricaConfig;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class AppComponent implements AppInjector {
  /**
   * Each provider field is set once, in initialize, and passed on to the factories and injectors
   * created after it.
   */
  private Provider<PreferencesStore> preferencesStoreProvider;

  private Provider<CoinStore> coinStoreProvider;

  private Provider<RetrofitManager> retrofitManagerProvider;

  private Provider<DialogManager> dialogManagerProvider;

  private Provider<ScaleAnimator> scaleAnimatorProvider;

  private Provider<EmptyStub> emptyStubProvider;

  private Provider<ActivityDialogFlow> activityDialogFlowProvider;

  private Provider<HistoryDatabase> historyDatabaseProvider;

  private Provider<AchievementsDatabase> achievementsDatabaseProvider;

  /**
   * Members injectors are stored per target type; the inject overloads pick one by the argument's
   * declared type.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private Provider<CalligraphyConfig> calligraphyConfigProvider;

  private Provider<YandexMetricaConfig.Builder> metricaConfigBuilderProvider;

  private MembersInjector<MyApplication> myApplicationMembersInjector;

  private MembersInjector<LoginDialog> loginDialogMembersInjector;

  private MembersInjector<SignupDialog> signupDialogMembersInjector;

  private MembersInjector<PromocodeDialog> promocodeDialogMembersInjector;

  private MembersInjector<AchievementDialog> achievementDialogMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  /**
   * Private so that instances come only from AppComponentBuilder.build, which has already checked
   * both modules.
   */
  private AppComponent(AppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Order matters here: a provider must be assigned before it is passed to a later factory or
   * injector, because each create call receives the field's current value; moving
   * activityDialogFlowProvider above dialogManagerProvider or coinStoreProvider would hand it
   * null.
   */
  private void initialize(final AppComponentBuilder builder) {

    this.preferencesStoreProvider =
        PreferencesStoreFactory.create(builder.appModule);

    this.coinStoreProvider = CoinStoreFactory.create(builder.appModule);

    this.retrofitManagerProvider =
        RetrofitManagerFactory.create(builder.appModule);

    this.dialogManagerProvider = DialogManagerFactory.create(builder.appModule);

    this.scaleAnimatorProvider = ScaleAnimatorFactory.create(builder.appModule);

    this.emptyStubProvider = EmptyStubFactory.create(builder.appModule);

    // ActivityDialogFlow reuses the two providers just assigned rather than creating its own
    // factories for them.
    this.activityDialogFlowProvider =
        ActivityDialogFlowFactory.create(
            builder.appModule, dialogManagerProvider, coinStoreProvider);

    // Both databases, and the font and metrics configurations below, come from mainModule; every
    // other type comes from appModule.
    this.historyDatabaseProvider =
        HistoryDatabaseFactory.create(builder.mainModule);

    this.achievementsDatabaseProvider =
        AchievementsDatabaseFactory.create(builder.mainModule);

    // BaseActivity takes all nine providers built so far, in exactly this argument order.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            preferencesStoreProvider,
            coinStoreProvider,
            retrofitManagerProvider,
            dialogManagerProvider,
            scaleAnimatorProvider,
            emptyStubProvider,
            activityDialogFlowProvider,
            historyDatabaseProvider,
            achievementsDatabaseProvider);

    // These two providers are used only by MyApplication's injector, so they are created just
    // before it.
    this.calligraphyConfigProvider =
        CalligraphyConfigFactory.create(builder.mainModule);

    this.metricaConfigBuilderProvider =
        MetricaConfigBuilderFactory.create(builder.mainModule);

    this.myApplicationMembersInjector =
        MyApplicationMembersInjector.create(
            calligraphyConfigProvider,
            coinStoreProvider,
            preferencesStoreProvider,
            metricaConfigBuilderProvider,
            achievementsDatabaseProvider);

    // LoginDialog gets the four providers shared with the signup and promocode dialogs plus both
    // databases.
    this.loginDialogMembersInjector =
        LoginDialogMembersInjector.create(
            retrofitManagerProvider,
            preferencesStoreProvider,
            coinStoreProvider,
            dialogManagerProvider,
            historyDatabaseProvider,
            achievementsDatabaseProvider);

    this.signupDialogMembersInjector =
        SignupDialogMembersInjector.create(
            retrofitManagerProvider,
            preferencesStoreProvider,
            coinStoreProvider,
            dialogManagerProvider);

    // PromocodeDialog receives the same four providers as SignupDialog.
    this.promocodeDialogMembersInjector =
        PromocodeDialogMembersInjector.create(
            retrofitManagerProvider,
            preferencesStoreProvider,
            coinStoreProvider,
            dialogManagerProvider);

    // AchievementDialog needs only the scale animator.
    this.achievementDialogMembersInjector =
        AchievementDialogMembersInjector.create(scaleAnimatorProvider);

    // BaseFragment is filled by BaseFragment_MembersInjector with six providers, the databases
    // included.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            dialogManagerProvider,
            scaleAnimatorProvider,
            preferencesStoreProvider,
            coinStoreProvider,
            historyDatabaseProvider,
            achievementsDatabaseProvider);
  }

  /**
   * Each inject overload is a one-line forward to the injector built in initialize for that type.
   */
  @Override
  public void inject(MyApplication application) {
    myApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AchievementDialog dialog) {
    achievementDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(LoginDialog dialog) {
    loginDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(PromocodeDialog dialog) {
    promocodeDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(SignupDialog dialog) {
    signupDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects the two modules; nothing is built until build() is called, and the setters may be
   * called in any order or repeated, the last value winning.
   */
  public static final class AppComponentBuilder {
    private AppModule appModule;

    private MainModule mainModule;

    private AppComponentBuilder() {}

    /**
     * Returns the interface type, not AppComponent. Example: builder().appModule(m).build() with
     * no mainModule throws IllegalStateException naming MainModule's canonical class name.
     */
    public AppInjector build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponent(this);
    }

    public AppComponentBuilder appModule(AppModule appModule) {
      // Rejects null at once rather than deferring the failure to build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponentBuilder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }
  }
}
