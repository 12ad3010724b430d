package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-op callback given to the ad controller after the win alert. It is stateless and shared as one
 * instance.
 */
final class WinDismissAction extends Lambda implements Function0 {
    public static final WinDismissAction INSTANCE = new WinDismissAction();

    WinDismissAction() {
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
