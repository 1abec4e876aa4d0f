/*
 * A live-list request that carries the paging values and condition from BaseLiveListReq and adds
 * the user's longitude and latitude as strings.
 */
package lib.live.module.vchat.model;

import lib.live.model.entity.req.BaseLiveListReq;
import lib.live.model.entity.req.LiveListCondition;

public class NearHostReq extends BaseLiveListReq {

    public String longitude;//用户经纬度
    public String latitude;

    public NearHostReq(String pageNum, String pageSize, LiveListCondition condition, String longitude, String latitude) {
        super(pageNum, pageSize, condition);
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
