package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.function.Supplier;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * The buffers of a received body (FileTransferService's upload), passed on as they come; a failure of the body is
 * passed on naming what was received (the description), with the failure as its cause. Written: no part has it;
 * members as FileTransferService calls them.
 */
final class BufferPublisher implements Publisher<ByteBuf> {

    private final Publisher<? extends ByteBuf> body;
    private final Supplier<String> description;

    BufferPublisher(Publisher<? extends ByteBuf> body, Supplier<String> description) {
        this.body = body;
        this.description = description;
    }

    @Override
    public void subscribe(Subscriber<? super ByteBuf> subscriber) {
        body.subscribe(new Subscriber<ByteBuf>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                subscriber.onSubscribe(subscription);
            }

            @Override
            public void onNext(ByteBuf buffer) {
                subscriber.onNext(buffer);
            }

            @Override
            public void onError(Throwable error) {
                subscriber.onError(new IOException("Could not receive " + description.get(), error));
            }

            @Override
            public void onComplete() {
                subscriber.onComplete();
            }
        });
    }
}
