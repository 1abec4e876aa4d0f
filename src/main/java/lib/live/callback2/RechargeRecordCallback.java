/*
 * Delivers a list of RechargeRecordEntity objects or an error string, each paired with an int tag.
 */
package lib.live.callback2;

import java.util.ArrayList;

import lib.live.model.entity.RechargeRecordEntity;

public interface RechargeRecordCallback {

    void onRechargeRecordsLoaded(int tag, ArrayList<RechargeRecordEntity> rechargeRecordEntities);

    void onRechargeError(int tag, String error);
}
