package lib.live.model;

import java.io.Serializable;

/**
 * A district of the area list.
 */
public class DistrictModel implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
