/*
 * The start: the host engine's part, played under Robolectric (the hybrid-app host is not rebuilt
 * here). It builds an Activity as the host window, starts the video-JSON stand-in server on
 * 127.0.0.1 behind the JVM's http proxy settings, starts the app through EasDelegate, creates the
 * three modules on one UZWebView and runs the lines of a calls file (see README.md):
 *
 *   mvn -q test -Dtest=ModuleHost -Dcalls=example/calls.txt [-Dvideojson=DIR]
 */
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.easefun.polyv.vod.apicloud.event.EasDelegate;
import com.easefun.polyv.vod.apicloud.module.PolyvConfigModule;
import com.easefun.polyv.vod.apicloud.module.PolyvVideoInfoModule;
import com.easefun.polyv.vod.apicloud.module.PolyvVideoModule;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mediahost.VideoJsonServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android classes and a main looper that only moves when idle() is
 * called.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHost {

    public Activity activity;
    public RelativeLayout container;
    public UZWebView webView;
    /**
     * Keys are the first word of a calls line. Insertion order is kept, so close() cleans config,
     * info, then video.
     */
    public final Map<String, UZModule> modules = new LinkedHashMap<>();
    /** Every callback line printed so far. */
    public final List<String> callbacks = Collections.synchronizedList(new ArrayList<String>());
    private PrintStream out;
    private VideoJsonServer server;

    @Test
    public void run() throws Exception {
        // The videojson dir defaults to example/videojson. -Dcalls has no default and must be set.
        start(new File(System.getProperty("videojson", "example/videojson")), System.out);
        try (BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("calls")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line(line);
            }
        }
        close();
    }

    public void start(File videoJsonDir, PrintStream out) throws Exception {
        this.out = out;
        // Log output goes to the same stream as the callback lines, in the order it happens.
        ShadowLog.stream = out;
        server = new VideoJsonServer(videoJsonDir.getAbsoluteFile());
        // The returned port becomes the proxy port below.
        int port = server.start();
        // The SDK's fixed http URLs reach the stand-in server through the proxy settings.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));

        // The device's own storage is mounted, as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs after the storage state is set, because the app start sets up its download dirs on
        // that storage.
        new EasDelegate().onApplicationCreate(RuntimeEnvironment.getApplication(), new AppInfo());
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
        // All three modules share this one web view and its secure values.
        webView = new UZWebView(activity, container);
        modules.put("config", new PolyvConfigModule(webView));
        modules.put("info", new PolyvVideoInfoModule(webView));
        modules.put("video", new PolyvVideoModule(webView));
        // Drains work posted while the modules were created, before the first line runs.
        idle();
    }

    /** Runs one line of a calls file, then the main looper's pending work. */
    public void line(String line) throws Exception {
        // Splits into at most three words, so a JSON argument keeps its spaces: `info get {"a":
        // 1}` gives "info", "get", `{"a": 1}`.
        String[] words = line.trim().split("\\s+", 3);
        // A blank line trims and splits to one empty word, so it is skipped like a # line.
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        if (words[0].equals("secure")) {
            // "secure NAME VALUE": the value may hold spaces, and a missing value is set as "".
            webView.setSecureValue(words[1], words.length > 2 ? words[2] : "");
        } else if (words[0].equals("touch")) {
            // Split again without a limit: "touch x1 y1 x2 y2" needs all four numbers.
            String[] xy = line.trim().split("\\s+");
            touch(Float.parseFloat(xy[1]), Float.parseFloat(xy[2]), Float.parseFloat(xy[3]), Float.parseFloat(xy[4]));
        } else if (words[0].equals("wait")) {
            // Real time passes, for work on other threads. The main looper is only drained
            // afterwards.
            Thread.sleep(Long.parseLong(words[1]));
        } else {
            // A module and a method are required. A missing argument becomes "{}".
            call(words[0], words[1], words.length > 2 ? words[2] : "{}");
        }
        // Every handled line ends by draining the main looper, so posted callbacks print before
        // the next line.
        idle();
    }

    private void call(final String module, final String method, String json) throws Exception {
        UZModule target = modules.get(module);
        UZModuleContext context = new UZModuleContext(new JSONObject(json), activity,
                new UZModuleContext.ResultHandler() {
                    @Override
                    public void onResult(boolean success, JSONObject ret, JSONObject err) {
                        // "module.method success RET" or "module.method error RET ERR". Tests
                        // compare these exact strings.
                        String callback = module + "." + method + (success ? " success " + ret : " error " + ret + " " + err);
                        callbacks.add(callback);
                        out.println(callback);
                    }
                });
        // Calls jsmethod_<method>(UZModuleContext). An unknown module gives null here and fails. A
        // throw inside the method arrives wrapped by reflection.
        target.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(target, context);
    }

    private void touch(float x1, float y1, float x2, float y2) {
        View view = container.findViewById(UZResourcesIDFinder.getResIdID("polyv_video_view"));
        if (view == null) {
            out.println("touch: no video view is open");
            return;
        }
        // One gesture: down, an optional move, then up, all with the same down time and 0, 10 and
        // 20 ms event times. Equal points send no move, making a tap.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
        if (x1 != x2 || y1 != y2) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private void idle() {
        // Runs the main looper's tasks that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends the page: each module's onClean, then the server. */
    public void close() {
        // Cleans in insertion order, before the server goes away.
        for (UZModule module : modules.values()) {
            module.clean();
        }
        server.stop();
    }
}
