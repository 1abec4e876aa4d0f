/*
 * Shows the saved delivery address for the user's treasure box. The address is fetched with
 * getTreasureBoxInfo when the view is built and again each time the right-hand refresh title is
 * tapped. Editing happens in a dialog opened by the edit button. Nothing in this class reloads
 * after that dialog closes, so the refresh title is how a changed address appears here.
 */
package lib.live.module.user.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.BoxInfo;
import lib.live.module.UIHelper;
import lib.live.utils.common.ToastUtils;

/**
 * 我的盒子：显示宝盒的收货地址（user/get_treasure_box_info），修改地址在 BoxDialog 中完成
 */
public class BoxFragment extends BaseTitleFragment {

    @Bind(R.id.tv_box_address)
    TextView mTvBoxAddress;
    @Bind(R.id.tv_box_edit)
    TextView mTvBoxEdit;

    public static BoxFragment newInstance() {
        return new BoxFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_box;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.box_title, com.md.core.R.color.white);
        setRightTitle(getResources().getString(R.string.box_refresh), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBox();
            }
        });
        loadBox();
    }

    private void loadBox() {
        addSubscription(ApiClient.getInstance().getUserApi().getTreasureBoxInfo()
                .compose(RxSchedulers.<BoxInfo>ioToMain())
                .subscribe(new ApiSubscriber<BoxInfo>() {
                    // Each success rewrites the text, so a refresh after the address has been
                    // removed also returns to the hint.
                    @Override
                    protected void onSuccess(BoxInfo box) {
                        // 没有保存过地址时显示提示文字
                        if (box != null && !TextUtils.isEmpty(box.getAddress())) {
                            mTvBoxAddress.setText(box.getAddress());
                        } else {
                            mTvBoxAddress.setText(R.string.box_address_none);
                        }
                    }

                    // On failure the previous text stays; before the first success, that is
                    // whatever the layout holds.
                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    @OnClick(R.id.tv_box_edit)
    public void onClick() {
        UIHelper.showBoxDialog(getActivity());
    }
}
