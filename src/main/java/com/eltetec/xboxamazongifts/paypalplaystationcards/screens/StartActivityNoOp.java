package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import a.e.a.a_2;
import a.e.b.h;
import a.j;

/**
 * Stateless callback that does nothing, so one shared INSTANCE serves every caller.
 */
final class StartActivityNoOp extends h implements a_2 {
    public static final StartActivityNoOp INSTANCE = new StartActivityNoOp();

    public final void doNothing() {
    }

    StartActivityNoOp() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return j.a;
    }
}
