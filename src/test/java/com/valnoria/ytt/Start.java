/*
 * Asserts nothing: it prints the visible screen tree and, when asked, runs one login against
 * whatever ytt.api names, which is why it never calls useStub.
 */
package com.valnoria.ytt;

import static com.valnoria.ytt.AppRun.launch;
import static com.valnoria.ytt.AppRun.openTab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valnoria.ytt.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: resolves the launcher intent, starts its activity and prints
 * what the screen shows. With -Dlogin=customer or salesman (and -Dcode, -DuserCode, -Dpassword) it
 * logs in on that tab, prints the answer, starts the app again and prints the tab as the store
 * fills it. Run: mvn test -Dtest=Start [-Dytt.api=...] [-Dlogin=...]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        LoginActivity activity = launch();
        print(activity.getWindow().getDecorView());
        String login = System.getProperty("login");
        // Without -Dlogin only the first screen is printed.
        if (login == null) {
            return;
        }
        // Any value other than salesman picks the customer tab.
        int tab = login.equals("salesman") ? 1 : 0;
        View page = openTab(activity, tab);
        type(page, R.id.edt_code, "code");
        type(page, R.id.edt_userCode, "userCode");
        type(page, R.id.edt_password, "password");
        AppRun.tap(page.findViewById(R.id.btn_login));
        System.out.println("Toast: " + AppRun.waitForToast());

        System.out.println("-- started again --");
        // A new launch shows what the login stored in Preference.
        print(openTab(launch(), tab));
    }

    private static void type(View page, int id, String property) {
        EditText field = page.findViewById(id);
        // An id the page lacks is skipped, so one set of calls serves both tabs; an unset property
        // types "".
        if (field != null) {
            field.setText(System.getProperty(property, ""));
        }
    }

    private static void print(View view) {
        // Hidden views are left out, along with everything they contain.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText, Button and CheckBox are all TextViews, so each prints its class, text and
        // hint, plus [x] for a checked box.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getHint() != null ? " (" + text.getHint() + ")" : "")
                    + (view instanceof CheckBox && ((CheckBox) view).isChecked() ? " [x]" : ""));
        } else if (view instanceof ViewGroup) {
            // Other groups are walked child by child; views that are neither TextViews nor groups
            // print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
