// Stands in for the Alipay SDK's PayTask. Alipay is a billing service that can't be reached here, so
// every payment answers unpaid: the result map's resultStatus is not 9000 (the paid status the callers check).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order; blocks while it waits for the service, so callers run it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "payment service unreachable, order not paid");
        return result;
    }
}
