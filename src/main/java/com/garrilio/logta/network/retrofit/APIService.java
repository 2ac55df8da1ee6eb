/*
 * Declares the Retrofit calls for the nearest-store endpoint. Both post form-encoded fields to the
 * same path and parse the reply into NearestStoreResponse.
 */
package com.garrilio.logta.network.retrofit;

import com.garrilio.logta.network.models.responses.NearestStoreResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIService {

    /**
     * Longitude is sent under the form key "long". This variant adds the token field, and the
     * variant below leaves it out entirely.
     */
    @FormUrlEncoded
    @POST("nearset_store.json")
    Call<NearestStoreResponse> nearestStoreWithToken(@Field("lat") Double lat,
                                                     @Field("long") Double longitude,
                                                     @Field("lang") String lang,
                                                     @Field("token") String token);

    @FormUrlEncoded
    @POST("nearset_store.json")
    Call<NearestStoreResponse> nearestStoreWithoutToken(@Field("lat") Double lat,
                                                        @Field("long") Double longitude,
                                                        @Field("lang") String lang);
}
