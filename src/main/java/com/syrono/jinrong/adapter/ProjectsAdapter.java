/*
 * Binds each lending project to one row of the project list and opens the detail screen on a tap.
 * onBindDataToView reads the string flags and codes of a Project and sets a corner tag, a slanted
 * status banner, text fields and a donut progress value. The click listener checks the login state
 * only when the row is tapped, so a user who logs in after the list was drawn goes to the detail
 * screen without a rebind. Every row uses one layout.
 */
package com.syrono.jinrong.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.haozhang.lib.SlantedTextView;
import com.syrono.jinrong.R;
import com.syrono.jinrong.bean.Project;
import com.syrono.jinrong.config.Config;
import com.syrono.jinrong.ui.me.Login;
import com.syrono.jinrong.ui.project.ProjectDetail;

import java.util.List;

public class ProjectsAdapter extends RecyclerViewBaseAdapter<Project> {

    public ProjectsAdapter(Context context, List<Project> list) {
        super(context, list);
    }


    @Override
    protected void onBindDataToView(CommonBaseViewHolder holder, final Project bean) {
        // isOrder is tested before isNovice, so a project with both flags at "1" shows only the
        // order tag. Each branch sets both the text and the background, so a rebound view keeps
        // nothing from the previous item. Null flags fall through to the blank gray tag.
        if("1".equals(bean.getIsOrder()))
        {
            ((TextView) holder.getViewById(R.id.iv_tag1)).setText("约");
            holder.getViewById(R.id.iv_tag1).setBackgroundResource(R.drawable.rect_yellow_cicle_bg);
        }
        else if("1".equals(bean.getIsNovice()))
        {
            ((TextView) holder.getViewById(R.id.iv_tag1)).setText("新");
            holder.getViewById(R.id.iv_tag1).setBackgroundResource(R.drawable.rect_blue_cicle_bg);
        }else
        {
            ((TextView) holder.getViewById(R.id.iv_tag1)).setText("");
            holder.getViewById(R.id.iv_tag1).setBackgroundResource(R.drawable.rect_gray_cicle_bg);
        }

        // Only status "1" gets the blue banner. "2" and "3" have their own gray text. Any other
        // value, null included, shows the ended text in gray.
        if("1".equals(bean.getStatus()))
        {
            ((SlantedTextView)holder.getViewById(R.id.textView7)).setText("立即抢购");
            ((SlantedTextView)holder.getViewById(R.id.textView7)).setSlantedBackgroundColor(context.getResources().getColor(R.color.blue));
        }
        else if("2".equals(bean.getStatus()))
        {
            ((SlantedTextView)holder.getViewById(R.id.textView7)).setText("已售完");
            ((SlantedTextView)holder.getViewById(R.id.textView7)).setSlantedBackgroundColor(context.getResources().getColor(R.color.gray));
        }
        else if("3".equals(bean.getStatus()))
        {
            ((SlantedTextView)holder.getViewById(R.id.textView7)).setText("还款中");
            ((SlantedTextView)holder.getViewById(R.id.textView7)).setSlantedBackgroundColor(context.getResources().getColor(R.color.gray));
        }
        else
        {
            ((SlantedTextView)holder.getViewById(R.id.textView7)).setText("已结束");
            ((SlantedTextView)holder.getViewById(R.id.textView7)).setSlantedBackgroundColor(context.getResources().getColor(R.color.gray));
        }


        ((TextView) holder.getViewById(R.id.tv_name)).setText(bean.getBorrowName());
        ((TextView) holder.getViewById(R.id.tv_rate)).setText(bean.getApr()+"%");
        ((TextView) holder.getViewById(R.id.tv_time)).setText(bean.getTimeLimit()+"个月");
        ((TextView) holder.getViewById(R.id.tv_money)).setText(bean.getAccount());
        // When scales is null or empty the donut shows 0. Otherwise the value is
        // truncated toward zero, e.g. "66.8" becomes "66". A non-numeric string throws
        // NumberFormatException.
        if(!TextUtils.isEmpty(bean.getScales()))
            ((DonutProgress) holder.getViewById(R.id.donut_progress)).setDonut_progress(String.valueOf((int) Float.parseFloat(bean.getScales())));
        else
            ((DonutProgress) holder.getViewById(R.id.donut_progress)).setDonut_progress("0");

        // bean is final so the anonymous listener can capture it. A new listener replaces the old
        // one on each bind, so a reused row never opens the previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Config.isLogin() is read at click time. The detail screen gets the project id as
                // the "id" extra, and a user who is not logged in is sent to the Login screen
                // instead.
                if(Config.isLogin())
                context.startActivity(new Intent(context, ProjectDetail.class).putExtra("id",bean.getId()));
                else context.startActivity(new Intent(context, Login.class));
            }
        });
    }

    /**
     * The type argument is ignored, so every row inflates item_project.
     */
    @Override
    public int getItemLayoutId(int type) {
        return R.layout.item_project;
    }


}
