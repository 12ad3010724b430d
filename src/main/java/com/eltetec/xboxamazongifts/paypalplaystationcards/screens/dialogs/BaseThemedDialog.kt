package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import butterknife.ButterKnife
import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplication
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.AppComponent
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.AppInjector
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.AppModule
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

    /**
     * The account dialogs' view: no title and a transparent window, the layout inflated, the
     * dialog's fields injected through inject (each dialog calls its own AppInjector.inject) and its
     * buttons bound.
     */
    protected fun createBoundView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        layoutId: Int,
        inject: (AppInjector) -> Unit
    ): View {
        // Window features must be requested before the dialog's content is set.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater?.inflate(layoutId, container, false)

        inject(AppComponent.builder()
            .appModule(AppModule(context))
            .mainModule((activity.application as MyApplication).mainModule)
            .build())

        ButterKnife.bind(this, view!!)
        return view
    }

    // A dialog the system recreates (after the process was ended, or on a configuration change)
    // has lost what it was shown with: its texts and callbacks. It closes itself.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) launchDismissAfterDelay()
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
