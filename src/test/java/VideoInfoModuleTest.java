/*
 * Tests the info module's getDuration, getFileSize and getLevelNum. It checks first a playable
 * video after config setConfig, then each error check in turn, each with its exact message.
 */
import com.easefun.polyvsdk.PolyvSDKClient;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class VideoInfoModuleTest extends HostTestBase {

    @Test
    public void infoOfAServedVideo() throws Exception {
        video(VID, "{\"duration\":\"01:02:03\",\"df_num\":3,\"filesize\":[100,200,300],\"status\":61}");
        run(1, "config setConfig {\"config\":\"" + CONFIG + "\"}");
        // The duration string passes through unchanged, and level 2 picks the second of the three
        // file sizes.
        assertEquals(Arrays.asList("info.getDuration success {\"duration\":\"01:02:03\"}"),
                run(1, "info getDuration {\"vid\":\"" + VID + "\"}"));
        assertEquals(Arrays.asList("info.getFileSize success {\"fileSize\":200}"),
                run(1, "info getFileSize {\"vid\":\"" + VID + "\",\"level\":2}"));
        assertEquals(Arrays.asList("info.getLevelNum success {\"levelNum\":3}"),
                run(1, "info getLevelNum {\"vid\":\"" + VID + "\"}"));
    }

    @Test
    public void eachCheckGivesItsOwnMessageOnce() throws Exception {
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        client.settingsWithUserid(USER, "", "", "");
        String badVid = "{\"msg\":\"视频id不正确，请设置正确的视频id进行播放\"}";
        // An empty vid and one with an X in it get the same message. A vid whose first ten
        // characters differ from USER gets another. A vid with no JSON file written gets the load
        // failure.
        assertError(badVid, "getDuration", "");
        assertError(badVid, "getLevelNum", USER + "00000000000000000000X1_c");
        assertError("{\"msg\":\"非法播放，请向管理员反馈\"}", "getDuration", "0123456789" + VID.substring(10));
        assertError("{\"msg\":\"视频信息加载失败，请尝试切换网络重新播放\"}", "getDuration", VID);
        // With both flags set, the outflow message wins over the expired one. Status 50 appears in
        // parentheses in its message.
        video(VID, "{\"outflow\":true,\"timeoutflow\":true,\"status\":60}");
        assertError("{\"msg\":\"流量超标，请向管理员反馈\"}", "getLevelNum", VID);
        video(VID, "{\"timeoutflow\":true,\"status\":60}");
        assertError("{\"msg\":\"账号过期，请向管理员反馈\"}", "getDuration", VID);
        video(VID, "{\"status\":50}");
        assertError("{\"msg\":\"视频状态异常，无法播放，请向管理员反馈(50)\"}", "getDuration", VID);

        video(VID, GOOD_VIDEO);
        // GOOD_VIDEO lists two sizes, and levels 0, 4 and 3 each get a message of their own.
        assertError("{\"msg\":\"请设置码率后再进行播放\"}", "getFileSize", VID, 0);
        assertError("{\"msg\":\"码率不正确，请设置正确的码率进行播放\"}", "getFileSize", VID, 4);
        assertError("{\"msg\":\"没有文件大小信息，请向管理员反馈\"}", "getFileSize", VID, 3);

        // With no account set, even a good vid and level get the credentials message.
        client.settingsWithUserid(null, null, null, null);
        assertError("{\"msg\":\"请先设置播放凭证，再进行播放\"}", "getFileSize", VID, 1);
    }

    private void assertError(String msg, String method, String vid) throws Exception {
        assertError(msg, method, vid, 1);
    }

    /**
     * Comparing with a one-item list proves that no second callback came. The overload above
     * defaults to level 1.
     */
    private void assertError(String msg, String method, String vid, int level) throws Exception {
        // The wait leaves room for a second callback.
        assertEquals(Arrays.asList("info." + method + " error null " + msg),
                run(1, "info " + method + " {\"vid\":\"" + vid + "\",\"level\":" + level + "}", "wait 100"));
    }
}
