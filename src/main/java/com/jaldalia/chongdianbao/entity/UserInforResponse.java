/*
 * Account response whose data holds a list of balance records and the user's profile.
 */
package com.jaldalia.chongdianbao.entity;

import com.jaldalia.chongdianbao.base.BaseResponse;

import java.util.List;

public class UserInforResponse extends BaseResponse {

    public Datas data;

    public class Datas{
        /**
         * The balance is a list of records and not one value, so readers must pick an element.
         */
        public List<BanlanceEntity> banlance;
        public UserInfoEntity result;
    }

}
