/*
 * Supplies one shared Kotlin zero-argument function that does nothing and returns Unit, passed as
 * the decline callback of the share dialog.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback extends Lambda implements Function0 {
    public static final NoOpCallback Instance = new NoOpCallback();

    NoOpCallback() {
        // Arity 0 tells Kotlin's Lambda base this function takes no arguments.
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }
}
