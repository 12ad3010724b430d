package com.eltetec.xboxamazongifts.paypalplaystationcards.content;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public final class GradientProgress
        extends ProgressBar {

    public GradientProgress(Context paramContext) {
        super(paramContext);
    }

    public GradientProgress(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public GradientProgress(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * Save and restore around super.draw so the canvas leaves this view in the same transform and
     * clip state it had on entry.
     */
    @Override
    public void draw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        canvas.save();
        super.draw(canvas);
        canvas.restore();
    }
}
