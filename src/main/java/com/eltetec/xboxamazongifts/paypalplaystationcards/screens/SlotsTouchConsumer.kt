package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

import android.view.MotionEvent
import android.view.View

/** Touch listener that consumes every touch event. */
internal object SlotsTouchConsumer : View.OnTouchListener {
    /**
     * Returning true marks every event handled, so the view's own touch handling never runs.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
