package com.mitevex.train.edu.app;

import com.mitevex.train.edu.app.js.MainActivityModule;
import com.mitevex.train.edu.app.js.StorageModule;
import com.mitevex.train.edu.app.js.VideoActivityModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): Android's part is Robolectric's, which creates MainApplication from the
 * manifest; this launches the launcher activity, then plays the script's part for a few calls
 * through the registered modules and prints what the app sent back to script.
 * Not a test: run it with  mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("launched " + ScriptSide.launch().getLocalClassName());
        StorageModule storage = ScriptSide.module(StorageModule.class);
        storage.save("user_json", "{\"accountId\":\"demo\"}");
        storage.get("user_json", args -> System.out.println("StorageModule.get(user_json) -> " + args[0]));
        MainActivityModule main = ScriptSide.module(MainActivityModule.class);
        main.getVersion();
        main.eaxmEnd();
        ScriptSide.module(VideoActivityModule.class).getDownloadClassList(1,
                args -> System.out.println("VideoActivity.getDownloadClassList -> " + args[0]));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
            System.out.println("to script: " + item.msg);
        }
    }
}
