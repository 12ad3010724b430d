/*
 * Shows a dialog while the device is offline and polls connectivity on a coroutine launched when
 * its view is created. On connection it runs onInternet, dismisses itself and cancels the job,
 * while the exit button dismisses the dialog, finishes the host activity and cancels the job.
 * Views are cached by id until the view is destroyed.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import butterknife.ButterKnife
import butterknife.OnClick
import com.eltetec.xboxamazongifts.paypalplaystationcards.R
import ns.offers.sdk.core.utils.NsOffersUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("ValidFragment")
class NoInternetDialog(
    private val onInternet: () -> Unit = {},
) : BaseThemedDialog() {

    private var viewCache : HashMap<Int, View?>? = null

    // Creates the map lazily and looks up a view only while one exists; a null result is stored
    // but looked up again next time, because a null entry reads as a miss.
    override fun findCachedViewById(i : Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var cv: View? = viewCache!![i]
        if (cv == null) {
            val v = view ?: return null
            cv = v.findViewById(i)
            viewCache!![i] = cv
        }
        return cv
    }

    // Set only in onCreateView, so exit must not run before it.
    private lateinit var checker: Job

    // Checks connectivity every 500 ms until a connection is available.
    private suspend fun checkConnection() {
        // Each pass waits 500 ms and calls itself again while offline; any exception, such as
        // requireContext failing after detach, ends the loop silently.
        delay(500)
        try {
            when {
                NsOffersUtils.isNetworkAvaliable(requireContext()) -> {
                    onInternet()
                    dismiss()
                    checker.cancel()
                }
                else -> {
                    checkConnection()
                }
            }
        }
        catch (e: Exception) {
        }
    }


    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }


    @OnClick(R.id.exit)
    fun exit() {
        dismiss()
        requireActivity().apply { finish() }
        checker.cancel()
    }


    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view = inflater?.inflate(R.layout.dialog_internet, container, false)

        // GlobalScope is not bound to the dialog's lifecycle, so polling stops only through the
        // cancel calls.
        checker = GlobalScope.launch {
            checkConnection()
        }
        checker.start()

        ButterKnife.bind(this, view!!)
        return view

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }
}
