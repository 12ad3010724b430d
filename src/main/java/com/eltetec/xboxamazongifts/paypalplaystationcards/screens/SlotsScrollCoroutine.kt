package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

import com.eltetec.xboxamazongifts.paypalplaystationcards.utils.getFirstChild
import com.eltetec.xboxamazongifts.paypalplaystationcards.utils.getFirstChildGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Scrolls a single reel by one animation step. */
internal suspend fun scrollSlot(activity: SlotsActivity, which: Int) {
        val slot = activity.slots[which]

        // Once the reel reaches the threshold speed, flip it into its slowing-down phase.
        val shouldStop = activity.slotSpeeds[which] >= SlotsActivity.fastThreshold && !activity.slotStopped[which]
        if (shouldStop) {
            // The guard means this only ever turns the flag from false to true.
            activity.slotStopped[which] = !activity.slotStopped[which]
        }

        // Update speed: zero it when it runs out at the top, otherwise accelerate or decelerate.
        val willDecelerate = activity.slotSpeeds[which] - activity.slotDecays[which] <= 0f && slot.scrollY == 0
        // Speed stays unchanged when subtracting the step would not leave it positive and scrollY
        // is nonzero.
        val shouldAccelerate = !willDecelerate && (activity.slotSpeeds[which] - activity.slotDecays[which] > 0f)

        if (willDecelerate) {
            activity.slotSpeeds[which] = 0f
        } else if (shouldAccelerate) {
            if (!activity.slotStopped[which]) {
                activity.slotSpeeds[which] = activity.slotSpeeds[which] + activity.slotDecays[which]
            } else {
                activity.slotSpeeds[which] = activity.slotSpeeds[which] - activity.slotDecays[which]
            }
        }

        // When the symbol has fully scrolled off the viewport:
        // create a new symbol view and place it at the top, remove the bottom one.
        if (slot.scrollY == 0) {
            // Views may only be changed on the main thread, which this block switches to.
            withContext(Dispatchers.Main) {
                val ngroup = slot.getFirstChildGroup()

                // Scrolling by the top child's height first keeps the visible content in place
                // once a view is inserted above it.
                slot.scrollBy(0, ngroup.getFirstChild().height)

                ngroup.addView(activity.randomSymbolView(which, ngroup.getFirstChild().tag as Int, ngroup), 0)

                // Removing the last child keeps the number of children constant.
                ngroup.removeViewAt(ngroup.childCount - 1)
            }
        }
        // Each step moves at least 4 pixels: speed 2.5 moves 4, speed 9.7 moves 9.
        slot.scrollBy(0, -(if (activity.slotSpeeds[which] > 4) activity.slotSpeeds[which].toInt() else 4))


        if (activity.slotSpeeds[which] > 0) {
            // Still spinning — schedule next scroll frame.
            activity.scrollReel(which)
        } else if (which == SlotsActivity.RIGHT) {
            // Last reel has stopped — finish the round.
            activity.checkResult()
        }
    }
