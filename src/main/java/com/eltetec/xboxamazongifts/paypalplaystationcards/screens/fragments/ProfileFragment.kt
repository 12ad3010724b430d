/*
 * Shows the drawer's profile page: the username, the coin count and a notifications switch, all
 * read again each time the fragment resumes. newInstance puts the layout id into the arguments
 * bundle, and onCreate reads it back into layoutId. A tap on any of the four controls first plays
 * a bounce animation. Only when the animation ends does the fragment change the drawer pager's
 * page, save the switch state or log out.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments

import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.TextView

import butterknife.OnClick

import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.content.StablePager
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity

class ProfileFragment : BaseFragment() {

    /**
     * Companion object to instantiate a new fragment.
     */
    companion object ProfileFragmentCompanion {
        /** Creates a new profile fragment. */
        fun newInstance(): ProfileFragment {
            return ProfileFragment().apply {
                arguments = Bundle(2).apply {
                    // The "view" key must match the key read in onCreate.
                    putInt("view", R.layout.drawer_profile)
                }
            }
        }
    }

    // Overrides.

    /** Binds main fragment views. */
    private fun bindViews() {
        (root.findViewById<TextView>(R.id.drawerUsername))
            .text = preferencesManager.get(PreferencesStore.keys.usernameKey, "")
        (root.findViewById<TextView>(R.id.drawerCoins))
            .text = "${coinsManager.getCoins()}"
        (root.findViewById<SwitchCompat>(R.id.notificationsSwicth))
            .isChecked = preferencesManager.get(PreferencesStore.keys.notificationsKey, true)
    }

    @OnClick(R.id.achievements, R.id.payouts, R.id.notificationsSwicth, R.id.profileLogout)
    fun controls(v: View) {
        // The action runs in the animation's completion callback, so nothing happens until the
        // bounce finishes.
        animationsManager.playBounce(v, {}) {
            when (v.id) {
                R.id.payouts ->
                    (activity as MainActivity).findViewById<StablePager>(R.id.drawerPager).setCurrentItem(0, true)
                R.id.achievements ->
                    (activity as MainActivity).findViewById<StablePager>(R.id.drawerPager).setCurrentItem(2, true)
                R.id.notificationsSwicth -> {
                    // The switch is read after the tap has already toggled it, so the stored value
                    // is the state the user just chose.
                    val switchState = view!!.findViewById<SwitchCompat>(R.id.notificationsSwicth).isChecked
                    preferencesManager.put(PreferencesStore.keys.notificationsKey, switchState)
                }
                R.id.profileLogout -> {
                    (activity as MainActivity).logout()
                }
            }
        }
    }

    /**
     * Called when fragment is being created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without the bundle that newInstance
        // supplies.
        layoutId = arguments!!.getInt("view")
    }

    /**
     * Called when fragment is being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Events.

    /**
     * Called when layout is back to visible.
     */
    override fun onResume() {
        super.onResume()
        // Binding here rather than once means a username or coin count changed elsewhere while the
        // fragment was paused shows up on return.
        bindViews()
    }
}
