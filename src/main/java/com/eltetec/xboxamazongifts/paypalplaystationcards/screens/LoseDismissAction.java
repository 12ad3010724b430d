package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-op callback given to the ad controller after the lose alert. It is stateless and shared.
 */
final class LoseDismissAction extends Lambda implements Function0 {
    public static final LoseDismissAction INSTANCE = new LoseDismissAction();

    LoseDismissAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
    }
}
