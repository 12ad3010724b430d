package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import com.eltetec.xboxamazongifts.paypalplaystationcards.content.StablePager
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.History
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity

import java.text.SimpleDateFormat

class HistoryFragment : BaseFragment() {

    /**
     * Companion object to instantiate a new fragment.
     */
    companion object HistoryFragmentCompanion {
        /** Creates a new history fragment. */
        fun newInstance(): HistoryFragment {
            // The "view" key carries the layout id that onCreate reads back. Building this
            // fragment without newInstance leaves arguments null, and the !! in onCreate throws.
            return HistoryFragment().apply {
                arguments = Bundle(2).apply {
                    putInt("view", R.layout.drawer_history)
                }
            }
        }
    }

    /**
     * List of payments.
     */
    private lateinit var items: List<History>

    /** All card options. */
    private val cardOptions = arrayListOf(
        HItem(0, 25, R.drawable.pay_pal_25),
        HItem(0, 50, R.drawable.pay_pal_50),
        HItem(0, 75, R.drawable.pay_pal_75),
        HItem(0, 100, R.drawable.pay_pal_100),
        HItem(0, 150, R.drawable.pay_pal_150),
        HItem(0, 200, R.drawable.pay_pal_200),

        HItem(1, 25, R.drawable.xbox_25),
        HItem(1, 50, R.drawable.xbox_50),
        HItem(1, 75, R.drawable.xbox_75),
        HItem(1, 100, R.drawable.xbox_100),
        HItem(1, 150, R.drawable.xbox_150),
        HItem(1, 200, R.drawable.xbox_200),

        HItem(3, 25, R.drawable.play_station_25),
        HItem(3, 50, R.drawable.play_station_50),
        HItem(3, 75, R.drawable.play_station_75),
        HItem(3, 100, R.drawable.play_station_100),
        HItem(3, 150, R.drawable.play_station_150),
        HItem(3, 200, R.drawable.play_station_200),

        HItem(2, 25, R.drawable.amazon_25),
        HItem(2, 50, R.drawable.amazon_50),
        HItem(2, 75, R.drawable.amazon_75),
        HItem(2, 100, R.drawable.amazon_100),
        HItem(2, 150, R.drawable.amazon_150),
        HItem(2, 200, R.drawable.amazon_200)
    )
    /** Adapter to show final generated gift cards from payments. */
    inner class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {
        /**
         * Creates view holder for [RecyclerView].
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): PaymentViewHolder {
            return PaymentViewHolder(LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_history, parent, false))
        }

        /**
         * Binds payment data to the view holder.
         */
        override fun onBindViewHolder(holder: PaymentViewHolder?, position: Int) = with(holder!!.itemView) {
            // Items are sorted by id descending, so numbers count down from the top. With 3 items,
            // positions 0, 1 and 2 show 3, 2 and 1.
            findViewById<TextView>(R.id.paymentNumber).text = "${items.size - position}"
            findViewById<TextView>(R.id.paymentDate).text = SimpleDateFormat("dd.MM.yyyy").format(items[position].date)
            findViewById<TextView>(R.id.paymentEmail).text = maskEmail(items[position].email)
            // Each card is looked up by both type and amount, so the order of cardOptions does not
            // matter. A history row with no matching pair makes first throw NoSuchElementException
            // while binding.
            findViewById<ImageView>(R.id.cardImage).setImageDrawable(resources.getDrawable(cardOptions.first {
                it.type == items[position].type && it.amount == items[position].amount
            }.image))
        }

        /**
         * Returns history list size.
         */
        override fun getItemCount() = items.size

        /** View holder to hold/recycle payment items. */
        inner class PaymentViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    /**
     * Card option: type, amount and image.
     */
    data class HItem(val type: Int, val amount: Int, val image: Int)

    /** Orders payments by id, descending. */
    class NewestFirstComparator : Comparator<History> {
        /** Compare two props. */
        override fun compare(first: History, second: History) = compareValues(second.id, first.id)
    }

    // Overrides.

    /**
     * Called when user taps on fragment's back button.
     */
    @OnClick(R.id.drawerBack)
    fun back() {
        // Back moves the drawer pager to page 1 with a smooth scroll.
        animationsManager.playBounce(root.findViewById(R.id.drawerBack), {}) {
            (activity as MainActivity).findViewById<StablePager>(R.id.drawerPager).setCurrentItem(1, true)
        }
    }

    /**
     * Called when fragment is being created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutId = arguments!!.getInt("view")
    }

    /**
     * Called when fragment's view is being created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // The list is reloaded from the database every time the view is created. The lateinit
        // items must be set before the adapter's getItemCount or onBindViewHolder runs.
        items = with(historyDatabase) {
            // NewestFirstComparator passes its arguments in reverse order, which gives the
            // newest (highest id) first.
            historyDao().getAll().sortedWith(NewestFirstComparator())
        }
        // With no history, the adapter is never attached. The recycler is hidden and the
        // empty-state text is shown instead.
        if (items.isNotEmpty()) {
            setupRecycler(v!!)
        } else {
            v?.findViewById<RecyclerView>(R.id.payoutsRecycler)?.visibility = View.GONE
            v?.findViewById<TextView>(R.id.noHistoryText)?.visibility = View.VISIBLE
        }
        return v
    }

    /**
     * Called when fragment is being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Helpers.

    /**
     * Setups recycler.
     */
    private fun setupRecycler(view: View) {
        // Setup recycler.
        with(view.findViewById<RecyclerView>(R.id.payoutsRecycler)) {
            // The recycler's own size does not depend on how many rows the adapter holds.
            setHasFixedSize(true)
        }
        with(view.findViewById<RecyclerView>(R.id.payoutsRecycler)) {
            layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        }
        with(view.findViewById<RecyclerView>(R.id.payoutsRecycler)) {
            adapter = PaymentAdapter()
        }
        with(view.findViewById<RecyclerView>(R.id.payoutsRecycler)) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /** Masks the middle of an email address. */
    private fun maskEmail(email: String): String {
        return try {
            // An address shorter than four characters makes substring throw, and the catch then
            // returns it unmasked.
            val beginning = email.substring(0, 4)
            val ending = email.substring(email.length - 4, email.length)
            "$beginning****$ending"
        } catch (e: Exception) {
            email
        }
    }
}
