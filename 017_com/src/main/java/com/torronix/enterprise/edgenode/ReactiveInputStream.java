/*
 * Presents a reactive publisher of byte buffers as a blocking InputStream that a consumer reads on
 * a forked blocking thread. Subscribing starts the consumer. Each read takes bytes from the one
 * held buffer. When no buffer is held, the read resumes the paused publisher-side execution to
 * request exactly one more, then waits on dataAvailable. Reads and subscriber callbacks share the
 * buffer, error, completion flag and saved continuation under one lock, and the code expects at
 * most one buffer outstanding. The returned operation ends when the consumer returns or throws,
 * and closing the stream cancels the subscription and releases any held buffer.
 */
package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.util.ReferenceCounted;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import ratpack.exec.Blocking;
import ratpack.exec.Downstream;
import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.internal.Continuation;
import ratpack.exec.internal.DefaultExecution;
import ratpack.func.Action;
import ratpack.func.Block;

/**
 * Provides an {@link InputStream} view of a {@link Publisher}, respecting demand from the {@link InputStream}.
 */
final class ReactiveInputStream extends InputStream {

    /**
     * Assigned in onSubscribe before consumption starts, and read without the lock, so it is
     * volatile.
     */
    @Nullable
    volatile Subscription subscription;

    /**
     * Holds the single buffer being read. Once it is fully drained it is released and cleared.
     */
    @GuardedBy("lock")
    final ResultSlot<ByteBuf> buffers = Holders.newResultSlot();

    @GuardedBy("lock")
    final ContentHolder<Throwable> errors = Holders.newContentHolder();

    /**
     * Set by onComplete or by close. Once set, late buffers are released unread, and a read with
     * nothing buffered returns -1.
     */
    @GuardedBy("lock")
    boolean complete;

    /**
     * The paused publisher-side execution. A read resumes it to request more data, and onNext
     * parks it here again after delivering a buffer.
     */
    @GuardedBy("lock")
    final ResultSlot<Continuation> continuations = Holders.newResultSlot();

    private final ReentrantLock lock = new ReentrantLock();

    final Condition dataAvailable = lock.newCondition();

    /**
     * The stream is wrapped in an async promise, so the returned Operation completes only when the
     * consumer's background work signals down.
     */
    static Operation consume(Publisher<ByteBuf> bytes, Action<? super InputStream> consumer) {
        return Promise.async(down -> new ReactiveInputStream(bytes, down, consumer)).operation();
    }

    private ReactiveInputStream(Publisher<? extends ByteBuf> publisher, Downstream<? super Object> down, Action<? super InputStream> consumer) {
        publisher.subscribe(new ReactiveSubscriber(down, consumer));
    }

    /**
     * Stream the input to the consumer in a background thread, emitting to the downstream when the consumption is finished or error.
     */
    void consumeInput(Downstream<? super Object> down, Action<? super InputStream> consumer) {
        // Delimiting pauses the publisher-side execution here; the first read resumes the saved
        // continuation to issue the first request.
        DefaultExecution.require().delimit(down::error, continuation -> {
            continuations.put(continuation);
            Forks.fork(ByteBufUtils.class, "consumeInputStream")
                .start(Blocking.op(() -> {
                    try {
                        // try-with-resources closes the stream even if the consumer throws,
                        // cancelling the subscription and releasing any buffer before down is
                        // signalled.
                        try (ReactiveInputStream ignored = this) {
                            consumer.execute(this);
                        }

                        down.success(null);
                    } catch (Throwable e) {
                        down.error(e);
                    }
                }));
        });
    }

    @Override
    public int read() throws IOException {
        // readUnsignedByte gives a value from 0 to 255, so a data byte never collides with the -1
        // end marker.
        return readWith(buf -> (int) buf.readUnsignedByte());
    }

    @Override
    public int read(byte[] dest, int offset, int len) throws IOException {
        return readWith(buf -> {
            // Copies only from the current buffer, so a read can return fewer bytes than asked
            // even when more data will follow; with len 100 and 30 readable bytes, it copies and
            // returns 30.
            int min = Math.min(len, buf.readableBytes());
            buf.readBytes(dest, offset, min);
            return min;
        });
    }

    private int readWith(Function<ByteBuf, Integer> readOp) throws IOException {
        lock.lock();
        try {
            checkError();

            if (buffers.isEmpty()) {
                if (complete) {
                    return -1;
                } else {
                    //noinspection OptionalGetWithoutIsPresent
                    continuations.take().orElseThrow()
                        .resume(() -> Objects.requireNonNull(subscription).request(1));

                    // The loop absorbs spurious wakeups; data, an error or completion each end the
                    // wait.
                    while (buffers.isEmpty() && errors.isEmpty() && !complete) {
                        dataAvailable.await();
                    }
                }
            }

            // Checked again because an error may have arrived during the wait.
            checkError();
            if (buffers.isPresent()) {
                ByteBuf buf = buffers.get();

                Integer integer = readOp.apply(buf);

                // Releasing and clearing a drained buffer makes the next read request more data.
                if (buf.readableBytes() == 0) {
                    buf.release();
                    buffers.clear();
                }

                return integer;
            } else {
                // Reached when completion arrived during the wait with no buffer delivered.
                return -1;
            }
        } catch (InterruptedException e) {
            throw new IOException("Interrupted while waiting for ready", e);
        } finally {
            lock.unlock();
        }
    }

    @GuardedBy("lock")
    private void checkError() throws IOException {
        if (errors.isPresent()) {
            // Any held buffer is released before throwing. A Throwable that is not an IOException
            // is wrapped in one.
            buffers.take().ifPresent(ReferenceCounted::release);
            Throwable t = errors.get();
            if (t instanceof IOException) {
                throw (IOException) t;
            } else {
                throw new IOException(t);
            }
        }
    }

    void runLocked(Runnable runnable) {
        // tryLock lets the caller run the work at once when the lock is free; otherwise the work
        // runs later, so its effects may not be visible when runLocked returns.
        if (lock.tryLock()) {
            try {
                runnable.run();
            } finally {
                lock.unlock();
            }
        } else {
            // the lock is held elsewhere, so wait for it on the blocking pool
            ExecController.require().getBlockingExecutor().submit(() -> {
                lock.lock();
                try {
                    runnable.run();
                } finally {
                    lock.unlock();
                }
            });
        }
    }

    @Override
    public void close() {
        runLocked(() -> {
            // Once the stream is complete or has failed, this does nothing, so a second close, or
            // a close after onComplete, neither cancels again nor resumes again.
            if (!complete && errors.isEmpty()) {
                complete = true;
                buffers.take().ifPresent(ReferenceCounted::release);
                Objects.requireNonNull(subscription).cancel();
                // Resumes any parked publisher-side execution without requesting more data.
                continuations.take().ifPresent(continuation -> continuation.resume(Block.noop()));
            }
        });
    }

    final class ReactiveSubscriber implements Subscriber<ByteBuf> {

        private final Downstream<? super Object> down;
        private final Action<? super InputStream> consumer;

        ReactiveSubscriber(Downstream<? super Object> down, Action<? super InputStream> consumer) {
            this.down = down;
            this.consumer = consumer;
        }

        @Override
        public void onSubscribe(Subscription s) {
            subscription = s;
            // Consumption starts only after the subscription is stored, because the first read
            // needs it to request data.
            consumeInput(down, consumer);
        }

        @Override
        public void onNext(ByteBuf byteBuf) {
            delimitAndRun(continuation -> {
                // After close, late buffers are released and the publisher side is resumed without
                // asking for more.
                if (complete) {
                    byteBuf.release();
                    continuation.resume(Block.noop());
                } else {
                    ExecutionBackedCheck.checkState(buffers.isEmpty(), () -> "Unexpected buffer not yet requested");
                    // An empty buffer is released and another is requested at once, so a waiting
                    // read never wakes up to zero readable bytes.
                    if (byteBuf.readableBytes() == 0) {
                        byteBuf.release();
                        continuation.resume(() -> Objects.requireNonNull(subscription).request(1));
                    } else {
                        // Parking the continuation instead of resuming it stops further requests
                        // until a read drains this buffer.
                        continuations.put(continuation);
                        buffers.put(byteBuf);
                        dataAvailable.signal();
                    }
                }
            });
        }

        @Override
        public void onError(Throwable t) {
            if (subscription == null) { // not yet subscribed, therefore no waiting read()
                // The error therefore completes the operation directly.
                down.error(t);
            } else {
                delimitAndRun(continuation -> {
                    // Only the first error is kept; later ones are dropped.
                    if (errors.isEmpty()) {
                        errors.set(t);
                        dataAvailable.signal();
                    }
                    continuation.resume(Block.noop());
                });
            }
        }

        @Override
        public void onComplete() {
            delimitAndRun(continuation -> {
                complete = true;
                dataAvailable.signal();
                continuation.resume(Block.noop());
            });
        }

        private void delimitAndRun(Consumer<? super Continuation> consumer) {
            // Each callback pauses the publisher-side execution and runs under the lock; failures
            // while delimiting go to down.
            DefaultExecution.require().delimit(down::error, continuation -> runLocked(() -> consumer.accept(continuation)));
        }
    }
}
