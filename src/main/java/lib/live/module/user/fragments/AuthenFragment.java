/*
 * Collects the details for anchor verification: real name, ID number, a photo, a description, a
 * phone number and an SMS code. Two of these arrive through onActivityResult: the description from
 * AuthenActivity under REQUEST_AUTH_DESC, and a photo from the camera or gallery. The photo is
 * previewed with Glide and uploaded through ImageUploadPresenter, which reports back to
 * onImageLoaded, where the result is stored in checkImage. submit does nothing but prompt until
 * name, card, checkImage and description are all present and the phone and code pass their checks;
 * it then calls trueNameAudit and, when the result succeeds, refreshes user info and leaves the
 * page. The countdown timer and the upload presenter are built in initViews and released in
 * onDestroy.
 */
package lib.live.module.user.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;
import com.bumptech.glide.Glide;

import java.io.File;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.callback2.ImageCallback;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.ImageEntity;
import lib.live.model.entity.PhoneCode;
import lib.live.module.UIHelper;
import lib.live.module.user.activies.AuthenActivity;
import lib.live.presenter.ImageUploadPresenter;
import lib.live.presenter.UserInfoRefresher;
import lib.live.ui.dialog.SelectImageDialog;
import lib.live.utils.CodeCountDownTimer;
import lib.live.utils.UriUtils;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.BitmapUtils;
import lib.live.utils.common.ToastUtils;

/**
 * 主播认证：真实姓名、身份证号、手持身份证照片、认证说明（AuthenActivity 返回 "auth_desc"）、
 * 手机号与验证码，一并提交 user/true_name_audit
 */
public class AuthenFragment extends BaseTitleFragment implements ImageCallback {

    /**
     * 认证说明页的请求码；图片沿用 SelectImageDialog 的 100/200
     */
    private static final int REQUEST_AUTH_DESC = 300;

    @Bind(R.id.et_authen_name)
    EditText mEtAuthenName;
    @Bind(R.id.et_authen_card)
    EditText mEtAuthenCard;
    @Bind(R.id.iv_authen_img)
    ImageView mIvAuthenImg;
    @Bind(R.id.tv_authen_desc)
    TextView mTvAuthenDesc;
    @Bind(R.id.et_authen_phone)
    EditText mEtAuthenPhone;
    @Bind(R.id.et_authen_code)
    EditText mEtAuthenCode;
    @Bind(R.id.btn_authen_code)
    Button mBtnAuthenCode;
    @Bind(R.id.tv_authen_submit)
    TextView mTvAuthenSubmit;

    /**
     * Built with this fragment as its ImageCallback, so upload results arrive in onImageLoaded or
     * onImageError.
     */
    private ImageUploadPresenter uploadPresenter;
    private CodeCountDownTimer countDownTimer;
    /**
     * 上传成功的认证照片；为 null 时不能提交
     */
    private ImageEntity checkImage;
    /**
     * Starts empty rather than null. It is replaced by whatever AuthenActivity returns, possibly
     * null, and isEmpty treats null and empty alike as missing.
     */
    private String description = "";

    public static AuthenFragment newInstance() {
        return new AuthenFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_authen;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.authen_title, com.md.core.R.color.white);
        uploadPresenter = new ImageUploadPresenter(this);
        // Prefilled with the stored phone but still editable. Both the code request and submit
        // read the field as the user left it.
        mEtAuthenPhone.setText(UserModel.getInstance().getPhone());
        countDownTimer = new CodeCountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnAuthenCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mBtnAuthenCode.setEnabled(true);
                mBtnAuthenCode.setText("获取验证码");
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer and presenter exist only after initViews, so both are checked for null here.
        if (countDownTimer != null && countDownTimer.isRunning())
            countDownTimer.cancel();
        if (uploadPresenter != null)
            uploadPresenter.release();
    }

    @OnClick({R.id.iv_authen_img, R.id.tv_authen_desc, R.id.btn_authen_code, R.id.tv_authen_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_authen_img:
                // The result of the chosen source comes back in onActivityResult under
                // SelectImageDialog's camera or gallery request code.
                UIHelper.showSelectImageDialog(getActivity());
                break;
            case R.id.tv_authen_desc:
                // 由 activity 发起，结果经 BaseCommonActivity 原样转给本页
                getActivity().startActivityForResult(AuthenActivity.createIntent(getActivity()), REQUEST_AUTH_DESC);
                break;
            case R.id.btn_authen_code:
                String phone = mEtAuthenPhone.getText().toString();
                // An invalid phone sends no request, and the button stays enabled.
                if (TimeFormatter.checkPhone(phone))
                    sendSmsCode(phone, "true_name_audit");
                break;
            case R.id.tv_authen_submit:
                submit();
                break;
        }
    }

    private void sendSmsCode(String phone, String type) {
        addSubscription(ApiClient.getInstance().getAccountApi().getCode(phone, type)
                .compose(RxSchedulers.<PhoneCode>ioToMain())
                .subscribe(new ApiSubscriber<PhoneCode>() {
                    @Override
                    protected void onSuccess(PhoneCode phoneCode) {
                        mBtnAuthenCode.setEnabled(false);
                        countDownTimer.start();
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    private void submit() {
        String name = mEtAuthenName.getText().toString().trim();
        String card = mEtAuthenCard.getText().toString().trim();
        // The phone is read without trimming, unlike the other fields, and is left to checkPhone.
        String phone = mEtAuthenPhone.getText().toString();
        String code = mEtAuthenCode.getText().toString().trim();
        // Only the first missing item is reported. For example, with both the name and the photo
        // missing, only the name message appears.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入真实姓名");
        } else if (TextUtils.isEmpty(card)) {
            ToastUtils.show("请输入身份证号");
        } else if (checkImage == null) {
            ToastUtils.show("请上传认证照片");
        } else if (TextUtils.isEmpty(description)) {
            ToastUtils.show("请填写认证说明");
        } else if (TimeFormatter.checkPhone(phone) && TimeFormatter.checkCode(code)) {
            showLoadingWithText(getResources().getString(R.string.general_loading), false);
            // Both the image id and the image URL from the upload result are sent, along with the
            // description and the contact details.
            addSubscription(ApiClient.getInstance().getUserApi()
                    .trueNameAudit(name, card, checkImage.getImageId(), checkImage.getImageUrl(), description, phone, code)
                    .compose(RxSchedulers.<BaseResult>applySchedulers())
                    .subscribe(new ApiSubscriber<BaseResult>() {
                        @Override
                        protected void onSuccess(BaseResult result) {
                            // A delivered result may still be marked as failed. Its msg is shown
                            // either way, and only isSuccess leads to refreshing and leaving the
                            // page.
                            dismissLoading();
                            ToastUtils.show(result.msg);
                            if (result.isSuccess()) {
                                // 认证状态随用户信息刷新（"1" 审核中）
                                UserInfoRefresher.refreshUserInfo();
                                popFragment();
                            }
                        }

                        @Override
                        protected void onFailure(String message) {
                            dismissLoading();
                            ToastUtils.show(message);
                        }
                    }));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored for all three request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_AUTH_DESC:
                // getStringExtra returns null when "auth_desc" is absent; submit's isEmpty check
                // then treats the description as missing.
                description = data.getStringExtra("auth_desc");
                mTvAuthenDesc.setText(description);
                break;
            case SelectImageDialog.REQUEST_CAMERA:
                // The bitmap in the "data" extra is written to a cache file with the prefix
                // "auth_" by BitmapUtils, and that file's path is uploaded.
                uploadImage(BitmapUtils.saveToCache(getActivity(), "auth_", (Bitmap) data.getParcelableExtra("data")));
                break;
            case SelectImageDialog.REQUEST_GALLERY:
                // The gallery Uri is resolved to a file path. If that fails, uploadImage shows a
                // toast and stops.
                uploadImage(UriUtils.getRealPath(getActivity(), data.getData()));
                break;
        }
    }

    private void uploadImage(String path) {
        // A null or empty path stops here, before both the preview and the upload.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show("无法读取图片");
            return;
        }
        // The preview comes from the local file before the upload finishes, so the photo shows
        // even if the upload later fails; checkImage is set only on success.
        Glide.with(this).load(new File(path)).into(mIvAuthenImg);
        // The arguments go in this order: "jpg", the Tencent uid, the fixed "4", then the path.
        uploadPresenter.uploadImage("jpg", UserModel.getInstance().getTencentUid(), "4", path);
    }


    @Override
    public void onImageLoaded(ImageEntity imageEntity) {
        // A later successful upload replaces the earlier result. A failed later upload leaves the
        // previous checkImage in place, so submit still accepts it.
        checkImage = imageEntity;
        ToastUtils.show("上传照片成功");
    }

    /**
     * 可能在上传线程回调，这里只提示
     */
    @Override
    public void onImageError(String error) {
        ToastUtils.show("上传照片失败");
    }
}
