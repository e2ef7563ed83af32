/*
 * Static helpers with no state of their own for a login: network and answer checks around Retrofit
 * calls, and filling the login fields from the values Preference keeps.
 */
package com.valnoria.ytt.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valnoria.ytt.store.Preference;

import retrofit2.Call;
import retrofit2.Response;

public class Util {

    /**
     * Cancels a call that is there and not yet cancelled.
     */
    public static void isNotNullCall(Call<?> call) {
        // A null or already cancelled call is left alone, so this can run whether or not a request
        // was ever made.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    public static boolean checkResponseValue(Response<?> response) {
        // True only for a 2xx code with a body; a body of {} still passes, with every field left
        // at its default.
        return response.isSuccessful() && response.body() != null;
    }

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isNotEditTextEmpty(String text) {
        // Null and "" are empty, but a string of spaces counts as filled.
        return !TextUtils.isEmpty(text);
    }

    /**
     * The device id. Nothing asks for READ_PHONE_STATE at run time, so where it is not granted
     * this gives an empty string.
     */
    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static void getUserInfosFromStore(Context context, EditText codeText, EditText userCodeText, CheckBox checkBox) {
        // Fills the code and the check box first, then the customer's user code from the same
        // store.
        getUserInfosFromStore(context, codeText, checkBox);
        userCodeText.setText(Preference.getInstance(context).getUserCode());
    }

    public static void getUserInfosFromStore(Context context, EditText codeText, CheckBox checkBox) {
        Preference preference = Preference.getInstance(context);
        codeText.setText(preference.getCode());
        checkBox.setChecked(preference.getCheckBoxStatus());
    }
}
