/*
 * Checks two behaviours of the video module through HostTestBase.run: which gesture callbacks
 * reach a listener, and how showMarquee styles the marquee view. A gesture gives its listener a
 * start line and then an end line, except a click, which sets both in one line. Gestures count
 * only in full screen or when the video was opened fixed. The marquee checks read text, pixel size
 * and color from the view found by its resource name.
 */
import android.graphics.Color;
import android.util.TypedValue;

import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class GestureMarqueeTest extends HostTestBase {

    private static final String START = "video.addEventListener success {\"start\":true,\"end\":false}";
    private static final String END = "video.addEventListener success {\"start\":false,\"end\":true}";
    /**
     * NAMES and TOUCHES pair up by index. Read as from x,y to x,y, "touch 50 300 50 100" moves dy
     * -200 with dx 0 on the left half of 320, which PolyvVideoView.onTouchEvent classes as leftUp.
     * "touch 100 100 100 100" never moves, so it is a click.
     */
    private static final String[] NAMES = {"leftUp", "leftDown", "rightUp", "rightDown", "swipeLeft", "swipeRight", "click"};
    /** The touch of each name, on a view 320 pixels wide. */
    private static final String[] TOUCHES = {"touch 50 300 50 100", "touch 50 100 50 300", "touch 250 300 250 100",
            "touch 250 100 250 300", "touch 250 100 50 100", "touch 50 100 250 100", "touch 100 100 100 100"};

    @Test
    public void aGestureIsReportedInFullScreen() throws Exception {
        run(1, "video open {\"path\":\"http://media.example/a.mp4\"}", "video fullScreen");
        assertEquals(Arrays.asList(START, END), run(2, "video addEventListener {\"name\":\"swipeLeft\"}", "touch 250 100 50 100"));
    }

    @Test
    public void eachListenerTakesOnlyItsOwnGestureWhileFixed() throws Exception {
        run(1, "video open {\"fixed\":true}");
        for (int i = 0; i < NAMES.length; i++) {
            host.line("video addEventListener {\"name\":\"" + NAMES[i] + "\"}");
            // Index 6 is click, which reports start and end in one callback.
            List<String> expected = i == 6 ? Arrays.asList("video.addEventListener success {\"start\":true,\"end\":true}")
                    : Arrays.asList(START, END);
            // A count of 0 does not wait, so all seven touches run and only the current listener's
            // gesture may appear.
            assertEquals(NAMES[i], expected, run(0, TOUCHES));
            host.line("video removeEventListener {\"name\":\"" + NAMES[i] + "\"}");
            assertEquals(Collections.emptyList(), run(0, TOUCHES));
        }
    }

    @Test
    public void gesturesAreReportedOnlyInFullScreenOrFixed() throws Exception {
        run(1, "video open {}", "video addEventListener {\"name\":\"click\"}");
        assertEquals(Collections.emptyList(), run(0, "touch 10 10 10 10"));
        assertEquals(1, run(1, "video fullScreen", "touch 10 10 10 10").size());
        assertEquals(Collections.emptyList(), run(0, "video cancelFullScreen", "touch 10 10 10 10"));
    }

    @Test
    public void showMarqueeShowsTheText() throws Exception {
        run(1, "video open {}", "video showMarquee {\"marquee\":\"Ann\",\"font\":20,\"alpha\":0.5,\"color\":\"0x00FF00\"}");
        // Alpha 0.5 becomes 127, because 0.5 times 255 is 127.5 and the fraction is cut. 0x00FF00
        // gives pure green.
        assertMarquee("Ann", 20, Color.argb(127, 0, 255, 0));
    }

    @Test
    public void marqueeRules() throws Exception {
        run(1, "video open {}", "video showMarquee {\"marquee\":\"a\",\"font\":100,\"alpha\":0,\"color\":\"blue\"}");
        // Font 100 is held to 72, alpha 0 is raised to 1, and a color name is accepted.
        assertMarquee("a", 72, Color.argb(1, 0, 0, 255));
        run(0, "video showMarquee {\"marquee\":\"b\",\"font\":1,\"alpha\":2,\"color\":\"0xZZ\"}");
        // Font 1 is raised to 5 and alpha 2 is held to full. An unreadable color falls back to
        // 0xFFFFE900, the same color a missing one gives.
        assertMarquee("b", 5, 0xFFFFE900);
        run(0, "video showMarquee {\"marquee\":\"c\"}");
        assertMarquee("c", 16, 0xFFFFE900);
        // Clearing the text by hand shows that each full-screen switch writes the marquee text
        // back, and that after hideMarquee the switch leaves it empty.
        marquee().setText("");
        run(0, "video fullScreen");
        assertEquals("c", marquee().getText().toString());
        marquee().setText("");
        run(0, "video cancelFullScreen");
        assertEquals("c", marquee().getText().toString());
        run(0, "video hideMarquee", "video fullScreen");
        assertEquals("", marquee().getText().toString());
    }

    private PolyvMarqueeView marquee() {
        return host.container.findViewById(UZResourcesIDFinder.getResIdID("polyv_marquee_view"));
    }

    private void assertMarquee(String text, int font, int color) {
        // getTextSize is in pixels, so the expected sp size goes through the display metrics
        // first. The three values are compared as one list so that a failure shows all of them.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, font, host.activity.getResources().getDisplayMetrics());
        assertEquals(Arrays.asList(text, size, color),
                Arrays.asList(marquee().getText().toString(), marquee().getTextSize(), marquee().getCurrentTextColor()));
    }
}
