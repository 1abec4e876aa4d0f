/*
 * Home page built as a vertical list of titled sections, each holding a horizontal row of hosts.
 * initViews creates the four section titles, the outer adapter and its header; initData fetches
 * the first page of recommended hosts and appends them to the list the recommended row reads. Each
 * time a section is bound it gets a fresh HostAdapter over one of the fragment's two member lists,
 * and a tap on any host opens VCListActivity.
 */
package lib.live.module.vchat.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.RxSchedulers;
import lib.live.api.rx.ApiSubscriber;
import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.req.BaseLiveListReq;
import lib.live.model.entity.req.LiveListCondition;
import lib.live.module.vchat.adapter.HostAdapter;
import lib.live.module.vchat.list.VCListActivity;
import lib.live.utils.common.ToastUtils;

/**
 *
 * 主播首页
 *
 */

public class VCHomeFragment extends BaseTitleFragment {
    @Bind(R.id.rv_home)
    RecyclerView mHomeRecycleView;

    /**
     * The outer adapter's data is the list of section titles, one row per title.
     */
    private HomeSectionAdapter sectionAdapter;
    private List<String> sectionTitles;

    private BaseLiveListReq listRequest;
    /**
     * Shared with the HostAdapters created in convertSection, so adding to these lists and
     * notifying the outer adapter is how new hosts reach the rows.
     */
    private List<MemberEntity> recommendedMembers = new ArrayList<>();
    private List<MemberEntity> nearbyMembers = new ArrayList<>();
    private int pageIndex = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.vc_fragment_home;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        setTitleBackground(R.color.vc_default_bg)
                .setTitleIcon(R.mipmap.app_home_title_img)
                .hideLeftIcon();

        // The title strings also act as keys: convertSection compares against the first one to
        // choose the data list, so renaming it changes which row shows the recommended hosts.
        sectionTitles = new ArrayList<>();
        sectionTitles.add("平台推荐");
        sectionTitles.add("热门主播");
        sectionTitles.add("同城主播");
        sectionTitles.add("新人报道");

        sectionAdapter = new HomeSectionAdapter(sectionTitles);
        View header = createHeaderView();
        sectionAdapter.addHeaderView(header);
        mHomeRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomeRecycleView.setAdapter(sectionAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // Requests page 1 with a page size of 10; pageIndex is not advanced anywhere here, so only
        // the first page is loaded.
        listRequest = new BaseLiveListReq(pageIndex + "", "10", new LiveListCondition(1));
        addSubscription(ApiClient.getInstance().getVChatApi()
                .getRecommendHost(listRequest)
                .compose(RxSchedulers.<List<MemberEntity>>ioToMain())
                .subscribe(new ApiSubscriber<List<MemberEntity>>() {
                    @Override
                    protected void onSuccess(List<MemberEntity> list) {
                        // A null or empty response leaves the list as it was. onError leaves it
                        // unchanged too and shows the error.
                        if (list != null && list.size() > 0) {
                            for (MemberEntity memberEntity : list) {
                                recommendedMembers.add(memberEntity);
                                // Notifying the outer adapter rebinds every section, which builds
                                // new HostAdapters over the updated lists.
                                sectionAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        ToastUtils.show(msg);
                    }
                }));

    }

    private View createHeaderView() {
        return getActivity().getLayoutInflater().inflate(R.layout.vc_home_header, null);
    }

    /**
     * Items are kept as Object by the raw BaseQuickAdapter type and cast back to String in
     * convert.
     */
    public class HomeSectionAdapter extends BaseQuickAdapter {

        public HomeSectionAdapter(List<String> data) {
            super(R.layout.vc_item_home, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertSection(helper, (String) item);
        }


        /**
         * Only the "平台推荐" section uses recommendedMembers; the other three sections all share
         * nearbyMembers.
         */
        protected void convertSection(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_vc_list_title, item);
            RecyclerView recyclerView = helper.getView(R.id.rv_vc_item);
            LinearLayoutManager layoutManager = new LinearLayoutManager(VCHomeFragment.this.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            HostAdapter hostAdapter;
            if (item.equals("平台推荐")) {
                hostAdapter = new HostAdapter(recommendedMembers);
            } else {
                hostAdapter = new HostAdapter(nearbyMembers);
            }
            recyclerView.setAdapter(hostAdapter);

            // Any item in any section opens VCListActivity, and the position is not used. So the
            // row's first bind adds the listener and later binds of the same row keep it.
            if (recyclerView.getTag() != null) return;
            recyclerView.setTag(Boolean.TRUE);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    getActivity().startActivity(VCListActivity.newIntent(getActivity()));
                }
            });
        }

    }

}
