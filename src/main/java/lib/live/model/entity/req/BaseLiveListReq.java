/*
 * Holds a list request that Gson writes with page and pagesize as JSON strings and the condition
 * as a nested object. setPageNum is the only setter, so one instance can be reused to ask for the
 * next page.
 */
package lib.live.model.entity.req;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The JSON body of the list routes: page, page size and condition.
 */
public class BaseLiveListReq implements Serializable {
    @SerializedName("page")
    private String pageNum;
    @SerializedName("pagesize")
    private String pageSize;
    @SerializedName("condition")
    private LiveListCondition condition;

    public BaseLiveListReq(String pageNum, String pageSize, LiveListCondition condition) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.condition = condition;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
