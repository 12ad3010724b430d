package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app

import com.instacart.library.truetime.TrueTime
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar

class TrueTimeClock
{
    // Sync starts on construction. Until it succeeds, currentTimeMillis falls back to the device
    // clock.
    init
    {
        syncTime()
    }

    private fun syncTime(): Job = GlobalScope.launch {
        try
        {
            TrueTime.build().withConnectionTimeout(3000).initialize()
        }
        catch (e: Exception)
        {
            // Retry after a second until the time sync succeeds
            delay(1000)
            // Each retry launches a new coroutine, and retries never give up.
            syncTime()
        }
    }

    private fun trueTimeMillisOrNull(): Long?
    {
        try
        {
            // Throws until TrueTime is initialized; that case maps to null.
            return TrueTime.now().time
        }
        catch (e: Exception)
        {
            return null
        }
    }

    // Starts another sync, which may run alongside one still retrying.
    fun resync()
    {
        syncTime()
    }

    // Falls back to the device clock while TrueTime is not available
    fun currentTimeMillis(): Long
    {
        return trueTimeMillisOrNull() ?: Calendar.getInstance().timeInMillis
    }
}
