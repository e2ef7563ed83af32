/*
 * Call useStub before the first launch so that ApiClient reads the PortalApiStub address. launch,
 * openTab and tap then drive the screen, and waitFor or waitForToast wait for answers that come
 * from other threads. Each helper that changes the screen idles the main looper afterwards,
 * because queued main-thread work runs only then.
 */
package com.valnoria.ytt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.valnoria.ytt.activity.LoginActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.PortalApiStub;

/** Runs the app as its users do: from the launcher intent, by taps, against the stand-in portal API. */
public class AppRun {

    private static PortalApiStub stub;

    /** Starts the stand-in of stubs/ once and points the app at it; returns its URL. */
    public static String useStub() throws Exception {
        // The field is static, so one server on a free port (0) serves every test in the JVM; the
        // accounts path is relative to the working directory.
        if (stub == null) {
            stub = new PortalApiStub(0, "stubs/portal/accounts.txt");
        }
        // This is set on every call, so a test that points ytt.api elsewhere is undone by the next
        // test's setUp.
        System.setProperty("ytt.api", stub.url());
        return stub.url();
    }

    public static LoginActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume; the cast throws ClassCastException unless the
        // launcher activity is LoginActivity.
        return (LoginActivity) Robolectric.buildActivity(start, intent).setup().get();
    }

    /** Taps the login button, then the tab at index; returns that tab's page. */
    public static View openTab(LoginActivity activity, int index) {
        tap(activity.findViewById(R.id.rl_loginbutton));
        ((TabLayout) activity.findViewById(R.id.login_tablayout)).getTabAt(index).select();
        // Runs the work that selecting the tab queued, before the page is read.
        idle();
        return (index == 0 ? activity.customerFragment : activity.salesmanFragment).getView();
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until condition holds: the app's answers come from OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeps so the network threads can progress, then idles so the answers they posted to
            // the main thread run.
            Thread.sleep(10);
            idle();
        }
    }

    public static String waitForToast() throws InterruptedException {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
