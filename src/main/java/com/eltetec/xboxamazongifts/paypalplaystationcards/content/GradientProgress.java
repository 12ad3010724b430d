/*
 * A ProgressBar subclass that keeps all inherited behaviour and only brackets the standard drawing
 * in a canvas save and restore pair; the three constructors pass straight through to the
 * platform's.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.content;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public final class GradientProgress
        extends ProgressBar {

    public GradientProgress(Context context) {
        super(context);
    }

    public GradientProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The save/restore pair around the inherited drawing undoes any matrix or clip change left
        // on the canvas before the caller draws further.
        canvas.save();
        super.draw(canvas);
        canvas.restore();
    }
}
