/*
 * Binds coupon records to rows of a voucher list. Each row shows the amount, the minimum spend,
 * the validity text and an optional label. Its colours and icons come from the coupon's status
 * string. A type value passed in at construction can be replaced later through setType, which
 * redraws the list.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.Coupon;

import java.util.List;

public class VoucherAdapter extends SolidRVBaseAdapter<Coupon> {
    /**
     * Starts at 0 and is replaced by the constructor argument, then by any setType call.
     */
    private int type = 0;
    public VoucherAdapter(Context context, List<Coupon> beans,int type) {
        super(context, beans);
        this.type = type;
    }

    /**
     * Stores the new type and calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setType(int type){
        this.type = type;
        notifyDataSetChanged();
    }


    @Override
    protected void onBindDataToView(SolidCommonViewHolder holder, Coupon bean) {
        holder.setText(R.id.tv_money,"￥"+bean.getTicketAmount());
        holder.setText(R.id.tv_condation,"使用条件：满"+bean.getLowestMoney()+"可使用");
        holder.setText(R.id.tv_date,"使用期限："+bean.getObtaintime());
        // A label of exactly "0" hides the tag. Any other value, null included, shows it with the
        // suffix appended.
        if("0".equals(bean.getLabel()))
            holder.getView(R.id.tv_label).setVisibility(View.GONE);
        else
        {
            // Visibility is set to VISIBLE again because a reused row may have been hidden by an
            // earlier "0" label.
            holder.getView(R.id.tv_label).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_label,bean.getLabel()+"月标");
        }
        // Status "0" gets the yellow background, the zuotou and hongbao images and the weishiyong
        // stamp. "2" gets the gray set with yishiyong. Every other value gets the same gray set
        // with yiguoqi. Each branch resets all four views, so a reused row keeps none of its old
        // look.
        if("0".equals(bean.getStatus()))
        {
            holder.getView(R.id.layout_1).setBackgroundResource(R.drawable.light_yellow_conner_bg);
            holder.getView(R.id.tv_name).setBackgroundResource(R.mipmap.zuotou);
            ((TextView) holder.getView(R.id.tv_money)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.hongbao), null, null, null);
            ((ImageView) holder.getView(R.id.iv_status)).setImageResource(R.mipmap.weishiyong);
        }
        else if("2".equals(bean.getStatus()))
        {
            holder.getView(R.id.layout_1).setBackgroundResource(R.drawable.light_gray_conner_bg);
            holder.getView(R.id.tv_name).setBackgroundResource(R.mipmap.zuotouhui);
            ((TextView) holder.getView(R.id.tv_money)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.hongbaohui), null, null, null);
            ((ImageView) holder.getView(R.id.iv_status)).setImageResource(R.mipmap.yishiyong);
        }
        else
        {
            holder.getView(R.id.layout_1).setBackgroundResource(R.drawable.light_gray_conner_bg);
            holder.getView(R.id.tv_name).setBackgroundResource(R.mipmap.zuotouhui);
            ((TextView) holder.getView(R.id.tv_money)).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.hongbaohui), null, null, null);
            ((ImageView) holder.getView(R.id.iv_status)).setImageResource(R.mipmap.yiguoqi);
        }
        ((TextView) holder.getView(R.id.tv_name)).setText("优\n惠\n券");
    }


    @Override
    public int getItemLayoutID(int viewType) {
        return R.layout.item_voucher;
    }


}
