/*
 * Station list response whose data holds station rows and paging values as strings.
 */
package com.jaldalia.chongdianbao.entity;

import com.jaldalia.chongdianbao.base.BaseResponse;

import java.util.List;

/**
 * 充电站信息
 */

public class StationResponse extends BaseResponse {

    public ResponseData data;

    /**
     * limit, start and total are strings here, unlike the int paging fields in the message and
     * order responses.
     */
    public class ResponseData {
        public String limit;
        public List<StationEntity> rows;
        public String start;
        public String total;
    }

}
