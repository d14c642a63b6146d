/*
 * Base class for RecyclerView lists. It keeps its own copy of the rows, inflates the subclass's
 * layout for each view type into a CommonBaseViewHolder, and sets a row click listener before
 * handing the row's data to onBindDataToView. setList replaces every row, and addList appends a
 * page of rows with an insert notice so that only the new rows are bound.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<CommonBaseViewHolder> {
    protected Context context;
    // Own copy, so that a caller who appends a page to its list and then calls addList sees it once.
    protected List<T> list = new ArrayList<>();

    public RecyclerViewBaseAdapter(Context context, List<T> list) {
        this.context = context;
        // Copies the elements, so later changes to the caller's list do not reach the adapter.
        this.list.addAll(list);
    }

    public void setList(List<T> list) {
        this.list.clear();
        this.list.addAll(list);
        // Every row is rebound, because the old and new contents are not compared.
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        int start = this.list.size();
        this.list.addAll(list);
        // The range starts at the old size. For example, with 10 rows shown, adding 5 notifies
        // rows 10 to 14.
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public CommonBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonBaseViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonBaseViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not taken from the bind, because
                // rows inserted or removed later would make the bound position stale.
                int position = holder.getAdapterPosition();
                // NO_POSITION means the row is being removed or the layout is still pending, so
                // the click is dropped.
                if (position != RecyclerView.NO_POSITION)
                    onItemClick(position);
            }
        });
        // Called after, so a subclass may replace the row's click listener.
        onBindDataToView(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Does nothing by default; subclasses override it to react to row clicks.
     */
    protected void onItemClick(int position) {
    }

    protected abstract void onBindDataToView(CommonBaseViewHolder holder, T data);

    /**
     * The view type is passed through from onCreateViewHolder. It is 0 unless a subclass overrides
     * getItemViewType.
     */
    public abstract int getItemLayoutId(int viewType);
}
