/*
 * Base for screens that inflate a layout chosen by the subclass, fill shared services through a
 * dependency component, then bind views. onCreateView runs the steps in a fixed order: inflate
 * into root, read the application clock into session, inject, then bind views against root.
 * Subclasses can use the injected fields only after that.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplication
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ScaleAnimator
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.TrueTimeClock
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.AchievementsDatabase
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.database.HistoryDatabase
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.AppComponent
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.AppModule

import javax.inject.Inject

abstract class BaseFragment : Fragment() {

    /**
     * Resource id inflated in onCreateView; a subclass sets it before the view is created, since
     * the default 0 names no layout.
     */
    var layoutId : Int = 0

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var animationsManager: ScaleAnimator

    @Inject
    lateinit var preferencesManager: PreferencesStore

    @Inject
    lateinit var coinsManager: CoinStore

    @Inject
    lateinit var historyDatabase: HistoryDatabase

    @Inject
    lateinit var achievementsDatabase: AchievementsDatabase

    /**
     * Not injected: taken from the application in onCreateView, so reading it or root earlier
     * throws an uninitialized-property error.
     */
    lateinit var session: TrueTimeClock
    lateinit var root: View

    private fun bindViews() {
        ButterKnife.bind(this, root)
    }

    private fun injectDependencies() {
        // Builds a fresh component on each call from the application's mainModule and a new
        // AppModule for this context; the fragment must be attached, as activity is read.
        val component = AppComponent.builder()
                .mainModule((activity.application as MyApplication).mainModule)
                .appModule(AppModule(context))
                .build()
        component.inject(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // attachToRoot is false because the framework adds the returned view to container itself.
        root = inflater?.inflate(layoutId, container, false)!!
        session = (activity.application as MyApplication).clock

        // Dependencies must be injected before views are bound
        injectDependencies()
        bindViews()

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
