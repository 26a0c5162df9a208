/*
 * Response wrapper whose data holds a list of release records and a status integer.
 */
package com.jaldalia.chongdianbao.entity;

import com.jaldalia.chongdianbao.base.BaseResponse;

import java.util.List;

/**
 * APP最新版本信息
 */

public class AppInforResponse extends BaseResponse {

    public Data data;

    /**
     * A non-static inner class, so each instance belongs to an enclosing response.
     */
    public class Data{

        public List<AppInforEntity> info;
        public int status;
    }
}
