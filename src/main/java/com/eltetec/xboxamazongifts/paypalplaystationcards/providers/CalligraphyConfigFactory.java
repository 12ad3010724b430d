/*
 * A Dagger factory that supplies a CalligraphyConfig by calling
 * MainModule.provideCalligraphyConfig on every get(), with no caching of its own. A null result
 * from the module becomes a NullPointerException with a message instead of being passed on.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class CalligraphyConfigFactory
        implements Factory<CalligraphyConfig> {
    private final MainModule module;

    public CalligraphyConfigFactory(MainModule module) {
        assert (module != null);
        this.module = module;
    }

    public static Factory<CalligraphyConfig> create(MainModule module) {
        return new CalligraphyConfigFactory(module);
    }

    public CalligraphyConfig provideCalligraphyConfig() {
        return Preconditions.checkNotNull(this.module.provideCalligraphyConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CalligraphyConfig get() {
        return provideCalligraphyConfig();
    }
}
