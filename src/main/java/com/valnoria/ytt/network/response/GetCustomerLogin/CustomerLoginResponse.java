/*
 * Gson fills this tree by field name from a body shaped as users.authorityUser.userId and
 * authorityCustomer.customerId. A missing key leaves its object null or its id 0, so a body of {}
 * gives null from getUsers() and getAuthorityCustomer().
 */
package com.valnoria.ytt.network.response.GetCustomerLogin;

public class CustomerLoginResponse {

    private Users users;
    private AuthorityCustomer authorityCustomer;

    public Users getUsers() {
        return users;
    }

    public AuthorityCustomer getAuthorityCustomer() {
        return authorityCustomer;
    }

    public static class Users {

        private AuthorityUser authorityUser;

        public AuthorityUser getAuthorityUser() {
            return authorityUser;
        }
    }

    public static class AuthorityUser {

        private int userId;

        public int getUserId() {
            return userId;
        }
    }

    public static class AuthorityCustomer {

        private int customerId;

        public int getCustomerId() {
            return customerId;
        }
    }
}
