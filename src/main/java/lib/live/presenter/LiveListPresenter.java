/*
 * Fetches a page of live rooms through LiveApi and hands the list or an error message to a
 * LiveListCallback, tagged with the caller's type. The request is an enqueued call rather than a
 * subscription, so release only drops the listener and a later reply is ignored.
 */
package lib.live.presenter;

import java.util.ArrayList;

import lib.live.api.http.ApiCallback;
import lib.live.api.ApiClient;
import lib.live.api.LiveApi;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.LiveEntity;
import lib.live.callback2.LiveListCallback;

import retrofit2.Response;

public class LiveListPresenter extends BasePresenter {
    private LiveApi liveApi;
    private LiveListCallback listener;

    public LiveListPresenter(LiveListCallback onGetLiveListListener) {
        this.listener = onGetLiveListListener;
        liveApi = ApiClient.getInstance().create(LiveApi.class);
    }

    /**
     * type is not sent to the server; it is echoed back in both callbacks so the caller can tell
     * which list a reply belongs to.
     */
    public void loadLiveList(final int type, String sortType,String topicId, String sortBy, String pageIndex) {
        liveApi.searchByKeyWords(sortType,topicId, sortBy, pageIndex).enqueue(new ApiCallback<BaseResult<ArrayList<LiveEntity>>>() {

            @Override
            protected void onSuccess(Response<BaseResult<ArrayList<LiveEntity>>> response) {
                if (listener != null)
                    listener.onLiveListLoaded(type, response.body().data);
            }

            @Override
            protected void onError(String err) {
                if (listener != null)
                    listener.onLiveListError(type, err);
            }

        });
    }

    public void release() {
        this.listener = null;
    }
}
