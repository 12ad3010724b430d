/*
 * Shows a fixed list of seven achievements, one row per achievement id, with each row's progress
 * read from a database record whose achieveId equals the row position. The companion's static
 * tables hold each achievement's target thresholds (achievementItems) and the coin reward for each
 * threshold (rewardLevels), and the two lists line up by index. onCreate reads the layout id from
 * the arguments and starts a background loop that every two seconds calls onResume on the main
 * thread, which asks the adapter to rebind every row. onCreateView wires the RecyclerView, and the
 * back button bounces before moving the drawer pager to page 1.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.OnClick
import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.content.StablePager
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity
import com.eltetec.xboxamazongifts.paypalplaystationcards.utils.runSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AchievementsFragment : BaseFragment() {

    companion object {
        /**
         * The layout id is stored under "view", the key onCreate reads back; the 2 passed to
         * Bundle only sets its starting capacity.
         */
        fun newInstance(): AchievementsFragment {
            return AchievementsFragment().apply {
                arguments = Bundle(2).apply {
                    putInt("view", R.layout.drawer_achievements)
                }
            }
        }

        /**
         * Lives in the companion, so all fragment instances share it; the init block below fills
         * it once, with ids 0..6 matching the adapter positions.
         */
        val achievementItems = arrayListOf<AchievementItem>()

        // Coin reward for each target level, keyed by achievement id
        val rewardLevels = arrayListOf(
            Pair(0, arrayListOf(30, 60, 150, 300, 600)),
            Pair(1, arrayListOf(5, 10, 25, 50, 100)),
            Pair(2, arrayListOf(10, 20, 45, 90, 180)),
            Pair(3, arrayListOf(10, 20, 45, 90, 180)),
            Pair(4, arrayListOf(5, 10, 25, 50, 100)),
            Pair(5, arrayListOf(15, 30, 75, 150, 300)),
            Pair(6, arrayListOf(2000, 6000, 10000))
        )

        /**
         * Ids 0 to 5 get the targets 5, 10, 25, 50, 100, and id 6 gets 1, 3, 5, so each id has as
         * many targets as rewardLevels has rewards for it.
         */
        init {
            // (0..6).count() is 7, so index runs from 0 to 6.
            repeat((0..6).count()) { index ->
                if (index != 6) {
                    achievementItems.add(AchievementItem(index, arrayListOf(5, 10, 25, 50, 100)))
                } else {
                    achievementItems.add(AchievementItem(index, arrayListOf(1, 3, 5)))
                }
            }
        }
    }

    /**
     * The position of a value in needed is what links a target to the reward at the same position
     * in rewardLevels.
     */
    class AchievementItem(val id: Int, val needed: ArrayList<Int>) {

        /**
         * Two items are equal when their ids match and their needed lists hold the same values in
         * the same order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AchievementItem) return false

            if (id != other.id) return false
            if (needed != other.needed) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same two fields that equals compares, so equal items hash alike.
            var result = id
            result = 31 * result + needed.hashCode()
            return result
        }

        override fun toString(): String {
            return "AItem(id=$id, needed=$needed)"
        }
    }

    /**
     * Sets a vertical layout manager and an inner adapter, so rows are bound using this fragment's
     * database.
     */
    private fun setupRecycler(view: View) {
        view.findViewById<RecyclerView>(R.id.achievementsRecycler).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.achievementsRecycler).layoutManager =
            LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.achievementsRecycler).adapter = AchievementAdapter()
        view.findViewById<RecyclerView>(R.id.achievementsRecycler).adapter.notifyDataSetChanged()
    }

    // Refreshes the list on the UI thread after two seconds, then schedules itself again while the
    // fragment is attached to its activity
    private fun launchAchievementsJob(): Job = GlobalScope.launch {
        // Each tick waits 2000 ms before refreshing, so the rows update about every two seconds.
        delay(2000)
        withContext(Dispatchers.Main) {
            // Calls onResume directly rather than through the lifecycle; here its visible effect
            // is a full rebind of the list.
            runSafely { onResume() }
        }
        // Each tick starts a new coroutine, and the loop ends only once activity is null, which
        // means the fragment is no longer attached.
        if (activity != null) launchAchievementsJob()
    }

    @OnClick(R.id.drawerBack)
    fun back() {
        // The first lambda passed is empty; the second switches the activity's drawerPager to page
        // 1 with a smooth scroll.
        animationsManager.playBounce(root.findViewById(R.id.drawerBack), {}) {
            (activity as MainActivity).findViewById<StablePager>(R.id.drawerPager).setCurrentItem(1, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the argument that newInstance sets, so this fragment has to be created through
        // newInstance.
        layoutId = arguments.getInt("view")
        // Starts before any view exists; ticks that run before onCreateView find view null in
        // onResume and do nothing.
        launchAchievementsJob()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            // Assumes the base class returns a non-null view, since setupRecycler needs it to find
            // the RecyclerView.
            setupRecycler(this!!)
        }
    }

    override fun onResume() {
        super.onResume()

        // With no view yet or after it is destroyed, the refresh is skipped.
        this.view?.run {
            findViewById<RecyclerView>(R.id.achievementsRecycler)?.run {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Row position doubles as the achievement id, both in the database lookup and in the companion
     * tables.
     */
    inner class AchievementAdapter : RecyclerView.Adapter<AchievementAdapter.AchievementViewHolder>() {

        inner class AchievementViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): AchievementViewHolder {
            /**
             * Inflates without attaching to parent, because the RecyclerView attaches the row
             * itself.
             */
            return AchievementViewHolder(
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_achievement, parent, false)
            )
        }

        override fun onBindViewHolder(holder: AchievementViewHolder?, position: Int) =
            runSafely {
                holder!!.itemView.run {
                    // Reloads every record on each bind and picks the first whose achieveId equals
                    // the position; first throws if no such record exists.
                    val currentAchievementItem =
                        achievementsDatabase.achievementDao().getAll()
                            .first { it.achieveId == position }
                    // achieveTask shows the current target, and achieveStatus shows progress over
                    // that target.
                    findViewById<TextView>(R.id.achieveTask).text =
                        currentAchievementItem.current.toString()
                    // Example for the reward text below: at position 1 with current 25, 25 sits at
                    // index 2 of needed [5, 10, 25, 50, 100], and the level at index 2 of id 1's
                    // rewards is 25, giving "25 Coins"; at position 6 with current 3, the index is
                    // 1, giving "6000 Coins". If current is not among the targets, indexOf gives
                    // -1, no level matches, and the text reads "null Coins".
                    findViewById<TextView>(R.id.achieveStatus).text =
                        "${currentAchievementItem.status}/${currentAchievementItem.current}"
                    // Reward of the level whose index matches the index of the current target
                    findViewById<TextView>(R.id.achieveReward).text = ("${rewardLevels
                        .firstOrNull { it.first == position }
                        ?.second
                        ?.firstOrNull { level ->
                            rewardLevels
                                .firstOrNull { databaseTypeItem ->
                                    databaseTypeItem.first == position
                                }
                                ?.second
                                ?.indexOf(level) == achievementItems
                                .firstOrNull { it.id == position }
                                ?.needed
                                ?.indexOf(currentAchievementItem.current)
                        }
                    } Coins")
                    // Progress equal to the target counts as done, so the reward label, coin icon
                    // and amount are hidden.
                    if (currentAchievementItem.current == currentAchievementItem.status) {
                        arrayOf<View>(
                            findViewById<TextView>(R.id.achievementRewardText),
                            findViewById<ImageView>(R.id.achievementCoinIcon),
                            findViewById<TextView>(R.id.achieveReward)
                        ).forEach {
                            it.visibility = View.GONE
                        }
                    } else {
                        // A refresh may rebind this row from a finished achievement's position.
                        arrayOf<View>(findViewById(R.id.achievementRewardText), findViewById(R.id.achievementCoinIcon),
                            findViewById(R.id.achieveReward)).forEach { it.visibility = View.VISIBLE }
                    }
                    // The task sentence reads as first text, target, last text; only position 6
                    // switches between singular and plural, based on whether the target is above
                    // 1.
                    when (position) {
                        0 -> {
                            findViewById<TextView>(R.id.achieveTaskFirstText).text = "Complete"
                            findViewById<TextView>(R.id.achieveTaskLastText).text = "offers"
                        }
                        1 -> {
                            findViewById<TextView>(R.id.achieveTaskFirstText).text = "Watch"
                            findViewById<TextView>(R.id.achieveTaskLastText).text = "videos"
                        }
                        2 -> {
                            findViewById<TextView>(R.id.achieveTaskFirstText).text = "Play Roulette"
                            findViewById<TextView>(R.id.achieveTaskLastText).text = "times"
                        }
                        3 -> {
                            findViewById<TextView>(R.id.achieveTaskFirstText).text = "Play Hot Slots"
                            findViewById<TextView>(R.id.achieveTaskLastText).text = "times"
                        }
                        4 -> {
                            findViewById<TextView>(R.id.achieveTaskFirstText).text = "Claim Coins"
                            findViewById<TextView>(R.id.achieveTaskLastText).text = "times"
                        }
                        5 -> {
                            findViewById<TextView>(R.id.achieveTaskFirstText).text = "Win Big Rewards"
                            findViewById<TextView>(R.id.achieveTaskLastText).text = "times"
                        }
                        6 -> {
                            findViewById<TextView>(R.id.achieveTaskFirstText).text = "Redeem"
                            findViewById<TextView>(R.id.achieveTaskLastText).text =
                                if (currentAchievementItem.current > 1)
                                    "Gift Cards"
                                else "Gift Card"
                        }
                    }
                    // Picks the icon background by position, in the same id order as the task
                    // texts above.
                    findViewById<RelativeLayout>(R.id.achievementIcon).run {
                        when (position) {
                            0 -> {
                                setBackgroundDrawable(
                                    resources.getDrawable(
                                        R.drawable.offers_achieve
                                    )
                                )
                            }
                            1 -> {
                                setBackgroundDrawable(
                                    resources.getDrawable(
                                        R.drawable.videos_achieve
                                    )
                                )
                            }
                            2 -> {
                                setBackgroundDrawable(
                                    resources.getDrawable(
                                        R.drawable.roulette_achieve
                                    )
                                )
                            }
                            3 -> {
                                setBackgroundDrawable(
                                    resources.getDrawable(
                                        R.drawable.slots_achieve
                                    )
                                )
                            }
                            4 -> {
                                setBackgroundDrawable(
                                    resources.getDrawable(
                                        R.drawable.claim_achieve
                                    )
                                )
                            }
                            5 -> {
                                setBackgroundDrawable(
                                    resources.getDrawable(
                                        R.drawable.super_game_achieve
                                    )
                                )
                            }
                            6 -> {
                                setBackgroundDrawable(
                                    resources.getDrawable(
                                        R.drawable.redeem_achieve
                                    )
                                )
                            }
                        }
                    }
                }
            }

        /**
         * Fixed at 7 to match ids 0..6 in achievementItems and rewardLevels; a position with no
         * database record throws in onBindViewHolder.
         */
        override fun getItemCount(): Int = 7
    }
}
