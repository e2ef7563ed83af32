/*
 * Handles the salesman login tab in the same way as the customer tab, but with only a code and a
 * password. After the connectivity and non-empty checks it shows a blocking spinner and sends
 * GetSalesmanLogin through Retrofit. Success stores user type "1" and the code, then hands the
 * salesman id, -1 as the user id, and the spinner to LoginActivity.licanceCheck. Any other outcome
 * dismisses the spinner here. The pending call is kept in salesCall so that it can be dropped on a
 * new attempt or on destroy.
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
import com.valnoria.ytt.network.response.GetSalesmanLogin.SalesmanLoginResponse;
import com.valnoria.ytt.store.Preference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalesmanFragment extends Fragment implements IOnBackPressed {

    public static final String TAG = "SalesmanFragment";
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_password)
    EditText edt_password;
    @BindView(R.id.check_select_browser)
    CheckBox check_select_browser;

    ProgressDialog progressDialog;
    Unbinder unbinder;
    LoginActivity loginActivity;
    /**
     * Non-null only while a request is outstanding, because both callbacks clear it.
     */
    Call<SalesmanLoginResponse> salesCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salesman_login, container, false);
        loginActivity = (LoginActivity) getActivity();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("onActivityCreated", "SalesmanFragment: ");
        // Only a previous salesman login (user type "1") restores the saved code and checkbox
        // state; the password is never restored.
        if (Preference.getInstance(getContext()).getUserType() != null && Preference.getInstance(getContext()).getUserType().equals("1")) {
            Util.getUserInfosFromStore(getContext(), edt_code, check_select_browser);
        }
    }

    @OnClick(R.id.btn_login)
    public void btnLogin() {
        if (Util.checkInternetConnection(getContext())) {
            // Code and password must both pass Util.isNotEditTextEmpty before a request is sent.
            if (Util.isNotEditTextEmpty(edt_code.getText().toString()) && Util.isNotEditTextEmpty(edt_password.getText().toString())) {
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
     * Values are percent-encoded into the query path. For example, code "S1" and password "a b"
     * give GetSalesmanLogin?pCode=S1&pPassword=a%20b.
     */
    public void getSalesmanLogin(final String code, String pass, final ProgressDialog progressDialog) {

        // Any earlier call is handed to Util.isNotNullCall before salesCall is overwritten.
        Util.isNotNullCall(salesCall);
        Api apiService = ApiClient.getClient().create(Api.class);
        String query = "GetSalesmanLogin" + "?pCode=" + Uri.encode(code) + "&pPassword=" + Uri.encode(pass);
        salesCall = apiService.getSalesmanLoginService(query);

        salesCall.enqueue(new Callback<SalesmanLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<SalesmanLoginResponse> call, @NonNull Response<SalesmanLoginResponse> response) {
                // Cleared first so that onDestroy does not act on a request that has already
                // finished.
                salesCall = null;
                try {
                    if (Util.checkResponseValue(response)) {
                        Preference.getInstance(getContext()).setUserType("1");
                        Preference.getInstance(getContext()).setCode(code);
                        // The stored type parses to 1. -1 goes in the user-id position because
                        // this response supplies only a salesman id.
                        loginActivity.licanceCheck(Integer.parseInt(Preference.getInstance(getContext()).getUserType()), -1, 1, Util.getImei(getContext()), response.body().getAuthoritySalesman().getSalesmanId(), 12.2, 12.2, progressDialog);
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
            public void onFailure(Call<SalesmanLoginResponse> call, Throwable throwable) {
                salesCall.isCanceled();
                salesCall = null;
                progressDialog.dismiss();
                throwable.printStackTrace();
            }
        });
    }

    public void login() {
        // A non-cancelable spinner blocks a second login attempt, and keeping it in the field lets
        // onDestroy dismiss it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread() {
            public void run() {
                getSalesmanLogin(edt_code.getText().toString(), edt_password.getText().toString(), progressDialog);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // After this call the bound view fields are null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases any pending request and the spinner so that neither outlives the fragment.
        Util.isNotNullCall(salesCall);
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
