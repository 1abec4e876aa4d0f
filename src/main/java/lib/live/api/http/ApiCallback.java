package lib.live.api.http;

import lib.live.model.entity.BaseResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the plain Call routes: onSuccess only for a success envelope, else the server's
 * message (or the request's failure) reaches onFailure(msg) and onError(msg).
 */
public abstract class ApiCallback<T extends BaseResult> implements Callback<T> {

    protected abstract void onSuccess(Response<T> response);

    protected void onFailure(String msg) {
    }

    protected void onError(String msg) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body != null && body.isSuccess()) {
            onSuccess(response);
        } else {
            fail(body != null ? body.msg : response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        fail(t.getMessage() == null ? t.toString() : t.getMessage());
    }

    private void fail(String msg) {
        onFailure(msg);
        onError(msg);
    }
}
