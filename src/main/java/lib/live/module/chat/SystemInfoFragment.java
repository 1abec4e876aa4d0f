/*
 * Shows a system-message list under a title bar. On the first onCreateView it builds the title bar
 * with a back arrow, attaches the fragment_system content, binds the views, and fills the list
 * with one LetterInfo per fixed sample name. The built root is cached in rootView. Later
 * onCreateView calls detach that root from any old parent and return it again, so the list is
 * built only once per fragment instance.
 */
package lib.live.module.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.banma.live.R;

import java.util.ArrayList;
import java.util.List;

import lib.live.model.LetterInfo;
import lib.live.ui.adapter.SystemInfoAdapter;
import lib.live.ui.base.BaseTitleFragment;

/**
 * 描述：系统消息页
 */

public class SystemInfoFragment extends BaseTitleFragment {

    @Bind(R.id.rv_system_list)
    RecyclerView rvSystemList;
    @Bind(R.id.ll_system_no)
    LinearLayout llSystemNo;
    private View rootView;
    private View contentView;
    private SystemInfoAdapter adapter;
    private List<LetterInfo> letters = new ArrayList<>();
    /**
     * Each name becomes the title of one list row, in this order.
     */
    private String[] sampleNames = new String[]{"果妹儿", "小魔女", "九妹儿", "小新", "翼虎", "死神", "阿古斯", "瓜娃子", "好娃娃"};

    public View.OnClickListener noopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    };

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back arrow behaves like the system back button of the hosting activity.
            getActivity().onBackPressed();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view and loads letters; later calls reuse rootView, so
        // the rows are not added twice.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            contentView = inflater.inflate(R.layout.fragment_system, container, false);
            initTitleBar(TitleStyle.TEXTVIEW).setTitle(getActivity().getResources().getString(R.string.letter_system_title)).setLeftIcon(com.md.core.R.drawable.general_back_b)
                    .setLeftClickListener(backClickListener).attachContent(contentView);
            ButterKnife.bind(this, contentView);
            loadLetters();
        }
        // A view can have only one parent, so the cached root is removed from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs on every call because onDestroyView unbinds, which clears the fields even
        // when the cached root is reused.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void loadLetters() {
        // With the nine sample names this adds nine rows, keeping the array's order.
        for (int i = 0; i < sampleNames.length; i++) {
            LetterInfo sm = new LetterInfo();
            sm.setTitle(sampleNames[i]);
            letters.add(sm);
        }
        adapter = new SystemInfoAdapter(getActivity(), letters);
        rvSystemList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSystemList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
