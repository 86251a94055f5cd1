// SKELETON (to be filled)
package com.mitevex.train.edu.app;

import android.app.Activity;
import android.content.Intent;

public class Pay {
    public Pay(Activity activity) {
    }

    public void startPay(String orderNo) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
