package androidx.credentials.playservices;

import com.yahoo.mobile.client.android.abu.common.coroutine.Consumer;

/**
 * Result consumer of the web-cookie flush (kind 6): once the flush is done, runs the follow-up
 * task, if there is one.
 */
public final class CookieFlushResultConsumer implements Consumer<Object> {
    private final Runnable onDone;
    private final int kind;

    public CookieFlushResultConsumer(Runnable onDone, int kind) {
        this.onDone = onDone;
        this.kind = kind;
    }

    @Override
    public void action(Object flushed) {
        if (onDone != null) {
            onDone.run();
        }
    }
}
