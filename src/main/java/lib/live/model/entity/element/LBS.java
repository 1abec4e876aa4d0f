/*
 * Holds a place fixed at construction and serialized by Gson under longitude, latitude and
 * address. The constructor takes longitude before latitude, so swapped arguments still compile but
 * put each value under the other key. Only the two coordinates have getters.
 */
package lib.live.model.entity.element;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The place part of a LiveReq.
 */
public class LBS implements Serializable {
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("address")
    private String address;

    public LBS(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public String toString() {
        return "LBS{longitude=" + longitude + ", latitude=" + latitude + ", address='" + address + "'}";
    }
}
