/*
 * Passes a publisher's signals through unchanged, except errors caused by a closed connection.
 * Those are logged at info and replaced by a preallocated lightweight exception before reaching
 * the subscriber. An optional supplier describes the submission in the log line.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Supplier;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.http.ConnectionClosedException;

public class SubmissionLoggingPublisher<T> implements Publisher<T> {

    private static final Logger logger = LoggerFactory.getLogger(SubmissionLoggingPublisher.class);

    private final Publisher<T> upstream;
    @Nullable
    private final Supplier<String> submissionDescription;

    public SubmissionLoggingPublisher(Publisher<T> upstream) {
        this.upstream = upstream;
        this.submissionDescription = null;
    }

    public SubmissionLoggingPublisher(Publisher<T> upstream, Supplier<String> submissionDescription) {
        this.upstream = upstream;
        this.submissionDescription = submissionDescription;
    }

    @Override
    public void subscribe(Subscriber<? super T> subscriber) {
        upstream.subscribe(new Subscriber<>() {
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
                // Every closed connection gives subscribers the same preallocated exception,
                // without the original cause.
                if (t instanceof ConnectionClosedException) {
                    SubmissionLoggingPublisher.this.logCancellation(t);
                    subscriber.onError(LightweightException.PREALLOCATED);
                } else {
                    subscriber.onError(t);
                }
            }

            @Override
            public void onComplete() {
                subscriber.onComplete();
            }
        });
    }

    void logCancellation(Throwable throwable) {
        if (submissionDescription != null) {
            // Both placeholders are filled here, so SLF4J formats the throwable into the message
            // text; the other branch passes it as the throwable, so its stack trace is logged.
            logger.info("Cancelling store submission of {} due to connection closure: {}", submissionDescription.get(), throwable);
        } else {
            logger.info("Cancelling store submission due to connection closure", throwable);
        }
    }
}
