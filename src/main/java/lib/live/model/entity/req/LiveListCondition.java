/*
 * Holds one int type set at construction, which Gson writes as the type key of a nested condition
 * object.
 */
package lib.live.model.entity.req;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The condition of a list request.
 */
public class LiveListCondition implements Serializable {
    @SerializedName("type")
    private int type;

    public LiveListCondition(int type) {
        this.type = type;
    }
}
