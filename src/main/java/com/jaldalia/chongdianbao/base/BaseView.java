/*
 * Callbacks a view exposes for reporting an error message and for asking the user to log in again.
 */
package com.jaldalia.chongdianbao.base;

public interface BaseView {

    void onError(String str);

    void onLoginAgain();

}
