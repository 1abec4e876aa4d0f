package lib.live.model.entity;

import java.io.Serializable;

/**
 * The reply of wallet/recharge_conf.
 */
public class RechListEntity implements Serializable {
}
