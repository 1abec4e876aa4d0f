package lib.live.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.banma.live.R;

import java.util.ArrayList;

import lib.live.callback2.ChatGiftCallback;
import lib.live.model.entity.MemberEntity;
import lib.live.ui.adapter.VideoChatMemberAdapter;

/**
 * Member picker of a live room: one row per member with a button that invites the member to a
 * video link or cuts the link. The callback carries out the choice; a choice closes the dialog.
 */
public class MemberSelectDialog extends Dialog {

    public MemberSelectDialog(Context context, ArrayList<MemberEntity> members, ChatGiftCallback callback) {
        super(context, R.style.Dialog_Confirm);
        setContentView(R.layout.dialog_member_select);
        ListView memberList = (ListView) findViewById(R.id.lv_member_list);
        memberList.setAdapter(new VideoChatMemberAdapter(context, R.layout.item_member_layout,
                members, callback, this));
    }
}
