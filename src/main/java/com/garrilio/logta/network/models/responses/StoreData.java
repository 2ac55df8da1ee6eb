/*
 * Describes one store in the nearest-store list as Gson maps it from JSON. Most values arrive as
 * strings exactly as the server sends them, including coordinates, counts and yes/no flags, and
 * only new, distance and reviews are parsed as numbers.
 */
package com.garrilio.logta.network.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreData {

    @SerializedName("branchid")
    @Expose
    public String branchid;
    @SerializedName("merchantid")
    @Expose
    public String merchantid;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Latitude and longitude are kept as text and must be parsed before any numeric use.
     */
    @SerializedName("lat")
    @Expose
    public String lat;
    @SerializedName("lng")
    @Expose
    public String lng;
    @SerializedName("logo")
    @Expose
    public String logo;
    @SerializedName("square_image")
    @Expose
    public String squareImage;
    @SerializedName("main_image")
    @Expose
    public String mainImage;
    @SerializedName("banner_images")
    @Expose
    public List<String> bannerImages = null;
    @SerializedName("category")
    @Expose
    public String category;
    @SerializedName("district")
    @Expose
    public String district;
    @SerializedName("discount_text")
    @Expose
    public String discountText;
    @SerializedName("is_favorite")
    @Expose
    public String isFavorite;
    @SerializedName("has_hot_offers")
    @Expose
    public String hasHotOffers;
    @SerializedName("is_suggested")
    @Expose
    public String isSuggested;
    @SerializedName("is_luxury_store")
    @Expose
    public String isLuxuryStore;
    @SerializedName("new")
    @Expose
    public Integer _new;
    @SerializedName("branch_count")
    @Expose
    public String branchCount;
    @SerializedName("created")
    @Expose
    public String created;
    /**
     * Parsed as a Double, unlike most fields here; its unit, if any, comes separately as text in
     * distanceMeasurement.
     */
    @SerializedName("distance")
    @Expose
    public Double distance;
    @SerializedName("distance_measurement")
    @Expose
    public String distanceMeasurement;
    @SerializedName("reviews")
    @Expose
    public Integer reviews;

}
