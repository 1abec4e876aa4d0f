/*
 * Loads the topic list through LiveApi and passes the list or an error message to a TopicCallback;
 * release only drops the listener, so a reply that arrives afterwards is ignored.
 */
package lib.live.presenter;

import java.util.ArrayList;

import lib.live.api.http.ApiCallback;
import lib.live.api.ApiClient;
import lib.live.api.LiveApi;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.TopicEntity;
import lib.live.callback2.TopicCallback;

import retrofit2.Response;

public class TopicPresenter extends BasePresenter {

    private LiveApi liveApi;
    private TopicCallback listener;

    public TopicPresenter(TopicCallback onTopicListListener) {
        this.listener = onTopicListListener;
        initApi();
    }

    private void initApi() {
        liveApi = ApiClient.getInstance().create(LiveApi.class);
    }


    public void loadTopics() {
        // Both arguments are fixed, so every call sends the same request.
        liveApi.getTopicList("1", "100").enqueue(new ApiCallback<BaseResult<ArrayList<TopicEntity>>>() {
            @Override
            protected void onSuccess(Response<BaseResult<ArrayList<TopicEntity>>> response) {
                if (listener != null)
                    listener.onTopicsLoaded(response.body().data);
            }

            @Override
            protected void onError(String err) {
                if (listener != null)
                    listener.onTopicError(err);
            }
        });
    }

    public void release() {
        listener = null;
    }
}
