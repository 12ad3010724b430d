/*
 * Two stateless checks for the offer wall: whether ConnectivityManager reports a connected active
 * network, and whether a whole string matches Android's built-in email pattern.
 */
package ns.offers.sdk.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.util.Patterns

object NsOffersUtils {

    // True when the device has an active, connected network
    fun isNetworkAvaliable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    fun isEmailAdressCorrect(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
