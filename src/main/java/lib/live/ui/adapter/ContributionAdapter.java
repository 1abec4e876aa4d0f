/*
 * Renders a caller-owned list of fever entries as ranked rows and hands each follow-button tap to
 * a callback that the screen sets. The adapter never changes an entry's follow state itself: the
 * button label, background and tap meaning come from isfollow as read at bind time, so the caller
 * has to update the entry and notify the adapter before the button flips.
 */
package lib.live.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.banma.live.R;

import java.util.List;

import lib.live.callback.LoginCallback;
import lib.live.model.entity.FeverEntity;
import lib.live.utils.common.ImageLoader;

/**
 * 贡献榜: rank, avatar, name, sex and fever value of each fan, with a follow button. A tap on the
 * button reports through the LoginCallback: onSuccess("0", mid) to follow, onSuccess("1", mid) to
 * unfollow (isfollow 1 means followed).
 */
public class ContributionAdapter extends RecyclerView.Adapter<ContributionAdapter.ContributionViewHolder> {

    private Context context;
    /**
     * Stored by reference, so the caller's later edits show once the adapter is notified;
     * getItemCount reads its size directly.
     */
    private List<FeverEntity> fevers;
    /**
     * Stays null until setLoginCallback is called; taps made before then are dropped by the null
     * check in the click listener.
     */
    private LoginCallback loginCallback;

    public ContributionAdapter(Context context, List<FeverEntity> fevers) {
        this.context = context;
        this.fevers = fevers;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public ContributionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContributionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contribution, parent, false));
    }

    @Override
    public void onBindViewHolder(ContributionViewHolder holder, int position) {
        final FeverEntity fever = fevers.get(position);
        // The rank comes from the row's position, so position 0 shows "1" and position 9 shows
        // "10"; the list must already be in ranking order.
        holder.rankText.setText(String.valueOf(position + 1));
        holder.nameText.setText(fever.getNickName());
        holder.feverText.setText(context.getResources().getString(R.string.contribution_fever, fever.getFever()));
        ImageLoader.loadImage(context, fever.getAvatar(), holder.headView, R.drawable.default_head);
        // Sex code "1" shows the male icon and "2" the female icon; any other value, null
        // included, sets resource 0, which also clears an icon left over on a recycled holder.
        if ("1".equals(fever.getSex())) {
            holder.sexView.setImageResource(R.drawable.list_male);
        } else if ("2".equals(fever.getSex())) {
            holder.sexView.setImageResource(R.drawable.list_female);
        } else {
            holder.sexView.setImageResource(0);
        }
        // Captured once per bind, so a tap sends the state shown on screen: isfollow 1 sends "1"
        // (unfollow) until the row is bound again.
        final boolean followed = fever.getIsfollow() == 1;
        holder.followText.setText(followed ? R.string.general_cease_follow : R.string.general_follow);
        holder.followText.setBackgroundResource(followed ? R.drawable.follow_check_on : R.drawable.follow_check_off);
        holder.followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginCallback != null) {
                    loginCallback.onSuccess(followed ? "1" : "0", fever.getMid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fevers.size();
    }

    static class ContributionViewHolder extends RecyclerView.ViewHolder {
        TextView rankText;
        ImageView headView;
        TextView nameText;
        ImageView sexView;
        TextView feverText;
        TextView followText;

        ContributionViewHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.tv_con_rank);
            headView = (ImageView) itemView.findViewById(R.id.civ_con_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_con_name);
            sexView = (ImageView) itemView.findViewById(R.id.iv_con_sex);
            feverText = (TextView) itemView.findViewById(R.id.tv_con_fever);
            followText = (TextView) itemView.findViewById(R.id.tv_con_follow);
        }
    }
}
