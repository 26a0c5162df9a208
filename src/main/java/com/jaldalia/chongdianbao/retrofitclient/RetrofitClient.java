/*
 * Builds the app's OkHttp client and a Retrofit on top of it, then hands out typed service proxies
 * for each backend area. init must run first, because it creates okHttpClient. The first service
 * getter then builds retrofit from that client and NetConfig.BASE_URL and caches it in the static
 * field. Later changes to okHttpClient or BASE_URL do not reach the cached Retrofit, since nothing
 * here resets it. Each getter returns a new proxy, but all proxies share one client with its
 * timeouts and interceptors.
 */
package com.jaldalia.chongdianbao.retrofitclient;

import android.content.Context;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.jaldalia.chongdianbao.app.CDBApplication;
import com.jaldalia.chongdianbao.retrofitclient.service.ChargeService;
import com.jaldalia.chongdianbao.retrofitclient.service.MessageService;
import com.jaldalia.chongdianbao.retrofitclient.service.OrderService;
import com.jaldalia.chongdianbao.retrofitclient.service.PayService;
import com.jaldalia.chongdianbao.retrofitclient.service.StationService;
import com.jaldalia.chongdianbao.retrofitclient.service.UpdateAppService;
import com.jaldalia.chongdianbao.retrofitclient.service.UpdateUserInforService;
import com.jaldalia.chongdianbao.retrofitclient.service.UserInforService;
import com.jaldalia.chongdianbao.retrofitclient.service.UserLoginService;
import com.jaldalia.chongdianbao.retrofitclient.service.VerificationCodeService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端
 */

public class RetrofitClient {
    /**
     * okHttp客户端，用于okHttp请求
     */
    public static OkHttpClient okHttpClient;
    /**
     * Retrofit客户端，用于获取framework接口类的实例
     */
    public static Retrofit retrofit;

    /**
     * 网络请求连接超时时间
     */
    public static final int CONNECT_TIMEOUT = 5;
    /**
     * 网络请求读写超时时间
     */
    public static final int IO_TIMEOUT = 5;

    /**
     * 初始化okhttpClient
     */
    public static void init() {

        Context context = CDBApplication.getContext();

        // Stetho is initialized with the application context before its interceptor is attached to
        // the client.
        Stetho.initializeWithDefaults(context);

        // Connect, read and write each time out after 5 seconds. StethoInterceptor is added as a
        // network interceptor, so it sees requests as they go on the wire. RequestInterceptor is
        // an application interceptor, which OkHttp runs before network interceptors, once per
        // call.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(IO_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(IO_TIMEOUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(new RequestInterceptor())
                .build();
    }

    /**
     * 获取Retrofit对象
     * @return Retrofit对象,如果Retrofit对象已被赋值则返回其值，如果没有被赋值则用okHttpClient创建新的Retrofit对象。
     */
    private static Retrofit getRetrofit() {
        // The Retrofit is built only on first use, so okHttpClient is read only at that moment and
        // must already have been assigned by init.
        if (retrofit == null) {
            retrofit = getRetrofit(okHttpClient);
        }
        return retrofit;
    }

    /**
     * 获取Retrofit对象
     * @param okHttpClient 请求所用的okHttp客户端
     * @return 返回创建的Retrofit对象
     */
    private static Retrofit getRetrofit(OkHttpClient okHttpClient) {
        return getRetrofit(NetConfig.BASE_URL, okHttpClient);
    }

    /**
     * GsonConverterFactory turns JSON bodies into the response entity types.
     * RxJavaCallAdapterFactory lets service methods return rx Observables, which the repositories
     * then wrap. Retrofit rejects a base URL whose path does not end in '/', and BASE_URL meets
     * that rule.
     */
    private static Retrofit getRetrofit(String baseUrl, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 获取服务器定义的framework接口类实例
     * @param retrofit 用于创建接口实例的Retrofit对象
     * @param service framework接口类的Class对象
     * @param <T> framework接口类
     * @return framework接口类实例
     */
    private static <T> T getService(Retrofit retrofit, Class<T> service) {
        // retrofit.create returns a dynamic proxy that implements the interface; each call yields
        // another proxy backed by the same Retrofit.
        return retrofit.create(service);
    }

    public static VerificationCodeService verificationCode(){
        return getService(getRetrofit(), VerificationCodeService.class);
    }

    public static UserLoginService userLogin(){
        return getService(getRetrofit(), UserLoginService.class);
    }

    public static StationService station(){
        return getService(getRetrofit(), StationService.class);
    }

    public static UserInforService userInfor(){
        return getService(getRetrofit(), UserInforService.class);
    }

    public static UpdateUserInforService updateUserInfor(){
        return getService(getRetrofit(), UpdateUserInforService.class);
    }

    public static OrderService order(){
        return getService(getRetrofit(), OrderService.class);
    }

    public static ChargeService charge(){
        return getService(getRetrofit(), ChargeService.class);
    }

    public static PayService pay(){
        return getService(getRetrofit(), PayService.class);
    }

    public static UpdateAppService updateApp(){
        return getService(getRetrofit(), UpdateAppService.class);
    }

    public static MessageService message(){
        return getService(getRetrofit(), MessageService.class);
    }
}
