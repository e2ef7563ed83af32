/*
 * Gson reads authoritySalesman.salesmanId into this; without that key getAuthoritySalesman()
 * returns null.
 */
package com.valnoria.ytt.network.response.GetSalesmanLogin;

public class SalesmanLoginResponse {

    private AuthoritySalesman authoritySalesman;

    public AuthoritySalesman getAuthoritySalesman() {
        return authoritySalesman;
    }

    public static class AuthoritySalesman {

        private int salesmanId;

        public int getSalesmanId() {
            return salesmanId;
        }
    }
}
