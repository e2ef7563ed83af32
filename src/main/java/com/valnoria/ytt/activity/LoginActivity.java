/*
 * Drives the login screen: tapping the login button slides up a two-tab pager, and the public
 * licanceCheck method runs the sign-in requests. licanceCheck sends the licence request and, when
 * the response status is true, chains into getSession with the same ProgressDialog; getSession
 * stores the returned session id in Controller.Session and opens the portal in an external browser
 * or in BrowserActivity, depending on a stored checkbox flag. Every path ends by dismissing that
 * dialog, except the hand-off from licanceCheck to getSession, which leaves it showing across both
 * requests.
 */
package com.valnoria.ytt.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnoria.ytt.R;
import com.valnoria.ytt.adapter.PagerLoginAdapter;
import com.valnoria.ytt.fragment.CustomerFragment;
import com.valnoria.ytt.fragment.SalesmanFragment;
import com.valnoria.ytt.helper.Controller;
import com.valnoria.ytt.helper.Util;
import com.valnoria.ytt.network.Api;
import com.valnoria.ytt.network.ApiClient;
import com.valnoria.ytt.network.response.GetSession.GetSessionResponse;
import com.valnoria.ytt.network.response.LicanceCheck.LicanceCheckResponse;
import com.valnoria.ytt.store.Preference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    public static final String TAG = "LoginActivity";

    @BindView(R.id.login_viewpager)
    ViewPager login_viewpager;
    @BindView(R.id.login_tablayout)
    TabLayout login_tabLayout;
    @BindView(R.id.rl_loginbutton)
    RelativeLayout rl_loginbutton;
    @BindView(R.id.rl_pagerviews)
    PercentRelativeLayout rl_pagerviews;

    public CustomerFragment customerFragment;
    public SalesmanFragment salesmanFragment;

    /**
     * Index of the last selected tab, 0 or 1, written by the tab listener set up in getPager.
     */
    public int position;

    Animation slideUp;

    /**
     * Each request field is set to null as soon as its response arrives.
     */
    Call<GetSessionResponse> getSessionResponseCall;
    Call<LicanceCheckResponse> licanceCheckCall;

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // Loaded once and reused for every slide; its listener below does the visibility switch.
        slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);

        slideUp.setAnimationListener(new Animation.AnimationListener() {
            // Visibility is switched when the animation starts rather than when it ends, so the
            // pager is shown while it slides in and the login button disappears at once.
            @Override
            public void onAnimationStart(Animation animation) {
                rl_pagerviews.setVisibility(RelativeLayout.VISIBLE);
                rl_pagerviews.setAlpha(1f);

                rl_loginbutton.setVisibility(RelativeLayout.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @OnClick(R.id.rl_loginbutton)
    public void click_login() {
        // The pager and its tabs are built only on this click, not when the activity is created.
        startSlideUpAnimation(rl_pagerviews);
        getPager();
    }

    public void getPager() {
        login_tabLayout.addTab(login_tabLayout.newTab().setText("Müşteri"));
        login_tabLayout.addTab(login_tabLayout.newTab().setText("Temsilci"));
        login_tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        // The page count comes from the tab count, two here, so the pages and tabs stay aligned.
        PagerLoginAdapter adapter = new PagerLoginAdapter(getSupportFragmentManager(),
                login_tabLayout.getTabCount(),
                getContext());
        login_viewpager.setAdapter(adapter);
        login_viewpager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {

                // Pages shrink away from the centre: position 0 gives |0-1|/2+0.5 = 1, position
                // 0.5 gives 0.75, and position 1 or -1 gives 0.5.
                float scaleFactor = Math.abs(Math.abs(position) - 1f) / 2f + 0.5f;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }
        });


        // Together with the tab listener below, this keeps the two in step: swiping selects the
        // matching tab and selecting a tab moves the pager.
        login_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(login_tabLayout));
        login_tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                // Only positions 0 and 1 exist; any other index would leave the pager where it is.
                if (position == 0) {
                    login_viewpager.setCurrentItem(position);
                } else if (position == 1) {
                    login_viewpager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void startSlideUpAnimation(View view) {
        view.startAnimation(slideUp);
    }

    @Override
    public void onBackPressed() {
        // Unlike the BrowserActivity dialog this one is cancelable, so tapping outside or pressing
        // back just closes it; only the positive button finishes.
        new AlertDialog.Builder(getContext())
                .setNegativeButton("İPTAL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("ONAYLA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(true)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("UYARI !!")
                .setMessage("Uygulamadan Çıkış Yapmak İstediğinizden Emin Misiniz?")
                .show();
    }

    public void licanceCheck(int userType, int userId, int deviceType, String imei, int customerId, double latitude, double longitude, final ProgressDialog progressDialog) {
        Util.isNotNullCall(licanceCheckCall);

        // The query is built by string concatenation; note that Longitude is placed before
        // Latitude in the URL, although the method takes latitude first.
        licanceCheckCall = ApiClient.getClient().create(Api.class).licanceCheckService("LicenceCheck?userType=" + userType + "&userId=" + userId + "&deviceType=" + deviceType + "&IMEI=" + imei + "&Longitude=" + longitude + "&Latitude=" + latitude + "&CustomerId=" + customerId);
        licanceCheckCall.enqueue(new Callback<LicanceCheckResponse>() {
            @Override
            public void onResponse(@NonNull Call<LicanceCheckResponse> call, @NonNull Response<LicanceCheckResponse> response) {
                // Cleared as soon as any response arrives, whether or not it succeeded.
                licanceCheckCall = null;
                try {

                    // A failed response check and a false status both end with the same toast and
                    // a dismissed dialog.
                    if (Util.checkResponseValue(response)) {
                        if (response.body().getStatus()) {
                            // Arguments map customerId to loginId, userType to loginType,
                            // deviceType to terminalNo and userId to usersId.
                            getSession(customerId, userType, deviceType, userId, progressDialog);
                        } else {
                            Toast.makeText(getContext(), "Lisans alma işlemi sırasında bir sorun ile karşılaşıldı.", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(getContext(), "Lisans alma işlemi sırasında bir sorun ile karşılaşıldı.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                } catch (NullPointerException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<LicanceCheckResponse> call, Throwable t) {
                Util.isNotNullCall(licanceCheckCall);
                progressDialog.dismiss();
                t.printStackTrace();
            }
        });

    }

    public void getSession(int loginId, int loginType, int terminalNo, int usersId, final ProgressDialog progressDialog) {
        Util.isNotNullCall(getSessionResponseCall);

        getSessionResponseCall = ApiClient.getClient().create(Api.class).getSessionService("GetSession?loginId=" + loginId + "&loginType=" + loginType + "&terminalNo=" + terminalNo + "&usersId=" + usersId);
        getSessionResponseCall.enqueue(new Callback<GetSessionResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetSessionResponse> call, @NonNull Response<GetSessionResponse> response) {
                getSessionResponseCall = null;

                try {

                    if (Util.checkResponseValue(response)) {

                        // Stored before any navigation because BrowserActivity builds its URL from
                        // this static field.
                        Controller.Session = response.body().getSessionId();
                        progressDialog.dismiss();

                        // The stored checkbox flag picks the route: true sends the session URL to
                        // an external app via ACTION_VIEW and ends this process; false opens
                        // BrowserActivity and finishes this activity, so back does not return to
                        // the login screen.
                        if (Preference.getInstance(getContext()).getCheckBoxStatus()) {

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/Login/sLogin?Session=" + Controller.Session));
                            startActivity(intent);
                            android.os.Process.killProcess(android.os.Process.myPid());

                        } else {

                            Intent intent = new Intent(getContext(), BrowserActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        Toast.makeText(getContext(), "Giriş İşlemi Sırasında bir Sorun ile karşılaşıldı.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                } catch (NullPointerException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetSessionResponse> call, Throwable t) {
                Util.isNotNullCall(getSessionResponseCall);
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });

    }

}
