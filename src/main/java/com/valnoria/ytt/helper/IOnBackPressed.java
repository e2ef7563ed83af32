/*
 * One method through which a screen can take part in handling the back key.
 */
package com.valnoria.ytt.helper;

public interface IOnBackPressed {

    boolean onBackPressed();
}
