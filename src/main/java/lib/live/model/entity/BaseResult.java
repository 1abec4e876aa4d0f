package lib.live.model.entity;

/**
 * The backend's reply envelope: code 200 is success, any other code comes with the server's
 * message in msg.
 */
public class BaseResult<T> {

    public static final int SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
