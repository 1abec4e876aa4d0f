/*
 * Fills each call-record row from a RecordEntity with name, location, formatted price, a connected
 * or unconnected icon, a sex icon, an avatar and, unless the current user's state is "2", a
 * host-status icon. Each bind also installs a swipe delegate on the row's swipe layout. The
 * delegate and closeAllSwipes share the openItems list, so opening or starting to open one row
 * closes any row already open. Taps on the delete area go to the adapter's child-click listener.
 */
package lib.live.module.vchat.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import lib.live.model.UserModel;
import lib.live.module.vchat.model.RecordEntity;
import lib.live.utils.common.ImageLoader;

/**
 * 通话记录列表适配
 */
public class CallRecordAdapter extends BaseQuickAdapter<RecordEntity, BaseViewHolder> {

    /**
     * Swipe layouts reported open. Each open callback first closes and clears the rest, so
     * afterwards the list holds just the newly opened layout.
     */
    private List<BGASwipeItemLayout> openItems = new ArrayList<>();

    public CallRecordAdapter(List<RecordEntity> data) {
        super(R.layout.vc_item_call_reocrd, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEntity item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder helper, RecordEntity item) {
        helper.setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_address, item.getLocation())
                .setText(R.id.tv_price, mContext.getResources().getString(R.string.title_vc_pay_price_tips, item.getPrice()));

        ImageView iv_call_status = helper.getView(R.id.iv_call_status);

        // Only the exact string "0" counts as not connected. Any other value shows the connected
        // icon, and a null status throws NullPointerException.
        if (item.getConnectStatus().equals("0")) {//未接通

            iv_call_status.setImageResource(R.drawable.vc_call_status_no);

        } else {//已接通

            iv_call_status.setImageResource(R.drawable.vc_call_status_yes);
        }

        ImageView iv_sex = helper.getView(R.id.iv_sex);
        // "2" selects the women icon and every other value falls back to the man icon.
        if (item.getSex().equals("2"))
            iv_sex.setImageResource(R.drawable.vc_sex_women);
        else
            iv_sex.setImageResource(R.drawable.vc_sex_man);

        // The host-status view is only made visible and filled here. When the user's state is "2"
        // this block is skipped and the view is left untouched.
        if (!UserModel.getInstance().getState().equals("2")) {
            ImageView iv_host_status = helper.getView(R.id.iv_host_status);
            iv_host_status.setVisibility(View.VISIBLE);

            // Status 1 to 4 picks the matching icon and any other value clears the image.
            switch (item.getHostStatus()) {
                case 1:
                    iv_host_status.setImageResource(R.drawable.vc_status_1);
                    break;
                case 2:
                    iv_host_status.setImageResource(R.drawable.vc_status_2);
                    break;
                case 3:
                    iv_host_status.setImageResource(R.drawable.vc_status_3);
                    break;
                case 4:
                    iv_host_status.setImageResource(R.drawable.vc_status_4);
                    break;
                default:
                    iv_host_status.setImageDrawable(null);
                    break;
            }
        }

        ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.default_head_circle);

        BGASwipeItemLayout siv_call = helper.getView(R.id.sil_call);
        // The delegate is replaced on every bind, and all delegates share the one openItems list.
        siv_call.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Closing the others before adding leaves only this layout tracked.
                closeAllSwipes();
                openItems.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                openItems.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                // Closing as soon as a drag begins means a second row does not stay open while
                // this one slides.
                closeAllSwipes();
            }
        });
        helper.addOnClickListener(R.id.rl_delete_item);
    }

    /**
     * Calls close() on each tracked layout, then empties the list. With an empty list it does nothing.
     */
    public void closeAllSwipes() {
        for (BGASwipeItemLayout swipes : openItems) {
            swipes.close();
        }
        openItems.clear();
    }
}
