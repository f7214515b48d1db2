// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a payment service: no payment is
// made. Every order answers unpaid ("6001", cancelled) unless a test has called answerPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;
    private static volatile String lastOrder;

    /**
     * The activity is ignored here, whereas the real PayTask uses it to show the payment page.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: whether the following orders answer paid. */
    public static void answerPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The order string of the last payV2 call, or null. */
    public static String lastOrder() {
        return lastOrder;
    }

    /** The answer to the order: resultStatus "9000" paid, "6001" cancelled; memo and result as text. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrder = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户取消");
        result.put("result", "");
        return result;
    }
}
