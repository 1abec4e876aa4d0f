/*
 * One city in the area tree: ProvinceModel holds a list of these, and each one holds its own
 * DistrictModel list, set through the setters.
 */
package lib.live.model;

import java.io.Serializable;

/**
 * A city of the area list.
 */
public class CityModel implements Serializable {
    private String name;
    /**
     * Null until setDistrictList is called.
     */
    private java.util.List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(java.util.List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
