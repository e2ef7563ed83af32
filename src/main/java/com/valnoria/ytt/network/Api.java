/*
 * Retrofit resolves each relative URL against the base from ApiClient, so with a base ending in
 * api/ a URL such as GetSession?x=1 is requested under api/, while one starting with '/' would
 * replace the base path. Gson turns each JSON body into the named response class.
 */
package com.valnoria.ytt.network;

import com.valnoria.ytt.network.response.GetCustomerLogin.CustomerLoginResponse;
import com.valnoria.ytt.network.response.GetSalesmanLogin.SalesmanLoginResponse;
import com.valnoria.ytt.network.response.GetSession.GetSessionResponse;
import com.valnoria.ytt.network.response.LicanceCheck.LicanceCheckResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The portal's web API. Each call is a GET of the relative URL, query included, that its caller
 * builds.
 */
public interface Api {

    @GET
    Call<CustomerLoginResponse> getCustomerLoginService(@Url String url);

    @GET
    Call<SalesmanLoginResponse> getSalesmanLoginService(@Url String url);

    @GET
    Call<LicanceCheckResponse> licanceCheckService(@Url String url);

    @GET
    Call<GetSessionResponse> getSessionService(@Url String url);
}
