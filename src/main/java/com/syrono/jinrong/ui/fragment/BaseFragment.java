/*
 * Base class for fragments that builds its content view only once. onCreateView runs initView the
 * first time, and initView must call setContentView. Later calls return the same view, detached
 * from its old parent. mActivity is set again on attach and on each view creation.
 */
package com.syrono.jinrong.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here so mActivity is ready before any view exists.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again here, because the fragment can be attached to a new activity while it keeps
        // its old view.
        mActivity = getActivity();
        if (contentView == null) {
            // Built once: the fragments keep their lists, pages and adapters in fields.
            this.inflater = inflater;
            this.container = container;
            initView(savedInstanceState);
        } else if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Returns the kept view. A view can have only one parent, so a reused view is first
        // removed from its old one. If initView never called setContentView, null is returned and
        // initView runs again next time.
        return contentView;
    }

    /** Called from initView: inflates the fragment's content view. */
    protected void setContentView(int layoutId) {
        // Only works inside initView, because inflater and container are set just before initView
        // is called.
        contentView = inflater.inflate(layoutId, container, false);
    }

    protected View getViewById(int id) {
        // No cache: each call searches the tree. Before setContentView has run, contentView is
        // null and this call throws.
        return contentView.findViewById(id);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected void showToast(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }
}
