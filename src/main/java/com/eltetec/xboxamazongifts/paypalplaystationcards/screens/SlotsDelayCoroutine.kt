package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

import kotlinx.coroutines.delay

/** Waits in proportion to the reel index, then starts that reel. */
internal suspend fun delayThenCreateReel(activity: SlotsActivity, j: Int) {
        // Reel j starts 500 ms times j after the call; reel 2 waits 1000 ms.
        delay((500 * j).toLong())
        activity.scrollReel(j)
    }
