/*
 * Presenter contract for the MVP layer: a presenter receives its typed view through setView.
 */
package com.jaldalia.chongdianbao.base;

/**
 * MVP框架中的Present基类
 */

public interface BasePresent<T extends BaseView> {

    void setView(T view);

}
