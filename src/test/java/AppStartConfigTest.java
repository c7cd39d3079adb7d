/*
 * Robolectric tests of app start and the config module, driven through the host, run helper,
 * folder, CONFIG and USER from HostTestBase. They check several things at app start in
 * EasDelegate: the download directory is set, the sub-directory list is filled, and an ABI
 * strategy is picked from the APK's native libraries. They also check that setConfig,
 * openMediaCodec and setRenderView store what they are given. PolyvSDKClient is one shared
 * instance, so each test resets or overwrites the fields it asserts on.
 */
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.easefun.polyv.vod.apicloud.event.EasDelegate;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.application.PolyvSettings;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppStartConfigTest extends HostTestBase {

    /**
     * The same instance the modules write to, so assertions read what the calls stored.
     */
    private final PolyvSDKClient client = PolyvSDKClient.getInstance();

    @Test
    public void appStartSetsTheDownloadDirsAndTheAbiStrategy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the list first lets the wait loop below tell a fresh result from one left by an
        // earlier test.
        client.setSubDirList(null);
        new EasDelegate().onApplicationCreate(app, new AppInfo());
        // The download directory is already set when onApplicationCreate returns, so it is checked
        // at once.
        assertEquals(new File(app.getExternalFilesDir(null), "polyvdownload"), client.getDownloadDir());
        File internal = new File(Environment.getExternalStorageDirectory(), "polyvdownload");
        // The sub-directory list can arrive after the call returns. Polling every 20 ms for up to
        // 250 rounds waits about 5 seconds before the assertion fails on null.
        for (int i = 0; i < 250 && client.getSubDirList() == null; i++) {
            Thread.sleep(20);
        }
        // Only the built-in storage's polyvdownload folder is expected, and the next check
        // requires it to exist on disk as a directory.
        assertEquals(Arrays.asList(internal), client.getSubDirList());
        assertTrue(internal.isDirectory());
    }

    @Test
    public void abiStrategyIsTwoOnlyForAnArm64ApkWithoutTheLibrary() throws Exception {
        // With arm64 as the only supported ABI, strategy 2 comes only from an APK that holds just
        // the 32-bit ARM library. An arm64 library, a missing APK file, or an x86_64 device each
        // give 1.
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a"});
        assertEquals(2, abiStrategyFor(apk("lib/armeabi-v7a/libpolyvModule.so")));
        assertEquals(1, abiStrategyFor(apk("lib/arm64-v8a/libpolyvModule.so")));
        // newFile is never called for this name, so the path points at no file and the APK cannot
        // be opened.
        assertEquals(1, abiStrategyFor(new File(folder.getRoot(), "missing.apk").getPath()));
        ShadowBuild.setSupportedAbis(new String[]{"x86_64"});
        assertEquals(1, abiStrategyFor(apk("lib/x86_64/other.so")));
    }

    /**
     * Writes a fresh zip with one empty entry under the given path, which is enough to stand for
     * an APK holding that library.
     */
    private String apk(String entry) throws Exception {
        File apk = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(entry));
        }
        return apk.getPath();
    }

    private int abiStrategyFor(String sourceDir) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        // Pointing sourceDir at the test APK makes app start inspect that file. Each call reruns
        // onApplicationCreate and reads the strategy it set.
        info.sourceDir = sourceDir;
        new EasDelegate().onApplicationCreate(app, new AppInfo());
        return client.getAbiStrategy();
    }

    @Test
    public void setConfigDecodesTheConfigString() throws Exception {
        // Clearing the credentials first proves the user id comes from this call.
        client.settingsWithUserid(null, null, null, null);
        // Empty aeskey and iv still decode CONFIG, so empty values fall back to the module's
        // default key and iv.
        assertEquals(Arrays.asList("config.setConfig success {\"isSuccess\":true}"),
                run(1, "config setConfig {\"config\":\"" + CONFIG + "\",\"aeskey\":\"\",\"iv\":\"\"}"));
        assertEquals(USER, client.getUserId());
    }

    @Test
    public void setConfigTakesItsSourcesInTurn() throws Exception {
        // An own key and iv: "user0key01,s,r,w" under 0123456789abcdef / fedcba9876543210.
        run(1, "config setConfig {\"config\":\"zViYvuwlF+cXm1FS1v4GyMQzHcTsQy8tHjkhnk+ul5o=\","
                + "\"aeskey\":\"0123456789abcdef\",\"iv\":\"fedcba9876543210\"}");
        // The call's own key and iv decode its config, and the first field becomes the user id.
        assertEquals("user0key01", client.getUserId());
        // Without a config in the call, the secure config (with the default key and iv).
        host.line("secure config " + CONFIG);
        // With no JSON the host passes {}, so setConfig falls back to the secure config set on the
        // line before.
        run(1, "config setConfig");
        assertEquals(USER, client.getUserId());
        // A config that does not decode.
        assertEquals(Arrays.asList("config.setConfig error {\"isSuccess\":false} {\"msg\":\"请设置正确的参数\"}"),
                run(1, "config setConfig {\"config\":\"" + CONFIG + "\",\"aeskey\":\"0123456789abcdef\"}"));
        // Neither: the secure userid and tokens.
        host.line("secure config");
        // The bare secure config line before this stores an empty string, which counts as no
        // config, so setConfig falls back to the secure userid even with no tokens set.
        host.line("secure userid abcdefghij");
        assertEquals(Arrays.asList("config.setConfig success {\"isSuccess\":true}"), run(1, "config setConfig"));
        assertEquals("abcdefghij", client.getUserId());
    }

    @Test
    public void openMediaCodecAndSetRenderViewStoreTheirSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run(0, "config openMediaCodec {\"mediaCodec\":true}");
        // openMediaCodec stores its flag in the default shared preferences under this key.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("polyv.pref.using_media_codec", false));
        PolyvSettings settings = new PolyvSettings(app);
        // Before any setRenderView call the type reads as the default 1.
        assertEquals(1, settings.getRenderViewType());
        run(0, "config setRenderView {\"renderViewType\":2}");
        assertEquals(2, settings.getRenderViewType());
        // A type of 3 and a call with no type both leave the stored 2 unchanged.
        run(0, "config setRenderView {\"renderViewType\":3}", "config setRenderView");
        assertEquals(2, settings.getRenderViewType());
    }
}
