/*
 * Drives the app's payment paths through the script-facing modules and checks what the user and
 * the script see. Each test launches a screen, gets a module from the running React context
 * through ScriptSide, and calls startPay with an order number and a payment type. Results are read
 * from toasts, from the payResult events that reach script, and from WeChat log lines. The
 * paid-answer test swaps PayTask for PaidPayTask through Robolectric's shadow mechanism; the other
 * tests get the default PayTask answer, which is never 9000.
 */
package com.mitevex.train.edu.app;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.mitevex.train.edu.app.js.BlankActivityModule;
import com.mitevex.train.edu.app.js.MainActivityModule;
import com.mitevex.train.edu.app.ui.BlankActivity;
import com.mitevex.train.edu.app.ui.OrderPayInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Payments: module MainActivity (2 Alipay, 3 payment screen), module BlankActivity on the order screen (1 WeChat, 2 Alipay). */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** Test code only: Alipay answers paid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            // 9000 is the resultStatus the callers treat as paid, so this shadow steers startPay
            // into its success branches.
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    private static void toast(String text) throws InterruptedException {
        // ScriptSide.idleUntil keeps running the main looper until this toast is the latest one,
        // and fails after about 10 seconds, because the payment answer is posted back from
        // background work.
        ScriptSide.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mainScreenAlipayFailsAndPaymentScreenAnswersUnpaid() throws Exception {
        Activity main = ScriptSide.launch();
        MainActivityModule module = ScriptSide.module(MainActivityModule.class);
        // The default PayTask answers resultStatus 4000, so this Alipay payment must end in the
        // failure toast.
        module.startPay("o1", 2);
        toast("支付失败");

        module.startPay("o2", 3);
        // Type 3 does not pay directly: it starts a screen for a result and passes the order
        // number in the orderNo extra.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("o2", started.intent.getStringExtra("orderNo"));
        // the payment screen answers; Android hands its result back to the screen that asked
        Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        // The screen is only set up and never paid, so whatever result code it leaves must reach
        // script as {"success":false}.
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Collections.singletonList("{\"success\":false}"), ScriptSide.events("payResult"));
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
    public void paidAnswersReachTheSuccessBranches() throws Exception {
        Activity main = ScriptSide.launch();
        MainActivityModule module = ScriptSide.module(MainActivityModule.class);
        module.startPay("o3", 2);
        toast("支付成功");
        module.startPay("o4", 3);
        // the test plays a payment screen that was paid
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("{\"success\":true}"), ScriptSide.events("payResult"));
    }

    @Test
    public void orderScreenOnlySendsWeChatRequestsAndShowsAlipayUnpaid() throws Exception {
        Robolectric.buildActivity(BlankActivity.class, new Intent().putExtra("moduleName", "Blank")).setup();
        BlankActivityModule module = ScriptSide.module(BlankActivityModule.class);
        // Two calls before the order screen opens and two after it; the assertions below allow
        // only one toast in all and exactly two WeChat log lines in this order.
        module.startPay("o5", 1);
        module.startPay("o5", 2);
        Robolectric.buildActivity(OrderPayInfoActivity.class, new Intent().putExtra("moduleName", "Order")).setup();
        module.startPay("o6", 1);
        module.startPay("o6", 2);
        toast("支付失败");
        assertEquals(1, ShadowToast.shownToastCount());
        List<String> weChat = new ArrayList<>();
        // Only lines that start with prepayId= count, so other messages under the same tag do not
        // change the list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("微信支付")) {
            if (item.msg.startsWith("prepayId=")) {
                weChat.add(item.msg);
            }
        }
        assertEquals(Arrays.asList("prepayId=null 已发送:false", "prepayId=41515 已发送:false"), weChat);
    }
}
