package com.easefun.polyvsdk.server.task;

/**
 * A task that TaskRunner starts and stops.
 */
public interface ServerTask {
    /**
     * start may fail with any exception, while stop declares none.
     */
    void start() throws Exception;

    void stop();
}
