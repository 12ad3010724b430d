/*
 * Supplies Yandex Metrica configuration builders by delegating to MainModule, which reads a string
 * resource on each call.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.yandex.metrica.YandexMetricaConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MetricaConfigBuilderFactory
    implements Factory<YandexMetricaConfig.Builder> {
  private final MainModule module;

  public MetricaConfigBuilderFactory(MainModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YandexMetricaConfig.Builder get() {
    // Each get() returns a new mutable builder, so changes one receiver makes to it do not reach
    // another.
    return Preconditions.checkNotNull(
        module.provideMetricaConfigBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YandexMetricaConfig.Builder> create(MainModule module) {
    return new MetricaConfigBuilderFactory(module);
  }
}
