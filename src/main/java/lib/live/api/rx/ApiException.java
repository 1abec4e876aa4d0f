package lib.live.api.rx;

/**
 * A reply whose code is not success: the server's code and message.
 */
public class ApiException extends RuntimeException {

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
