package lib.live.ui.dialog;

import android.os.Bundle;

import lib.live.model.entity.MemberEntity;
import lib.live.module.vchat.dialog.ReportDialogFragment2;

/**
 * Report dialog for a live room's anchor: ReportDialogFragment2's reason list and request, for
 * the member given by member id and Tencent uid.
 */
public class ReportDialogFragment extends ReportDialogFragment2 {

    public static ReportDialogFragment newInstance(String mid, String uid) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        MemberEntity member = new MemberEntity();
        member.setMemberId(mid);
        member.setTencentUid(uid);
        Bundle arg = new Bundle();
        // The key ReportDialogFragment2 reads its member from.
        arg.putSerializable("extra_login", member);
        fragment.setArguments(arg);
        return fragment;
    }
}
