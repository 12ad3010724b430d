/*
 * Short helpers for reaching a ViewGroup's children, inflating a layout without attaching it, and
 * running a lambda with a fallback if it throws an Exception.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

inline fun ViewGroup.getFirstChild(): View = getChildAt(0)

inline fun ViewGroup.getSecondChild(): View = getChildAt(1)

inline fun Any.inflateView(ctx: Context, res: Int, parent: ViewGroup): View =
        LayoutInflater.from(ctx).inflate(res, parent, false)

inline fun <A> runOrElse(todo: () -> A, onex: () -> A) = try {
    todo()
} catch (ex: Exception) {
    onex()
}

inline fun runSafely(todo: () -> Unit) = try {
    todo()
} catch (ex: Exception) {
}

inline fun ViewGroup.getFirstChildGroup() = getChildAt(0) as ViewGroup
