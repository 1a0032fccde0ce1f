// Stand-in for the outside actor library (no registry serves it): an actor runs the tasks posted to it
// one at a time, in order, on its own thread.
package com.yahoo.actorkit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Actor {
    private final ExecutorService queue;

    public Actor(final String name) {
        queue = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void runAsync(Runnable task) {
        queue.execute(task);
    }
}
