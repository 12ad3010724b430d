/*
 * Runs scale animations on Android Views through ViewPropertyAnimator and reports their start and
 * end through Kotlin Function0 callbacks. animateScale is the single building block: it scales a
 * view to an absolute size and attaches a CallbackAnimatorListener built by createListener.
 * animateTap and playBounce chain animateScale calls, starting each step from the end callback of
 * the step before. The animating flag is read only by playBounce, which uses it to drop new
 * bounces until the current one ends. Scale factors and durations live in static fields exposed
 * through Companion.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app;

import android.animation.Animator;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScaleAnimator {
    /**
     * True from the start of a bounce until just after its onFinish runs; setAnimating can force
     * it either way.
     */
    private boolean animating;

    /**
     * Arguments are passed to the listener constructor as onFinish then onStart, which matches its
     * parameter order, so start and end are not swapped.
     */
    public final Animator.AnimatorListener createListener(Function0<Unit> onStart, Function0<Unit> onFinish) {
        Intrinsics.checkParameterIsNotNull(onStart, "onStart");
        Intrinsics.checkParameterIsNotNull(onFinish, "onFinish");
        return new CallbackAnimatorListener(onFinish, onStart);
    }

    public final void animateScale(View view, float scale, long duration, Function0<Unit> onStart, Function0<Unit> onFinish) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(onStart, "onStart");
        Intrinsics.checkParameterIsNotNull(onFinish, "onFinish");
        // Scale is absolute, not relative to the view's current size, so 1.0 is the view's own
        // size. The listener set on the view's animator also applies to that view's later
        // animations, so each call replaces the listener left by the previous step.
        view.animate().scaleX(scale).scaleY(scale).setDuration(duration).setListener(createListener(onStart, onFinish)).start();
    }

    // Pulses the view three times, then calls onFinish.
    public final void animateTap(final View view, final Function0<Unit> onFinish) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(onFinish, "onFinish");
        // Six steps alternate between overScale and restScale, 1.15 and 1.0, each lasting
        // releaseDuration of 80 ms, so the whole pulse takes about 480 ms. The animating flag is
        // not checked here, so a second tap during a pulse starts another chain on the same view.
        animateScale(view, overScale, releaseDuration, NoOpAction.instance, new Function0<Unit>() {
            @Override public Unit invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                // Each step's start callback is a no-op singleton; only the end callbacks carry
                // the chain forward.
                animateScale(view, restScale, releaseDuration, TapStartNoOpAction.instance, new Function0<Unit>() {
                    @Override public Unit invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        animateScale(view, overScale, releaseDuration, Step2NoOpAction.instance, new Function0<Unit>() {
                            @Override public Unit invoke() {
                                run();
                                return Unit.INSTANCE;
                            }

                            public final void run() {
                                animateScale(view, restScale, releaseDuration, Step3NoOpAction.instance, new Function0<Unit>() {
                                    @Override public Unit invoke() {
                                        run();
                                        return Unit.INSTANCE;
                                    }

                                    public final void run() {
                                        animateScale(view, overScale, releaseDuration, Step4NoOpAction.instance, new Function0<Unit>() {
                                            @Override public Unit invoke() {
                                                run();
                                                return Unit.INSTANCE;
                                            }

                                            public final void run() {
                                                animateScale(view, restScale, releaseDuration, Step5NoOpAction.instance, new Function0<Unit>() {
                                                    @Override public Unit invoke() {
                                                        run();
                                                        return Unit.INSTANCE;
                                                    }

                                                    public final void run() {
                                                        // Runs after the sixth step ends, with the view back
                                                        // at restScale.
                                                        onFinish.invoke();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    public final void setAnimating(boolean animating) {
        this.animating = animating;
    }

    // Shrinks and restores the view once; ignored while a bounce is already running.
    public final void playBounce(final View view, final Function0<Unit> onStart, final Function0<Unit> onFinish) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(onStart, "onStart");
        Intrinsics.checkParameterIsNotNull(onFinish, "onFinish");
        // A call made while a bounce is running returns without invoking onStart or onFinish.
        if (animating) {
            return;
        }
        animating = true;
        // The first leg shrinks the view to 0.9 over 100 ms and runs onStart when it begins. The
        // second leg restores 1.0 over another 100 ms, about 200 ms in all.
        animateScale(view, pressedScale, pressDuration, new StartAction(onStart), new Function0<Unit>() {
            @Override public Unit invoke() {
                run();
                return Unit.INSTANCE;
            }

            public final void run() {
                animateScale(view, normalScale, pressDuration, PressNoOpAction.instance, new Function0<Unit>() {
                    @Override public Unit invoke() {
                        run();
                        return Unit.INSTANCE;
                    }

                    public final void run() {
                        // onFinish runs before the flag is cleared, so a playBounce called from
                        // inside onFinish is still ignored.
                        onFinish.invoke();
                        setAnimating(false);
                    }
                });
            }
        });
    }

    /**
     * Adapts the two Function0 callbacks to the Animator listener interface; cancel and repeat
     * events are ignored.
     */
    public static final class CallbackAnimatorListener implements Animator.AnimatorListener {
        private final Function0<Unit> onFinish;
        private final Function0<Unit> onStart;

        @Override public void onAnimationStart(Animator animation) {
            this.onStart.invoke();
        }

        @Override public void onAnimationEnd(Animator animation) {
            this.onFinish.invoke();
        }

        @Override public void onAnimationCancel(Animator animation) {

        }

        @Override public void onAnimationRepeat(Animator animation) {

        }

        CallbackAnimatorListener(Function0<Unit> onFinish, Function0<Unit> onStart) {
            this.onFinish = onFinish;
            this.onStart = onStart;
        }
    }

    /**
     * Start callback of the first tap step. It does nothing and is shared as a single instance,
     * like the other no-op classes below.
     */
    static final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
        public static final NoOpAction instance = new NoOpAction();

        @Override public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
        }

        NoOpAction() {
            // Arity 0 marks this as a zero-argument function, as in every Lambda subclass here.
            super(0);
        }
    }

    /**
     * Start callback of the leg that restores normalScale in playBounce; it does nothing.
     */
    static final class PressNoOpAction extends Lambda<Unit> implements Function0<Unit> {
        public static final PressNoOpAction instance = new PressNoOpAction();

        @Override public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
        }

        PressNoOpAction() {
            super(0);
        }
    }

    /**
     * Wraps the caller's onStart so that it runs when the first bounce leg starts.
     */
    static final class StartAction extends Lambda<Unit> implements Function0<Unit> {
        private final Function0<Unit> action;

        @Override public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            this.action.invoke();
        }

        StartAction(Function0<Unit> action) {
            super(0);
            this.action = action;
        }
    }

    /**
     * Start callback of the second tap step, the first return to restScale; it does nothing.
     */
    static final class TapStartNoOpAction extends Lambda<Unit> implements Function0<Unit> {
        public static final TapStartNoOpAction instance = new TapStartNoOpAction();

        @Override public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
        }

        TapStartNoOpAction() {
            super(0);
        }
    }

    /**
     * Start callback of the third tap step, which scales back up to overScale; it does nothing.
     */
    static final class Step2NoOpAction extends Lambda<Unit> implements Function0<Unit> {
        public static final Step2NoOpAction instance = new Step2NoOpAction();

        @Override public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
        }

        Step2NoOpAction() {
            super(0);
        }
    }

    /**
     * Start callback of the fourth tap step; it does nothing.
     */
    static final class Step3NoOpAction extends Lambda<Unit> implements Function0<Unit> {
        public static final Step3NoOpAction instance = new Step3NoOpAction();

        @Override public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
        }

        Step3NoOpAction() {
            super(0);
        }
    }

    /**
     * Start callback of the fifth tap step, the last scale-up; it does nothing.
     */
    static final class Step4NoOpAction extends Lambda<Unit> implements Function0<Unit> {
        public static final Step4NoOpAction instance = new Step4NoOpAction();

        @Override public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
        }

        Step4NoOpAction() {
            super(0);
        }
    }

    /**
     * Start callback of the sixth and final tap step; it does nothing.
     */
    static final class Step5NoOpAction extends Lambda<Unit> implements Function0<Unit> {
        public static final Step5NoOpAction instance = new Step5NoOpAction();

        @Override public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
        }

        Step5NoOpAction() {
            super(0);
        }
    }

    /**
     * Gives read-only access to the static scale and duration settings that the animations above
     * use.
     */
    public static final class Companion {
        public final float getPressedScale() {
            return pressedScale;
        }

        public final float getNormalScale() {
            return normalScale;
        }

        public final long getPressDuration() {
            return pressDuration;
        }

        public final long getReleaseDuration() {
            return releaseDuration;
        }

        public final float getOverScale() {
            return overScale;
        }

        public final float getRestScale() {
            return restScale;
        }

        private Companion() {
        }
    }

    /**
     * Scale factors are multipliers of the view's size, and durations are in milliseconds, as
     * passed to scaleX, scaleY and setDuration.
     */
    private static float pressedScale;
    private static float normalScale;
    private static long pressDuration;
    private static long releaseDuration;
    private static float overScale;
    private static float restScale;

    public static final Companion companion;

    static {
        pressedScale = 0.9F;
        normalScale = 1.0F;
        pressDuration = 100L;
        releaseDuration = 80L;
        overScale = 1.15F;
        restScale = 1.0F;
        companion = new Companion();
        pressedScale = 0.9F;
        normalScale = 1.0F;
        pressDuration = 100L;
        releaseDuration = 80L;
        overScale = 1.15F;
        restScale = 1.0F;
    }
}
