/*
 * Sends form-encoded POSTs to the staff server through one shared Retrofit client and decodes each
 * reply into StaffResponse with Gson.
 */
package com.ixtabex.communitystaff.utils;

import com.ixtabex.communitystaff.model.StaffResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Calls the staff server. Its address is the system property "staff.server", by default
 * http://localhost:8080/.
 */
public class HttpUtils {

    interface StaffApi {
        @FormUrlEncoded
        @POST
        Call<StaffResponse> requestData(@Url String url, @Field("data") String data);
    }

    /**
     * Built once, when the class loads, with the address set at that moment; Retrofit needs a base
     * URL here even though every call supplies a full one.
     */
    private static final StaffApi API = new Retrofit.Builder()
            .baseUrl(server())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(StaffApi.class);

    private static String server() {
        return System.getProperty("staff.server", "http://localhost:8080/");
    }

    /**
     * Posts the JSON string data in the form field "data" to the server's api path, such as
     * "staff/account/update_name"; the address is read on each call.
     */
    public static Call<StaffResponse> requestData(String api, String data) {
        // An absolute @Url replaces the base, so a staff.server value changed after loading still
        // takes effect; the address ends in a slash, so api is given without a leading one.
        return API.requestData(server() + api, data);
    }
}
