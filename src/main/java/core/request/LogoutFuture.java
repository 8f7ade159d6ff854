package core.request;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Executor;

/**
 * The pending result of a request. Callbacks added with {@link #addCallback(FutureCallback)} are
 * called on the main thread once the result or the failure is there.
 */
public class LogoutFuture<T> extends AbstractFuture<T> {

    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(final Runnable command) {
            handler.post(command);
        }
    };

    @Override
    public boolean set(final T value) {
        return super.set(value);
    }

    @Override
    public boolean setException(final Throwable throwable) {
        return super.setException(throwable);
    }

    public LogoutFuture<T> addCallback(final FutureCallback<? super T> callback) {
        Futures.addCallback(this, callback, MAIN_THREAD);
        return this;
    }
}
