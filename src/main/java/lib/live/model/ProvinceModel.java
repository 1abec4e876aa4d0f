/*
 * Top of the area tree: a province name and its CityModel list, where each city carries its own
 * districts.
 */
package lib.live.model;

import java.io.Serializable;

/**
 * A province of the area list.
 */
public class ProvinceModel implements Serializable {
    private String name;
    /**
     * Null until setCityList is called, so check it before iterating.
     */
    private java.util.List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(java.util.List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
