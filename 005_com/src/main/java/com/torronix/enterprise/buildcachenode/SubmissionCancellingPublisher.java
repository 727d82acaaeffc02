/*
 * Wraps a publisher and replaces a ConnectionClosedException from upstream with a shared stackless
 * error, while all other signals pass through unchanged. Each subscribe call creates one
 * forwarding subscriber for the given downstream subscriber. The upstream subscription is handed
 * straight down, so request and cancel go directly to upstream. The optional description supplier
 * is only called when a cancellation is logged.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.function.Supplier;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.http.ConnectionClosedException;

/**
 * This class identifies store submissions that terminated due to connection closure,
 * logs their cancellation and signals a {@link StacklessException} to the subscriber
 * instead of the connection closure error.
 */
public class SubmissionCancellingPublisher<T> implements Publisher<T> {

    private static final Logger LOG = LoggerFactory.getLogger(SubmissionCancellingPublisher.class);

    private final Publisher<T> upstream;
    /**
     * Null when the one-argument constructor is used; cancelSubmission checks for that.
     */
    @Nullable
    private final Supplier<String> submissionDescription;

    public SubmissionCancellingPublisher(Publisher<T> upstream) {
        this.upstream = upstream;
        this.submissionDescription = null;
    }

    public SubmissionCancellingPublisher(Publisher<T> upstream, Supplier<String> submissionDescription) {
        this.upstream = upstream;
        this.submissionDescription = submissionDescription;
    }

    @Override
    public void subscribe(Subscriber<? super T> subscriber) {
        upstream.subscribe(
                new Subscriber<T>() {

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscriber.onSubscribe(subscription);
                    }

                    @Override
                    public void onNext(T t) {
                        subscriber.onNext(t);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only this exception type is replaced, though its subclasses also match
                        // instanceof.
                        if (t instanceof ConnectionClosedException) {
                            cancelSubmission();
                            // The same INSTANCE is sent for every closed connection, so downstream
                            // cannot tell submissions apart by the error object.
                            subscriber.onError(StacklessException.INSTANCE);
                        } else {
                            subscriber.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {
                        subscriber.onComplete();
                    }
                }
        );
    }

    /**
     * The supplier is called only here, so building the description costs nothing when the stream
     * completes normally.
     */
    private void cancelSubmission() {
        if (submissionDescription != null) {
            LOG.info("Cancelling store submission of {} due to connection closure", submissionDescription.get());
        } else {
            LOG.info("Cancelling store submission due to connection closure");
        }
    }

}
