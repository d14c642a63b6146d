/*
 * Binds each AssetNote into item_asset_note: the amount with a transaction-amount label goes in
 * tv_money, the add time in tv_tm and the remark in tv_status.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;

import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.AssetNote;

import java.util.List;

public class AssetNoteAdapter extends SolidRVBaseAdapter<AssetNote> {
	public AssetNoteAdapter(Context context, List<AssetNote> beans) {
		super(context, beans);
	}

	@Override
	protected void onBindDataToView(SolidCommonViewHolder holder, AssetNote bean) {
		holder.setText(R.id.tv_money,"交易金额："+bean.getMoney());
		holder.setText(R.id.tv_tm,bean.getAddTime());
		holder.setText(R.id.tv_status,bean.getRemark());
	}

	@Override
	public int getItemLayoutID(int viewType) {
		return R.layout.item_asset_note;
	}
}
