/*
 * A MemberEntity with one extra connect-status string, which Gson reads from the JSON key
 * "connectflag".
 */
package lib.live.module.vchat.model;

import com.google.gson.annotations.SerializedName;

import lib.live.model.entity.MemberEntity;

public class RecordEntity extends MemberEntity {
    @SerializedName("connectflag")
    private String connectStatus;//连麦状态

    public String getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

}
