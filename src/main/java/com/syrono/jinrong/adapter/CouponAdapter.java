/*
 * Renders Coupon rows in item_copou and styles each one by its status string. Status "0" gets a
 * yellow card and red-packet icon; every other status gets the gray versions plus a stamp that
 * tells "2" apart from the rest. The type given to the constructor or setType is held in a field.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.Coupon;

import java.util.List;

public class CouponAdapter extends SolidRVBaseAdapter<Coupon> {
	private int type=0;
	public CouponAdapter(Context context, List<Coupon> beans,int type) {
		super(context, beans);
		this.type=type;
	}

	/**
	 * Stores the new type and calls notifyDataSetChanged so every visible row is bound again.
	 */
	public void setType(int type) {
		this.type = type;
		notifyDataSetChanged();
	}

	@Override
	protected void onBindDataToView(SolidCommonViewHolder holder, Coupon bean) {
		holder.setText(R.id.tv_money,"￥"+bean.getTicketAmount());
		holder.setText(R.id.tv_condation, "使用条件：" + "满" + bean.getLowestMoney() + "可使用");
		holder.setText(R.id.tv_date,"使用期限："+bean.getObtaintime());
		// Rows are recycled, so both branches set the label's visibility; any label other than "0"
		// is shown with a suffix appended.
		if("0".equals(bean.getLabel())){
			holder.getView(R.id.tv_label).setVisibility(View.GONE);
		}else {
			holder.getView(R.id.tv_label).setVisibility(View.VISIBLE);
			holder.setText(R.id.tv_label, bean.getLabel() + "月标");
		}
		if("0".equals(bean.getStatus())){
				// Each branch sets the background, the tv_name image, the money icon and the
				// stamp, so a recycled row never keeps another coupon's look.
				holder.getView(R.id.layout_1).setBackgroundResource(R.drawable.light_yellow_conner_bg);
				holder.getView(R.id.tv_name).setBackgroundResource(R.mipmap.zuotou);
				((TextView)holder.getView(R.id.tv_money)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.hongbao),null,null,null);
				((ImageView)holder.getView(R.id.iv_status)).setImageResource(R.mipmap.weishiyong);
		} else if ("2".equals(bean.getStatus())) {
			// Status "2" and the fallback share the gray styling and differ only in the iv_status
			// stamp; a null status reaches the fallback because both equals checks are false.
			holder.getView(R.id.layout_1).setBackgroundResource(R.drawable.light_gray_conner_bg);
			holder.getView(R.id.tv_name).setBackgroundResource(R.mipmap.zuotouhui);
			((TextView)holder.getView(R.id.tv_money)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.hongbaohui),null,null,null);
			((ImageView)holder.getView(R.id.iv_status)).setImageResource(R.mipmap.yishiyong);
		}else {
			holder.getView(R.id.layout_1).setBackgroundResource(R.drawable.light_gray_conner_bg);
			holder.getView(R.id.tv_name).setBackgroundResource(R.mipmap.zuotouhui);
			((TextView)holder.getView(R.id.tv_money)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.hongbaohui),null,null,null);
			((ImageView)holder.getView(R.id.iv_status)).setImageResource(R.mipmap.yiguoqi);
		}
		((TextView)holder.getView(R.id.tv_name)).setText("现\n金\n红\n包");
	}

	@Override
	public int getItemLayoutID(int viewType) {
		return R.layout.item_copou;
	}
}
