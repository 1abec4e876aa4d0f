/*
 * Lets the user pick a per-minute price with a seek bar and submit it. initViews fills the labels
 * from the trade info in AppModel and the current price from UserModel. The seek bar listener
 * mirrors progress into mTxtPriceCur, and submit sends that label's text to the server, refreshes
 * user info and closes the screen. The label is the only link that carries the chosen price from
 * the seek bar to submit.
 */
package lib.live.module.vchat.fragments;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;
import com.orhanobut.logger.Logger;

import lib.live.api.ApiClient;
import lib.live.api.rx.RxSchedulers;
import lib.live.api.rx.ApiSubscriber;
import lib.live.base.BaseTitleFragment;
import lib.live.presenter.UserInfoRefresher;
import lib.live.model.AppModel;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.utils.common.ToastUtils;

public class PriceSettingFragment extends BaseTitleFragment {

	@Bind(R.id.tv_price_cur) TextView mTxtPriceCur;
	@Bind(R.id.tv_price_unit) TextView mTxtPriceUnit;
	@Bind(R.id.tv_price_min) TextView mTxtPriceMin;
	@Bind(R.id.tv_price_max) TextView mTxtPriceMax;
	@Bind(R.id.sb_price_setting) SeekBar mSeekBar;

	public static PriceSettingFragment newInstance() {
		return new PriceSettingFragment();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.vc_fragment_price_setting;
	}

	@Override
	protected void initViews(View v) {
		super.initViews(v);
		setTitleBackground(R.color.vc_default_bg).setCenterTitle("价格设置", com.md.core.R.color.black).setLeftClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popFragment();
					}
				});

		final String unit = AppModel.getInstance().getTradeInfo().getRechargeUnit();
		// The shown price is floored at 1; for example a stored price of 0 displays "1" while the
		// seek bar still sits at 0.
		mTxtPriceCur.setText(Math.max(1, UserModel.getInstance().getPrice())+"");   //当前价格
		mTxtPriceUnit.setText(unit+"/分钟");
		mTxtPriceMin.setText(1+unit);
		mTxtPriceMax.setText(AppModel.getInstance().getTradeInfo().getPriceMaxInfo().getPriceMax()+unit);

		// The seek bar runs from 0 to priceMax, and the stored price becomes the starting progress
		// without that floor.
		int maxProgress = AppModel.getInstance().getTradeInfo().getPriceMaxInfo().getPriceMax();
		mSeekBar.setMax(maxProgress);
		mSeekBar.setProgress(UserModel.getInstance().getPrice());
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				Logger.d(progress + "");
				// Progress 0 is shown as 1, so a drag to the far left labels "1" and submit never
				// sends "0" after a drag.
				progress = (progress == 0) ? 1 : progress;
				mTxtPriceCur.setText(progress+"");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	@OnClick({ R.id.btn_submit })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit: {
				/*价格设置*/
				submitPrice(mTxtPriceCur.getText().toString());
				break;
			}
		}
	}

	/*价格设置*/
	private void submitPrice(String price) {
		addSubscription(ApiClient.getInstance().getVChatApi()
				.setOneOnePrice(price)
				.compose(RxSchedulers.<BaseResult>applySchedulers())
				.subscribe(new ApiSubscriber<BaseResult>() {
					@Override
					protected void onSuccess(BaseResult result) {
						ToastUtils.show(result.msg);
						//组件刷新
						UserInfoRefresher.refreshUserInfo();
						popFragment();
					}

					@Override
					protected void onError(String msg) {
						ToastUtils.show(msg);
					}
				}));
	}
}
