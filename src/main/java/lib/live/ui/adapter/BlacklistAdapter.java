package lib.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.banma.live.R;

import java.util.ArrayList;
import java.util.List;

import lib.live.model.BlackInfo;
import lib.live.utils.common.ImageLoader;

/**
 * 黑名单列表: avatar, name and signature of each blocked user. A row swiped left shows its remove
 * button (rl_delete_item), whose tap goes to the item-child click listener; one row is open at a
 * time.
 */
public class BlacklistAdapter extends BGARecyclerViewAdapter<BlackInfo> {

    private Context context;
    private List<BGASwipeItemLayout> openItems = new ArrayList<>();

    public BlacklistAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.item_blacklist);
        this.context = context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildClickListener(R.id.rl_delete_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, BlackInfo model) {
        helper.setText(R.id.tv_black_name, model.getNickName())
                .setText(R.id.tv_black_sign, model.getSignature());
        ImageLoader.loadImage(context, model.getAvatar(), (ImageView) helper.getView(R.id.civ_black_head), R.drawable.default_head);
        BGASwipeItemLayout swipeItem = helper.getView(R.id.sil_black);
        // Set on every bind, replacing the delegate of the row this holder showed before.
        swipeItem.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                closeAllSwipes();
                openItems.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                openItems.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                closeAllSwipes();
            }
        });
    }

    /**
     * Closes the open row, if any.
     */
    public void closeAllSwipes() {
        for (BGASwipeItemLayout swipeItem : new ArrayList<>(openItems)) {
            swipeItem.close();
        }
        openItems.clear();
    }
}
