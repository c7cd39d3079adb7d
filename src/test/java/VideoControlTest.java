/*
 * Tests the video module's player calls against PolyvVideoView. Most tests open a 200 by 100
 * window at 5,6 for VID at level 2, whose JSON gives 90 s and three levels. They then send calls
 * and either read the JSON of the last callback or check the window, player and activity directly.
 * Before open, and after close or clean, every call is expected to give no callback and add no
 * view.
 */
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VideoControlTest extends HostTestBase {

    /**
     * callsBack sends every one of these, so none may call back while no player is open.
     */
    private static final String[] PLAYER_CALLS = {"start", "pause", "stop", "seekTo", "forward", "rewind",
            "getCurrentPosition", "getDuration", "isPlaying", "getBufferPercentage", "setBrightness",
            "getBrightness", "setVolume", "getVolume", "setSpeed", "getSpeed", "changeLevel",
            "getCurrentLevel", "disableScreenCAP", "fullScreen", "cancelFullScreen", "setViewerId",
            "setViewerName", "setParam", "setVid", "setPath", "addEventListener", "removeEventListener",
            "close", "show", "hide"};

    @Before
    public void openVideo() throws Exception {
        // This runs after HostTestBase.startHost, since JUnit runs a superclass's @Before first,
        // so the videojson folder already exists. The user id matches VID's first ten characters,
        // which setVid checks.
        PolyvSDKClient.getInstance().settingsWithUserid(USER, "", "", "");
        video(VID, "{\"duration\":\"00:01:30\",\"df_num\":3,\"status\":60}");
    }

    private void open() throws Exception {
        run(2, "video open {\"rect\":{\"x\":5,\"y\":6,\"w\":200,\"h\":100},\"vid\":\"" + VID + "\",\"level\":2}");
    }

    private String result(String call) throws Exception {
        List<String> callbacks = run(1, "video " + call);
        // The greedy pattern drops everything up to the last " success ", leaving only the JSON.
        return callbacks.get(callbacks.size() - 1).replaceFirst(".* success ", "");
    }

    @Test
    public void playbackControl() throws Exception {
        open();
        // "00:01:30" is reported in whole seconds, 90.
        assertEquals("{\"duration\":90}", result("getDuration"));
        // 30 plus 20 gives 50. Rewinding 60 from there would reach -10 and is held at 0, as is a
        // seek to -4.
        run(0, "video seekTo {\"seconds\":30}", "video forward {\"seconds\":20}");
        assertEquals("{\"currentPosition\":50}", result("getCurrentPosition"));
        run(0, "video rewind {\"seconds\":60}");
        assertEquals("{\"currentPosition\":0}", result("getCurrentPosition"));
        run(0, "video seekTo {\"seconds\":40}", "video seekTo {\"seconds\":-4}");
        assertEquals("{\"currentPosition\":0}", result("getCurrentPosition"));
        // Open starts playback by itself, and a prepared video reports a full buffer.
        assertEquals("{\"isPlaying\":true}", result("isPlaying"));
        assertEquals("{\"bufferPercentage\":100}", result("getBufferPercentage"));
        run(1, "video pause");
        assertEquals("{\"isPlaying\":false}", result("isPlaying"));
        run(2, "video start", "video seekTo {\"seconds\":10}", "video stop");
        assertEquals(Arrays.asList("{\"isPlaying\":false}", "{\"currentPosition\":0}"),
                Arrays.asList(result("isPlaying"), result("getCurrentPosition")));
        // Forwarding 200 s passes the 90 s end: the complete event comes through open's callback
        // and the position stays at 90.
        assertEquals("video.open success {\"eventType\":\"complete\"}", run(1, "video forward {\"seconds\":200}").get(0));
        assertEquals("{\"currentPosition\":90}", result("getCurrentPosition"));
    }

    @Test
    public void playerSettings() throws Exception {
        open();
        // With no brightness given, the window gets 0.8, which reads back as 80. Values above 100
        // or below 0 are held at the ends.
        run(0, "video setBrightness");
        assertEquals(0.8f, host.activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("{\"brightness\":80}", result("getBrightness"));
        run(0, "video setBrightness {\"brightness\":150}");
        assertEquals("{\"brightness\":100}", result("getBrightness"));
        run(0, "video setBrightness {\"brightness\":-3}");
        assertEquals("{\"brightness\":0}", result("getBrightness"));
        // A locale with a decimal comma gives the same volume.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        // 0.555 reads back as 0.55: two places, with the third dropped rather than rounded up.
        run(0, "video setVolume {\"volume\":0.555}");
        assertEquals("{\"volume\":0.55}", result("getVolume"));
        Locale.setDefault(locale);
        // Volumes outside 0..1 are held at the ends.
        run(0, "video setVolume {\"volume\":3}");
        assertEquals("{\"volume\":1}", result("getVolume"));
        run(0, "video setVolume {\"volume\":-1}");
        assertEquals("{\"volume\":0}", result("getVolume"));
        run(0, "video setSpeed {\"speed\":1.25}");
        assertEquals("{\"speed\":1.25}", result("getSpeed"));
        assertEquals("{\"currentLevel\":2}", result("getCurrentLevel"));
        // Level 2 from open holds until changeLevel picks 3, which the three-level video has.
        run(0, "video changeLevel {\"level\":3}");
        assertEquals("{\"currentLevel\":3}", result("getCurrentLevel"));
        run(0, "video disableScreenCAP {\"disableScreenCAP\":true}");
        assertTrue(secure());
        run(0, "video disableScreenCAP {\"disableScreenCAP\":false}");
        assertFalse(secure());
        // Reopening with disableScreenCAP sets the flag again after it was cleared.
        run(1, "video open {\"disableScreenCAP\":true}");
        assertTrue(secure());
    }

    private boolean secure() {
        return (host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void theWindow() throws Exception {
        open();
        View layout = host.container.getChildAt(0);
        run(0, "video hide");
        assertEquals(View.INVISIBLE, layout.getVisibility());
        run(0, "video show");
        assertEquals(View.VISIBLE, layout.getVisibility());
        run(0, "video fullScreen");
        // Full screen makes both sizes MATCH_PARENT (-1) with no margins. Cancelling restores w
        // 200 and h 100 at x 5, y 6. The child is looked up again for each check.
        assertEquals(Arrays.asList(-1, -1, 0, 0), rect(host.container.getChildAt(0)));
        run(0, "video cancelFullScreen");
        assertEquals(Arrays.asList(200, 100, 5, 6), rect(host.container.getChildAt(0)));
        run(0, "video close");
        assertEquals(0, host.container.getChildCount());
        assertEquals(Arrays.asList(), callsBack());
        open();
        assertEquals(1, host.container.getChildCount());
        // clean, like close, must leave every call without a callback.
        host.modules.get("video").clean();
        assertEquals(Arrays.asList(), callsBack());
    }

    private List<Integer> rect(View view) {
        // Width and height come before the margins here, unlike x and y before w and h in the rect
        // JSON.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin);
    }

    @Test
    public void beforeOpenEachCallDoesNothing() throws Exception {
        assertEquals(Arrays.asList(), callsBack());
        assertEquals(0, host.container.getChildCount());
    }

    /** Every player call once, with the callbacks that they give. */
    private List<String> callsBack() throws Exception {
        List<String> callbacks = new ArrayList<>();
        for (String call : PLAYER_CALLS) {
            // One argument object, holding vid, path and name, serves every call. Count 0 collects
            // only the callbacks already present when the line returns.
            callbacks.addAll(run(0, "video " + call + " {\"vid\":\"" + VID + "\",\"path\":\"http://m.example/a.mp4\",\"name\":\"click\"}"));
        }
        return callbacks;
    }

    @Test
    public void viewLogParamsReachThePlayer() throws Exception {
        open();
        PolyvVideoView player = host.container.findViewById(UZResourcesIDFinder.getResIdID("polyv_video_view"));
        run(0, "video setViewerId {\"viewerId\":\"v-1\"}", "video setViewerName {\"viewerName\":\"Ann\"}");
        // The viewer name is stored as view-log param 2.
        assertEquals(Arrays.asList("v-1", "Ann"), Arrays.asList(player.getViewerId(), player.getViewLogParam(2)));
        run(0, "video setParam {\"param1\":\"a\",\"param3\":\"c\",\"param5\":\"e\"}");
        // setParam sets 1, 3 and 5 and leaves 2 and 4 empty, so the "Ann" set above is cleared.
        assertEquals(Arrays.asList("a", "", "c", "", "e"), Arrays.asList(player.getViewLogParam(1),
                player.getViewLogParam(2), player.getViewLogParam(3), player.getViewLogParam(4), player.getViewLogParam(5)));
    }
}
