/*
 * Loads one page of a fan fever ranking from the live API and reports it to a FeverCallback. The
 * request is asynchronous; detachView clears the callback so results that arrive later are
 * dropped.
 */
package lib.live.presenter;

import java.util.ArrayList;

import lib.live.api.http.ApiCallback;
import lib.live.api.ApiClient;
import lib.live.api.LiveApi;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.FeverEntity;
import lib.live.callback2.FeverCallback;

import retrofit2.Response;

public class FeverListPresenter extends BasePresenter {
    private FeverCallback view;

    public FeverListPresenter(FeverCallback view) {
        this.view = view;
    }

    /**
     * type is not sent to the server; it is handed back so the view knows which list a result is
     * for. pageSize is sent as a string.
     */
    public void loadFeverList(final int type, String page, final int pageSize, String uid, String rankType, String liveId) {
        ApiClient.getInstance().create(LiveApi.class)
                .getFansFeverRanking(page, String.valueOf(pageSize), uid, rankType, liveId)
                .enqueue(new ApiCallback<BaseResult<ArrayList<FeverEntity>>>() {
                    @Override
                    protected void onSuccess(Response<BaseResult<ArrayList<FeverEntity>>> t) {
                        if (view!=null){
                            // The body's data list is passed through unchanged, tagged with the
                            // type the caller supplied.
                            view.onFeverLoaded(type,t.body().data);
                        }
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        if (view!=null){
                            view.onFeverError(type,errorMessage);
                        }
                    }
                });
    }

    public void detachView() {
        // Both the success and the failure callback check for null before reporting, so nothing
        // reaches the view after this.
        this.view = null;
    }
}
