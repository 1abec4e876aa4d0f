/*
 * Shows nearby live rooms in a two-column grid with pull-to-refresh and load-more; tapping a cell
 * enters that room through the base class's enterLiveAt. setCity is how HomeFragment passes in a
 * newly chosen city: it stores the city in the inherited city field and reloads the list.
 */
package lib.live.module.home.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import lib.live.module.home.adapter.AddressAdapter;
import lib.live.module.home.base.BaseLiveListFragment;
import lib.live.widgets.springview.SpringFooter;
import lib.live.widgets.springview.SpringHeader;
import lib.live.widgets.springview.SpringView;

public class NearLiveListFragment extends BaseLiveListFragment {

    public static NearLiveListFragment newInstance() {
        return new NearLiveListFragment();
    }

    @Bind(R.id.rv_address_list)
    RecyclerView rvAddressList;

    @Bind(R.id.sv_city_list)
    SpringView mSpingView;

    private AddressAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_near;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        adapter = new AddressAdapter(entities);
        // Two columns per row; each cell is one entity from the inherited entities list, with no
        // header, so grid position equals list index.
        rvAddressList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        rvAddressList.setAdapter(adapter);
        rvAddressList.addOnItemTouchListener(new OnItemClickListener(){

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole cell is the click target; there are no child-view actions here, unlike
                // the followed and hot lists.
                enterLiveAt(position);
            }
        });
        // loadNearLiveList takes 0 for the first load at the end of initViews, 1 to refresh
        // and 2 to load more.
        mSpingView.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                loadNearLiveList(1);
            }

            @Override
            public void onLoadMore() {
                loadNearLiveList(2);
            }
        });

        mSpingView.setHeader(new SpringHeader(getActivity()));
        mSpingView.setFooter(new SpringFooter(getActivity()));
        loadNearLiveList(0);
    }

    /**
     * Stores the city first, then reloads with mode 1, the same mode a pull-to-refresh uses.
     */
    public void setCity(String city) {
        this.city = city;
        loadNearLiveList(1);
    }

    @Override
    protected void notifyListChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void stopRefresh() {
        mSpingView.finishRefresh();
    }
}
