/*
 * Zero-argument Kotlin callback that does nothing and returns Unit; its shared INSTANCE fills a
 * required callback slot where no action is wanted.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public Unit invoke() {
        this.noOp();
        return Unit.INSTANCE;
    }

    public final void noOp() {
    }

    NoOpCallback() {
        super(0);
    }
}
