/*
 * Saves and loads three values (a list of App, a host string and a list of server strings) as
 * Java-serialized objects, one file each under the app's data directory. Each get/save pair uses
 * the same fixed file name, which getPath appends to the data directory. The stream helpers return
 * null on failure, and the `!!` turns that null into an exception that the outer try catches. So
 * reads fall back to an empty list or empty string, and saves return false. A read before any save
 * of that kind also returns the empty value.
 */
package ns.offers.sdk.core.utils

import android.content.Context
import ns.offers.sdk.data.App
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object Storage {

    fun getApps(context: Context): List<App> {
        return try {
            val stream = getObjectInputStream(getPath("/apps", context!!)!!)!!
            // The cast checks only that the object is a List; the element type is not checked
            // here.
            stream.use { it.readObject() as List<App> }
        } catch (e: Exception) {
            listOf()
        }
    }

    fun saveApps(context: Context, apps: List<App>): Boolean {
        return try {
            // FileOutputStream truncates an existing file, so each save replaces the whole stored
            // list; `use` closes the stream even if writeObject throws.
            val stream = getObjectOutputStream(getPath("/apps", context!!)!!)!!
            stream.use { it.writeObject(apps) }
            true
        } catch (e: Exception) {
            false
        }

    }

    fun getHosts(context: Context): String {
        return try {
            val stream = getObjectInputStream(getPath("/host", context!!)!!)!!
            // Reads the same "/host" file that saveHost writes, despite the plural name.
            stream.use { it.readObject() as String }
        } catch (e: Exception) {
            ""
        }
    }

    fun saveHost(context: Context, host: String): Boolean {
        return try {
            val stream = getObjectOutputStream(getPath("/host", context!!)!!)!!
            stream.use { it.writeObject(host) }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun getServers(context: Context): List<String> {
        return try {
            val stream = getObjectInputStream(getPath("/servers", context!!)!!)!!
            stream.use { it.readObject() as List<String> }
        } catch (e: Exception) {
            listOf()
        }
    }

    fun saveServers(context: Context, servers: List<String>): Boolean {
        return try {
            val stream = getObjectOutputStream(getPath("/servers", context!!)!!)!!
            stream.use { it.writeObject(servers) }
            true
        } catch (e: Exception) {
            false
        }

    }

    private fun getPath(path: String, context: Context): String? {
        return try {
            // The data directory plus the fixed name, e.g. "/data/user/0/p" + "/apps" gives
            // "/data/user/0/p/apps"; a failed package lookup yields null.
            context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo.dataDir + path
        } catch (e: Exception) {
            null
        }

    }

    private fun getObjectInputStream(path: String): ObjectInputStream? {
        return try {
            // The ObjectInputStream constructor reads the stream header, so a missing, empty or
            // non-serialized file fails here and yields null.
            ObjectInputStream(FileInputStream(path))
        } catch (e: Exception) {
            null
        }

    }

    private fun getObjectOutputStream(path: String): ObjectOutputStream? {
        return try {
            ObjectOutputStream(FileOutputStream(path))
        } catch (e: Exception) {
            null
        }

    }
}
