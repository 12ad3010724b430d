package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Account calls to the app's backend through [ApiService]. Every reply is a JSON object with a
 * "success" flag: on true the call's own field ("code", "data" or "coins") is handed to onSuccess,
 * otherwise its "error" text, or a connection message, goes to onFail. Callbacks run on the main
 * thread.
 */
class RetrofitManager {

    companion object {
        // Read when a manager is built, so tests can point new managers at another server.
        var BASE_URL = "http://app-backend.example/"
        private const val NO_CONNECTION = "Can't connect to the server! Please, try again later."
        private const val BAD_REPLY = "Something went wrong! Please, try again later."
    }

    /**
     * Retrofit's callback executor posts here, so every onSuccess and onFail runs on the main
     * thread and may touch views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val api: ApiService = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .callbackExecutor { mainHandler.post(it) }
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    fun login(username: String, password: String, onSuccess: () -> Unit, onFail: (String) -> Unit) =
        enqueue(api.login(username, password), { onSuccess() }, onFail)

    fun signUp(username: String, password: String, onSuccess: () -> Unit, onFail: (String) -> Unit) =
        enqueue(api.signUp(username, password), { onSuccess() }, onFail)

    /** Accepts another user's invite code; the server credits that user's pending invite coins. */
    fun checkInvite(code: String, onSuccess: () -> Unit, onFail: (String) -> Unit) =
        enqueue(api.checkInvite(code), { onSuccess() }, onFail)

    /** The user's own invite code. */
    fun getInvite(username: String, onSuccess: (String) -> Unit, onFail: (String) -> Unit) =
        enqueue(api.getInvite(username), { onSuccess(it["code"]?.toString() ?: "") }, onFail)

    /** The data string last stored by [sync], "" if none. */
    fun getData(username: String, password: String, onSuccess: (String) -> Unit, onFail: (String) -> Unit) =
        enqueue(api.getData(username, password), { onSuccess(it["data"]?.toString() ?: "") }, onFail)

    /** Stores the data string (BaseActivity's format) for the user. */
    fun sync(password: String, username: String, data: String, onSuccess: () -> Unit, onFail: (String) -> Unit) =
        enqueue(api.saveData(username, password, data), { onSuccess() }, onFail)

    /** The invite coins earned since the last check; the server clears them. */
    fun checkInvites(username: String, password: String, onSuccess: (Int) -> Unit, onFail: (String) -> Unit) =
        enqueue(api.inviteCoins(username, password), { onSuccess((it["coins"] as? Number)?.toInt() ?: 0) }, onFail)

    private fun enqueue(call: Call<Any>, onReply: (Map<*, *>) -> Unit, onFail: (String) -> Unit) {
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // Gson decodes the untyped body into a Map whose numbers are Doubles. That is why
                // coins goes through Number, and why a numeric code or data string would arrive as
                // "5.0".
                val reply = response.body() as? Map<*, *>
                when {
                    // A non-2xx status leaves body null, as does a JSON array or an empty body, so
                    // each ends with BAD_REPLY.
                    reply == null -> onFail(BAD_REPLY)
                    // Only a boolean true counts. "true" as a string, or 1, takes the error
                    // branch.
                    reply["success"] == true -> onReply(reply)
                    else -> onFail(reply["error"]?.toString() ?: BAD_REPLY)
                }
            }

            // Both transport failures and body conversion errors arrive here. t is dropped, and
            // the caller always gets the fixed connection message.
            override fun onFailure(call: Call<Any>, t: Throwable) {
                onFail(NO_CONNECTION)
            }
        })
    }
}
