/*
 * Contract for one row kind: its layout, whether it matches an item, and binding.
 */
package com.syrono.jinrong.adapter.baseadapter;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
