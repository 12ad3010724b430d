/*
 * Calling this object runs doNothing, whose empty body simply returns Unit.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

/** No-op callback. */
internal object SlotsNoOpIE : () -> Unit {
    fun doNothing(): Unit { }
    override fun invoke(): Unit { doNothing() }
}
