/*
 * Binds each InviteNote into item_invite_note: the money goes in tv_money, the add time in tv_tm
 * and the user name in tv_name, each exactly as its getter returns it.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;

import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.InviteNote;

import java.util.List;

public class InviteNoteAdapter extends SolidRVBaseAdapter<InviteNote> {
	public InviteNoteAdapter(Context context, List<InviteNote> beans) {
		super(context, beans);
	}

	@Override
	protected void onBindDataToView(SolidCommonViewHolder holder, InviteNote bean) {
		holder.setText(R.id.tv_money,bean.getMoney());
		holder.setText(R.id.tv_tm,bean.getAdd_time());
		holder.setText(R.id.tv_name,bean.getUser_name());
	}

	@Override
	public int getItemLayoutID(int viewType) {
		return R.layout.item_invite_note;
	}
}
