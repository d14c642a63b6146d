/*
 * Simpler RecyclerView base class. It keeps its own copy of the rows, inflates getItemLayoutID's
 * layout into a SolidCommonViewHolder, and passes each row's element to onBindDataToView. Unlike
 * RecyclerViewBaseAdapter it sets no click listener.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SolidRVBaseAdapter<T> extends RecyclerView.Adapter<SolidCommonViewHolder> {
    protected Context mContext;
    // Own copy: callers keep appending to the list they passed and hand it back to setmBeans.
    protected List<T> mBeans = new ArrayList<>();

    public SolidRVBaseAdapter(Context context, List<T> beans) {
        this.mContext = context;
        // Copies the elements rather than keeping the caller's list.
        this.mBeans.addAll(beans);
    }

    /**
     * Replaces every row and then refreshes the whole list, because there is no partial notice.
     */
    public void setmBeans(List<T> beans) {
        this.mBeans.clear();
        this.mBeans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public SolidCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new SolidCommonViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutID(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(SolidCommonViewHolder holder, int position) {
        onBindDataToView(holder, mBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    protected abstract void onBindDataToView(SolidCommonViewHolder holder, T bean);

    public abstract int getItemLayoutID(int viewType);
}
