/*
 * Robolectric tests of LoginActivity that make no network call: its first screen, the login button
 * that reveals the tabbed pager, and the confirmation shown on back.
 */
package com.valnoria.ytt;

import static com.valnoria.ytt.AppRun.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.valnoria.ytt.activity.LoginActivity;
import com.valnoria.ytt.helper.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherOpensLoginScreen() throws Exception {
        LoginActivity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_loginbutton).getVisibility());
        // launch runs setup, so the screen size has been stored by this point.
        assertTrue(Controller.screenWidth > 0 && Controller.screenHeight > 0);
    }

    @Test
    public void loginButtonOpensPagerWithTabsThatFollowIt() throws Exception {
        LoginActivity activity = launch();
        AppRun.openTab(activity, 1);
        TabLayout tabs = activity.findViewById(R.id.login_tablayout);
        ViewPager pager = activity.findViewById(R.id.login_viewpager);

        // After the tap the login button is gone and the pager area is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_loginbutton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_pagerviews).getVisibility());
        assertEquals("Müşteri", tabs.getTabAt(0).getText());
        assertEquals("Temsilci", tabs.getTabAt(1).getText());
        // openTab selected index 1, and the pager follows the tab.
        assertEquals(1, pager.getCurrentItem());

        // The other way round as well: moving the pager moves the tab selection.
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        LoginActivity activity = launch();
        activity.onBackPressed();
        // Back shows an AlertDialog instead of finishing straight away.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        assertEquals("UYARI !!", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // This leave dialog can be dismissed with back.
        assertTrue(shadowOf(dialog).isCancelable());
        // The positive button confirms leaving, which finishes the activity.
        AppRun.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }
}
