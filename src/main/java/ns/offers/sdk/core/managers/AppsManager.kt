/*
 * Keeps the offered apps in a shared companion list, merges fresh offers with the stored copy, and
 * downloads their icons in the background. renewCached is the entry point: it merges, sorts,
 * persists, signals readiness, starts AppsChecker and then calls loadImages. Icon loading runs in
 * GlobalScope coroutines and marks finished entries by list index in oneTimeManager.loadedIcons.
 * It saves the list after each pass and schedules retries while tryOuts stays above zero.
 */
package ns.offers.sdk.core.managers

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.net.URL

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ns.offers.sdk.core.services.AppsChecker
import ns.offers.sdk.core.utils.Storage
import ns.offers.sdk.data.App

class AppsManager(
    private val context: Context,
    private val ready: () -> Unit,
    private val oneTimeManager: OneTimeManager
) {

    /**
     * Returns true only when the package manager finds the package; any exception, such as an
     * unknown package, yields false.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        var result = false
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            result = true
        } catch (e: Exception) {
        }

        return result
    }

    private fun loadImagesSeq(apps: List<App>, onImageLoaded: () -> Unit, onRenew: () -> Unit) {
        GlobalScope.launch {
            // Icons are replaced by their Base64-encoded PNG once downloaded
            apps.filter { it.show }.forEach { app ->
                if (!oneTimeManager.loadedIcons.contains(apps.indexOf(app))) {
                    try {
                        val stream = URL(IMAGES_HOST_URL + app.appIcon).openConnection().getInputStream()
                        val bitmap = stream.use { BitmapFactory.decodeStream(it) }
                        val bos = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                        val encoded = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
                        app.appIcon = encoded
                        oneTimeManager.loadedIcons.add(apps.indexOf(app))
                        onImageLoaded.invoke()
                    } catch (e: Exception) {}
                }
            }
            // Runs once per pass even if every download failed; through loadImages this saves the
            // list with the encoded icons.
            onRenew.invoke()
            reloadFailedIcons(onImageLoaded, onRenew)
        }
    }

    // Retries missing icons while the offers screen is open and attempts remain
    private fun reloadFailedIcons(onImageLoaded: () -> Unit, onRenew: () -> Unit) {
        // Retries only while a shown app still lacks an icon, OffersManager still holds an
        // activity, and tryOuts is positive; starting from 3, at most three more passes run, each
        // 3 seconds after the previous one ends.
        if (apps.any { it.show && !oneTimeManager.loadedIcons.contains(apps.indexOf(it)) } && OffersManager.activity?.get() != null && tryOuts > 0) {
            tryOuts--
            GlobalScope.launch {
                delay(3000)
                loadImagesSeq(apps, onImageLoaded, onRenew)
            }
        }
    }

    private fun saveApps(renewed: List<App>) {
        apps.clear()
        apps.addAll(renewed)
        Storage.saveApps(context, apps)
    }

    private fun sortApps(renewed: MutableList<App>) {
        if (renewed.size > 1) {
            // Highest appPrice first: prices 5, 12, 8 become 12, 8, 5.
            renewed.sortByDescending { it.appPrice }
        }
    }

    fun loadImages(onImageLoaded: () -> Unit) {
        loadImagesSeq(apps, onImageLoaded) {
            Storage.saveApps(context, apps.toList())
        }
    }

    fun renewCached(new: MutableList<App>, onRenew: () -> Unit, onImageLoaded: () -> Unit) {
        try {
            apps = Storage.getApps(context).toMutableList()
            for (y in new.indices) {
                val packageName = new[y].appPackage
                if (isAppInstalled(packageName)) {
                    new[y].show = false
                    new[y].sendInstalled = false
                }
                val cachedOffer = apps.filter { it.appPackage == packageName }.firstOrNull()
                if (cachedOffer != null) {
                    // A cached entry that is hidden and not pending an installed report overrides
                    // the new flags, so a hidden offer stays hidden.
                    if (!cachedOffer.sendInstalled && !cachedOffer.show) {
                        new[y].show = cachedOffer.show
                        new[y].sendInstalled = cachedOffer.sendInstalled
                    }
                }
            }
            // Cached entries that are hidden, not pending, and absent from the fresh list are
            // appended so their state survives the save.
            apps.indices.filter { !apps[it].show && !apps[it].sendInstalled && new.none { renew -> renew.appPackage == apps[it].appPackage } }.forEach { y -> new.add(apps[y]) }
            sortApps(new)
            saveApps(new)
            if (new.isNotEmpty()) {
                oneTimeManager.appsLoaded = true
            }
            // None of these steps run if an earlier step throws, because the catch below discards
            // the exception.
            onRenew.invoke()
            ready.invoke()
            context.startService(Intent(context, AppsChecker::class.java))
            loadImages(onImageLoaded)
        } catch (e: Exception) {}
    }

    companion object {
        /**
         * Shared by every AppsManager; reloadFailedIcons reads it rather than a parameter.
         */
        var apps: MutableList<App> = mutableListOf()
        var IMAGES_HOST_URL = ""
        var tryOuts = 3
    }

}
