/*
 * Lists investment records from AssetNote in item_asset_note; tv_money receives the add time and
 * tv_tm the amount.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;
import android.view.View;

import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.AssetNote;

import java.util.List;

public class InvestNoteAdapter extends SolidRVBaseAdapter<AssetNote> {
	public InvestNoteAdapter(Context context, List<AssetNote> beans) {
		super(context, beans);
	}

	@Override
	protected void onBindDataToView(SolidCommonViewHolder holder, AssetNote bean) {
		holder.setText(R.id.tv_money,bean.getAddTime());
		holder.setText(R.id.tv_tm,"￥"+bean.getMoney());
		// Status "1" shows the repayment time in tv_time with a repayment-time caption; any other
		// status hides tv_time and shows a repaid caption. Both branches set visibility because
		// rows are recycled.
		if("1".equals(bean.getStatus())) {
			holder.setText(R.id.tv_time, bean.getHkTime());
			holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_status,"还款时间");
		}else{
			holder.getView(R.id.tv_time).setVisibility(View.GONE);
			holder.setText(R.id.tv_status,"已还款");
		}
	}

	@Override
	public int getItemLayoutID(int viewType) {
		return R.layout.item_asset_note;
	}
}
