package lib.live.model.entity;

import java.io.Serializable;

/**
 * The reply of wallet/recharge.
 */
public class PayEntity implements Serializable {
}
