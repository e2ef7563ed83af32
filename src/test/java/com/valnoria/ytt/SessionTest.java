/*
 * Tests what follows a granted licence. getSession fetches a session id into Controller.Session,
 * then opens either BrowserActivity or, when the check box is stored as set, a view intent for the
 * portal login page. BrowserActivity's own tests check that its WebView loads that page with the
 * session, follows links itself, and steps back through history before asking to leave.
 */
package com.valnoria.ytt;

import static com.valnoria.ytt.AppRun.launch;
import static com.valnoria.ytt.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.valnoria.ytt.activity.BrowserActivity;
import com.valnoria.ytt.activity.LoginActivity;
import com.valnoria.ytt.helper.Controller;
import com.valnoria.ytt.store.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

/** Behind the licence check, getSession against the stand-in of stubs/, then the portal browser. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * The portal login page, to which the session id is appended.
     */
    private static final String PORTAL = "https://portal.example/Login/sLogin?Session=";

    private String stubUrl;

    @Before
    public void setUp() throws Exception {
        stubUrl = AppRun.useStub();
        // Session is static, so it is cleared to keep one test's id out of another.
        Controller.Session = null;
    }

    /**
     * Starts the session request and waits until its progress dialog closes, which happens on
     * success and on failure.
     */
    private static ProgressDialog startSession(LoginActivity activity) throws InterruptedException {
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        activity.getSession(42, 0, 1, 7, progressDialog);
        waitFor(() -> !progressDialog.isShowing());
        return progressDialog;
    }

    @Test
    public void sessionOpensPortalBrowser() throws Exception {
        LoginActivity activity = launch();
        startSession(activity);

        // The server sends UUID.randomUUID(), whose text is 32 hex digits and 4 hyphens, 36
        // characters in all.
        assertEquals(36, Controller.Session.length());
        assertEquals(BrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes once the browser is started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sessionGoesToExternalViewerWhenChosen() throws Exception {
        LoginActivity activity = launch();
        // A set check box sends the portal page to an external viewer instead of BrowserActivity.
        Preference.getInstance(activity).setCheckBoxStatus(true);
        startSession(activity);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(PORTAL + Controller.Session, intent.getDataString());
        // The app then kills its own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedSessionIsTold() throws Exception {
        // The server has no path under this base, so getSession fails with 404.
        System.setProperty("ytt.api", stubUrl + "missing/");
        LoginActivity activity = launch();
        startSession(activity);

        assertEquals("Giriş İşlemi Sırasında bir Sorun ile karşılaşıldı.", AppRun.waitForToast());
        // On failure the login screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void browserLoadsPortalAndKeepsLinks() {
        // BrowserActivity builds its page URL from this value.
        Controller.Session = "abc";
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PORTAL + "abc", shadow.getLastLoadedUrl());

        // Below 100 percent the title reads Loading..., and at 100 it is the app name again.
        shadow.getWebChromeClient().onProgressChanged(webView, 50);
        assertEquals("Loading...", activity.getTitle().toString());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());

        // Returning true after loading the link itself keeps links inside the WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://portal.example/Orders"));
        assertEquals("https://portal.example/Orders", shadow.getLastLoadedUrl());
    }

    @Test
    public void browserBackWalksHistoryThenAsks() {
        // No session is set here; only back handling is tested.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        ShadowWebView shadow = shadowOf((WebView) activity.findViewById(R.id.webview));
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        // With history present, back goes back one page in the WebView.
        assertEquals(1, shadow.getGoBackInvocations());

        shadow.setCanGoBack(false);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("DİKKAT !!", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Unlike the login screen's dialog, this one can't be dismissed with back.
        assertFalse(shadowOf(dialog).isCancelable());
        AppRun.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Negative keeps the activity open; positive, below, finishes it.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }
}
