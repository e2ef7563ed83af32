/*
 * The fields are static, so every activity reads and writes the same values, and they stay set
 * until overwritten.
 */
package com.valnoria.ytt.helper;

/**
 * State shared by the activities: the screen size from BaseActivity and the portal session id
 * from LoginActivity.getSession.
 */
public class Controller {

    public static int screenWidth;
    public static int screenHeight;

    public static String Session;
}
