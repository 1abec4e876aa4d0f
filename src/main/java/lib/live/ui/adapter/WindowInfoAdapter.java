/*
 * BaseAdapter for a personal window list: each personal_window_item row shows the content text of
 * one WindowInfo. Row views are reused through a WindowViewHolder kept in the view tag. The filter
 * string given at construction decides whether getView touches the sex icon at all.
 */
package lib.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banma.live.R;

import java.util.List;

import lib.live.model.WindowInfo;

public class WindowInfoAdapter extends BaseAdapter {

    private List<WindowInfo> windowInfos;
    private Context context;
    /**
     * Fixed at construction and compared in every getView call, so a null filter throws
     * NullPointerException there.
     */
    private String filter;

    public WindowInfoAdapter(List<WindowInfo> windowInfos, Context context, String filter) {
        this.windowInfos = windowInfos;
        this.context = context;
        this.filter = filter;
    }

    @Override
    public int getCount() {
        return windowInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return windowInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WindowViewHolder holder;
        // Views are looked up once per inflated row and stored in the tag; later binds reuse them.
        if (convertView==null){
            // A null parent means the layout params on personal_window_item's root are not
            // applied.
            convertView= LayoutInflater.from(context).inflate(R.layout.personal_window_item, null);
            holder=new WindowViewHolder();
            holder.contentView= (TextView) convertView.findViewById(R.id.tv_item_content);
            holder.sexIcon= (ImageView) convertView.findViewById(R.id.iv_item_sex);
            holder.container= (LinearLayout) convertView.findViewById(R.id.ll_item_all);
            convertView.setTag(holder);
        }else {
            holder= (WindowViewHolder) convertView.getTag();
        }
        WindowInfo info=windowInfos.get(position);
        // The sex icon's visibility changes only under this filter check; otherwise the icon keeps
        // the state left by whichever row last used the view.
        if (filter.equals("")){
            String content=info.getContent();
            if (content.equals("")){
                holder.sexIcon.setVisibility(View.GONE);
            }else if (content.equals("")){
                holder.sexIcon.setVisibility(View.VISIBLE);
                holder.sexIcon.setBackgroundResource(R.drawable.personal_man);
            }else if (content.equals("")){
                holder.sexIcon.setVisibility(View.VISIBLE);
                holder.sexIcon.setBackgroundResource(R.drawable.personal_woman);
            }
        }

        // The content text is set on every row, whatever the filter.
        holder.contentView.setText(info.getContent());
        return convertView;
    }


    /**
     * Holds the row's three views so getView avoids repeated lookups on reused rows.
     */
    public class WindowViewHolder {
        public TextView contentView;
        public ImageView sexIcon;   //性别图标
        public LinearLayout container;
    }
    public View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}
