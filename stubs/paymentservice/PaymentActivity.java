// Stands in for the payment service's screen that Pay opens for a result (the order number comes as the
// extra "orderNo"). The service can't be reached here, so the screen answers at once: not paid.
package paymentservice;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
