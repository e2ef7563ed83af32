/*
 * Drives the login form end to end: each test launches, opens a tab, types with fill and waits for
 * the toast that ends the request chain against PortalApiStub. That server always answers the
 * licence check with status false, so a login that passes ends in LICENCE_REFUSED, and the tests
 * check what Preference kept along the way.
 */
package com.valnoria.ytt;

import static com.valnoria.ytt.AppRun.launch;
import static com.valnoria.ytt.AppRun.openTab;
import static com.valnoria.ytt.AppRun.tap;
import static com.valnoria.ytt.AppRun.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valnoria.ytt.activity.LoginActivity;
import com.valnoria.ytt.store.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Both logins, the licence check and remember-me, against the stand-in of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Shown both when the licence answer is refused and when the licence request fails.
     */
    private static final String LICENCE_REFUSED = "Lisans alma işlemi sırasında bir sorun ile karşılaşıldı.";

    private String stubUrl;
    private Preference preference;

    @Before
    public void setUp() throws Exception {
        stubUrl = AppRun.useStub();
        // Preference is read straight from the app's store to see what a login saved.
        preference = Preference.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Types into a tab's page and taps its login button; a null userCode leaves that field
     * untouched.
     */
    private static void fill(View tab, String code, String userCode, String password) {
        ((EditText) tab.findViewById(R.id.edt_code)).setText(code);
        if (userCode != null) {
            ((EditText) tab.findViewById(R.id.edt_userCode)).setText(userCode);
        }
        ((EditText) tab.findViewById(R.id.edt_password)).setText(password);
        tap(tab.findViewById(R.id.btn_login));
    }

    @Test
    public void customerLoginReachesLicenceCheck() throws Exception {
        fill(openTab(launch(), 0), "C101", "ayse", "parola&1");

        // These credentials are expected to be in the accounts file, so login passes and the
        // refused licence check gives this toast.
        assertEquals(LICENCE_REFUSED, waitForToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Type "0", code and user code are kept even though the licence was refused.
        assertEquals("0", preference.getUserType());
        assertEquals("C101", preference.getCode());
        assertEquals("ayse", preference.getUserCode());
    }

    @Test
    public void salesmanLoginReachesLicenceCheck() throws Exception {
        fill(openTab(launch(), 1), "S201", null, "parola#2");

        assertEquals(LICENCE_REFUSED, waitForToast());
        assertEquals("1", preference.getUserType());
        assertEquals("S201", preference.getCode());
    }

    @Test
    public void leavingDuringLoginClosesItsDialog() throws Exception {
        // Built directly instead of through launch, so the test holds the controller and can
        // destroy the activity.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        fill(openTab(controller.get(), 1), "S200", null, "parola2");
        Dialog dialog = ShadowDialog.getLatestDialog();

        controller.destroy();
        // Destroying the activity while the request runs must close its progress dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedLoginIsToldAndStoresNothing() throws Exception {
        fill(openTab(launch(), 0), "C100", "ali", "wrong");

        // The server answers a wrong password with 401, which the app reports with this message
        // rather than the licence one.
        assertEquals("Giriş İşlemi Sırasında bir Sorun ile karşılaşıldı.", waitForToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is stored on refusal, so the type stays null.
        assertNull(preference.getUserType());
    }

    @Test
    public void loginNeedsConnectionAndEveryField() throws Exception {
        LoginActivity activity = launch();
        View salesman = openTab(activity, 1);
        // An empty password is caught before any request.
        fill(salesman, "S200", null, "");
        assertEquals(activity.getString(R.string.please_fill_all_input), waitForToast());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        fill(activity.customerFragment.getView(), "C100", "ali", "parola1");
        assertEquals(activity.getString(R.string.please_check_your_connection), waitForToast());
        // Neither attempt got far enough to show a progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void licenceRefusalOrFailureStopsBeforeSession() throws Exception {
        LoginActivity activity = launch();
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "");
        // Calls the licence check directly with a dialog of its own.
        activity.licanceCheck(0, 7, 1, "", 42, 12.2, 12.2, progressDialog);

        assertEquals(LICENCE_REFUSED, waitForToast());
        assertFalse(progressDialog.isShowing());
        // A refused licence starts no activity, so the session step is never reached.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The server has no such path under this base and answers 404, which tests the failure
        // path.
        System.setProperty("ytt.api", stubUrl + "missing/");
        progressDialog.show();
        // Clears the first toast, or waitForToast would return at once.
        ShadowToast.reset();
        activity.licanceCheck(0, 7, 1, "", 42, 12.2, 12.2, progressDialog);
        assertEquals(LICENCE_REFUSED, waitForToast());
        assertFalse(progressDialog.isShowing());
    }

    @Test
    public void rememberedUserTypeFillsItsTab() throws Exception {
        View customer = openTab(launch(), 0);
        // Tapping the check box stores its status at once.
        tap(customer.findViewById(R.id.check_select_browser));
        assertTrue(preference.getCheckBoxStatus());

        // Writes the store as a past customer login would have, then relaunches to read it back.
        preference.setUserType("0");
        preference.setCode("C100");
        preference.setUserCode("ali");
        customer = openTab(launch(), 0);
        assertEquals("C100", ((EditText) customer.findViewById(R.id.edt_code)).getText().toString());
        assertEquals("ali", ((EditText) customer.findViewById(R.id.edt_userCode)).getText().toString());
        assertTrue(((CheckBox) customer.findViewById(R.id.check_select_browser)).isChecked());

        // With type "1" the saved values fill the salesman tab, and the customer tab stays empty.
        preference.setUserType("1");
        LoginActivity activity = launch();
        View salesman = openTab(activity, 1);
        assertEquals("C100", ((EditText) salesman.findViewById(R.id.edt_code)).getText().toString());
        assertTrue(((CheckBox) salesman.findViewById(R.id.check_select_browser)).isChecked());
        assertEquals("", ((EditText) activity.customerFragment.getView().findViewById(R.id.edt_code)).getText().toString());
    }
}
