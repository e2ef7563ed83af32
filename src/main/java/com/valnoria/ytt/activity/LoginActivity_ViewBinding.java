/*
 * Connects LoginActivity's annotated fields to layout views by id and routes taps on the login
 * button to click_login. The constructor assigns each field and fails if a required view is
 * missing or has the wrong type. unbind clears those fields and the click listener, and it may run
 * only once per binding.
 */
package com.valnoria.ytt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnoria.ytt.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View rlLoginbuttonView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.login_viewpager = Utils.findRequiredViewAsType(source, R.id.login_viewpager, "field 'login_viewpager'", ViewPager.class);
    target.login_tabLayout = Utils.findRequiredViewAsType(source, R.id.login_tablayout, "field 'login_tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_loginbutton, "field 'rl_loginbutton' and method 'click_login'");
    target.rl_loginbutton = Utils.castView(view, R.id.rl_loginbutton, "field 'rl_loginbutton'", RelativeLayout.class);
    // Kept so that unbind can still detach the listener after the field on the target has been
    // cleared.
    rlLoginbuttonView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap does not call click_login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_login();
      }
    });
    target.rl_pagerviews = Utils.findRequiredViewAsType(source, R.id.rl_pagerviews, "field 'rl_pagerviews'", PercentRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_viewpager = null;
    target.login_tabLayout = null;
    target.rl_loginbutton = null;
    target.rl_pagerviews = null;

    rlLoginbuttonView.setOnClickListener(null);
    rlLoginbuttonView = null;
  }
}
