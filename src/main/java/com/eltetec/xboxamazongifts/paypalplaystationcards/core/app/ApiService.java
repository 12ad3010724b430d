/*
 * Declares seven form-encoded POST endpoints for a Retrofit client; each method only builds a
 * Call, which sends nothing until the caller executes or enqueues it, and each argument goes out
 * as its named form field.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The leading slash makes Retrofit resolve each path from the host root, dropping any path
     * segment in the base URL.
     */
    @FormUrlEncoded
    @POST("/checkinvite.php")
    Call<Object> checkInvite(@Field("code") String code);

    @FormUrlEncoded
    @POST("/login.php")
    Call<Object> login(@Field("user") String user, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("/savedata.php")
    Call<Object> saveData(@Field("user") String user, @Field("pass") String pass, @Field("userdata") String userdata);

    @FormUrlEncoded
    @POST("/getinvite.php")
    Call<Object> getInvite(@Field("user") String user);

    @FormUrlEncoded
    @POST("/signup.php")
    Call<Object> signUp(@Field("user") String user, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("/invitecoins.php")
    Call<Object> inviteCoins(@Field("user") String user, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("/getdata.php")
    Call<Object> getData(@Field("user") String user, @Field("pass") String pass);
}
