/*
 * Passes each call made through a reflective proxy to every OMEventPublisher in a list, in list
 * order. Only the first publisher's failure reaches the caller. Before each call, that failure, if
 * any, is handed to the publisher through setOMException and cleared afterwards. Failures of later
 * publishers are logged and swallowed.
 */
package com.dratemex.mobile.client.android.om;

import android.util.Log;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.mediaitemprovider.data.OMCustomReferenceData;
import com.dratemex.mobile.client.android.om.common.OMFactory;
import com.dratemex.mobile.client.android.player.VDMSPlayer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * OMEventMultiplexer routes calls from an OMEventPublisher to a list of
 * instances of the same implementation of OMEventPublisher.
 *
 *  Exceptions thrown during processing of the first OMEventPublisher are propagated
 *  to the original caller. All other exceptions are logged as Warnings.
 *
 */
@InternalApi
public class OMEventMultiplexer implements InvocationHandler {

    public final List<OMEventPublisher> publishers;
    public final BATSErrorLogger batsErrorLogger;

    public OMEventMultiplexer(List<OMEventPublisher> publishers, VDMSPlayer player, OMCustomReferenceData omCustomReferenceData, OMFactory factory) {
        this.publishers = publishers;
        this.batsErrorLogger = factory.createBatsLogger(player, omCustomReferenceData);
    }

    public final void logException(Throwable throwable) {
        batsErrorLogger.logException(throwable);
        // Each swallowed failure goes to the BATS logger and is written twice to logcat under two
        // tags.
        Log.w("OMEventPublisherToLog", "duplicate from OMEventMultiplexer", throwable);
        Log.w("OMEventMultiplexer", throwable);
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Throwable ex = null;
        // The first publisher is recognised by reference identity. An empty list leaves this null,
        // so the loop does nothing and invoke returns null.
        OMEventPublisher firstPublisher = publishers.size() > 0 ? publishers.get(0) : null;

        for (OMEventPublisher publisher : publishers) {

            try {
                publisher.setOMException(ex);
                try {
                    method.invoke(publisher, objects);
                } finally {
                    publisher.clearOmException();
                }

            } catch (InvocationTargetException caught) {
                if (publisher == firstPublisher) {
                    // Reflection wraps the publisher's own exception, so it is unwrapped here to
                    // surface the real cause.
                    ex = caught.getTargetException();
                } else {
                    logException(caught.getCause());
                }
            } catch (Exception caught) {
                if (publisher == firstPublisher) {
                    // Other exceptions, such as access errors from the reflective call itself, are
                    // kept as they are.
                    ex = caught;
                } else {
                    logException(caught);
                }
            }
        }

        if (null != ex) {
            // Unchecked exceptions are rethrown unchanged, and checked ones are wrapped in a
            // RuntimeException. Results from the publishers are discarded.
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            }
            else {
                throw new RuntimeException(ex);
            }
        }

        return null;
    }


}
