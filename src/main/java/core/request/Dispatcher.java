/*
 * Runs each submitted task on a cached thread pool and returns at once a LogoutFuture that later
 * receives the task's result or its failure.
 */
package core.request;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks, such as sending a request, away from the main thread.
 */
public class Dispatcher {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public <T> LogoutFuture<T> submit(final Callable<T> task) {
        final LogoutFuture<T> future = new LogoutFuture<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    future.set(task.call());
                } catch (Throwable t) {
                    // Any Throwable, Errors included, ends up in the future, so callers see it
                    // through the future instead of on the pool thread.
                    future.setException(t);
                }
            }
        });
        return future;
    }
}
