package lib.live.model.entity;

import java.io.Serializable;

/**
 * The reply of live/start.
 */
public class LiveIdEntity implements Serializable {

    public String id;
}
