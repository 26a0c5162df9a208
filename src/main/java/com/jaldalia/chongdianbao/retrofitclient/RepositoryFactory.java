/*
 * Hands out data repositories typed by their ...RepositoryApi interfaces, so callers depend on the
 * interfaces rather than the concrete classes. Every getter builds a fresh repository on each call
 * and nothing is cached here. Each new repository asks RetrofitClient for its own service proxy in
 * its constructor. That proxy comes from the shared Retrofit, which is built from
 * RetrofitClient.okHttpClient, so RetrofitClient.init should have run before the first getter is
 * used.
 */
package com.jaldalia.chongdianbao.retrofitclient;

import com.jaldalia.chongdianbao.retrofitclient.repository.ChargeRepository;
import com.jaldalia.chongdianbao.retrofitclient.repository.MessageRepository;
import com.jaldalia.chongdianbao.retrofitclient.repository.OrderRepository;
import com.jaldalia.chongdianbao.retrofitclient.repository.PayRepository;
import com.jaldalia.chongdianbao.retrofitclient.repository.StationRepository;
import com.jaldalia.chongdianbao.retrofitclient.repository.UpdateAppRepository;
import com.jaldalia.chongdianbao.retrofitclient.repository.UpdateUserInforRepository;
import com.jaldalia.chongdianbao.retrofitclient.repository.UserInforRepository;
import com.jaldalia.chongdianbao.retrofitclient.repository.UserLoginRepository;
import com.jaldalia.chongdianbao.retrofitclient.repository.VerificationCodeRepository;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.ChargeRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.MessageRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.OrderRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.PayRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.StationRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UpdateAppRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UpdateUserInforRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UserInforRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.UserLoginRepositoryApi;
import com.jaldalia.chongdianbao.retrofitclient.repositoryapi.VerificationCodeRepositoryApi;

/**
 * 请求获取数据仓库类工厂，用于提供数据获取仓库对象
 */
public class RepositoryFactory {

    /**
     * Returns a new instance per call: two calls give two repositories, each holding its own proxy
     * from RetrofitClient.verificationCode().
     */
    public static VerificationCodeRepositoryApi getVerificationCodeRepository() {
        return new VerificationCodeRepository();
    }

    public static UserLoginRepositoryApi getUserLoginRepository() {
        return new UserLoginRepository();
    }

    /**
     * Station lookups go through this repository's single getStations request.
     */
    public static StationRepositoryApi getStationRepository() {
        return new StationRepository();
    }

    public static UserInforRepositoryApi getUserInforRepository() {
        return new UserInforRepository();
    }

    public static UpdateUserInforRepositoryApi getUpdateUserInforRepository() {
        return new UpdateUserInforRepository();
    }

    public static OrderRepositoryApi getOrderRepository() {
        return new OrderRepository();
    }

    /**
     * One ChargeService proxy inside the returned repository serves both the charge-payment and
     * the charge-information requests.
     */
    public static ChargeRepositoryApi getChargeRepository() {
        return new ChargeRepository();
    }

    public static PayRepositoryApi getPayRepository() {
        return new PayRepository();
    }

    public static UpdateAppRepositoryApi getUpdateAppRepository() {
        return new UpdateAppRepository();
    }
    /**
     * Covers the message list and the unread count; as with the other getters, the returned object
     * is not shared between callers.
     */
    public static MessageRepositoryApi getMessageRepository() {
        return new MessageRepository();
    }

}
