/*
 * Row holder used by RecyclerViewBaseAdapter. getViewById forwards to the id-keyed view cache
 * inherited from SolidCommonViewHolder.
 */
package com.syrono.jinrong.adapter;

import android.view.View;

public class CommonBaseViewHolder extends SolidCommonViewHolder {

    public CommonBaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getViewById(int id) {
        return getView(id);
    }
}
