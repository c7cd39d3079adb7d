/*
 * Starts and stops server tasks through static helpers. Any exception thrown by start becomes a
 * false result. It is always logged, and its message is also added to a list when the caller gives
 * one.
 */
package com.easefun.polyvsdk.server.task;

import android.util.Log;

import com.easefun.polyvsdk.PolyvSDKUtil;

import java.util.List;

public class TaskRunner {

    private static final String tag = TaskRunner.class.getSimpleName();

    public static boolean execute(ServerTask task) {
        return executeCollectingErrors(task, null);
    }

    public static boolean executeCollectingErrors(ServerTask task, List<String> errors) {
        boolean success = true;
        try {
            task.start();
        } catch (Exception e) {
            success = false;
            Log.e(tag, PolyvSDKUtil.getExceptionFullMessage(e,-1));
            // A null list is allowed; then the failure only goes to the log.
            if (errors != null) {
                errors.add(PolyvSDKUtil.getExceptionFullMessage(e));
            }
        }
        return success;
    }

    public static void release(ServerTask task) {
        task.stop();
    }

    /**
     * newInstance needs an accessible no-argument constructor. Creation errors are printed, the
     * execute result is discarded, and the instance is not kept, so release cannot be called on
     * it.
     */
    public static void runNew(Class<? extends ServerTask> taskClass) {
        try {
            ServerTask task = taskClass.newInstance();
            execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
