package lib.live.model.entity;

import java.io.Serializable;

/**
 * The reply of live/click_like.
 */
public class LikeEntity implements Serializable {
}
