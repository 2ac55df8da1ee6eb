/*
 * Holds the Gson-mapped reply to the nearest-store request: a success code, a description, paging
 * counters and the list of stores.
 */
package com.garrilio.logta.network.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearestStoreResponse {

    @SerializedName("success")
    @Expose
    public Integer success;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("pageNo")
    @Expose
    public Integer pageNo;
    @SerializedName("count")
    @Expose
    public Integer count;
    @SerializedName("total_count")
    @Expose
    public Integer totalCount;
    /**
     * Stays null when the reply has no "data" key, so callers must check it before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<StoreData> data = null;

}
