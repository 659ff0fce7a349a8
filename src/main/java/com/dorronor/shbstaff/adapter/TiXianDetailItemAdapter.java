/*
 * Renders a list of withdrawal records (Items) through a BaseAdapter, reusing row views with a
 * ButterKnife-bound ViewHolder kept in each view's tag. setData swaps the backing list and
 * refreshes. getView then maps each record's status code to a label, colours and an optional
 * reason, and fills the time, account and amount text.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TiXianDetailItemAdapter extends BaseAdapter {
    private List<Items> data = new ArrayList<>();
    private Context context;

    public TiXianDetailItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference and must not be null, since getCount and getView read it
     * directly; notifyDataSetChanged makes the attached view query every row again.
     */
    public void setData(List<Items> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so an id is not tied to a record across setData calls.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tixian_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // status must be non-null because equals is called on it; any value other than "0" or "1"
        // takes the rejected branch, so "2" shows the rejected label in gray with a reason.
        String status = data.get(i).status;
        holder.rejectReason.setVisibility(View.GONE);
        if(status.equals("0")) {//提现待审中
            holder.tixianStatus.setText(R.string.提现待审中);
            holder.tixianStatus.setTextColor(context.getResources().getColor(R.color.black));
            holder.tixianTime.setTextColor(context.getResources().getColor(R.color.black));
        }else if(status.equals("1")) { //提现成功
            holder.tixianStatus.setText(R.string.提现成功);
            holder.tixianStatus.setTextColor(context.getResources().getColor(R.color.green));
            holder.tixianTime.setTextColor(context.getResources().getColor(R.color.green));
        }else {//提现被拒绝
            holder.tixianStatus.setText(R.string.提现被拒绝);
            holder.tixianStatus.setTextColor(context.getResources().getColor(R.color.gGray));
            holder.tixianTime.setTextColor(context.getResources().getColor(R.color.gGray));
            // The reject reason is made visible only in this branch; a recycled row hides it first.
            holder.rejectReason.setVisibility(View.VISIBLE);
            // The label is followed by the reason in parentheses; a null reason would appear as
            // the text null.
            holder.rejectReason.setText(context.getResources().getString(R.string.原因)+"("+data.get(i).reason+")");
        }
        // The time is wrapped in parentheses after formatting dateline with Utils.convertDate in
        // year-month-day hour:minute form.
        holder.tixianTime.setText("("+Utils.convertDate(data.get(i).dateline, "yyyy-MM-dd HH:mm")+")");
        holder.accountInfo.setText(context.getResources().getString(R.string.提交提现信息)+data.get(i).account_info);
        // The amount is always shown as a debit, so money "50.00" becomes "-50.00".
        holder.tixianMoney.setText("-" + data.get(i).money);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tixian_status)
        TextView tixianStatus;
        @BindView(R.id.tixian_time)
        TextView tixianTime;
        @BindView(R.id.account)
        TextView account;
        @BindView(R.id.reject_reason)
        TextView rejectReason;
        @BindView(R.id.account_info)
        TextView accountInfo;
        @BindView(R.id.tixian_money)
        TextView tixianMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
