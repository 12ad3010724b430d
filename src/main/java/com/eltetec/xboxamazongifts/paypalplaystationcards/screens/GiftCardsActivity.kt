/*
 * Shows four endlessly looping card carousels, one for each card group, and sends a tapped card to
 * the redeem screen. setupCards pairs each DiscreteScrollView with a CardAdapter built from the
 * matching cardGroups entry, then wraps that adapter in InfiniteScrollAdapter. Tapping a card
 * plays a bounce, then openRedeem passes on the card's image, a price and value chosen by its
 * position, and the group key. Each way out of this screen starts another activity with clear
 * flags and then finishes this one.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter

class GiftCardsActivity : BaseActivity() {

    /**
     * Each pair holds a group key, passed on as TYPE, and six drawables in ascending order. A
     * drawable's index in its list selects the price and value in onBindViewHolder, so each list
     * must keep this order and length.
     */
    private val cardGroups =
            arrayListOf(
                    0 to arrayListOf(
                            R.drawable.pay_pal_25,
                            R.drawable.pay_pal_50,
                            R.drawable.pay_pal_75,
                            R.drawable.pay_pal_100,
                            R.drawable.pay_pal_150,
                            R.drawable.pay_pal_200
                    ),
                    1 to arrayListOf(
                            R.drawable.xbox_25,
                            R.drawable.xbox_50,
                            R.drawable.xbox_75,
                            R.drawable.xbox_100,
                            R.drawable.xbox_150,
                            R.drawable.xbox_200
                    ),
                    2 to arrayListOf(
                            R.drawable.amazon_25,
                            R.drawable.amazon_50,
                            R.drawable.amazon_75,
                            R.drawable.amazon_100,
                            R.drawable.amazon_150,
                            R.drawable.amazon_200
                    ),
                    3 to arrayListOf(
                            R.drawable.play_station_25,
                            R.drawable.play_station_50,
                            R.drawable.play_station_75,
                            R.drawable.play_station_100,
                            R.drawable.play_station_150,
                            R.drawable.play_station_200
                    )
            )
    /**
     * Filled once by setupCards, which pairs each scroll view with its adapter.
     */
    private val scrollViewAdapters: ArrayList<Pair<DiscreteScrollView, CardAdapter>> =
            arrayListOf()
    /**
     * These getters go through findViewCached on each access, so they only work after
     * setContentView.
     */
    private val toolbarText get() = findViewCached(R.id.toolbarText) as TextView
    private val paypalCards get() = findViewCached(R.id.paypalCards) as DiscreteScrollView
    private val xboxCards get() = findViewCached(R.id.xboxCards) as DiscreteScrollView
    private val amazonCards get() = findViewCached(R.id.amazonCards) as DiscreteScrollView
    private val psnCards get() = findViewCached(R.id.psnCards) as DiscreteScrollView

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initCoinsView, bindViews or any view getter runs.
        setContentView(R.layout.activity_giftcards)

        initCoinsView()
        bindViews()
        toolbarText.text = "Gift Cards"
        initActivityHelper()
        // Cards are set up last, once the layout and views are ready.
        setupCards()
    }

    /**
     * The hardware back key opens main with offers false, while the on-screen back button passes
     * true.
     */
    override fun onBackPressed() {
        openMain(offers = false)
    }

    //endregion

    //region Navigation

    private fun openRedeem(img: Int, price: Int, value: Int, type: Int) {
        // finish() runs after startActivity so this screen does not stay behind the redeem screen.
        startActivity(
                Intent(this, RedeemActivity::class.java)
                        .setFlags(FLAG_ACTIVITY_CLEAR_TASK or FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtras(
                                Bundle().apply {
                                    // The receiving screen must read these extras under the same
                                    // string keys.
                                    putInt("IMG", img)
                                    putInt("PRICE", price)
                                    putInt("VALUE", value)
                                    putInt("TYPE", type)
                                }
                        )
        )

        finish()
    }

    /**
     * Both buttons bounce first. The navigation is the trailing lambda given to playBounce, and
     * the empty lambda fills its other callback.
     */
    @OnClick(R.id.backBtn, R.id.homeBtn)
    fun controls(view: View) =
            animationsManager.playBounce(view, {}) {
                when (view.id) {
                    R.id.backBtn -> openMain(offers = true)
                    R.id.homeBtn -> openMain(offers = false)
                }
            }

    private fun openMain(offers: Boolean) {
        startActivity(
                Intent(this, MainActivity::class.java)
                        .setFlags(FLAG_ACTIVITY_CLEAR_TASK or FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("offers", offers)
        )

        finish()
    }

    //endregion

    //region Setup

    private fun setupCards() {
        // Each carousel gets the group whose key matches. first throws NoSuchElementException if
        // no entry has that key.
        scrollViewAdapters.add(
                paypalCards to
                        CardAdapter(cardGroups.first { it.first == 0 })
        )
        scrollViewAdapters.add(
                xboxCards to
                        CardAdapter(cardGroups.first { it.first == 1 })
        )
        scrollViewAdapters.add(
                amazonCards to
                        CardAdapter(cardGroups.first { it.first == 2 })
        )
        scrollViewAdapters.add(
                psnCards to
                        CardAdapter(cardGroups.first { it.first == 3 })
        )

        // Each adapter is wrapped in InfiniteScrollAdapter so the carousel appears endless, and
        // fling sliding is turned on before the data is refreshed.
        for (i in 0 until scrollViewAdapters.size) {
            scrollViewAdapters[i].first.setSlideOnFling(true)
            scrollViewAdapters[i].first.adapter = InfiniteScrollAdapter.wrap(
                    scrollViewAdapters[i].second
            )
            scrollViewAdapters[i].first.adapter.notifyDataSetChanged()
        }
    }

    //endregion

    //region Inner classes

    inner class CardAdapter(
            private val items: Pair<Int, ArrayList<Int>>
    ) : RecyclerView.Adapter<CardAdapter.CardHolder>() {

        /**
         * attachToRoot is false because the RecyclerView adds the item view itself. The item
         * layout's root must be an ImageView, since onBindViewHolder casts it.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int) =
                CardHolder(
                        LayoutInflater.from(parent?.context).inflate(
                                R.layout.item_card,
                                parent,
                                false
                        )
                )

        /**
         * position indexes items.second, which holds six entries for every group here.
         */
        override fun onBindViewHolder(holder: CardHolder?, position: Int) {
            val view = holder!!.itemView as ImageView

            view.setImageDrawable(resources.getDrawable(items.second[position]))
            view.setOnClickListener {
                animationsManager.playBounce(holder.itemView, {}) {
                    // For example, tapping the third Xbox card gives position 2, so the price is
                    // 22000, the value is 75 and the type is 1. The else branches only apply past
                    // index 5, which these lists never reach.
                    openRedeem(
                            items.second[position],
                            when (position) {
                                0 -> 10000
                                1 -> 16000
                                2 -> 22000
                                3 -> 26000
                                4 -> 32000
                                5 -> 38000
                                else -> 10000
                            },
                            when (position) {
                                0 -> 25
                                1 -> 50
                                2 -> 75
                                3 -> 100
                                4 -> 150
                                5 -> 200
                                else -> 25
                            },
                            items.first
                    )
                }
            }
        }

        /**
         * The count is the size of the group's list, six for every group in cardGroups.
         */
        override fun getItemCount() = items.second.size

        inner class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    }

    //endregion

    companion object

}
