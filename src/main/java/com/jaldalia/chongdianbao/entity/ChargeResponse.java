/*
 * Response for a charging query that carries the session data, a separate status integer and the
 * plug record.
 */
package com.jaldalia.chongdianbao.entity;

import com.jaldalia.chongdianbao.base.BaseResponse;

/**
 * 充电信息
 */

public class ChargeResponse extends BaseResponse {

    public ChargeEntity data;
    public int status;
    public PlugInfoEntity plugInfo;

}
