/*
 * Turns a ByteBuf publisher into a blocking InputStream that a consumer reads on a blocking
 * thread; the returned Operation ends when the consumer returns and the stream is closed. Demand
 * is one buffer at a time. Subscriber callbacks run as delimited execution steps that store the
 * buffer and leave the execution's continuation unresumed. A reader that finds no buffer resumes
 * that continuation to request(1), then waits on dataAvailable. The lock guards the buffer slot,
 * the error, the finished flag and the held continuation; close cancels upstream and releases
 * whatever is held.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.Checks;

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

final class PublisherInputStream extends InputStream {

    /**
     * The promise's downstream is completed later by consumeStream, with null on success or the
     * consumer's error.
     */
    static Operation create(Publisher<ByteBuf> bytes, Action<? super InputStream> consumer) {
        return Promise.async(downstream ->
            new PublisherInputStream(bytes, downstream, consumer)
        ).operation();
    }

    /**
     * Subscribing happens during construction, and this instance is the InputStream handed to the
     * consumer.
     */
    private PublisherInputStream(Publisher<? extends ByteBuf> publisher, Downstream<? super Object> down, Action<? super InputStream> consumer) {
        publisher.subscribe(
                new BufferSubscriber(
                        down,
                        consumer
                )
        );
    }

    private final class BufferSubscriber implements Subscriber<ByteBuf> {

        private final Downstream<? super Object> downstream;
        private final Action<? super InputStream> consumer;

        BufferSubscriber(Downstream<? super Object> down, Action<? super InputStream> consumer) {
            this.downstream = down;
            this.consumer = consumer;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // The subscription must be stored before consumeStream starts the reader, because
            // reads call request on it.
            subscription = s;
            consumeStream(downstream, consumer);
        }

        @Override
        public void onNext(ByteBuf byteBuf) {
            enqueue(byteBuf);
        }

        public void enqueue(ByteBuf byteBuf) {
            // The step's continuation is kept unresumed while a buffer waits, which holds the
            // publishing execution until a reader drains the buffer and resumes it.
            delimitStep(continuation -> {
                if (finished) {
                    // The input stream has been closed, discard the buffer
                    byteBuf.release();
                    continuation.resume(Block.noop());
                } else {
                    // Only one request(1) is issued per empty read, so a second buffer arriving
                    // while one is held breaks that invariant.
                    Checks.checkState(buffers.isEmpty(), () -> "Unexpected buffer not yet requested");
                    if (byteBuf.readableBytes() == 0) {
                        // ignore empty buffers, ask for more
                        byteBuf.release();
                        // An empty buffer is replaced by a new request without waking the reader,
                        // which keeps waiting.
                        continuation.resume(() -> Objects.requireNonNull(subscription).request(1));
                    } else {
                        continuations.set(continuation);
                        buffers.set(byteBuf);
                        dataAvailable.signal();
                    }
                }
            });
        }

        @Override
        public void onError(Throwable t) {
            // Before onSubscribe no reader has started, so the error goes straight to the
            // operation.
            if (subscription == null) {
                // subscription didn't happen yet
                downstream.error(t);
            } else {
                delimitStep(continuation -> {
                    // Only the first error is kept and signalled; later ones just resume the step.
                    if (error.isEmpty()) {
                        error.set(t);
                        dataAvailable.signal();
                    }
                    continuation.resume(Block.noop());
                });
            }
        }

        @Override
        public void onComplete() {
            // Setting finished lets a waiting reader return -1 once no buffer is held.
            delimitStep(continuation -> {
                finished = true;
                dataAvailable.signal();
                continuation.resume(Block.noop());
            });
        }

        /**
         * delimit suspends the execution until the continuation is resumed, and the step body runs
         * under the lock through runLocked.
         */
        private void delimitStep(Consumer<? super Continuation> consumer) {
            DefaultExecution.require().delimit(
                    downstream::error,
                    continuation -> runLocked(() -> consumer.accept(continuation))
            );
        }
    }

    /**
     * Volatile because it is written on the execution thread and read by the blocking reader and
     * by close.
     */
    @Nullable // null until onSubscribe is called
    private volatile Subscription subscription;

    @GuardedBy("lock")
    private final Slot<ByteBuf> buffers = Holders.newSlot();

    @GuardedBy("lock")
    private final Holder<Throwable> error = Holders.newHolder();

    @GuardedBy("lock")
    private boolean finished;

    /**
     * Holds at most one paused continuation, which the next empty read resumes to ask for data.
     */
    @GuardedBy("lock")
    private final Slot<Continuation> continuations = Holders.newSlot();

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition dataAvailable = lock.newCondition();

    /**
     * The initial continuation is stored so the first read can resume it and issue the first
     * request. The consumer runs on a blocking thread in a forked execution, and
     * try-with-resources closes this stream even when the consumer throws.
     */
    private void consumeStream(Downstream<? super Object> down, Action<? super InputStream> consumer) {
        DefaultExecution.require().delimit(down::error, continuation -> {
            continuations.set(continuation);
            ForkOperations.forkLogged(ByteBufUtils.class, "consumeInputStream").start(Blocking.op(() -> {
                try {
                    try (PublisherInputStream stream = this) {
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
        // Returns the byte as an unsigned value from 0 to 255, or -1 at end of stream.
        return readWith(buf -> (int) buf.readUnsignedByte());
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return readWith(buf -> {
            // Copies at most the held buffer's readable bytes. For example, len 8 against 5
            // readable copies 5 and returns 5, leaving the buffer empty.
            int readableBytes = Math.min(len, buf.readableBytes());
            buf.readBytes(b, off, readableBytes);
            return readableBytes;
        });
    }

    private int readWith(Function<ByteBuf, Integer> readOp) throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            checkError();
            if (buffers.isEmpty()) {
                if (finished) {
                    return -1;
                }
                // Ask for more data
                Continuation paymentPass = continuations.take().orElseThrow();
                paymentPass.resume(() -> {
                    Objects.requireNonNull(subscription).request(1);
                });
                // The loop re-checks all three conditions after each wakeup because await can
                // return spuriously.
                while (buffers.isEmpty() && error.isEmpty() && !finished) {
                    dataAvailable.await();
                }
            }
            checkError();
            // The wait can end on finished with no buffer, which reads as end of stream.
            if (!buffers.isPresent()) {
                return -1;
            }
            ByteBuf buf = buffers.get();
            int readCount = readOp.apply(buf);
            // A drained buffer is released and the slot cleared, so the next read requests
            // another.
            if (buf.readableBytes() == 0) {
                buf.release();
                buffers.clear();
            }
            return readCount;
        } catch (InterruptedException e) {
            // Interruption while waiting surfaces as an IOException, with the interrupt as its
            // cause.
            throw new IOException("Interrupted while waiting for ready", e);
        } finally {
            lock.unlock();
        }
    }

    @GuardedBy("lock")
    private void checkError() throws IOException {
        // Any held buffer is released before throwing, and non-IO errors are wrapped in an
        // IOException.
        if (error.isPresent()) {
            // If we are bailing, release any ByteBuffers in the stream.
            buffers.take().ifPresent(ReferenceCounted::release);
            Throwable error = this.error.get();
            if (error instanceof IOException) {
                throw (IOException) error;
            } else {
                throw new IOException(error);
            }
        }
    }

    private void runLocked(Runnable runnable) {
        ReentrantLock lock = this.lock;
        // tryLock avoids blocking the execution thread. If another thread holds the lock, the work
        // is handed to the blocking executor and runs later.
        if (lock.tryLock()) {
            try {
                runnable.run();
            } finally {
                lock.unlock();
            }
        } else {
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
        // Signal the publisher that we're not longer processing data.
        runLocked(() -> {
            // Acts only while the stream is still open and error-free. It cancels upstream and
            // resumes any held continuation with a no-op so the publishing execution is not left
            // suspended.
            if (!finished && error.isEmpty()) {
                finished = true;
                buffers.take().ifPresent(ReferenceCounted::release);
                Objects.requireNonNull(subscription).cancel();
                continuations.take().ifPresent(continuation -> continuation.resume(Block.noop()));
            }
        });
    }
}
