/*
 * Gson sets status from the body; an absent key leaves false.
 */
package com.valnoria.ytt.network.response.LicanceCheck;

public class LicanceCheckResponse {

    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
