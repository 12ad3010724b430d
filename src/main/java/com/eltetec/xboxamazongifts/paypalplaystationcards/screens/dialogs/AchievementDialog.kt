/*
 * Shows a dialog for an unlocked achievement. onCreateView inflates the layout, injects the
 * animator through a new AppComponent, binds both buttons with ButterKnife and fills in the text,
 * reward and icon from type and count. A click on either button goes through playBounce, whose
 * last lambda either dismisses the dialog or dismisses it and opens MainActivity's achievements.
 * It opens them directly when MainActivity is the host and restarts MainActivity otherwise.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.widget.DrawerLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplication
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.ScaleAnimator
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.AppModule
import com.eltetec.xboxamazongifts.paypalplaystationcards.providers.AppComponent
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity

import javax.inject.Inject

/**
 * Constructor arguments are held only in these fields and are not put in the fragment's arguments
 * Bundle. The defaults give the no-argument constructor a recreated dialog needs; such a dialog
 * closes itself (BaseThemedDialog.onCreate).
 */
@SuppressLint("ValidFragment")
class AchievementDialog(
    private val reward: Int = 0,
    private val type: Int = 0,
    private val count: Int = 0
) : BaseThemedDialog() {

    /**
     * Set only by inject in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var animationsManager: ScaleAnimator

    @OnClick(R.id.coolBtn, R.id.achievementsBtn)
    fun control(view: View) {
        // The second lambda is empty and the button actions sit in the last lambda, so
        // ScaleAnimator decides when those actions run.
        animationsManager.playBounce(view, {}, {
            when (view.id) {
                R.id.achievementsBtn -> {
                    if (activity is MainActivity) {
                        dismiss()

                        // Close the offers drawer before showing the achievements
                        if ((activity as MainActivity).findViewById<DrawerLayout>(R.id.drawer_layout)
                                .isDrawerOpen((activity as MainActivity).findViewById<NavigationView>(R.id.offersDrawer))) {
                            (activity as MainActivity).findViewById<DrawerLayout>(R.id.drawer_layout)
                                .closeDrawer((activity as MainActivity).findViewById<NavigationView>(R.id.offersDrawer))
                        }

                        (activity as MainActivity).openAchievements()
                    } else {
                        dismiss()

                        // From any other host, MainActivity is started with the clear flags and a
                        // true "achieve" extra, and then the current activity is finished.
                        startActivity(
                            Intent(
                                activity,
                                MainActivity::class.java
                            ).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ).putExtra(
                                "achieve", true
                            )
                        )
                        activity.finish()
                    }
                }
                R.id.coolBtn -> {
                    dismiss()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window features must be requested before content is set, and DialogFragment sets the
        // dialog's content only after onCreateView returns, so the title bar has to be dropped
        // here.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater?.inflate(R.layout.dialog_achievements, container, false)

        // A new component is built for each dialog from the application's mainModule. It runs
        // before ButterKnife binds the clicks, so control cannot be reached with an uninjected
        // animator.
        AppComponent.builder()
            .appModule(AppModule(context))
            .mainModule((activity.application as MyApplication).mainModule)
            .build()
            .inject(this)

        ButterKnife.bind(this, view!!)

        // Type codes 0 to 6 pick the wording, and any other code falls back to the offers text.
        // For type 6 the noun follows count, so count 1 gives "Redeem 1 Gift Card" and count 3
        // gives "Redeem 3 Gift Cards".
        view.findViewById<TextView>(R.id.achievementText).text = when (type) {
            0 -> "Complete $count offers"
            1 -> "Watch $count videos"
            2 -> "Play Roulette $count times"
            3 -> "Play Hot Slots $count times"
            4 -> "Claim Coins $count times"
            5 -> "Win Big Rewards $count times"
            6 -> "Redeem $count ${if (count > 1) "Gift Cards" else "Gift Card"}"
            else -> "Complete $count offers"
        }

        view.findViewById<TextView>(R.id.achievementReward).text =
            "$reward"
        // Uses the same type codes and fallback as the text above, so a new type needs a branch in
        // both when blocks to get a matching icon.
        view.findViewById<FrameLayout>(R.id.achievementIcon)
            .setBackgroundDrawable(resources.getDrawable(
            when (type) {
                0 -> R.drawable.offers_achieve
                1 -> R.drawable.videos_achieve
                2 -> R.drawable.roulette_achieve
                3 -> R.drawable.slots_achieve
                4 -> R.drawable.claim_achieve
                5 -> R.drawable.super_game_achieve
                6 -> R.drawable.redeem_achieve
                else -> R.drawable.offers_achieve
            }
        ))
        return view
    }
}
