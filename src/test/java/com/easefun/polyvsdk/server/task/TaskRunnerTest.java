/*
 * Tests TaskRunner with Task, a ServerTask that records each start and stop in a shared list and
 * can be made to throw from start.
 */
package com.easefun.polyvsdk.server.task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    public static class Task implements ServerTask {
        /**
         * The list is static, so it is shared by every instance and test, and the first test
         * clears it before use.
         */
        static final List<String> calls = new ArrayList<>();
        boolean fail;

        @Override
        public void start() throws Exception {
            calls.add("start");
            if (fail) {
                // The call is recorded before the throw, so a failed start still shows in calls.
                throw new IllegalStateException("port in use");
            }
        }

        @Override
        public void stop() {
            calls.add("stop");
        }
    }

    @Test
    public void executeStartsAndReleaseStops() {
        Task.calls.clear();
        Task task = new Task();
        assertTrue(TaskRunner.execute(task));
        TaskRunner.release(task);
        // runNew gets only the class, so it builds a new Task itself, and that Task's start is the
        // third call.
        TaskRunner.runNew(Task.class);
        assertEquals(List.of("start", "stop", "start"), Task.calls);
    }

    @Test
    public void aThrowingStartGivesFalseAndTheFullMessage() {
        Task task = new Task();
        task.fail = true;
        assertFalse(TaskRunner.execute(task));
        List<String> errors = new ArrayList<>();
        assertFalse(TaskRunner.executeCollectingErrors(task, errors));
        assertEquals(1, errors.size());
        // The message begins with the exception's toString and also holds the stack frame of
        // TaskRunnerTest$Task.start.
        assertTrue(errors.get(0), errors.get(0).startsWith("java.lang.IllegalStateException: port in use")
                && errors.get(0).contains("at " + Task.class.getName() + ".start"));
    }
}
