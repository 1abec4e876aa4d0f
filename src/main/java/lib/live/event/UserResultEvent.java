/*
 * Immutable event bundling a result code, a message and a user entity, all set once in the
 * constructor and only read afterwards.
 */
package lib.live.event;

import lib.live.model.entity.UserEntity;

public class UserResultEvent {
    private int code;
    private String message;
    private UserEntity user;

    public UserResultEvent(int code,String msg,UserEntity user){
        this.code = code;
        this.message = msg;
        this.user = user;
    }

    public UserEntity getUser() {
        return user;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
