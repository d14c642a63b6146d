/*
 * Lists Welfare entries in item_copou, showing the ticket name and the minimum-spend condition,
 * and passes a tapped entry to an optional listener.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;

import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.Welfare;

import java.util.List;

public class CouponAdapter1 extends RecyclerViewBaseAdapter<Welfare> {
	onItemClickListener listener;
	public CouponAdapter1(Context context, List<Welfare> list) {
		super(context, list);
	}
	public void setListener(onItemClickListener l){
		this.listener=l;
	}
	@Override
	protected void onBindDataToView(CommonBaseViewHolder viewHolder,
			Welfare data) {
		viewHolder.setText(R.id.tv_money, data.getTicketName());
		viewHolder.setText(R.id.tv_condation, "使用条件：" + "满" + data.getLowestMoney() + "可使用");
	}

	@Override
	public int getItemLayoutId(int viewType) {
		return R.layout.item_copou;
	}

	@Override
	protected void onItemClick(int position) {
		super.onItemClick(position);
		// Without a listener, taps only get the base adapter's handling; position indexes the
		// adapter's list directly.
		if(listener!=null)
			listener.onItemClick(list.get(position));
	}

	public interface onItemClickListener{
		void onItemClick(Welfare welfare);
	}
}
