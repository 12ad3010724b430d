/*
 * Supplies EmptyStub objects through AppModule, one fresh object per get().
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.providers;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.EmptyStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmptyStubFactory implements Factory<EmptyStub> {
  private final AppModule module;

  public EmptyStubFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EmptyStub get() {
    // Used only by BaseActivity's injector in AppComponent; a null from the module would fail here
    // with the given message.
    return Preconditions.checkNotNull(
        module.provideEmptyStub(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EmptyStub> create(AppModule module) {
    return new EmptyStubFactory(module);
  }
}
