/*
 * Collects the settings for a new live broadcast and submits them as one LiveReq. Three presenters
 * load the topic list, upload the cover and start the live, and they report back through this
 * fragment's topic, image and user callbacks. The location client is created in onActivityCreated,
 * started in onStart, stopped in onStop and destroyed in onDestroyView; its listener fills city
 * and stores the coordinates in UserModel. A cover passes through a chain of activity results:
 * camera (100) or gallery (200), then a crop (10) whose output file is uploaded. Room type,
 * password, price, topic and share channel sit in fields that submitLive reads, and once
 * onUserLoaded fires the chosen channel is shared and UIHelper.publishLive takes over.
 */
package lib.live.module.live.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pub.devrel.easypermissions.EasyPermissions;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.banma.live.R;
import com.orhanobut.logger.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.live.base.BaseLoadingFragment;
import lib.live.callback.LoginCallback;
import lib.live.callback2.ImageCallback;
import lib.live.callback2.TopicCallback;
import lib.live.callback2.UserCallback;
import lib.live.model.AppModel;
import lib.live.model.CurLiveModel;
import lib.live.model.UserModel;
import lib.live.model.entity.ImageEntity;
import lib.live.model.entity.LiveReq;
import lib.live.model.entity.RoomSetting;
import lib.live.model.entity.TopicEntity;
import lib.live.model.entity.UserEntity;
import lib.live.model.entity.element.HOST;
import lib.live.model.entity.element.LBS;
import lib.live.module.UIHelper;
import lib.live.module.live.dialog.PriceSelectDialog;
import lib.live.module.live.dialog.RoomPasswordDialog;
import lib.live.presenter.ImageUploadPresenter;
import lib.live.presenter.StartLivePresenter;
import lib.live.presenter.TopicPresenter;
import lib.live.ui.adapter.LiveDepictAdapter;
import lib.live.ui.dialog.RoomSettingDialog.RoomSettingListener;
import lib.live.utils.BitmapUtils;
import lib.live.utils.FileUtils;
import lib.live.utils.ShareUtils;
import lib.live.utils.UriUtils;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.RegexEditText;

/**
 * Screen for setting up a live broadcast: title, a description of up to 60 characters, topic,
 * cover image, room type (ordinary, priced or password) and one share channel. It implements
 * EasyPermissions.PermissionCallbacks, and the user, topic and image-upload presenter callbacks.
 */
public class PublishLiveFragment extends BaseLoadingFragment implements EasyPermissions.PermissionCallbacks, UserCallback,
		TopicCallback, ImageCallback {

	/**
	 * Crop outputs are written to this directory on external storage, and createCropOutputUri
	 * creates it when it is missing.
	 */
	private static final String portraitDir = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/ZB/Portrait/";
	@Bind(R.id.iv_publish_location)
	ImageView              ivPublishLocation;
	@Bind(R.id.tv_publish_location)
	TextView               tvPublishLocation;
	@Bind(R.id.rl_publish_cover)
	RelativeLayout         rlPublishCover;
	@Bind(R.id.ret_publish_content)
	RegexEditText          retPublishContent;
	@Bind(R.id.publish_content_number)
	TextView               publishContentNumber;
	@Bind(R.id.rv_publish_list)
	RecyclerView           rvPublishList;
	@Bind(R.id.rl_publish_close)
	RelativeLayout         rlPublishClose;
	@Bind(R.id.rl_publish_secret)
	RelativeLayout         rlPublishSecret;
	@Bind(R.id.iv_pub_qq)
	ImageView              mIvPubQq;
	@Bind(R.id.iv_pub_zone)
	ImageView              mIvPubZone;
	@Bind(R.id.iv_pub_wx)
	ImageView              mIvPubWx;
	@Bind(R.id.iv_pub_firend)
	ImageView              mIvPubFirend;
	@Bind(R.id.rl_publish_price)
	RelativeLayout         mRlPublishPrice;
	@Bind(R.id.tv_publish_price)
	TextView               mTvPublishPrice;
	@Bind(R.id.tv_publish_secret)
	TextView               mTvPublishSecret;
	@Bind(R.id.rl_publish_bg)
	RelativeLayout         mRlPublishBg;
	@Bind(R.id.tv_publish_topic)
	TextView               mTvPublishTopic;
	@Bind(R.id.tv_publish_ordinary)
	TextView               mTvPublishOrdinary;
	@Bind(R.id.rl_publish_ordinary)
	RelativeLayout         mRlPublishOrdinary;
	@Bind(R.id.tv_live_start)
	TextView mStartLiveField;
	@Bind(R.id.et_live_title)
	EditText mLiveTitleField;
	/**
	 * These are the three room-type toggles. Each branch that selects one of them clears the other
	 * two, so at most one is true, and all three can be false after a deselect or a cancelled
	 * dialog.
	 */
	private        boolean                                 secretSelected    = false;
	private        boolean                                 priceSelected     = false;
	private        boolean                                 ordinarySelected  = false;
	private        LiveDepictAdapter        depictAdapter;
	private        StartLivePresenter       publishPresenter;
	private        ImageUploadPresenter coverPresenter;
	private        TopicPresenter           topicPresenter;
	private        Dialog   coverDialog;
	/**
	 * onTopicsLoaded replaces this list, and a topic tap indexes into it to get topicId.
	 */
	private        List<TopicEntity> topics            = new ArrayList<>();
	private        StringBuffer                          contentBuffer     = new StringBuffer();
	private        boolean                  hasPermission     = false;
	/**
	 * This is set when the crop result starts an upload and cleared only in onImageLoaded;
	 * submitLive does not read it.
	 */
	private        boolean                                 coverUploading    = false;
	private String              extraText    = "";
	/**
	 * The location listener fills this, a failed fix empties it, and it is null before the first
	 * callback; submitLive passes whatever it holds into the LBS.
	 */
	private String              city;
	/**
	 * Set by roomSettingListener and reset to 1 when a toggle is cleared. 2 carries secretKey, 3
	 * and 4 carry unitPrice, and any other type falls back to 1 with neither.
	 */
	private int         liveType  = 1;
	/**
	 * secretKey and unitPrice go together with liveType. Every path that sets liveType back to 1
	 * also resets them to the empty string and 0.
	 */
	private String              secretKey    = "";
	private int         unitPrice = 0;
	private String              description  = "";
	/**
	 * This stays empty until a topic in rvPublishList is tapped, and submitLive sends it as it is.
	 */
	private String              topicId      = "";
	// 定位客户端
	private AMapLocationClient       locationClient = null;
	//声明AMapLocationClientOption对象
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
	/**
	 * The codes match the icons: "1" iv_pub_qq, "2" iv_pub_zone, "3" iv_pub_wx, "4" iv_pub_firend.
	 * The default "4" agrees with initViews selecting the friend icon, and the empty string means
	 * nothing is shared.
	 */
	private        String  shareChannel = "4";
	// 封面图片
	private ImageEntity coverImage;
	/**
	 * These mirror the selected state of the four share icons, and onClick keeps at most one of
	 * them true.
	 */
	private        boolean qqSelected      = false;
	private        boolean zoneSelected    = false;
	private        boolean wxSelected      = false;
	private        boolean friendSelected  = false;
	// 点击事件
	public View.OnClickListener    buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// initViews attaches this listener to seven views; ids it does not list fall to the
			// default branch and do nothing.
			switch (v.getId()) {
				case R.id.tv_live_start://开始直播
					submitLive();
					break;
				case R.id.iv_publish_location://定位
					// The placeholder text stays until locationListener writes either the city or
					// the failure text.
					tvPublishLocation.setText("定位中...");
					locationClient.startLocation();
					break;
				case R.id.rl_publish_cover://封面
					coverDialog.show();
					break;
				case R.id.rl_publish_ordinary://普通
					// Selecting ordinary resets the room to type 1 and greys out price and secret.
					// Deselecting only clears the ordinary highlight and leaves the type fields as
					// they are, which are still type 1.
					if (!ordinarySelected) {
						ordinarySelected = true;
						liveType = 1; secretKey = ""; unitPrice = 0;
						priceSelected = false;
						secretSelected = false;
						mRlPublishPrice.setSelected(false);
						mTvPublishPrice.setTextColor(getActivity().getResources()
								.getColor(R.color.publish_edit_hint_color));
						mTvPublishSecret.setTextColor(getActivity().getResources().getColor(
								R.color.publish_edit_hint_color));
						rlPublishSecret.setSelected(false);
						mTvPublishOrdinary.setTextColor(getActivity().getResources().getColor(
								R.color.color_white));
						mRlPublishOrdinary.setSelected(true);
					} else {
						mTvPublishOrdinary.setTextColor(getActivity().getResources().getColor(
								R.color.publish_edit_hint_color));
						mRlPublishOrdinary.setSelected(false);
						ordinarySelected = false;
					}
					break;
				case R.id.rl_publish_price://价格
					// The highlight changes at once, but liveType changes only when the dialog
					// confirms through roomSettingListener, and cancelling falls back to type 1.
					// The dialog opens at type 3 with price "0".
					if (!priceSelected) {
						priceSelected = true;
						ordinarySelected = false;
						secretSelected = false;
						PriceSelectDialog  dialog = new PriceSelectDialog(getActivity(), new RoomSetting(true, 3, "", "0"));
						dialog.setRoomSettingListener(roomSettingListener);
						dialog.show();
						mRlPublishPrice.setSelected(true);
						mTvPublishPrice.setTextColor(getActivity().getResources()
								.getColor(R.color.color_white));
						mTvPublishSecret.setTextColor(getActivity().getResources().getColor(
								R.color.publish_edit_hint_color));
						rlPublishSecret.setSelected(false);
						mTvPublishOrdinary.setTextColor(getActivity().getResources().getColor(
								R.color.publish_edit_hint_color));
						mRlPublishOrdinary.setSelected(false);
					} else {
						mRlPublishPrice.setSelected(false);
						mTvPublishPrice.setTextColor(getActivity().getResources()
								.getColor(R.color.publish_edit_hint_color));
						priceSelected = false;
						liveType = 1; secretKey = ""; unitPrice = 0;
					}
					break;
				case R.id.rl_publish_secret://密钥
					// Secret works like price, but its dialog starts at type 2 with an empty
					// password.
					if (!secretSelected) {
						secretSelected = true;
						ordinarySelected = false;
						priceSelected = false;
						RoomPasswordDialog dialog = new RoomPasswordDialog(getActivity(), new RoomSetting(
								true, 2, "", ""));
						dialog.setRoomSettingListener(roomSettingListener);
						dialog.show();
						rlPublishSecret.setSelected(true);
						mTvPublishSecret.setTextColor(getActivity().getResources()
								.getColor(R.color.color_white));
						mTvPublishPrice.setTextColor(getActivity().getResources().getColor(
								R.color.publish_edit_hint_color));
						mRlPublishPrice.setSelected(false);
						mTvPublishOrdinary.setTextColor(getActivity().getResources().getColor(
								R.color.publish_edit_hint_color));
						mRlPublishOrdinary.setSelected(false);
					} else {
						// Deselecting secret also clears the price highlight, just as onCancel
						// does.
						rlPublishSecret.setSelected(false);
						mTvPublishSecret.setTextColor(getActivity().getResources()
								.getColor(R.color.publish_edit_hint_color));
						secretSelected = false;
						mRlPublishPrice.setSelected(false);
						mTvPublishPrice.setTextColor(getActivity().getResources()
								.getColor(R.color.publish_edit_hint_color));
						priceSelected = false;
						liveType = 1; secretKey = ""; unitPrice = 0;
					}
					break;
				case R.id.rl_publish_close://关闭
					// Close finishes the whole host activity, not just this fragment.
					getActivity().finish();
					break;
				default:
					break;
			}
		}
	};
	public View.OnClickListener backClickListener    = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().onBackPressed();
		}
	};
	/**
	 * 位置回调
	 */
	AMapLocationListener locationListener    = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// On a null or failed location (error code not 0), city is cleared and submitLive sends
			// it empty. The coordinates already stored in UserModel stay as they were.
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				// The coordinates go only to UserModel, because submitLive reads longitude and
				// latitude from there; the city is kept both here and in UserModel.
				UserModel.getInstance().setLongitude(amapLocation.getLongitude());
				UserModel.getInstance().setLatitude(amapLocation.getLatitude());
				city = amapLocation.getCity();
				UserModel.getInstance().setAddress(city);
				tvPublishLocation.setText(city);
			} else {
				tvPublishLocation.setText("定位失败");
				city = "";
			}
		}
	};
	/**
	 * PriceSelectDialog and RoomPasswordDialog share this listener, and the confirmed setting's
	 * type decides whether the password or the price is kept. Types 3 and 4 both take the price.
	 */
	private RoomSettingListener roomSettingListener             = new RoomSettingListener() {
		@Override
		public void onRoomSettingConfirmed(RoomSetting setting) {
			Logger.d(setting.toString());
			if (setting.getType() == 2) {
				liveType = 2;
				secretKey = setting.getPassword();
				unitPrice = 0;
			} else if (setting.getType() == 3) {
				liveType = 3;
				// Integer.valueOf throws NumberFormatException when the price text is not a plain
				// integer. For example "0" gives 0, while "1.5" or an empty string throws.
				unitPrice = Integer.valueOf(setting.getPrice());
				Logger.d("" + unitPrice);
				secretKey = "";
			} else if (setting.getType() == 4) {
				liveType = 4;
				secretKey = "";
				Logger.d("" + unitPrice);
				unitPrice = Integer.valueOf(setting.getPrice());
			} else {
				liveType = 1;
				secretKey = "";
				unitPrice = 0;
			}
		}

		// Cancelling either dialog clears both the price and secret highlights and returns the
		// room to type 1, leaving no room-type toggle selected.
		@Override
		public void onCancel() {
			rlPublishSecret.setSelected(false);
			mTvPublishSecret.setTextColor(getActivity().getResources()
					.getColor(R.color.publish_edit_hint_color));
			secretSelected = false;
			mRlPublishPrice.setSelected(false);
			mTvPublishPrice.setTextColor(getActivity().getResources()
					.getColor(R.color.publish_edit_hint_color));
			priceSelected = false;
			liveType = 1; secretKey = ""; unitPrice = 0;
		}
	};
	/**
	 * 直播内容编辑框内容监听
	 */
	private TextWatcher     contentWatcher      = new TextWatcher() {
		// These are filled only in the under-limit branch of afterTextChanged.
		private int selectionStart;
		private int selectionEnd;
		private CharSequence previousText;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			previousText = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// contentBuffer is refilled with the whole text after every edit.
			contentBuffer.setLength(0);
			contentBuffer.append(s.toString());
			// Moving the cursor to the end first means the deletions below remove characters from
			// the end of the text.
			Selection.setSelection(s, s.toString().length());
			// index is the number of characters left out of 60. For example, 63 characters give
			// -3, shown in red as "-3/60".
			int index = 60 - s.length();
			if (index < 0) {
				publishContentNumber.setTextColor(0xffFF0000);
				publishContentNumber.setText(index + "/60");
				// Deleting from s triggers this watcher again, so the text shrinks by one
				// character per nested call until 60 remain. A 63-character paste therefore loses
				// its last three characters, and the setText that follows runs the watcher once
				// more at 60.
				s.delete(retPublishContent.getSelectionStart() - 1, retPublishContent.getSelectionEnd());
				int tempSelection = retPublishContent.getSelectionEnd();
				retPublishContent.setText(s);
				retPublishContent.setSelection(tempSelection);
			} else {
				publishContentNumber.setTextColor(getResources().getColor(R.color.publish_edit_hint_color));
				publishContentNumber.setText(String.valueOf(index) + "/60");
				selectionStart = retPublishContent.getSelectionStart();
				selectionEnd = retPublishContent.getSelectionEnd();
				// previousText is the sequence seen in onTextChanged; when it is longer than 60,
				// the character before the cursor is removed as well.
				if (previousText.toString().length() > 60) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					retPublishContent.setText(s);
					retPublishContent.setSelection(tempSelection);
				}
			}
		}
	};
	private Uri  cameraUri;
	private File cropFile;
	private String cropPath;
	/**
	 * This field is static, so every instance shares it, and each parseArguments replaces it.
	 * shareQQ and onActivityResult use it.
	 */
	public static Tencent tencent;

	/**
	 * The share results are only logged; onComplete does nothing.
	 */
	IUiListener shareListener = new IUiListener() {

		@Override
		public void onCancel() {
			Logger.d("分享成功");
		}

		@Override
		public void onComplete(Object response) {

		}

		@Override
		public void onError(UiError error) {
			Logger.d("分享失败");
		}
	};

	public static PublishLiveFragment newInstance() {
		return new PublishLiveFragment();
	}

	/**
	 * The presenters are created here and released in onDestroyView. Topic loading starts at once,
	 * and its result comes back through onTopicsLoaded.
	 */
	@Override
	protected void parseArguments(Bundle bundle) {
		super.parseArguments(bundle);
		publishPresenter = new StartLivePresenter(getActivity(), this);
		coverPresenter = new ImageUploadPresenter(this);
		topicPresenter = new TopicPresenter(this);
		topicPresenter.loadTopics();
		// chooseCoverSource checks again and refuses both cover sources while it is false.
		hasPermission = publishPresenter.checkPermissions();
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_publish_live;
	}

	/**
	 * The friend icon starts selected to match the default shareChannel "4". The share icons get
	 * their click handling from the binder; the other buttons get buttonClickListener here.
	 */
	@Override
	protected void initViews(View contentView) {
		super.initViews(contentView);
		mLiveTitleField.clearFocus();
		friendSelected = true;
		mIvPubFirend.setSelected(friendSelected);
		// The content watcher enforces the 60-character limit and keeps the counter up to date.
		retPublishContent.addTextChangedListener(contentWatcher);
		rlPublishSecret.setOnClickListener(buttonClickListener);
		ivPublishLocation.setOnClickListener(buttonClickListener);
		mStartLiveField.setOnClickListener(buttonClickListener);
		rlPublishClose.setOnClickListener(buttonClickListener);
		rlPublishCover.setOnClickListener(buttonClickListener);
		mRlPublishPrice.setOnClickListener(buttonClickListener);
		mRlPublishOrdinary.setOnClickListener(buttonClickListener);
		// The cover dialog is built once and then shown each time rlPublishCover is clicked.
		initCoverDialog();
	}

	/**
	 * The client has to exist before onStart calls startLocation, and the lifecycle runs
	 * onActivityCreated first.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initLocation();
	}

	@Override
	public void onStart() {
		super.onStart();
		startLocation();
	}

	@Override
	public void onStop() {
		super.onStop();
		stopLocation();
	}

	/**
	 * onStop has already stopped location by the time this runs. After destroyLocation the client
	 * is null, so initLocation must run again before any new start.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		publishPresenter.detach();
		coverPresenter.release();
		topicPresenter.release();
		ButterKnife.unbind(this);
		destroyLocation();
	}

	/**
	 * Selecting an icon clears the other three and sets shareChannel to its code. Tapping the
	 * selected icon again clears it and leaves shareChannel empty, so onUserLoaded shares nothing.
	 */
	@OnClick({R.id.iv_pub_qq, R.id.iv_pub_zone, R.id.iv_pub_wx, R.id.iv_pub_firend})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_pub_qq:
				if (!qqSelected) {
					shareChannel = "1";
					qqSelected = true;
					zoneSelected = false;
					wxSelected = false;
					friendSelected = false;
					mIvPubQq.setSelected(qqSelected);
					mIvPubZone.setSelected(zoneSelected);
					mIvPubWx.setSelected(wxSelected);
					mIvPubFirend.setSelected(friendSelected);
				} else {
					qqSelected = false;
					mIvPubQq.setSelected(qqSelected);
					shareChannel = "";
				}
				break;
			case R.id.iv_pub_zone:
				if (!zoneSelected) {
					shareChannel = "2";
					qqSelected =  false;
					zoneSelected = true;
					wxSelected = false;
					friendSelected = false;
					mIvPubQq.setSelected(qqSelected);
					mIvPubZone.setSelected(zoneSelected);
					mIvPubWx.setSelected(wxSelected);
					mIvPubFirend.setSelected(friendSelected);
				} else {
					zoneSelected = false;
					mIvPubZone.setSelected(zoneSelected);
					shareChannel = "";
				}
				break;
			case R.id.iv_pub_wx:
				if (!wxSelected) {
					shareChannel = "3";
					qqSelected = false;
					zoneSelected = false;
					wxSelected =  true;
					friendSelected = false;
					mIvPubQq.setSelected(qqSelected);
					mIvPubZone.setSelected(zoneSelected);
					mIvPubWx.setSelected(wxSelected);
					mIvPubFirend.setSelected(friendSelected);
				} else {
					wxSelected = false;
					mIvPubWx.setSelected(wxSelected);
					shareChannel = "";
				}
				break;
			case R.id.iv_pub_firend:
				if (!friendSelected) {
					shareChannel = "4";
					qqSelected = false;
					zoneSelected = false;
					wxSelected = false;
					friendSelected = true;
					mIvPubQq.setSelected(qqSelected);
					mIvPubZone.setSelected(zoneSelected);
					mIvPubWx.setSelected(wxSelected);
					mIvPubFirend.setSelected(friendSelected);
				} else {
					friendSelected = false;
					mIvPubFirend.setSelected(friendSelected);
					shareChannel = "";
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Nothing is validated except the title, which falls back to the default string when empty.
	 * Until onImageLoaded has set coverImage, the cover url and id come from a fresh ImageEntity.
	 */
	private void submitLive() {
		LiveReq live = new LiveReq();
		String title = mLiveTitleField.getText().toString();
		if(TextUtils.isEmpty(title)) {
			title = getResources().getString(R.string.text_live_default_title);
		}
		live.setTitle(title);
		if (coverImage == null) {
			coverImage = new ImageEntity();
		}
		description = retPublishContent.getText().toString();
		live.setCover(coverImage.getImageUrl());
		live.setCoverId(coverImage.getImageId());
		live.setTopicId(topicId);
		live.setLiveType(liveType);
		live.setSecretKey(secretKey);
		live.setUnitPrice(unitPrice);
		live.setDesc(description);
		// Room number, room id, host uid and coordinates come from the UserModel singleton; city
		// is the value this fragment located last.
		live.setRoomNum(UserModel.getInstance().getRoomNum());
		live.setRoomId(UserModel.getInstance().getRoomId());
		live.setHost(new HOST(UserModel.getInstance().getTencentUid()));
		live.setLbs(new LBS(UserModel.getInstance().getLongitude(), UserModel.getInstance().getLatitude(), city));
		Logger.d("直播发布信息: " + live.toString());
		publishPresenter.startLive(live);
	}

	/******************************************************
	 *****************************************************
	 ************************位置设置************************
	 *****************************************************
	 *******************************************************/
	//******************************************************************************
	private void initLocation() {
		//初始化client
		locationClient = new AMapLocationClient(getActivity().getApplicationContext());
		// This replaces the option built in the field initializer, and startLocation applies the
		// same object again on every start.
		locationClient.setLocationOption(locationOption = createLocationOption());
		// 设置定位监听
		locationClient.setLocationListener(locationListener);
	}

	/**
	 * These are continuous high-accuracy updates with addresses, because the listener reads
	 * getCity, and updates keep coming until stopLocation. setLocationProtocol is a static setter
	 * and is not part of the returned option.
	 */
	private AMapLocationClientOption createLocationOption() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		/**
		 * 设置定位模式为Hight_Accuracy高精度模式。
		 */
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		/**
		 * 设置是否优先返回GPS定位结果
		 */
		option.setGpsFirst(false);
		/**
		 * 设置网络请求超时时间。
		 */
		option.setHttpTimeOut(30000);
		/**
		 * 设置是否需要显示地址信息
		 */
		option.setNeedAddress(true);

		/**
		 * 设置定位是否只定位一次。
		 */
		option.setOnceLocation(false);

		option.setOnceLocationLatest(false);

		/**
		 * 设置定位使用http协议
		 */
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		return option;
	}

	/**
	 * This calls into locationClient, so it depends on initLocation having run and destroyLocation
	 * not having run since.
	 */
	private void startLocation() {
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}

	private void stopLocation() {
		locationClient.stopLocation();
	}

	/**
	 * The null check makes a second call do nothing.
	 */
	private void destroyLocation() {
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}
	//*****************************************************************************************************************
	//*****************************************************************************************************************
	//*****************************************************************************************************************


	private void initCoverDialog() {
		// The dialog sits at the bottom of the window at full display width. Each of its three
		// buttons dismisses it, after choosing the camera (100), the gallery (200) or nothing.
		coverDialog = new Dialog(getActivity(), R.style.floag_dialog);
		coverDialog.setContentView(R.layout.dialog_select_image);
		//获取屏幕大小
		Display        d      = getActivity().getWindowManager().getDefaultDisplay();
		//获取对话框窗口参数
		Window win = coverDialog.getWindow();
		WindowManager.LayoutParams p  = win.getAttributes();
		win.setGravity(Gravity.BOTTOM);
		p.width = d.getWidth();
		coverDialog.getWindow().setAttributes(p);
		TextView camera = (TextView) coverDialog.findViewById(R.id.tv_select_camera);
		TextView photo  = (TextView) coverDialog.findViewById(R.id.tv_select_photo);
		TextView cancel = (TextView) coverDialog.findViewById(R.id.tv_select_cancel);
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseCoverSource(100);
				coverDialog.dismiss();
			}
		});
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseCoverSource(200);
				coverDialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				coverDialog.dismiss();
			}
		});
	}

	/**
	 * Permission is checked again on every choice and the result stored in hasPermission. The
	 * codes are the ones onActivityResult switches on.
	 */
	private void chooseCoverSource(int requestCode) {
		if (!(hasPermission = publishPresenter.checkPermissions())) {
			Toast.makeText(getActivity(), getString(R.string.tip_no_permission), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		switch (requestCode) {
			case 100:
				openCamera();
				break;
			case 200:
				openGallery();
				break;
			default:
				break;
		}
	}

	private void openGallery() {
		// Both branches use request code 200, which onActivityResult sends to cropImage with
		// data.getData(). The request is started on the activity, so the result reaches this
		// fragment only if the host activity passes it on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			getActivity().startActivityForResult(Intent.createChooser(intent, "选择图片"), 200);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			getActivity().startActivityForResult(Intent.createChooser(intent, "选择图片"), 200);
		}
	}

	private void openCamera() {
		// Any exception from takePhoto, such as having no app for the capture intent, ends in the
		// same camera-error toast.
		String[] permissions = new String[]{Manifest.permission.CAMERA};
		if (EasyPermissions.hasPermissions(getContext(), permissions)) {
			// 判断是否授权
			try {
				takePhoto();
			} catch (Exception e) {
				Toast.makeText(getContext(), R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
			}
		} else {
			// While the permission is not granted, this asks with a rationale and request code 2.
			// The outcome is handled in onPermissionsGranted or onPermissionsDenied.
			EasyPermissions.requestPermissions(this, getResources().getString(R.string.str_request_camera_message),
					2, permissions);
		}
	}

	/**
	 * i and list are ignored, so any grant reported here starts the camera.
	 */
	@Override
	public void onPermissionsGranted(int i, List<String> list) {
		try {
			takePhoto();
		} catch (Exception e) {
			Toast.makeText(getContext(), R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPermissionsDenied(int i, List<String> list) {
		Toast.makeText(getContext(), R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results are passed on together with this fragment, which implements the permission callbacks.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * The photo goes to a file under zb/Camera on external storage, named osc_ plus a
	 * yyyyMMddHHmmss timestamp and .jpg. If storage is not mounted, a toast is shown and no camera
	 * is opened.
	 */
	private void takePhoto() {
		//用于保存调用相机拍照后所生成的文件
		String CameraPath = "";
		if (Environment.getExternalStorageState().equals(Environment
				.MEDIA_MOUNTED)) { //判断是否插入SD卡
			CameraPath = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/zb/Camera/";
			File file = new File(CameraPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		if (TextUtils.isEmpty(CameraPath)) {
			ToastUtils.show("无法保存照片，请检查SD卡是否挂载");
			return;
		}
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String           filename        = "osc_" + timeStampFormat.format(new Date()) + ".jpg";
		//这个是文件保存路径
		cameraUri = Uri.fromFile(new File(CameraPath, filename));
		//调用相机的Action，MediaStore.ACTION_IMAGE_CAPTURE，
		// 值为：android.media.action.IMAGE_CAPTURE
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The capture result carries no image data when EXTRA_OUTPUT is set, so result 100 crops
		// from the cameraUri kept in this field.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		getActivity().startActivityForResult(intent, 100);
	}

	/**
	 * Cover chain: codes 100 and 200 both lead to cropImage, and that crop's result, code 10,
	 * uploads cropFile.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result at any step ends the chain here and leaves any earlier
		// cover in place.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 100:
				cropImage(cameraUri);
				break;
			case 200:
				// For the gallery result, the picked image's Uri is taken from the result intent.
				cropImage(data.getData());
				break;
			case 10:
				coverUploading = true;
				// cropFile is the output file chosen in createCropOutputUri when the crop was
				// launched.
				coverPresenter.uploadImage("jpg", UserModel.getInstance().getTencentUid(), "5", cropFile.getPath());
				break;
			case 10103:
				// QQ分享结果
				if (tencent != null) {
					Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The crop is a square of 450 by 450 pixels. Its output Uri comes from createCropOutputUri,
	 * which also records cropFile for the upload step.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(uri));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 450);
		intent.putExtra("aspectY", 450);
		intent.putExtra("outputX", 450);
		intent.putExtra("outputY", 450);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		getActivity().startActivityForResult(intent, 10);
	}

	/**
	 * The extension comes from the source's real path: the one-argument UriUtils lookup is tried
	 * first and the context-based one when that is empty, and fileExtension first holds that path
	 * before being narrowed to the extension. The name is zb_crop_ plus a timestamp, with jpg as
	 * the extension when none is found. When storage is not mounted the method returns null and
	 * leaves cropFile and cropPath from any earlier crop.
	 */
	private Uri createCropOutputUri(Uri sourceUri) {
		Uri      destinationUri   = null;
		String   fileName;
		String   fileExtension;
		String   fileUrl;
		String   timeStampSuffix;
		File     file;
		SimpleDateFormat dateFormat;
		if (Environment.getExternalStorageState().equals(Environment
				.MEDIA_MOUNTED)) { //判断是否插入SD卡
			file = new File(portraitDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			timeStampSuffix = dateFormat.format(new Date());
			fileUrl = UriUtils.getRealPath(sourceUri);
			fileExtension = TextUtils.isEmpty(fileUrl)
					? UriUtils.getRealPath(getActivity(), sourceUri)
					: fileUrl;
			fileExtension = FileUtils.getExtension(fileExtension);
			fileName = "zb_crop_" + timeStampSuffix + "."
					+ (TextUtils.isEmpty(fileExtension) ? "jpg" : fileExtension);
			cropPath = portraitDir + fileName;
			cropFile = new File(cropPath);
			destinationUri = Uri.fromFile(cropFile);
		} else {
			ToastUtils.show("无法保存上传的头像，请检查SD卡是否挂载");
		}
		return destinationUri;
	}

	/**
	 * The uploaded image is kept so that submitLive sends its url and id.
	 */
	@Override
	public void onImageLoaded(ImageEntity image) {
		coverImage = image;
		coverUploading = false;
		ToastUtils.show("上传封面成功");
	}

	/**
	 * A failed upload leaves any earlier coverImage as it was.
	 */
	@Override
	public void onImageError(String message) {
		ToastUtils.show("上传封面失败");
	}

	/**
	 * 加载用户信息之后直播信息发布成功之后跳转到直播间页面
	 *
	 * @param user
	 */
	@Override
	public void onUserLoaded(UserEntity user) {
		// Codes 1 and 2 both call shareQQ with the same value. Code 3 maps to shareWeChat("1") and
		// code 4 to shareWeChat("2"), and any other non-empty code shares nothing.
		if (!TextUtils.isEmpty(shareChannel)) {
			if (shareChannel.equals("1")) {
				shareQQ("1");
			} else if (shareChannel.equals("2")) {
				shareQQ("2");
			} else if (shareChannel.equals("3")) {
				shareWeChat("1");
			} else if (shareChannel.equals("4")) {
				shareWeChat("2");
			}
		}
		// The hand-over to UIHelper.publishLive happens whether or not a share was started.
		UIHelper.publishLive(getActivity(), user);
	}

	@Override
	public void onUserError(String message) {
		ToastUtils.show(message);
	}

	/**
	 * 直播话题
	 *
	 * @param topics
	 */
	@Override
	public void onTopicsLoaded(ArrayList<TopicEntity> topics) {
		// Each load replaces the list and builds a new adapter with a horizontal layout.
		Logger.d("获取话题: " + topics.toString());
		this.topics = topics;
		depictAdapter = new LiveDepictAdapter(getActivity(), this.topics);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvPublishList.setLayoutManager(mLayoutManager);
		rvPublishList.setAdapter(depictAdapter);
		// The callback receives the tapped topic's text and its index as a string; Integer.valueOf
		// throws when that string is not numeric.
		depictAdapter.setCallback(new LoginCallback() {
			@Override
			public void onFailure(String message) {

			}

			@Override
			public void onSuccess(String message, String index) {
				mTvPublishTopic.setText(message);
				// this.topics is read at tap time, so it must still be the list the adapter was
				// built from.
				topicId = PublishLiveFragment.this.topics.get(Integer.valueOf(index)).getId();
			}
		});
	}

	@Override
	public void onTopicError(String message) {
		Logger.d("话题错误: " + message);
	}

	/**
	 * 微信分享
	 *
	 * @param shareFrom
	 */
	public void shareWeChat(final String shareFrom) {
		// Sharing runs only when ShareUtils reports the app as installed; otherwise the install
		// prompt is shown.
		if (ShareUtils.isWxInstalled(getActivity())) {
			Runnable shareRunnable = new Runnable() {
				@Override
				public void run() {
					// The avatar bitmap is fetched on a new thread, so the download stays off the
					// thread that called shareWeChat.
					Bitmap wbitmap = BitmapUtils.fetchBitmap(UserModel.getInstance().getAvatarUrl());
					if (wbitmap != null) {
						Message msg = new Message();
						if (shareFrom.equals("1")) {
							msg.what = 1;
						} else if (shareFrom.equals("2")) {
							msg.what = 2;
						}
						msg.obj = wbitmap;
					}
				}
			};
			new Thread(shareRunnable).start();
		} else {
			ToastUtils.show(getActivity().getResources().getString(R.string.general_wx_install));
		}
	}

	/**
	 * QQ分享
	 *
	 * @param shareFrom
	 */
	public void shareQQ(String shareFrom) {
		// The static tencent instance must already have been created in parseArguments. Any other
		// shareFrom value adds no cflag.
		if (ShareUtils.isQqInstalled(getActivity())) {
			//分享类型
			Bundle params = new Bundle();
			params.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE,
					com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
			params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE,
					CurLiveModel.getInstance().getTitle());
			params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY,
					AppModel.getInstance().getShareInfo().getShareContent());
			// The target URL is the push url followed by ?live_id= and the current live id; a push
			// url P and live id 42 give P?live_id=42.
			params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL, AppModel.getInstance()
					.getTradeInfo().getPushUrl() +
					"?live_id=" + CurLiveModel.getInstance().getLiveId());
			params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL, UserModel.getInstance()
					.getAvatarUrl());
			//分享到空间或好友
			if (shareFrom.equals("1")) {
				// shareFrom "1" puts cflag 2 and "2" puts cflag 1.
				params.putInt("cflag", 2);
			} else if (shareFrom.equals("2")) {
				params.putInt("cflag", 1);
			}
			// The outcome is reported to shareListener, either directly or through the result that
			// onActivityResult passes on.
			tencent.shareToQQ(getActivity(), params, shareListener);
		} else {
			Toast.makeText(getActivity(), getActivity().getResources()
					.getString(R.string.general_qq_install), Toast.LENGTH_SHORT).show();
		}
	}

}
