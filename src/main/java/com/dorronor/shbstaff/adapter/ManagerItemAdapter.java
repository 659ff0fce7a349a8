/*
 * Shows a RecyclerView of menu entries, each row built from the title and icon resource at the
 * same index of two parallel lists. Taps go to an optional OnItemClickListener with the row
 * position. Only the row at position 1 can show a count badge, taken from msgCount.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ManagerItemAdapter extends RecyclerView.Adapter<ManagerItemAdapter.ManagerHolder>{
    /**
     * titleData and iconData are read at the same position, so iconData needs at least as many
     * entries as titleData, whose size alone sets the item count.
     */
    List<String> titleData = new ArrayList<>();
    List<Integer> iconData = new ArrayList<>();
    /**
     * Kept as text and parsed with Utils.parseInt each time row 1 is bound, so a new value shows
     * only after that row is bound again.
     */
    private String msgCount = "1";
    ManagerItemAdapter.OnItemClickListener listener;
    Context context;
    class ManagerHolder extends RecyclerView.ViewHolder {
        ImageView managerIcon;
        TextView managerTitle;
        TextView tvCount;
        public ManagerHolder(View itemView){
            super(itemView);
            managerIcon = itemView.findViewById(R.id.manager_icon);
            managerTitle = itemView.findViewById(R.id.manager_title);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }

    public ManagerItemAdapter(Context context){
        this.context = context;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    /**
     * Both lists are stored by reference and nothing is notified here, so visible rows change only
     * once the adapter is told its data changed.
     */
    public void setData(List<String> titleD, List<Integer> iconD){
        this.titleData = titleD;
        this.iconData = iconD;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }

    @Override
    public ManagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_manager_item,null);
        return new ManagerHolder(view);
    }

    @Override
    public void onBindViewHolder(ManagerHolder holder, final int position) {
        holder.managerTitle.setText(titleData.get(position));
        holder.managerIcon.setImageResource(iconData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still receives
                // taps; with none set, taps do nothing.
                if(null != listener){
                    listener.onItemClick(view,position);
                }
            }
        });
        // Example: msgCount "3" puts "3" in the badge of the second row; every other row, and row
        // 1 when the parsed count is not above zero, is set to GONE so a recycled holder drops an
        // old badge.
        if(position == 1 && Utils.parseInt(msgCount) > 0) {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText(msgCount);
        }else{
            holder.tvCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return titleData.size();
    }
}
