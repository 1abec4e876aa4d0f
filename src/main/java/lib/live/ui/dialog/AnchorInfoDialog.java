/*
 * Shows a member passed through the fragment arguments and lets the user follow or unfollow them.
 * The member's isFollow string is the single piece of state: refreshFollow reads it to label the
 * button, and changeFollow rewrites it after the server accepts a change. Requests go through
 * addSubscription, so they are cancelled when the dialog's view is destroyed.
 */
package lib.live.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.MemberEntity;
import lib.live.ui.base.BaseDialogFragment;
import lib.live.utils.common.ToastUtils;
import lib.live.utils.common.ImageLoader;

/**
 * A member's brief card: avatar, name, sex, id, signature, follow and fan counts, and a follow
 * button that follows or unfollows ("1" in isFollow means followed).
 */
public class AnchorInfoDialog extends BaseDialogFragment {

    private MemberEntity member;
    /**
     * Kept as a field so refreshFollow can relabel the button after a request finishes.
     */
    private TextView followText;

    public static AnchorInfoDialog newInstance(MemberEntity member) {
        AnchorInfoDialog dialog = new AnchorInfoDialog();
        Bundle bundle = new Bundle();
        // Must match the key onCreate reads back.
        bundle.putSerializable("extra_profile_info", member);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        member = (MemberEntity) getArguments().getSerializable("extra_profile_info");
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Confirm);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_anchor_info, null);
        builder.setView(view);
        ImageLoader.loadImage(getActivity(), member.getAvatar(), (ImageView) view.findViewById(R.id.civ_anchor_head), R.drawable.default_head);
        ((TextView) view.findViewById(R.id.tv_anchor_name)).setText(member.getNickName());
        ((TextView) view.findViewById(R.id.tv_anchor_id)).setText("ID:" + member.getMemberId());
        ((TextView) view.findViewById(R.id.tv_anchor_sign)).setText(member.getSignature());
        ((TextView) view.findViewById(R.id.tv_anchor_follow_count)).setText(member.getFollowcount());
        ((TextView) view.findViewById(R.id.tv_anchor_fans_count)).setText(member.getFanscount());
        ImageView sexView = (ImageView) view.findViewById(R.id.iv_anchor_sex);
        // "1" male and "2" female; any other value leaves the image the layout gives.
        if ("1".equals(member.getSex())) {
            sexView.setImageResource(R.drawable.list_male);
        } else if ("2".equals(member.getSex())) {
            sexView.setImageResource(R.drawable.list_female);
        }
        followText = (TextView) view.findViewById(R.id.tv_anchor_follow);
        // The label is set from the member's current state before the first tap is possible.
        refreshFollow();
        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFollow();
            }
        });
        view.findViewById(R.id.iv_anchor_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    private boolean isFollowed() {
        // A null or any value other than "1" counts as not followed.
        return "1".equals(member.getIsFollow());
    }

    private void refreshFollow() {
        followText.setText(isFollowed() ? R.string.general_cease_follow : R.string.general_follow);
    }

    private void changeFollow() {
        // Captured at tap time so the response applies the opposite of what was shown: "1" calls
        // unfollow and on success becomes "0".
        final boolean followed = isFollowed();
        addSubscription((followed
                ? ApiClient.getInstance().getFriendApi().unfollow(member.getMemberId())
                : ApiClient.getInstance().getFriendApi().follow(member.getMemberId()))
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        // The member is changed only when the server reports success, so the label
                        // never shows a change the server refused.
                        if (result.isSuccess()) {
                            member.setIsFollow(followed ? "0" : "1");
                            refreshFollow();
                        } else {
                            // A refused request leaves the state as it was and shows the server's
                            // message.
                            ToastUtils.show(result.msg);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failed request also leaves the follow state and label untouched.
                        ToastUtils.show(msg);
                    }
                }));
    }
}
