/*
 * Supplies the two login pages of a tab pager: position 0 returns a customer login fragment and
 * position 1 a salesman login fragment. Each is created on first request and cached in a public
 * field of the hosting LoginActivity, so repeated getItem calls hand back the same instance. The
 * constructor casts the given context to LoginActivity, which throws if it is anything else. The
 * page count comes from the constructor rather than the two cases, so any count above two yields
 * null pages.
 */
package com.valnoria.ytt.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valnoria.ytt.activity.LoginActivity;
import com.valnoria.ytt.fragment.CustomerFragment;
import com.valnoria.ytt.fragment.SalesmanFragment;

public class PagerLoginAdapter extends FragmentStatePagerAdapter {

    private int mNumOfTabs;
    LoginActivity loginActivity;

    public PagerLoginAdapter(FragmentManager fm, int NumOfTabs, Context context) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        loginActivity = (LoginActivity) context;

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (loginActivity.customerFragment == null) {
                    loginActivity.customerFragment = new CustomerFragment();
                }
                return loginActivity.customerFragment;

            case 1:
                if (loginActivity.salesmanFragment == null) {
                    loginActivity.salesmanFragment = new SalesmanFragment();
                }
                return loginActivity.salesmanFragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
