/*
 * Sends form-encoded POST requests to a backend and reports each outcome through success or
 * failure callbacks run on GlobalScope coroutines. Every public method goes through buildRequest,
 * treats only status 200 as usable, then either parses the body with AppConverter or reads it as a
 * boolean. getHost posts to BASE_URL, and the other three post to HOST_URL. getApps races its
 * request against a six-second timer that shares one AtomicBoolean with it, and on timeout retries
 * through reloadFailedApps while the shared tryOuts counter lasts.
 */
package ns.offers.sdk.core.managers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ns.offers.sdk.core.utils.AppConverter
import ns.offers.sdk.data.App
import org.apache.http.HttpResponse
import org.apache.http.client.entity.UrlEncodedFormEntity
import org.apache.http.client.methods.HttpPost
import org.apache.http.entity.BufferedHttpEntity
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.message.BasicNameValuePair
import org.apache.http.util.EntityUtils
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

class RequestManager {

    companion object {
        /**
         * BASE_URL is used only by getHost, and HOST_URL is the prefix for the install, apps and
         * contact requests; each endpoint path is appended to them as plain text.
         */
        var BASE_URL = "https://sdk-backend.example"
        var HOST_URL = ""
        /**
         * This retry budget is shared by every instance and every getApps call, and only
         * reloadFailedApps changes it, by decrementing. Starting from 2, at most two timed-out
         * rounds retry before onFail is called.
         */
        var tryOuts = 2
        private const val CONTACT = "/contactus.php"
        private const val HOST = "/host.php"
        private const val APPS = "/getapps.php"
        private const val INSTALL = "/notifyinstall.php"
    }

    /**
     * Returns the executed response with its body already buffered, or null if building or
     * executing the request throws. Callers treat null as a failure.
     */
    private fun buildRequest(host: String, method: String, params: Map<String, String>): HttpResponse? {
        var result: HttpResponse? = null
        val client = DefaultHttpClient()
        try {
            val post = HttpPost(host + method)
            val list = ArrayList<BasicNameValuePair>()
            params.forEach { field ->
                list.add(BasicNameValuePair(field.key, field.value))
            }
            // The params map becomes URL-encoded form fields in the POST body, so an empty map
            // sends an empty form.
            post.entity = UrlEncodedFormEntity(list)
            result = client.execute(post)
            // The body is read in full, so the connection can be shut down before callers read it
            result.entity = BufferedHttpEntity(result.entity)
        } catch (e: Exception) {
        } finally {
            // This runs on both success and failure, so the client from each call is released.
            // That is why the body is buffered above before this point.
            client.connectionManager.shutdown()
        }
        return result
    }

    /**
     * This is the timeout path of getApps. While retries remain, it starts a new getApps with the
     * same callbacks, and that new call gets its own flag and timer. Once tryOuts reaches zero, it
     * calls onFailed.
     */
    private fun reloadFailedApps(appPackage: String, result: (List<App>) -> Unit, onFailed: () -> Unit) {
        if (tryOuts > 0) {
            tryOuts--
            getApps(appPackage, result, onFailed)
            return
        }
        onFailed()
    }

    // Calls onExceededTime if the request has neither succeeded nor failed after six seconds; an
    // error status is left to this timer
    private fun waitForRequest(answered: AtomicBoolean, onExceededTime: () -> Unit) {
        GlobalScope.launch {
            delay(6000)
            // compareAndSet lets the timer act only if nothing has answered within the delay. A
            // response that arrives later finds the flag set and is dropped.
            if (answered.compareAndSet(false, true)) {
                onExceededTime()
            }
        }
    }

    /**
     * onSuccess runs only on status 200 with a body for which toBoolean is true, which means
     * "true" in any letter case. Any other body, status, a null response or an exception leads to
     * onFail.
     */
    fun applyInstall(appPackage: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        GlobalScope.launch {
            try {
                val response: HttpResponse? = buildRequest(HOST_URL, INSTALL, mapOf(Pair("package", appPackage), Pair("installs", 1.toString())))
                if (response != null) {
                    try {
                        if (response.statusLine.statusCode == 200) {
                            val body = EntityUtils.toString(response.entity)
                            if (body.toBoolean()) {
                                onSuccess()
                            } else {
                                onFail()
                            }
                        } else {
                            onFail()
                        }
                    } catch (e: IOException) {
                        onFail()
                    }
                } else {
                    onFail()
                }
            } catch (e: Exception) {
                onFail()
            }
        }
    }

    fun getApps(appPackage: String, onSuccess: (List<App>) -> Unit, onFail: () -> Unit) {
        GlobalScope.launch {
            // Set by whichever answers first, this request or its timer; the other then does nothing
            val answered = AtomicBoolean()
            try {
                // The timer starts before the request, so the six seconds cover the whole blocking
                // buildRequest call.
                waitForRequest(answered) {
                    reloadFailedApps(appPackage, onSuccess, onFail)
                }
                val appsResponse = buildRequest(HOST_URL, APPS, mapOf(Pair("package", appPackage)))
                if (appsResponse != null) {
                    try {
                        if (appsResponse.statusLine.statusCode == 200) {
                            val body = EntityUtils.toString(appsResponse.entity)
                            val apps = AppConverter.INSTANCE.convert(body)
                            // Each attempt reports at most once, because the flag can be claimed
                            // only a single time, whether by this success, a failure branch or the
                            // timer.
                            if (answered.compareAndSet(false, true)) onSuccess(apps)
                        }
                    } catch (e: IOException) {
                        if (answered.compareAndSet(false, true)) onFail()
                    }
                } else if (answered.compareAndSet(false, true)) {
                    onFail()
                }
            } catch (e: Exception) {
                if (answered.compareAndSet(false, true)) onFail()
            }
        }
    }

    /**
     * Sends no form fields and passes the pair parsed by AppConverter.getHosts to onSuccess.
     * Errors reach onFail without any timer or retry.
     */
    fun getHost(onSuccess: (Pair<String, String>) -> Unit, onFail: () -> Unit) {
        GlobalScope.launch {
            try {
                val response: HttpResponse? = buildRequest(BASE_URL, HOST, mapOf())
                if (response != null) {
                    try {
                        if (response.statusLine.statusCode == 200) {
                            val body = EntityUtils.toString(response.entity)
                            onSuccess(AppConverter.INSTANCE.getHosts(body))
                        } else {
                            onFail()
                        }
                    } catch (e: IOException) {
                        onFail()
                    }
                } else {
                    onFail()
                }
            } catch (e: Exception) {
                onFail()
            }
        }
    }

     /**
      * Follows the same success rule as applyInstall, posting the email and text fields to the
      * contact endpoint.
      */
     fun sendEmail(email: String, text: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        GlobalScope.launch {
            try {
                val response: HttpResponse? = buildRequest(HOST_URL, CONTACT, mapOf(Pair("email", email), Pair("text", text)))
                if (response != null) {
                    try {
                        if (response.statusLine.statusCode == 200) {
                            val body = EntityUtils.toString(response.entity)
                            if (body.toBoolean()) {
                                onSuccess()
                            } else {
                                onFail()
                            }
                        } else {
                            onFail()
                        }
                    } catch (e: IOException) {
                        onFail()
                    }
                } else {
                    onFail()
                }
            } catch (e: Exception) {
                onFail()
            }
        }
    }

}
