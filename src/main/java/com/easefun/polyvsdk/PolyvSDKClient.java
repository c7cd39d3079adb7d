/*
 * One shared holder for the account credentials, the ABI strategy, the application context, the
 * crash-report user id and the download directories. Credentials are set directly through
 * settingsWithUserid, or they come from an encrypted config string that is decrypted and split
 * into the same four values. Setters store their value without checks. Getters return the last
 * value set, or null and 0 before any call.
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SDK客户端：账号配置、下载目录及初始化设置
 */
public class PolyvSDKClient {

    private static final String TAG = "PolyvSDKClient";
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    private String userId;
    private String secretKey;
    private String readToken;
    private String writeToken;
    /**
     * Stays 0 until setAbiStrategy runs.
     */
    private int abiStrategy;
    /**
     * Holds the application context rather than the one passed in, so a passed Activity is not
     * kept alive.
     */
    private Context context;
    private String crashReportUserId;
    private File downloadDir;
    private ArrayList<File> subDirList;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the four values as given, nulls included. A decoded config string ends up here too.
     */
    public void settingsWithUserid(String userid, String secretkey, String readtoken, String writetoken) {
        this.userId = userid;
        this.secretKey = secretkey;
        this.readToken = readtoken;
        this.writeToken = writetoken;
    }

    /**
     * 解密加密串：Base64编码的AES/CBC/PKCS5Padding密文，明文为"userid,secretkey,readtoken,writetoken"
     *
     * @return 是否设置成功
     */
    public boolean settingsWithConfigString(String config, String aeskey, String iv) {
        String[] values;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key and iv are the UTF-8 bytes of the strings. AES needs a 16, 24 or 32 byte key
            // and CBC a 16 byte iv, so other lengths throw at init and land in the catch below.
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(aeskey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            // A config that is not Base64 fails in decode. A wrong key or iv fails the padding
            // check in doFinal in most cases. Both of these return false.
            byte[] plain = cipher.doFinal(Base64.decode(config, Base64.DEFAULT));
            values = new String(plain, StandardCharsets.UTF_8).split(",");
        } catch (Exception e) {
            Log.e(TAG, "config string does not decode: " + e);
            return false;
        }
        // Exactly four parts are needed. split drops trailing empty strings, so "a,b,c," gives
        // three parts, and any rejection keeps the earlier credentials.
        if (values.length != 4) {
            return false;
        }
        settingsWithUserid(values[0], values[1], values[2], values[3]);
        return true;
    }

    public String getUserId() {
        return userId;
    }

    public void setAbiStrategy(int abiStrategy) {
        Log.d(TAG, "abiStrategy " + abiStrategy);
        this.abiStrategy = abiStrategy;
    }

    public int getAbiStrategy() {
        return abiStrategy;
    }

    public void initSetting(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 崩溃报告是外部服务，这里不上报，只保留其用户id */
    public void initCrashReport(Context context) {
    }

    public void crashReportSetUserId(String userId) {
        this.crashReportUserId = userId;
    }

    public void setDownloadDir(File downloadDir) {
        Log.d(TAG, "downloadDir " + downloadDir);
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public void setSubDirList(ArrayList<File> subDirList) {
        Log.d(TAG, "subDirList " + subDirList);
        this.subDirList = subDirList;
    }

    public ArrayList<File> getSubDirList() {
        return subDirList;
    }
}
