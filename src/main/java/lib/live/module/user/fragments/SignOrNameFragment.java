/*
 * Edits either the nickname or the personal signature, as chosen by the PageType argument,
 * starting from the current value passed in. The right title action sends the text through
 * updateNickname or updateSignature and shows a loading indicator. onSaveSuccess and onSaveFailure
 * both dismiss that indicator and toast the message; success also refreshes the user info and
 * closes the screen. A TextWatcher keeps a counter of the characters left out of 30.
 */
package lib.live.module.user.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.BaseResult;
import lib.live.page.PageType;
import lib.live.presenter.UserInfoRefresher;
import lib.live.utils.common.StringUtils;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.RegexEditText;

public class SignOrNameFragment extends BaseTitleFragment {


    /**
     * Current nickname or signature from the arguments. When it is empty, a hint is shown instead
     * of prefilled text.
     */
    private String initialValue;
    private String title;
    private PageType contentType;
    @Bind(R.id.composite_number)
    TextView compositeNumber;
    @Bind(R.id.ret_anchor_desc)
    RegexEditText mRetAnchorDesc;

    public static SignOrNameFragment newInstance(PageType page, String value) {
        SignOrNameFragment fragment = new SignOrNameFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_content_type", page);
        args.putString("extra_value_1", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        if (arguments != null) {
            contentType = (PageType) arguments.getSerializable("extra_content_type");
            initialValue = arguments.getString("extra_value_1");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_signorname;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        if (contentType == PageType.EDIT_NICKNAME) {
            title = "昵称";
        } else if (contentType == PageType.EDIT_SIGN) {
            title = "个性签名";
        }

        // title stays null if contentType is neither EDIT_NICKNAME nor EDIT_SIGN.
        setTitleWithColor(title, R.color.me_btn_color);
        setRightTitle("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For any other contentType the tap sends nothing and shows no indicator.
                if (contentType == PageType.EDIT_NICKNAME) {
                    //保存昵称
                    saveNickname(mRetAnchorDesc.getText().toString());
                    showLoadingWithText(getActivity().getResources().getString(R.string.general_loading), true);
                } else if (contentType == PageType.EDIT_SIGN) {
                    //保存个性签名
                    saveSign(mRetAnchorDesc.getText().toString());
                    showLoadingWithText(getActivity().getResources().getString(R.string.general_loading), true);
                }
            }
        });

        if (contentType == PageType.EDIT_NICKNAME) {
            if (StringUtils.isEmpty(initialValue)) {
                mRetAnchorDesc.setHint("请输入你的昵称");
            } else {
                // This setText runs before the watcher is attached, so prefilling does not update
                // the counter.
                mRetAnchorDesc.setText(initialValue);
            }
        } else if (contentType == PageType.EDIT_SIGN) {
            if (StringUtils.isEmpty(initialValue)) {
                mRetAnchorDesc.setHint(getResources().getString(R.string.personal_hit_sign));
            } else {
                mRetAnchorDesc.setText(initialValue);
            }
        }


        // The watcher is attached last, so the counter first changes on the user's first edit.
        mRetAnchorDesc.addTextChangedListener(textWatcher);
    }

    private void onSaveSuccess(String msg) {
        dismissLoading();
        ToastUtils.show(msg);
        UserInfoRefresher.refreshUserInfo();
        // The screen is left only on success; onSaveFailure keeps it open with the typed text, so
        // the user can try again.
        popFragment();
    }

    private void onSaveFailure(String msg) {
        dismissLoading();
        ToastUtils.show(msg);
    }

    private void saveNickname(String value) {
        addSubscription(ApiClient.getInstance().getUserApi().updateNickname(value)
                .compose(RxSchedulers.<BaseResult>applySchedulers()).subscribe(new ApiSubscriber<BaseResult>() {

                    @Override
                    protected void onSuccess(BaseResult data) {
                        onSaveSuccess(data.msg);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        onSaveFailure(msg);
                    }
                }));
    }

    private void saveSign(String value) {
        addSubscription(ApiClient.getInstance().getUserApi().updateSignature(value)
                .compose(RxSchedulers.<BaseResult>applySchedulers()).subscribe(new ApiSubscriber<BaseResult>() {

                    @Override
                    protected void onSuccess(BaseResult data) {
                        onSaveSuccess(data.msg);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        onSaveFailure(msg);
                    }
                }));
    }

    private TextWatcher textWatcher = new TextWatcher() {
        // Latest text seen in onTextChanged, which afterTextChanged reads.
        private CharSequence text;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            text = charSequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The counter is 30 minus the current length: 25 characters show "5/30", and 33 show
            // "-3/30" in red.
            int number = 30 - mRetAnchorDesc.length();
            if (number < 0) {
                compositeNumber.setTextColor(Color.RED);
                compositeNumber.setText(number + "/30");
            } else {
                compositeNumber.setTextColor(getResources().
                        getColor(R.color.title_color_tv));
                compositeNumber.setText(String.valueOf(number) + "/30");
                // The selection is read only on this branch, where the length is at most 30.
                selectionStart = mRetAnchorDesc.getSelectionStart();
                selectionEnd = mRetAnchorDesc.getSelectionEnd();
                if (text.length() > 30) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    // setText re-enters this watcher, so keep the position in a local
                    int cursor = selectionEnd;
                    mRetAnchorDesc.setText(editable);
                    mRetAnchorDesc.setSelection(cursor);
                }
            }
        }
    };

}
