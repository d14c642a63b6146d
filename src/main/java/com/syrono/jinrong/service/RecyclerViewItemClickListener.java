/*
 * Callback for a RecyclerView item click, passing the clicked view and its position.
 */
package com.syrono.jinrong.service;

import android.view.View;

/**
 * RecyclerView item点击事件
 */
public interface RecyclerViewItemClickListener {
         void onItemClick(View view, int position);
    }
