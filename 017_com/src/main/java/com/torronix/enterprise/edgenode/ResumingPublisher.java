/*
 * Wraps a Ratpack publisher of HTTP data so that subscribing runs inside a held continuation.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpData;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import ratpack.exec.internal.Continuation;
import ratpack.stream.TransformablePublisher;

// Subscribes to the wrapped publisher only once the delimited execution has been resumed.
class ResumingPublisher implements Publisher<HttpData> {

    final Continuation continuation;
    final TransformablePublisher publisher;

    ResumingPublisher(Continuation continuation, TransformablePublisher publisher) {
        this.continuation = continuation;
        this.publisher = publisher;
    }

    @Override
    public void subscribe(Subscriber<? super HttpData> s) {
        // The wrapped publisher gets the subscriber only after this call resumes the continuation,
        // so no data flows before then.
        continuation.resume(() -> publisher.subscribe(s));
    }

}
