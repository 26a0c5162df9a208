package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (not served by a registry; billing is not rebuilt). It
 * pays nothing: every order answers "6001" (cancelled) unless a test calls answerWith() first.
 */
public class PayTask {
    private static String resultStatus = "6001";
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer with. */
    public static void answerWith(String status) {
        resultStatus = status;
    }

    /** For tests only: the order string the app last handed over. */
    public static String lastOrderInfo() {
        return lastOrderInfo;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
