/*
 * A single shared zero-argument Kotlin function whose invoke does nothing and returns
 * Unit.INSTANCE; StartActivity passes INSTANCE to playBounce as one of its two callbacks.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StartActivityNoOp extends Lambda implements Function0 {
    public static final StartActivityNoOp INSTANCE = new StartActivityNoOp();

    public final void doNothing() {
    }

    StartActivityNoOp() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
