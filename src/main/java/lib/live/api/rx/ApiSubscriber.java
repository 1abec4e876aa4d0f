package lib.live.api.rx;

import rx.Subscriber;

/**
 * onSuccess gets the data; a failure reaches every failure hook, so each caller's own hook runs:
 * onFailure(code, msg) with the server's code (-1 when the request itself failed), then
 * onFailure(msg) and onError(msg).
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    public static final int NETWORK_ERROR = -1;

    protected abstract void onSuccess(T data);

    protected void onFailure(int code, String msg) {
    }

    protected void onFailure(String msg) {
    }

    protected void onError(String msg) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        int code = e instanceof ApiException ? ((ApiException) e).code : NETWORK_ERROR;
        String msg = e.getMessage() == null ? e.toString() : e.getMessage();
        onFailure(code, msg);
        onFailure(msg);
        onError(msg);
    }
}
