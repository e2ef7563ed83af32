/*
 * Binds CustomerFragment's views and wires up its two handlers. The constructor looks up each
 * required view in the inflated layout, stores it in the fragment's fields, and attaches listeners
 * that call btnLogin and checkedCheckBox. unbind reverses all of this and may run only once per
 * binding.
 */
package com.valnoria.ytt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnoria.ytt.R;

public class CustomerFragment_ViewBinding implements Unbinder {
  private CustomerFragment target;

  private View btnLoginView;
  private View checkSelectBrowserView;

  @UiThread
  public CustomerFragment_ViewBinding(final CustomerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names both the
    // field and the method involved.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'btnLogin'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap triggers btnLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogin();
      }
    });
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.edt_userCode = Utils.findRequiredViewAsType(source, R.id.edt_userCode, "field 'edt_userCode'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    // This view is also kept in checkSelectBrowserView so that unbind can remove its listener
    // later.
    view = Utils.findRequiredView(source, R.id.check_select_browser, "field 'check_select_browser' and method 'checkedCheckBox'");
    target.check_select_browser = Utils.castView(view, R.id.check_select_browser, "field 'check_select_browser'", CheckBox.class);
    checkSelectBrowserView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedCheckBox();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFragment target = this.target;
    // A second call throws, so each binding has to be paired with exactly one unbind, which the
    // fragment does in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_login = null;
    target.edt_code = null;
    target.edt_userCode = null;
    target.edt_password = null;
    target.check_select_browser = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after the
    // binding is cleared.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ((CompoundButton) checkSelectBrowserView).setOnCheckedChangeListener(null);
    checkSelectBrowserView = null;
  }
}
