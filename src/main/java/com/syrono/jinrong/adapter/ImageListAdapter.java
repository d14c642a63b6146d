/*
 * Shows one image per string in item_imagev; Glide loads each string as its source and draws it
 * into imageView1 using the adapter's context.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrono.jinrong.R;

import java.util.List;

public class ImageListAdapter extends SolidRVBaseAdapter<String> {
	public ImageListAdapter(Context context, List<String> beans) {
		super(context, beans);
	}

	@Override
	protected void onBindDataToView(SolidCommonViewHolder holder, String bean) {
		Glide.with(mContext).load(bean).into((ImageView) holder.getView(R.id.imageView1));
	}

	@Override
	public int getItemLayoutID(int viewType) {
		return R.layout.item_imagev;
	}
}
