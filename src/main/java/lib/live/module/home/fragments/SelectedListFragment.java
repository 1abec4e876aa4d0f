/*
 * Shows a two-column grid of anchors built from a fixed array of nicknames. onCreateView inflates
 * the layout, binds the list view and then fills it through setupList, while onDestroyView unbinds
 * the views again.
 */
package lib.live.module.home.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.banma.live.R;

import java.util.ArrayList;
import java.util.List;

import lib.live.model.AnchorInfo;
import lib.live.ui.adapter.NewAddressAdapter;
import lib.live.ui.base.BaseUiFragment;

public class SelectedListFragment extends BaseUiFragment {

    @Bind(R.id.rv_new_list)
    RecyclerView rvNewList;
    private NewAddressAdapter adapter;

    private List<AnchorInfo> anchors = new ArrayList<>();
    private String[] nicknames = new String[]{"果妹儿", "小魔女", "九妹儿", "小新", "翼虎", "死神", "阿古斯", "瓜娃子", "好娃娃"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selected, container, false);
        ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    private void setupList() {
        // Clearing first keeps exactly one entry per nickname if the view is created again for the
        // same fragment instance.
        anchors.clear();
        for (int i = 0; i < nicknames.length; i++) {
            AnchorInfo anchorInfo = new AnchorInfo();
            anchorInfo.setNickName(nicknames[i]);
            anchors.add(anchorInfo);
        }
        rvNewList.setFocusable(false);
        // With focus and nested scrolling turned off, the list does not take part in nested
        // scrolling with an enclosing scrolling parent.
        rvNewList.setNestedScrollingEnabled(false);
        adapter = new NewAddressAdapter(getActivity(), anchors);
        rvNewList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvNewList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, rvNewList is null, so nothing may touch it once the view is gone.
        ButterKnife.unbind(this);
    }
}
