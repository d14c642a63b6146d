/*
 * Shows one recharge record per row: the amount with a prefix, the time it was added, and a status
 * text chosen from the record's status code.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;

import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.AssetNote;

import java.util.List;

public class RechargeNoteAdapter extends SolidRVBaseAdapter<AssetNote> {

    public RechargeNoteAdapter(Context context, List<AssetNote> beans) {
        super(context, beans);
    }


    @Override
    protected void onBindDataToView(SolidCommonViewHolder holder, AssetNote bean) {
        holder.setText(R.id.tv_money,"充值金额："+bean.getMoney());
        holder.setText(R.id.tv_tm,bean.getAddTime());
        // Status "0" shows the review-pending text and "1" shows success. Any other value, null
        // included, shows failure.
        if("0".equals(bean.getStatus()))
            holder.setText(R.id.tv_status,"正在审核");
        else if("1".equals(bean.getStatus()))
            holder.setText(R.id.tv_status,"充值成功");
        else
            holder.setText(R.id.tv_status,"充值失败");
    }


    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_asset_note;
    }


}
