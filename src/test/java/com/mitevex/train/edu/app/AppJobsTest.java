/*
 * Robolectric tests that drive the app from the script side. They use ScriptSide to launch the
 * main activity, fetch native modules and read the events sent to script. The tests check the
 * startup state and StorageModule round trips. They also check that ActivityStarterModule opens
 * each screen with its extras and a matching script component and props, and which screens deliver
 * the login event. Two cases make a call on a separate thread, destroy the target screen, and only
 * then idle the main looper, to check that the posted work still takes effect.
 */
package com.mitevex.train.edu.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.facebook.react.ReactRootView;
import com.mitevex.train.edu.app.application.MainApplication;
import com.mitevex.train.edu.app.js.ActivityStarterModule;
import com.mitevex.train.edu.app.js.BlankActivityModule;
import com.mitevex.train.edu.app.js.MainActivityModule;
import com.mitevex.train.edu.app.js.StorageModule;
import com.mitevex.train.edu.app.ui.BlankActivity;
import com.mitevex.train.edu.app.ui.ClassDownloadListActivity;
import com.mitevex.train.edu.app.ui.MainActivity;
import com.mitevex.train.edu.app.ui.OrderPayInfoActivity;
import com.mitevex.train.edu.app.ui.VideoActivity;
import com.mitevex.train.edu.app.uitl.PolyvLoadDbUtlis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start, storage, screens, login event, version / exam end / back to main. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * The first child of the content view, cast to ReactRootView; a different first child throws
     * ClassCastException.
     */
    private static ReactRootView root(Activity activity) {
        return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Reads every initial property as a string into a TreeMap, so the expected text is in key
     * order regardless of bundle order.
     */
    private static String props(Activity activity) {
        Bundle props = root(activity).getAppProperties();
        Map<String, String> sorted = new TreeMap<>();
        for (String key : props.keySet()) {
            sorted.put(key, props.getString(key));
        }
        return sorted.toString();
    }

    @Test
    public void startOpensDatabaseDownloadDirAndMainComponent() throws Exception {
        Activity main = ScriptSide.launch();
        assertTrue(main instanceof MainActivity);
        // An empty class table shows the database opened.
        assertEquals(0, MainApplication.getInstance().getDaoSession().getClassInfoDao().count());
        assertTrue(PolyvSDKClient.getInstance().getDownloadDir().isDirectory());
        assertEquals("edu_app", root(main).getJSModuleName());
    }

    @Test
    public void storageSavesReadsAndKeepsTheToken() throws Exception {
        ScriptSide.launch();
        StorageModule storage = ScriptSide.module(StorageModule.class);
        storage.save("theme", "dark");
        storage.save("user_json", "{\"accountId\":\"a7\"}");
        // Each callback writes its own slot. read[2] is preset, so a null there afterwards shows
        // that the callback ran and passed null for the missing key.
        String[] read = new String[3];
        storage.get("theme", args -> read[0] = (String) args[0]);
        storage.get("user_json", args -> read[1] = (String) args[0]);
        read[2] = "not called";
        storage.get("missing", args -> read[2] = (String) args[0]);
        assertEquals(Arrays.asList("dark", "{\"accountId\":\"a7\"}", null), Arrays.asList(read));
        // the token's account owns the download lists
        assertEquals("[]", PolyvLoadDbUtlis.getInstance().getDownloadClassList(1));
    }

    @Test
    public void activityStarterOpensEachScreenWithItsExtrasAndBackFinishesIt() throws Exception {
        Activity main = ScriptSide.launch();
        ActivityStarterModule starter = ScriptSide.module(ActivityStarterModule.class);
        starter.goVideo("v1", "课", "st", "30", "q2");
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // type is read with a default of true, so the expected false shows that goVideo put it
        // explicitly.
        assertEquals("v1|课|st|false|30|q2", String.join("|", video.getStringExtra("bussId"), video.getStringExtra("name"),
                video.getStringExtra("type_state"), String.valueOf(video.getBooleanExtra("type", true)),
                video.getStringExtra("COUNT_TIMING"), video.getStringExtra("GET_CURRENT_QUESTION")));
        // calls[i] pairs with expected[i], which holds the screen class, the script module name
        // and the sorted props.
        Runnable[] calls = {() -> starter.goBlank("Blank", "b1"), () -> starter.goVideoDownloadActivity("Download", "b2"),
                () -> starter.goOrderPayInfoActivity("Order", "b3"),
                () -> starter.goClassDownloadListActivity("ClassList", "c1", "req", "tk", "ml")};
        Object[][] expected = {
                {BlankActivity.class, "Blank", "{bussId=b1}"},
                {BlankActivity.class, "Download", "{bussId=b2}"},
                {OrderPayInfoActivity.class, "Order", "{bussId=b3}"},
                {ClassDownloadListActivity.class, "ClassList", "{compulsoryData=req, itemId=c1, mulu_data=ml, take=tk}"}};
        // Keeps the last screen that was built, so goBack can be checked against it.
        ActivityController<? extends Activity> last = null;
        for (int i = 0; i < calls.length; i++) {
            Object[] screen = expected[i];
            calls[i].run();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) screen[0]).getName(), intent.getComponent().getClassName());
            // Robolectric only records started intents, so each screen is built from the captured
            // intent to inspect its root view.
            last = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), intent).setup();
            assertEquals(screen[1], root(last.get()).getJSModuleName());
            assertEquals(screen[2], props(last.get()));
        }

        starter.goBack();
        // After the loop, the last screen is the class list, and goBack leaves it finishing.
        assertTrue(last.get().isFinishing());

        // script calls from its own thread, and the screen it found goes away before the posted work runs
        Thread script = new Thread(() -> starter.goBlank("Later", "b4"));
        script.start();
        script.join();
        // Destroyed after the thread has posted but before the looper runs; the start is then read
        // from that screen's shadow.
        last.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Later", shadowOf(last.get()).getNextStartedActivity().getStringExtra("moduleName"));
    }

    @Test
    public void loginEventFromBlankAndMainScreensOnly() throws Exception {
        // Built directly rather than through ScriptSide.launch, and the module is fetched
        // afterwards.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BlankActivityModule module = ScriptSide.module(BlankActivityModule.class);
        // Sent with only the main screen up; this is the first event.
        module.sendLoginSuccessEvent();
        ActivityController<BlankActivity> blank = Robolectric.buildActivity(BlankActivity.class,
                new Intent().putExtra("moduleName", "Login")).setup();
        // Sent with the login screen up; this is the second event.
        module.sendLoginSuccessEvent();
        assertEquals(Arrays.asList("{\"result\":true}", "{\"result\":true}"), ScriptSide.events("loginResult"));
        // sent from script's thread; the login screen closes before the posted work runs
        Thread script = new Thread(module::sendLoginSuccessEvent);
        script.start();
        script.join();
        blank.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // With both screens destroyed, the next send adds nothing, so the count is three: two
        // direct sends plus the one from the script thread.
        main.pause().stop().destroy();
        module.sendLoginSuccessEvent();
        assertEquals(3, ScriptSide.events("loginResult").size());
    }

    @Test
    public void mainModuleSendsVersionAndExamEndAndRestartsMain() throws Exception {
        Activity main = ScriptSide.launch();
        MainActivityModule module = ScriptSide.module(MainActivityModule.class);
        module.getVersion();
        module.eaxmEnd();
        // One version event with apk_version 1.0, and eaxmEnd sends an empty object.
        assertEquals(Collections.singletonList("{\"apk_version\":\"1.0\"}"), ScriptSide.events("apk_version"));
        assertEquals(Collections.singletonList("{}"), ScriptSide.events("eaxmEnd"));
        // gomain starts a new MainActivity and leaves the current one finishing.
        module.gomain();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
