/*
 * Lets a component show and hide its dialog through two calls.
 */
package com.jaldalia.chongdianbao.base;

public interface DialogAble {

    void showDialog();

    void dismissDialog();

}
