/*
 * Searches anchors by keyword and lists them, either in a full-screen dialog or as an embedded
 * fragment. The keyboard's search key and the go button both call search, which cancels any
 * request still running, sends a new one and replaces the results list on success. Destroying the
 * view also cancels the pending request. A row click looks up the LiveEntity in results by
 * position and either opens the room or toggles the follow state through the friend API. In the
 * follow case, the entity is updated and its row redrawn when the server answers.
 */
package lib.live.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.http.ApiCallback;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.LiveEntity;
import lib.live.module.UIHelper;
import lib.live.ui.adapter.SearchAnchorAdapter;
import lib.live.ui.base.BaseDialogFragment;
import lib.live.utils.common.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Live search: a keyword finds anchors (live/search_by_key_words); a row's cover enters the
 * anchor's room and its follow button follows or unfollows. Shown as a full-screen dialog, or
 * embedded in SearchActivity, where cancel closes the activity.
 */
public class SearchDialogFragment extends BaseDialogFragment {

    /** Search type sent to the server: anchors. */
    private static final String SEARCH_TYPE_ANCHOR = "1";

    private EditText keywordEdit;
    private SearchAnchorAdapter adapter;
    /**
     * Handed to the adapter and changed in place. Each change is followed by a notify call so the
     * list view reflects it.
     */
    private List<LiveEntity> results = new ArrayList<>();
    /**
     * The latest search request, kept so that a newer search or the view's destruction can cancel
     * it.
     */
    private Call<BaseResult<ArrayList<LiveEntity>>> searchCall;

    public static SearchDialogFragment newInstance() {
        return new SearchDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it goes in onCreate. It gives a
        // full-screen dialog with no title.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_search, container, false);
        keywordEdit = (EditText) view.findViewById(R.id.et_search_key);
        RecyclerView resultView = (RecyclerView) view.findViewById(R.id.rv_search_result);
        adapter = new SearchAnchorAdapter(getActivity(), results);
        resultView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultView.setAdapter(adapter);
        // A touch listener from the adapter library that reports clicks on a row's child views.
        // The child's id picks the action, and any other id does nothing.
        resultView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveEntity live = results.get(position);
                switch (view.getId()) {
                    case R.id.iv_anchor_cover:
                        UIHelper.enterLiveRoom(getActivity(), live);
                        break;
                    case R.id.rl_anchor_follow:
                        changeFollow(position, live);
                        break;
                }
            }
        });
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false so
                // their default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.tv_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        view.findViewById(R.id.tv_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getShowsDialog is false when the fragment is embedded in an activity rather than
                // shown as a dialog, so in that case cancel closes the host activity.
                if (getShowsDialog()) {
                    dismiss();
                } else {
                    getActivity().finish();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a search still in flight so its callback does not work on the views of a destroyed
        // layout.
        if (searchCall != null) {
            searchCall.cancel();
        }
    }

    /**
     * An empty keyword sends nothing. Each search replaces the list with the first 50 matches.
     */
    private void search() {
        // Leading and trailing spaces are dropped, so a keyword made only of spaces counts as
        // empty.
        String keyword = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        // Cancelling the older request keeps its late answer from overwriting newer results.
        if (searchCall != null) {
            searchCall.cancel();
        }
        // Kept in a local final variable so the failure callback checks its own request, because
        // searchCall may already point to a newer one.
        final Call<BaseResult<ArrayList<LiveEntity>>> call = ApiClient.getInstance().getLiveApi()
                .searchByKeyWords("1", "50", SEARCH_TYPE_ANCHOR, keyword);
        searchCall = call;
        call.enqueue(new ApiCallback<BaseResult<ArrayList<LiveEntity>>>() {
            @Override
            protected void onSuccess(Response<BaseResult<ArrayList<LiveEntity>>> response) {
                // The old results are cleared before new ones are added. A null data payload
                // leaves the list empty, which triggers the not-found toast below.
                results.clear();
                if (response.body().data != null) {
                    results.addAll(response.body().data);
                }
                adapter.notifyDataSetChanged();
                if (results.isEmpty()) {
                    ToastUtils.show("没有找到相关主播");
                }
            }

            @Override
            protected void onFailure(String msg) {
                // A search replaced by a newer one, or stopped with the view, stays silent.
                if (!call.isCanceled()) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * follow 1 means followed; the row is redrawn once the server accepts the change.
     */
    private void changeFollow(final int position, final LiveEntity live) {
        // The state is read once, at the tap. Both the request choice and the later update use
        // this snapshot, so on success 1 becomes 0 and any other value becomes 1.
        final boolean followed = live.getFollow() == 1;
        addSubscription((followed
                ? ApiClient.getInstance().getFriendApi().unfollow(live.getMid())
                : ApiClient.getInstance().getFriendApi().follow(live.getMid()))
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        // The entity changes only after success, so a failed request leaves the
                        // row as it was. Only the tapped row is redrawn.
                        live.setFollow(followed ? 0 : 1);
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }));
    }
}
