/*
 * Base for the app's screens. onCreate plays the opening animation and then hands all setup to
 * initView, and finish closes the screen and then plays the closing animation. overrideTransition
 * picks the animation pair from getOverridePendingTransitionMode, and does nothing when
 * toggleOverridePendingTransition returns false. Subclasses override those two methods to change
 * the animation or skip it. The class also gives keyboard hiding and short toasts to anything that
 * holds the _IBase type.
 */
package com.syrono.jinrong;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public abstract class BaseAppActivity extends AppCompatActivity implements _IBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, so the chosen animation is already in place while the screen
        // builds its views.
        overrideTransition();
        initView(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition acts on the transition that was just started, so it has to
        // come after super.finish.
        overrideTransition();
    }

    private void overrideTransition() {
        // A subclass that returns false keeps the system's default animations.
        if (!toggleOverridePendingTransition()) {
            return;
        }
        // Modes come in pairs: LEFT and RIGHT share one slide, and TOP, BOTTOM and SLOWBOTTOM
        // share the bottom slide. With the defaults below, RIGHT gives the system slide_in_left
        // and slide_out_right.
        switch (getOverridePendingTransitionMode()) {
            case LEFT:
            case RIGHT:
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case TOP:
            case BOTTOM:
            case SLOWBOTTOM:
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                break;
            case SCALE:
            case FADE:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case NONE:
                // 0 for both animations turns the transition off.
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void hideInputMethod() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to close the keyboard against, so the
        // method does nothing.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void showToast(int res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public TransitionMode getOverridePendingTransitionMode() {
        // The default mode; subclasses override it to change the animation.
        return TransitionMode.RIGHT;
    }

    @Override
    public boolean toggleOverridePendingTransition() {
        // Returning false here turns off overrideTransition for the subclass.
        return true;
    }
}
