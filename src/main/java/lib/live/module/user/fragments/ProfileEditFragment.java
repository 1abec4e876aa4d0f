/*
 * Lets the user edit their own profile one item at a time. Each time the page resumes it fetches
 * the current user and fills the rows, so values changed on the nickname or signature page appear
 * on return. Sex, age and emotion are chosen in dialogs and sent through saveItem, which writes
 * the new value into its row only after the server reports success. The avatar comes back through
 * onActivityResult, is shown locally at once, and is uploaded by an ImageUploadPresenter that
 * reports back through the ImageCallback methods. Successful changes also call
 * UserInfoRefresher.refreshUserInfo.
 */
package lib.live.module.user.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import lib.live.model.entity.UserEntity;
import lib.live.module.UIHelper;
import lib.live.page.PageType;
import lib.live.presenter.ImageUploadPresenter;
import lib.live.presenter.UserInfoRefresher;
import lib.live.ui.dialog.SelectImageDialog;
import lib.live.utils.UriUtils;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.BitmapUtils;
import lib.live.utils.common.ToastUtils;

import rx.Observable;

/**
 * 编辑个人信息：头像（上传类型 "2"）、昵称和签名（SignOrNameFragment）、性别、年龄、情感状态，
 * 各项分别提交 user/update_profile
 */
public class ProfileEditFragment extends BaseTitleFragment implements ImageCallback {

    /**
     * Sending and reading both depend on the order here: picking the second label (index 1) sends
     * "2", and showProfile maps "2" back to that same label.
     */
    private static final String[] SEX_ITEMS = {"男", "女"};
    /**
     * These labels are sent to the server as the emotion value itself and shown unchanged; they
     * are not mapped to codes.
     */
    private static final String[] EMOTION_ITEMS = {"单身", "恋爱中", "已婚", "保密"};

    @Bind(R.id.rl_edit_avatar)
    RelativeLayout mRlEditAvatar;
    @Bind(R.id.iv_edit_avatar)
    ImageView mIvEditAvatar;
    @Bind(R.id.rl_edit_nickname)
    RelativeLayout mRlEditNickname;
    @Bind(R.id.tv_edit_nickname)
    TextView mTvEditNickname;
    @Bind(R.id.rl_edit_sign)
    RelativeLayout mRlEditSign;
    @Bind(R.id.tv_edit_sign)
    TextView mTvEditSign;
    @Bind(R.id.rl_edit_sex)
    RelativeLayout mRlEditSex;
    @Bind(R.id.tv_edit_sex)
    TextView mTvEditSex;
    @Bind(R.id.rl_edit_age)
    RelativeLayout mRlEditAge;
    @Bind(R.id.tv_edit_age)
    TextView mTvEditAge;
    @Bind(R.id.rl_edit_emotion)
    RelativeLayout mRlEditEmotion;
    @Bind(R.id.tv_edit_emotion)
    TextView mTvEditEmotion;

    /**
     * Created in initViews with this fragment as its ImageCallback, and released in onDestroy.
     */
    private ImageUploadPresenter uploadPresenter;

    public static ProfileEditFragment newInstance() {
        return new ProfileEditFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_profile_edit;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setTitleResWithColor(R.string.profile_edit_title, com.md.core.R.color.white);
        uploadPresenter = new ImageUploadPresenter(this);
    }

    /**
     * 每次回到本页（包括从昵称/签名页返回）都重新读取资料
     */
    @Override
    public void onResume() {
        super.onResume();
        loadProfile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a fragment that is destroyed before initViews has created the
        // presenter.
        if (uploadPresenter != null)
            uploadPresenter.release();
    }

    private void loadProfile() {
        addSubscription(ApiClient.getInstance().getUserApi().getMyInfo()
                .compose(RxSchedulers.<UserEntity>ioToMain())
                .subscribe(new ApiSubscriber<UserEntity>() {
                    @Override
                    protected void onSuccess(UserEntity member) {
                        showProfile(member);
                    }

                    @Override
                    protected void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                }));
    }

    private void showProfile(UserEntity member) {
        // Placeholder and error both use the default head, so a missing or broken avatar URL still
        // shows the default image.
        Glide.with(this).load(TimeFormatter.getImageUrl(member.getAvatarUrl())).dontAnimate()
                .placeholder(R.drawable.default_head).error(R.drawable.default_head).into(mIvEditAvatar);
        mTvEditNickname.setText(member.getNickName());
        mTvEditSign.setText(member.getSignature());
        // Only "1" and "2" are recognised. Any other value leaves the row's existing text in place
        // instead of clearing it.
        if ("1".equals(member.getSex())) {
            mTvEditSex.setText(SEX_ITEMS[0]);
        } else if ("2".equals(member.getSex())) {
            mTvEditSex.setText(SEX_ITEMS[1]);
        }
        mTvEditAge.setText(member.getAge());
        mTvEditEmotion.setText(member.getEmotion());
    }

    @OnClick({R.id.rl_edit_avatar, R.id.rl_edit_nickname, R.id.rl_edit_sign, R.id.rl_edit_sex,
            R.id.rl_edit_age, R.id.rl_edit_emotion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_edit_avatar:
                // This only opens the picker. The picked image is expected back in
                // onActivityResult under one of SelectImageDialog's request codes.
                UIHelper.showSelectImageDialog(getActivity());
                break;
            case R.id.rl_edit_nickname:
                // Nickname and signature open SignOrNameFragment seeded with the row's current
                // text, and onResume reloads the profile when the user comes back.
                startFragment(SignOrNameFragment.newInstance(PageType.EDIT_NICKNAME, mTvEditNickname.getText().toString()));
                break;
            case R.id.rl_edit_sign:
                startFragment(SignOrNameFragment.newInstance(PageType.EDIT_SIGN, mTvEditSign.getText().toString()));
                break;
            case R.id.rl_edit_sex:
                new AlertDialog.Builder(getActivity()).setItems(SEX_ITEMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 1 男，2 女
                        saveItem(ApiClient.getInstance().getUserApi().updateSex(String.valueOf(which + 1)),
                                mTvEditSex, SEX_ITEMS[which]);
                    }
                }).show();
                break;
            case R.id.rl_edit_age:
                // The field takes digits only and starts with the row's current age text.
                final EditText ageEdit = new EditText(getActivity());
                ageEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                ageEdit.setText(mTvEditAge.getText());
                new AlertDialog.Builder(getActivity()).setTitle(R.string.profile_edit_age).setView(ageEdit)
                        .setPositiveButton(R.string.general_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String age = ageEdit.getText().toString().trim();
                                // The entry is trimmed first, so input made only of spaces also
                                // counts as empty; it shows a toast and sends no request.
                                if (TextUtils.isEmpty(age)) {
                                    ToastUtils.show(getResources().getString(R.string.general_et_null));
                                } else {
                                    saveItem(ApiClient.getInstance().getUserApi().updateAge(age), mTvEditAge, age);
                                }
                            }
                        })
                        .setNegativeButton(R.string.general_cancel, null).show();
                break;
            case R.id.rl_edit_emotion:
                new AlertDialog.Builder(getActivity()).setItems(EMOTION_ITEMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen label is both sent and written to the row; picking index 3
                        // sends and shows the fourth label.
                        saveItem(ApiClient.getInstance().getUserApi().updateEmotion(EMOTION_ITEMS[which]),
                                mTvEditEmotion, EMOTION_ITEMS[which]);
                    }
                }).show();
                break;
        }
    }

    /**
     * 提交一项资料；成功后把新值写到对应行并刷新用户信息
     */
    private void saveItem(Observable<BaseResult> request, final TextView valueView, final String value) {
        // The loading dialog opened here is closed in both callbacks.
        showLoadingWithText(getResources().getString(R.string.general_loading), true);
        addSubscription(request.compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        dismissLoading();
                        ToastUtils.show(result.msg);
                        // On failure the row keeps its old text, so the screen never shows a value
                        // the server did not accept.
                        if (result.isSuccess()) {
                            valueView.setText(value);
                            UserInfoRefresher.refreshUserInfo();
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        dismissLoading();
                        ToastUtils.show(message);
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results with no Intent are dropped before the request code is
        // checked; other request codes fall through the switch and are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case SelectImageDialog.REQUEST_CAMERA:
                // The camera result carries a Bitmap in the "data" extra. It is written to a cache
                // file with the "avatar_" prefix, so both branches hand uploadAvatar a file path.
                uploadAvatar(BitmapUtils.saveToCache(getActivity(), "avatar_", (Bitmap) data.getParcelableExtra("data")));
                break;
            case SelectImageDialog.REQUEST_GALLERY:
                // The gallery result is a content Uri resolved to a file path; a null or empty
                // result is handled by the check in uploadAvatar.
                uploadAvatar(UriUtils.getRealPath(getActivity(), data.getData()));
                break;
        }
    }

    private void uploadAvatar(String path) {
        // This also catches a camera save or a gallery lookup that produced no path.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show("无法读取图片");
            return;
        }
        // The local file is shown before the upload starts, so the new picture appears immediately
        // and stays in the view even if onImageError is called later.
        Glide.with(this).load(new File(path)).dontAnimate().into(mIvEditAvatar);
        // The arguments are the file extension, the uid from UserModel.getTencentUid, the upload
        // type "2" and the local path.
        uploadPresenter.uploadImage("jpg", UserModel.getInstance().getTencentUid(), "2", path);
    }


    /**
     * 上传类型 "2" 已由 ImageUploadPresenter 写入 UserModel 的头像
     */
    @Override
    public void onImageLoaded(ImageEntity imageEntity) {
        ToastUtils.show("头像上传成功");
        UserInfoRefresher.refreshUserInfo();
    }

    /**
     * 可能在上传线程回调，这里只提示
     */
    @Override
    public void onImageError(String error) {
        ToastUtils.show("头像上传失败");
    }
}
