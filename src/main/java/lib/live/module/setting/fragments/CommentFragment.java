/*
 * Collects user feedback and submits it. initViews sets the title and a right-hand title action
 * that reads the text field: empty input shows a toast; anything else goes to submitComment, which
 * sends the app version code, the text and the constant "3" through the wallet API. On success the
 * field is cleared and a dialog whose button pops this fragment is shown; on failure the server
 * message is toasted.
 */
package lib.live.module.setting.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.banma.live.R;
import com.blankj.utilcode.utils.AppUtils;

import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.BaseResult;
import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.utils.common.ToastUtils;

/**
 * 意见反馈
 */

public class CommentFragment extends BaseTitleFragment {

    public static CommentFragment newInstance() {
        return new CommentFragment();
    }
    @Bind(R.id.et_comment)
    EditText mEditComment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setDefaultTitle("意见反馈").setRightTitle("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = mEditComment.getText().toString();
                // TextUtils.isEmpty only rejects empty text, so input made only of spaces is still
                // submitted.
                if (!TextUtils.isEmpty(content)) {
                    submitComment(content);
                } else {
                    ToastUtils.show("您没有提交内容");
                }
            }
        });

    }

    private void submitComment(String content) {
        addSubscription(
                ApiClient.getInstance().getWalletApi().sendFeedback(AppUtils.getAppVersionCode(getActivity()), content, "3")
                        .compose(RxSchedulers.<BaseResult>applySchedulers())
                        .subscribe(new ApiSubscriber<BaseResult>() {
                            @Override
                            protected void onSuccess(BaseResult result) {
                                // Clearing before the dialog means that if the dialog is dismissed
                                // without its button, the form is empty and the same text is not
                                // sent twice.
                                mEditComment.setText("");
                                showSuccessDialog();
                            }

                            @Override
                            protected void onFailure(String message) {
                                ToastUtils.show(message);
                            }
                        }));
    }

    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("您的反馈问题已提交，感谢您的支持");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                popFragment();
            }
        });

        builder.show();
    }
}
