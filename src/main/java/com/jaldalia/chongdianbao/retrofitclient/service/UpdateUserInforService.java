/*
 * Retrofit interface for changing user data: two JSON-style POSTs with a caller-built body and one
 * multipart photo upload, each emitting a StatusResponse.
 */
package com.jaldalia.chongdianbao.retrofitclient.service;

import com.jaldalia.chongdianbao.entity.StatusResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * description：修改用户信息
 */
public interface UpdateUserInforService {
    /**
     * The digit in the path is the only difference from the user-name endpoint below.
     */
    @POST ("apps/user/1/update.appsDo")
    Observable<StatusResponse> updatePassword(@Body RequestBody requestBody);

    @POST ("apps/user/3/update.appsDo")
    Observable<StatusResponse> updateUserName(@Body RequestBody requestBody);

    /**
     * The part name embeds a quoted filename, so Retrofit's Content-Disposition header reads
     * name="file1"; filename="CDBUserHead.jpg" and the server receives the image as a file part;
     * the phone part is sent alongside it.
     */
    @Multipart
    @POST ("apps/uploadPhoto/update.appsDo")
    Observable<StatusResponse> updateUserHead(@Part("phone") RequestBody phone,@Part("file1\"; filename=\"CDBUserHead.jpg") RequestBody userHead);

}
