// SKELETON (to be filled)
package com.mitevex.train.edu.app.alipayutils;

import android.app.Activity;

public class MyALipayUtils {
    public void toALiPay(Activity activity, String orderInfo) {
    }

    public static class ALiPayBuilder {
        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
