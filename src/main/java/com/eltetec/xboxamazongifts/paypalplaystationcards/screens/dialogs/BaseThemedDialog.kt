package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs

import android.support.v4.app.DialogFragment
import android.view.View
import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base dialog class that provides common functionality for all dialogs in the app
 */
abstract class BaseThemedDialog : DialogFragment() {

    // Cache of views looked up by id
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Gets a view from the view cache or finds it in the view hierarchy
     */
    open fun findCachedViewById(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var cached: View? = viewCache!![id]
        if (cached == null) {
            // Nothing is cached while the dialog has no view yet
            val root = view ?: return null
            cached = root.findViewById(id)
            // A null result is stored too, but the check above treats it as a miss, so the lookup
            // is retried on every call.
            viewCache!![id] = cached
        }
        return cached
    }

    /**
     * Clears the view cache
     */
    open fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    /**
     * Launches a coroutine that dismisses the dialog after a delay
     */
    fun launchDismissAfterDelay(): Job = GlobalScope.launch {
        delay(300)
        // The delay runs off the main thread, but dismiss() must run on it, so the call switches
        // to UI. Cancelling the returned Job keeps the dialog open.
        withContext(Dispatchers.Main) {
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed tree so a recreated view is looked up afresh.
        clearFindViewByIdCache()
    }
}
