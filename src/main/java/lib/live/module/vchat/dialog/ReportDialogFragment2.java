/*
 * Shows a bottom-anchored report dialog for one member. The member arrives through the arguments
 * bundle and is read back in onCreate. onCreateDialog inflates the layout and fills a list with
 * reasons from a string array resource. Tapping a reason sends a report request with its 1-based
 * type and closes the dialog, and the server's reply is toasted. onStart then positions and
 * animates the window, which only exists once the dialog has been created.
 */
package lib.live.module.vchat.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.banma.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.MemberEntity;
import lib.live.utils.common.ToastUtils;

/**
 * 类描述：举报对话框
 */
public class ReportDialogFragment2 extends DialogFragment implements View.OnClickListener {

    private static final String TAG = ReportDialogFragment2.class.getSimpleName();

    /**
     * Reason texts in resource order; a reason's index plus one is the report type sent to the
     * server.
     */
    private List<String> reasons;
    private ReportAdapter adapter;
    private RecyclerView reportList;
    /**
     * The member being reported, restored from the arguments; the item click reads its id, so
     * newInstance must be given a non-null member.
     */
    private MemberEntity member;

    public static ReportDialogFragment2 newInstance(MemberEntity member) {
        ReportDialogFragment2 fragment = new ReportDialogFragment2();
        Bundle arg = new Bundle();
        // The key "extra_login" must match the one read in onCreate, or member comes back null.
        arg.putSerializable("extra_login", member);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from getArguments means the member survives fragment re-creation, because the
        // framework keeps the arguments bundle.
        member = (MemberEntity) getArguments().getSerializable("extra_login");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same style is used by the share dialogs, so report and share dialogs look alike.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Share);// 创建 dialog
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.vc_dialog_report, null);// 获取dialogView
        setupViews(dialogView);
        builder.setView(dialogView);// 把布局融入dialog
        return builder.create();// 构造dialog并返回
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window tweaks go here rather than in onCreateDialog because the dialog and its window
        // only exist after onCreateDialog returns.
        Window window = getDialog().getWindow();//得到对话框
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity with full width makes the dialog sit along the screen's lower edge like a
        // sheet.
        wlp.gravity = Gravity.BOTTOM;//设置重力
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽
        window.setWindowAnimations(R.style.Dialog_Anim);//把动画加到Dialog
        window.setAttributes(wlp);
    }

    private void setupViews(View dialogView) {
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A fresh list is built on each view setup, so a re-created dialog does not keep duplicate
        // reasons.
        reasons = new ArrayList<>();
        for (String str : getResources().getStringArray(R.array.report_list)) {
            reasons.add(str);
        }

        adapter = new ReportAdapter(reasons);

        reportList = (RecyclerView) dialogView.findViewById(R.id.rv_report);
        reportList.setLayoutManager(new LinearLayoutManager(getActivity()));
        reportList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.vc_list_divider))
                .sizeResId(R.dimen.currency_one)
                .build());
        reportList.setAdapter(adapter);
        // A tap on a row reports the member and then dismisses, so each dialog sends at most one
        // report per tap. For example, tapping the third reason sends type "3".
        reportList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                reportMember(member.getMemberId(), position + 1 + ""); //position + 1 : 举报类型从1开始
                ReportDialogFragment2.this.dismiss();
            }
        });
    }

    /**
     * An inner class, so it can read the fragment's resources; each row shows one reason string in
     * tv_report_content.
     */
    class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ReportAdapter(List<String> data) {
            super(R.layout.vc_item_report, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindReportText(helper, item);
        }

        protected void bindReportText(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_report_content, item); //举报内容
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: {
                this.dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * type is the 1-based report type as a string. On success the server's msg is toasted; on
     * failure the code string is toasted.
     */
    public void reportMember(String memberId, String type) {
        // The request goes out through the shared API client, and applySchedulers sets the threads
        // for the call. The toast callbacks run through ApiSubscriber, even after the dialog has
        // been dismissed.
        ApiClient.getInstance().getUserApi().report(memberId, type).compose(RxSchedulers.<BaseResult>applySchedulers()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult o) {
                ToastUtils.show(o.msg);
            }

            @Override
            protected void onFailure(String code) {
                ToastUtils.show(code);
            }
        });
    }
}
