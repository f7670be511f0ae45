/*
 * Declares the Retrofit service that ApiClient.getClient().create turns into a client, with paths
 * resolved against that client's base URL. Both calls parse their replies into CandidateModel.
 */
package com.jalrefen.geotaggingapp.retrofit;

import com.jalrefen.geotaggingapp.model.CandidateModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    String linkGet = "cadre_sign_up_login/getCadetBiometricDetails.php?";


    /**
     * Sends uid as a query parameter, e.g. uid=ABC becomes api/login?uid=ABC.
     */
    @GET("api/login")
    Call<CandidateModel> getCandidate(@Query("uid") String uid);

    /**
     * Sends each argument as a url-encoded form field named by its Field annotation.
     */
    @FormUrlEncoded
    @POST("api/save/add")
    Call<CandidateModel> saveCandidateDetail(
            @Field("self_image") String self_image,
            @Field("additional_image") String additional_image,
            @Field("usertype") String usertype,
            @Field("address") String address,
            @Field("id_type") String id_type,
            @Field("id_value") String id_value,
            @Field("id") String id
    );


}
