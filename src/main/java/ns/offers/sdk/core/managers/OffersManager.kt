package ns.offers.sdk.core.managers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ns.offers.sdk.core.utils.AppConverter
import ns.offers.sdk.core.utils.Storage
import ns.offers.sdk.ui.OffersActivity

/**
 * Entry point of the offer wall. On construction it gets the hosts, loads the offers and listens
 * for the installs AppsChecker reports; an install the backend applies is paid once through the
 * reward listener.
 */
class OffersManager(
        private val context: Context,
        ready: () -> Unit,
        private val appPackage: String,
        currencyName: String
) {

    /**
     * oneTimeManager must be declared before appsManager, which receives it. Property initializers
     * run in declaration order.
     */
    private val requestManager = RequestManager()
    private val oneTimeManager = OneTimeManager()
    private val appsManager = AppsManager(context, ready, oneTimeManager)
    private var rewardListener: ((Int) -> Unit)? = null

    // AppsChecker broadcasts the package of every shown offer that is installed and not yet applied
    private val installReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val installed = intent.getStringExtra(APP_PACKAGE)
            AppsManager.apps.firstOrNull { it.appPackage == installed && it.show && it.sendInstalled }?.let { app ->
                // Cleared before the request, so the broadcasts that follow don't apply it again
                app.sendInstalled = false
                requestManager.applyInstall(app.appPackage, {
                    // UI and listener work is moved to the main thread. A finished wall is skipped
                    // because activity is weak.
                    GlobalScope.launch(Dispatchers.Main) {
                        app.show = false
                        Storage.saveApps(this@OffersManager.context, AppsManager.apps)
                        activity?.get()?.updateAdapter()
                        // Paid only after the app is hidden and saved, so a restart does not offer
                        // it again.
                        rewardListener?.invoke(app.appPrice)
                    }
                }, {})
            }
        }
    }

    init {
        CURRENCY_NAME = currencyName
        // Registered before any loading starts, so installs reported while offers load are still
        // heard.
        context.registerReceiver(installReceiver, IntentFilter(FILTER))
        loadHosts()
    }

    // The hosts of the last successful answer are kept for the next start without network
    private fun loadHosts() {
        requestManager.getHost({ hosts ->
            Storage.saveHost(context, hosts.first + AppConverter.HOST_SPLITTER + hosts.second)
            setHosts(hosts)
        }, {
            // Falls back to the pair saved by the success branch, split again by AppConverter.
            setHosts(AppConverter.INSTANCE.getHosts(Storage.getHosts(context)))
        })
    }

    private fun setHosts(hosts: Pair<String, String>) {
        // Both hosts are set before loadOffers runs.
        RequestManager.HOST_URL = hosts.first
        AppsManager.IMAGES_HOST_URL = hosts.second
        loadOffers()
    }

    private fun loadOffers() {
        requestManager.getApps(appPackage, { apps ->
            appsManager.renewCached(apps.toMutableList(), {
                activity?.get()?.updateAdapter()
            }, {
                activity?.get()?.onImageLodaed()
            })
        }, {
            activity?.get()?.onOffersFailed()
        })
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one.
     */
    fun attachRewardListener(listener: (Int) -> Unit) {
        rewardListener = listener
    }

    fun show() {
        // Offers that failed to load are asked for again each time the wall opens
        if (!oneTimeManager.appsLoaded) {
            loadHosts()
        }
        context.startActivity(Intent(context, OffersActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /**
         * Must match the action the install broadcasts are sent with.
         */
        val FILTER = "ns.offers.sdk.APP_INSTALLED"
        val APP_PACKAGE = "app_package"
        var CURRENCY_NAME = ""
            private set
        var activity: WeakReference<OffersActivity>? = null
            private set

        /**
         * Held weakly so the manager does not keep a closed wall alive.
         */
        fun setActivity(activity: OffersActivity) {
            this.activity = WeakReference(activity)
        }
    }
}
