package lib.live.model.entity;

import java.io.Serializable;

/**
 * One grab of a red packet (Redbagredis/get_red_list_new).
 */
public class BonusResultInfo implements Serializable {
}
