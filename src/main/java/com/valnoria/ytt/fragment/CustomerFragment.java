/*
 * Handles the customer login tab. On a button click it checks connectivity and that code, user
 * code and password are filled in, shows a blocking spinner, and sends a GetCustomerLogin request
 * through Retrofit. A successful response stores user type "0", the code and the user code in
 * Preference, then passes the returned user and customer ids and the spinner on to
 * LoginActivity.licanceCheck. Every failure path dismisses the spinner here. The in-flight call is
 * kept in custCall so that a new attempt or the fragment's destruction can drop it.
 */
package com.valnoria.ytt.fragment;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valnoria.ytt.R;
import com.valnoria.ytt.activity.LoginActivity;
import com.valnoria.ytt.helper.IOnBackPressed;
import com.valnoria.ytt.helper.Util;
import com.valnoria.ytt.network.Api;
import com.valnoria.ytt.network.ApiClient;
import com.valnoria.ytt.network.response.GetCustomerLogin.CustomerLoginResponse;
import com.valnoria.ytt.store.Preference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerFragment extends Fragment implements IOnBackPressed {

    public static final String TAG = SalesmanFragment.class.getSimpleName();
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_userCode)
    EditText edt_userCode;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.check_select_browser)
    CheckBox check_select_browser;

    /**
     * Holds the pending login request. It is set when the request is enqueued and cleared in both
     * callbacks, so it is non-null only while a request is outstanding.
     */
    Call<CustomerLoginResponse> custCall;
    LoginActivity loginActivity;
    ProgressDialog progressDialog;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_login, container, false);
        loginActivity = (LoginActivity) getActivity();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("onActivityCreated", "CustomerFragment: ");
        // A successful customer login writes user type "0", so saved values are restored only
        // after one. After a salesman login ("1") the fields stay blank, and the password field is
        // never passed in for restoring.
        if (Preference.getInstance(getContext()).getUserType() != null && Preference.getInstance(getContext()).getUserType().equals("0")) {
            Util.getUserInfosFromStore(getContext(),edt_code,edt_userCode,check_select_browser);
        }
    }

    @OnClick(R.id.btn_login)
    public void btnLogin() {
        if (Util.checkInternetConnection(getContext())) {
            // Code, user code and password must all pass Util.isNotEditTextEmpty. Because the
            // password is not restored from storage, it has to be typed each time.
            if (Util.isNotEditTextEmpty(edt_userCode.getText().toString()) && Util.isNotEditTextEmpty(edt_password.getText().toString()) && Util.isNotEditTextEmpty(edt_code.getText().toString())) {
                login();
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.please_fill_all_input),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.please_check_your_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @OnCheckedChanged(R.id.check_select_browser)
    public void checkedCheckBox() {
        if (check_select_browser.isChecked()) {
            check_select_browser.setChecked(true);
            Preference.getInstance(getContext()).setCheckBoxStatus(true);
        } else {
            check_select_browser.setChecked(false);
            Preference.getInstance(getContext()).setCheckBoxStatus(false);
        }
    }

    /**
     * Cancels any request still pending, then builds the query path with each value
     * percent-encoded. For example, code "A B", user code "u" and password "p&1" give
     * GetCustomerLogin?pCode=A%20B&pUserCode=u&pPassword=p%261, so an ampersand inside a value
     * cannot split a parameter. The progressDialog parameter shadows the field.
     */
    public void getCustomerLogin(final String code, String pass, final String userCode, final ProgressDialog progressDialog) {

        if (custCall != null && !custCall.isCanceled()) {
            try {
                custCall.cancel();
            } catch (Exception e) {
                e.getMessage();
            }
            custCall = null;
        }
        Api apiService = ApiClient.getClient().create(Api.class);
        String query = "GetCustomerLogin" + "?pCode=" + Uri.encode(code) + "&pUserCode=" + Uri.encode(userCode) + "&pPassword=" + Uri.encode(pass);
        custCall = apiService.getCustomerLoginService(query);

        custCall.enqueue(new Callback<CustomerLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<CustomerLoginResponse> call, @NonNull Response<CustomerLoginResponse> response) {
                // Cleared first so that onDestroy does not try to cancel a request that has
                // already finished.
                custCall = null;
                try {
                    if (Util.checkResponseValue(response)) {
                        Preference.getInstance(getContext()).setUserType("0");
                        Preference.getInstance(getContext()).setCode(code);
                        Preference.getInstance(getContext()).setUserCode(userCode);
                        // The user type just stored is read back and parsed, which gives 0. If the
                        // body or a nested object is missing, this line throws into the catch
                        // below.
                        loginActivity.licanceCheck(Integer.parseInt(Preference.getInstance(getContext()).getUserType()), response.body().getUsers().getAuthorityUser().getUserId(), 1, Util.getImei(getContext()), response.body().getAuthorityCustomer().getCustomerId(), 12.2, 12.2, progressDialog);
                    } else {
                        Toast.makeText(getContext(), "Giriş İşlemi Sırasında bir Sorun ile karşılaşıldı.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(loginActivity, "Giriş İşlemi Sırasında bir Sorun ile karşılaşıldı.", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CustomerLoginResponse> call, Throwable throwable) {
                custCall.isCanceled();
                custCall = null;
                throwable.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    public void login() {
        // The spinner cannot be cancelled, which keeps the user from starting a second login while
        // one is pending. It is kept in the field so that onDestroy can dismiss it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // enqueue is asynchronous, so this thread ends as soon as the request has been queued.
        new Thread() {
            public void run() {
                getCustomerLogin(edt_code.getText().toString(), edt_password.getText().toString(), edt_userCode.getText().toString(), progressDialog);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound view, so nothing may touch them after this point.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Hands any pending request to Util.isNotNullCall and dismisses the spinner so that it
        // does not outlive the fragment.
        Util.isNotNullCall(custCall);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
