/*
 * Base for Robolectric tests that drive ModuleHost through text lines. Each test gets a fresh
 * host, started on a videojson folder inside its own temporary folder and closed afterwards.
 * video() writes a JSON file there under a vid, and run() sends lines and collects the callbacks
 * they cause.
 */
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Starts example/ModuleHost on video JSON files that each test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {

    static final String USER = "c0ffee1234";
    /**
     * VID begins with USER, because the player compares the first ten characters of a vid with the
     * user id.
     */
    static final String VID = USER + "0000000000000000000001_c";
    /** userid c0ffee1234 under the module's default aeskey and iv. */
    static final String CONFIG = "V8pY4f2ZNYrhJZfz6tRfpao0JYCx6stZpHuNcW51j7Kwq+/MHTn08EnM+k4+pSv2";
    static final String GOOD_VIDEO = "{\"duration\":\"00:01:30\",\"df_num\":2,\"filesize\":[1000,2000],\"status\":60}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected ModuleHost host;

    @Before
    public void startHost() throws Exception {
        host = new ModuleHost();
        host.start(folder.newFolder("videojson"), System.out);
    }

    @After
    public void closeHost() {
        host.close();
    }

    void video(String vid, String json) throws Exception {
        Files.write(new File(folder.getRoot(), "videojson/" + vid + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the lines, then waits (5 s at most) until they have given count callbacks; returns them. */
    List<String> run(int count, String... lines) throws Exception {
        // Only callbacks added after this point are returned, so earlier lines do not count toward
        // the wait.
        int from = host.callbacks.size();
        for (String line : lines) {
            host.line(line);
        }
        // 250 rounds of 20 ms give the 5 s bound. A count of 0 never waits.
        for (int i = 0; i < 250 && host.callbacks.size() - from < count; i++) {
            host.line("wait 20");
        }
        // subList is a view, so it is copied while the list's lock is held.
        synchronized (host.callbacks) {
            return new ArrayList<>(host.callbacks.subList(from, host.callbacks.size()));
        }
    }
}
