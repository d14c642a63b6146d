/*
 * Wraps each subclass layout under a shared title bar and applies status-bar styling through
 * ImmersionBar. initView inflates activity_parent and then appends the layout whose id
 * setContentView() returns. The title and button helpers look up views in that parent, so they
 * only work once initView has run. Button clicks go to doLeftButtonEvent and doRightButtonEvent
 * for subclasses to override. Resume and pause are reported to MobclickAgent, and touches outside
 * a focused EditText hide the keyboard.
 */
package com.syrono.jinrong;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syrono.jinrong.util.CommonUtils;
import com.syrono.jinrong.util.ImmersionBar.ImmersionBar;
import com.syrono.jinrong.util.Logger;

public class BaseActivity extends BaseAppActivity {
    /**
     * Set in initView and passed to ImmersionBar.setTitleBar; it is null before then, which
     * hideTitleBar and showTitleBar check.
     */
    FrameLayout titleBar;
    /**
     * Created in initImmersionBar and released in onDestroy; it stays null if initImmersionBar
     * never ran.
     */
    ImmersionBar mImmersionBar;
    /**
     * Read in dispatchTouchEvent; it defaults to true, so keyboard hiding is on unless
     * setAutoHideKeyBoard(false) is called.
     */
    boolean isAutoHideKeyBoard = true;
    View line;
    View view;
    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout linearLayout= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_parent,null);
        titleBar = (FrameLayout) linearLayout.findViewById(R.id.title_bar);
        line = linearLayout.findViewById(R.id.line);
        setContentView(linearLayout);
        // setContentView() is called twice here, so an override must return the same id both
        // times; the default -1 leaves only the title bar and divider.
        if (setContentView() != -1) {
            view= LayoutInflater.from(this).inflate(setContentView(),null);
            linearLayout.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        hideSupportActionBar();
        line.setVisibility(View.GONE);
        // The title bar must already be found before this call, and initImmersionBar stores
        // mImmersionBar for onDestroy to release.
        ImmersionBar.setTitleBar(this, titleBar);
        initImmersionBar();
        Logger.i("channel -- "+ CommonUtils.getChannelsid(this));
    }

    /**
     * Subclasses override this to return the layout placed below the title bar, or -1 for none;
     * unlike the framework overloads, it takes no argument and only reports the id.
     */
    public int setContentView() {
        return -1;
    }

    public void hideSupportActionBar() {
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Override
    public void setTitle(int resourceid) {
        // A value of -1 leaves the current title text unchanged.
        if (resourceid == -1)
            return;
        ((TextView) findViewById(R.id.title)).setText(resourceid);
    }

    public void setTitle(String text) {
        ((TextView) findViewById(R.id.title)).setText(text);
    }

    public void setTitleSize(int textsize) {
        ((TextView) findViewById(R.id.title)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
    }

    public void hideTitleBar() {
        if (titleBar != null)
            titleBar.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the left button with its layout image; clicks reach doLeftButtonEvent, which finishes
     * the activity unless it is overridden.
     */
    public void setBack() {
        ImageButton left = (ImageButton) findViewById(R.id.left);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLeftButtonEvent();
            }
        });
    }

    /**
     * Any id other than -1 replaces the button image, while -1 keeps the image and clears the
     * background instead; the button is returned for further changes.
     */
    public ImageButton setBack(int drawble) {
        ImageButton left = (ImageButton) findViewById(R.id.left);
        left.setVisibility(View.VISIBLE);
        if (drawble != -1)
            left.setImageResource(drawble);
        else
            left.setBackgroundDrawable(null);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLeftButtonEvent();
            }
        });
        return left;
    }

    protected void doLeftButtonEvent() {
        finish();
    }

    /**
     * Uses the same -1 rule as setBack(int); clicks reach doRightButtonEvent, which does nothing
     * unless a subclass overrides it.
     */
    public ImageButton setRight(int drawble) {
        ImageButton right = (ImageButton) findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        if (drawble != -1)
            right.setImageResource(drawble);
        else
            right.setBackgroundDrawable(null);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRightButtonEvent();
            }
        });
        return right;
    }

    public ImageButton setRight() {
        ImageButton right = (ImageButton) findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRightButtonEvent();
            }
        });
        return right;
    }

    /**
     * Drives the separate right2 text view: a string resource id shows it with text and a click
     * handler, and -1 hides it.
     */
    public TextView setRightText(int resid) {
        TextView text = (TextView) findViewById(R.id.right2);
        if (resid != -1) {
            text.setVisibility(View.VISIBLE);
            text.setText(getString(resid));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRightButtonEvent();
                }
            });
        } else {
            text.setVisibility(View.GONE);
        }
        return text;
    }

    public TextView setRightText(String resid) {
        TextView text = (TextView) findViewById(R.id.right2);
        if (!resid.equals("")) {
            text.setVisibility(View.VISIBLE);
            text.setText(resid);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRightButtonEvent();
                }
            });
        } else {
            text.setVisibility(View.GONE);
        }
        return text;
    }

    protected void doRightButtonEvent() {
    }


    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarAlpha(0.0f)
                .init();
    }

    public void setAutoHideKeyBoard(boolean autoHideKeyBoard) {
        isAutoHideKeyBoard = autoHideKeyBoard;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window rectangle. Example: a field at (100,200) sized 300x80 spans x 100–400 and y 200–280,
     * so a touch at (50,250) gives true and one at (150,250) gives false.
     */
    public boolean isClickEt(View v, MotionEvent ev) {
        if (v != null) {
            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                int[] ints = {0, 0};
                editText.getLocationInWindow(ints);
                int left = ints[0];
                int top = ints[1];
                int bottom = top + editText.getHeight();
                int right = left + editText.getWidth();
                // The comparisons are strict, so a touch exactly on an edge counts as outside.
                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per gesture, before the
        // views see the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isClickEt(v, ev)) {
                InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputMethodManager!=null&&isAutoHideKeyBoard)
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window and then to onTouchEvent, which matches
        // Activity.dispatchTouchEvent because that method calls onUserInteraction only on
        // ACTION_DOWN.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    public void hideTopLine() {
        if (line != null)
            line.setVisibility(View.GONE);
    }

    public void setTransLucentStatus() {
        // FLAG_TRANSLUCENT_STATUS is only applied from KitKat onward; older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void finish(boolean isAnim) {
        super.finish();
    }

}
