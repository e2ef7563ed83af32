/*
 * Gson sets sessionId from the body; an absent key leaves null.
 */
package com.valnoria.ytt.network.response.GetSession;

public class GetSessionResponse {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
