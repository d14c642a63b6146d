/*
 * Shows withdrawal records from AssetNote in item_asset_note, with the amount under a
 * withdrawal-amount label.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;

import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.AssetNote;

import java.util.List;

public class DepositNoteAdapter extends SolidRVBaseAdapter<AssetNote> {
	public DepositNoteAdapter(Context context, List<AssetNote> beans) {
		super(context, beans);
	}

	@Override
	protected void onBindDataToView(SolidCommonViewHolder holder, AssetNote bean) {
		holder.setText(R.id.tv_money,"提现金额："+bean.getMoney());
		holder.setText(R.id.tv_tm,bean.getAddTime());
		// Status "0" reads as under review and "1" as success; any other value, null included, is
		// shown as failed.
		if("0".equals(bean.getStatus())){
			holder.setText(R.id.tv_status,"正在审核");
		}else if("1".equals(bean.getStatus())){
			holder.setText(R.id.tv_status,"提现成功");
		}else{
			holder.setText(R.id.tv_status,"提现失败");
		}
	}

	@Override
	public int getItemLayoutID(int viewType) {
		return R.layout.item_asset_note;
	}
}
