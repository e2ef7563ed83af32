/*
 * A thin wrapper over the SharedPreferences file ytt: each getter reads one key with its own
 * default, and each setter writes one key. Every instance opens the same file, so a value set
 * through one is seen by all.
 */
package com.valnoria.ytt.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login settings kept between starts: the check box status, the user type ("0" customer,
 * "1" salesman, null before the first login), the code and the customer's user code.
 */
public class Preference {

    private static final String CHECK_BOX_STATUS = "checkBoxStatus";
    private static final String USER_TYPE = "userType";
    private static final String CODE = "code";
    private static final String USER_CODE = "userCode";

    private final SharedPreferences sharedPreferences;

    public Preference(Context context) {
        sharedPreferences = context.getSharedPreferences("ytt", Context.MODE_PRIVATE);
    }

    public static Preference getInstance(Context context) {
        // Returns a new wrapper on each call; since all state lives in the file, two calls read
        // the same values.
        return new Preference(context);
    }

    public boolean getCheckBoxStatus() {
        return sharedPreferences.getBoolean(CHECK_BOX_STATUS, false);
    }

    public void setCheckBoxStatus(boolean status) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value.
        sharedPreferences.edit().putBoolean(CHECK_BOX_STATUS, status).apply();
    }

    public String getUserType() {
        return sharedPreferences.getString(USER_TYPE, null);
    }

    public void setUserType(String userType) {
        sharedPreferences.edit().putString(USER_TYPE, userType).apply();
    }

    public String getCode() {
        // An unset code or user code reads as "", which leaves the login field empty when it is
        // filled from here.
        return sharedPreferences.getString(CODE, "");
    }

    public void setCode(String code) {
        sharedPreferences.edit().putString(CODE, code).apply();
    }

    public String getUserCode() {
        return sharedPreferences.getString(USER_CODE, "");
    }

    public void setUserCode(String userCode) {
        sharedPreferences.edit().putString(USER_CODE, userCode).apply();
    }
}
