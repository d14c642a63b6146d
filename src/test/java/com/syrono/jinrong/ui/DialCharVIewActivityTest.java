/*
 * Checks that the activity is declared and resolvable from its intent. It then builds the activity
 * and checks that the title bar is visible and that the last child of the title bar's parent is a
 * visible body whose first child shows the expected heading.
 */
package com.syrono.jinrong.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrono.jinrong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the app opens this screen; started by its intent it still shows. */
@RunWith(RobolectricTestRunner.class)
public class DialCharVIewActivityTest {

    @Test
    public void showsTheTitleBarAndItsBody() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialCharVIewActivity.class);
        // resolveActivity returns null for an activity the manifest does not declare, so this
        // asserts the registration.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        DialCharVIewActivity screen = Robolectric.buildActivity(DialCharVIewActivity.class, intent).setup().get();
        View titleBar = screen.findViewById(R.id.title_bar);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        ViewGroup parent = (ViewGroup) titleBar.getParent();
        // The body is taken as the parent's last child, so the layout must keep it after the title
        // bar.
        ViewGroup body = (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
        assertEquals("图表展示", ((TextView) body.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, body.getVisibility());
    }
}
