// SKELETON (to be filled)
package com.mitevex.train.edu.app.alipayutils;

import java.util.Map;

public class AliPayResult {
    public AliPayResult(Map<String, String> rawResult) {
    }

    public String getResult() {
        return null;
    }

    public String getResultStatus() {
        return null;
    }
}
