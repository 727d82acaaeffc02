package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.service.Service;
import ratpack.service.StopEvent;

/**
 * Persists {@link EvictedMissTracker} to a snapshot file. It keeps the recently evicted counters across restarts of the
 * node. The file uses a fixed binary layout. It has a magic number, version, all shard contents, all
 * manifest entries, the slice table, the newest dropped hour, counts, and a CRC32 checksum in that order. The
 * format version stays at 1. A change to the field layout needs a new format version. If the file is
 * damaged or its version is unknown, the node starts with no entries, deletes or overwrites the file, and writes a
 * warning.
 */
@Singleton
public class MissTrackerSnapshot implements Service {
    private static final Logger LOG = LoggerFactory.getLogger(MissTrackerSnapshot.class);

    /** Magic number that identifies a snapshot file. */
    static final int MAGIC_NUMBER = 0x4556_4D54;

    /** Version of the binary field layout. */
    static final int FORMAT_VERSION = 1;

    static final String SNAPSHOT_FILE_NAME = "evicted-miss-tracker.bin";
    private static final String TEMP_FILE_NAME = "evicted-miss-tracker.bin.tmp";
    /**
     * Appended to both restore-failure warnings, because a node that starts with an empty tracker
     * undercounts evicted misses.
     */
    private static final String UNDERCOUNT_WARNING =
        "For the next 7 days, recentlyEvictedMissCount and " +
            "recentlyEvictedMissBytes undercount misses on entries the Edge removed before it started. " +
            "recentlyEvictedMissBytes can also add the bytes of an entry a second time when it already counted them " +
            "before the Edge started.";

    /** Number of bytes before the shard contents. */
    private static final int HEADER_SIZE = Integer.BYTES + Integer.BYTES;
    /** Number of bytes after the slice table. */
    private static final int FOOTER_SIZE = 8 + Integer.BYTES + Integer.BYTES + Integer.BYTES;
    /** Number of bytes for one table entry. */
    private static final int SLICE_RECORD_SIZE = 8 + Integer.BYTES;
    /** Number of bytes for one entry record. */
    private static final int ENTRY_SIZE_BYTES = 8 + Long.BYTES;

    /** Buffer size that ensures the simple writer calls {@code write} once for many entries. */
    private static final int WRITE_BUFFER_SIZE = 64 * 1024;
    /** Buffer size that keeps Java from calling {@code read} at every {@code read*} method call. */
    private static final int READ_BUFFER_SIZE = 64 * 1024;

    /** Serializes snapshot writes. */
    private final Object lock = new Object();

    /** File the node writes the snapshot to and reads it from. */
    private final Path snapshotFile;
    /** Temp file. The node finishes it with an atomic rename. */
    private final Path tempFile;

    private final EvictedMissTracker tracker;
    /** Number of snapshot writes and restores that failed. */
    private final Counter failureCounter;

    /**
     * Whether {@link #restoreSnapshot()} has finished. Until then, writes leave the existing file as it is.
     */
    private volatile boolean restored;

    @Inject
    MissTrackerSnapshot(NodeConfigPaths nodeLayout, EvictedMissTracker tracker, PrometheusMeterRegistry meterRegistry) {
        this(nodeLayout.getBaseDir().resolve(SNAPSHOT_FILE_NAME), tracker, meterRegistry);
    }

    MissTrackerSnapshot(Path snapshotFile, EvictedMissTracker tracker, MeterRegistry meterRegistry) {
        this.snapshotFile = snapshotFile;
        // The temp file sits in the same directory as the snapshot, so the ATOMIC_MOVE below is a
        // rename within one file store.
        this.tempFile = snapshotFile.resolveSibling(TEMP_FILE_NAME);
        this.tracker = tracker;
        this.failureCounter = Counter.builder("edge.capacity.miss.tracker.snapshot.failures")
            .description("Number of snapshot file writes and restores of the miss tracker that failed since the node started")
            .register(meterRegistry);
    }

    @Override
    public void onStop(StopEvent event) {
        // Runs the write on a blocking thread. writeSnapshot catches its own I/O and runtime
        // failures and only logs them.
        Blocking.op(this::writeSnapshot).then();
    }

    /**
     * Writes a snapshot when the tracker changed since the last write. Moves it over the old file with an atomic
     * rename. If the write fails, the node logs the error and the old file stays. Does nothing before the restore
     * has finished.
     */
    public void writeSnapshot() {
        // Writing before the restore would replace the saved file with a tracker that has not
        // loaded it yet.
        if (!restored) {
            LOG.info("The Edge did not write the miss tracker to {} because the restore has not finished. " +
                "The file stays as it is.", snapshotFile);
            return;
        }
        synchronized (lock) {
            // takeDirty clears the flag. The failure path calls markDirty to set it again, so the
            // next call retries the write.
            if (!tracker.takeDirty()) {
                LOG.debug("The Edge did not write the miss tracker to {} because it holds nothing new since the " +
                    "last write.", snapshotFile);
                return;
            }
            long start = System.nanoTime();
            try {
                WriteResult result = writeTempSnapshot();
                // Runs only after writeTempSnapshot has forced the temp file to disk, so readers
                // see either the whole old file or the whole new one.
                Files.move(tempFile, snapshotFile, StandardCopyOption.ATOMIC_MOVE);
                LOG.debug("The Edge wrote {} removed entries and {} records of bytes already counted from the miss " +
                    "tracker to {} in {} ms.", result.removedEntries(), result.removedBytes(), snapshotFile,
                    elapsedMillis(start));
            } catch (IOException | RuntimeException e) {
                tracker.markDirty();
                failureCounter.increment();
                deleteQuietly(tempFile);
                LOG.warn("The Edge could not write the miss tracker to {}. It keeps the previous file, if any.",
                    snapshotFile, e);
            }
        }
    }

    /**
     * Reads the snapshot file to fill the tracker when the node starts. The node deletes a damaged file and
     * continues with an empty tracker.
     */
    public void restoreSnapshot() {
        try {
            restoreFromFile();
        } finally {
            // Set in finally so that writes are allowed even after a failed restore. Otherwise the
            // node could never replace a bad file.
            restored = true;
        }
    }

    private void restoreFromFile() {
        if (Files.notExists(snapshotFile)) {
            return;
        }
        long start = System.nanoTime();
        try (FileChannel channel = FileChannel.open(snapshotFile, StandardOpenOption.READ)) {
            readSnapshot(channel);
            LOG.info("The Edge restored the miss tracker from {} in {} ms.", snapshotFile, elapsedMillis(start));
        } catch (SnapshotFormatException formatError) {
            failureCounter.increment();
            tracker.markDirty();
            deleteQuietly(snapshotFile);
            LOG.warn("The Edge deleted the miss tracker snapshot file {} because its {} check failed. " +
                "The tracker starts with no entries. " + UNDERCOUNT_WARNING, snapshotFile, formatError.getMessage());
        } catch (IOException | RuntimeException e) {
            failureCounter.increment();
            // Without this flag, an unchanged empty tracker would skip the next write and keep the
            // unreadable file.
            tracker.markDirty();
            LOG.warn("The Edge could not read the miss tracker snapshot file {}. The tracker starts with no entries. " +
                "The next write replaces the file. " + UNDERCOUNT_WARNING, snapshotFile, e);
        }
    }

    /**
     * Reads the snapshot file from the start. Checks the header, the footer and the slice table before it gives any
     * entry to {@link EvictedMissTracker.SnapshotRestorer}. The CRC32 is checked after all entries are read. If a
     * check fails, the restorer is finished and the read stops with an exception.
     */
    private void readSnapshot(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        if (fileSize < HEADER_SIZE) {
            throw new SnapshotFormatException("length");
        }
        ByteBuffer header = readFully(channel, 0, HEADER_SIZE);
        if (header.getInt() != MAGIC_NUMBER) {
            throw new SnapshotFormatException("magic number");
        }
        // Magic number and version are checked before the footer length. A short file in another
        // format therefore reports "format version", not "length".
        if (header.getInt() != FORMAT_VERSION) {
            throw new SnapshotFormatException("format version");
        }
        if (fileSize < HEADER_SIZE + FOOTER_SIZE) {
            throw new SnapshotFormatException("length");
        }

        ByteBuffer footer = readFully(channel, fileSize - FOOTER_SIZE, FOOTER_SIZE);
        long droppedHour = footer.getLong();
        int entryCount = footer.getInt();
        int sliceCount = footer.getInt();
        // The cap on sliceCount keeps the slice table size within an int, at most 65536 * 12
        // bytes, so the cast at the readFully call is exact.
        if (entryCount < 0 || sliceCount < 0 || sliceCount > 65536) {
            throw new SnapshotFormatException("length");
        }
        // Long.MIN_VALUE is accepted without the range check.
        long newestDroppedHour = droppedHour == Long.MIN_VALUE ? droppedHour : checkField(droppedHour, "newest dropped ");
        long sliceTableSize = (long) sliceCount * SLICE_RECORD_SIZE;
        // Long arithmetic keeps entryCount * 16 from overflowing. Example: a file of 88 bytes with
        // 2 entries and 1 slice gives 88 - (8 + 32 + 12 + 20) = 16 bytes, which is one manifest
        // record.
        long manifestSize = fileSize - (HEADER_SIZE + (long) entryCount * ENTRY_SIZE_BYTES + sliceTableSize + FOOTER_SIZE);
        long manifestRecords = manifestSize / ENTRY_SIZE_BYTES;
        if (manifestSize < 0 || manifestSize % ENTRY_SIZE_BYTES != 0) {
            throw new SnapshotFormatException("length");
        }

        // The slice table sits right before the footer. The sum of its counts must match the entry count.
        ByteBuffer sliceTable = readFully(channel, fileSize - FOOTER_SIZE - sliceTableSize, (int) sliceTableSize);
        Long2IntOpenHashMap slices = new Long2IntOpenHashMap();
        // A long sum cannot overflow with up to 65536 int counts.
        long totalEntries = 0;
        for (int i = 0; i < sliceCount; i++) {
            long hour = checkField(sliceTable.getLong(), "");
            int count = sliceTable.getInt();
            slices.put(hour, count);
            totalEntries += count;
        }
        // A smaller map size means the table held a duplicate hour. The counts must also be
        // non-negative and add up to the footer's entry count.
        if (totalEntries != entryCount || slices.size() != sliceCount ||
            slices.values().intStream().anyMatch(count -> count < 0)) {
            throw new SnapshotFormatException("length");
        }

        CRC32 crc = new CRC32();
        // The positional reads above leave the channel position as it is. Setting it here makes
        // the stream start at byte 0.
        channel.position(0);
        // CheckedInputStream sits outside the buffer, so the CRC sees only bytes handed to
        // DataInputStream and not bytes the buffer read ahead.
        DataInputStream in = new DataInputStream(new CheckedInputStream(
            new BufferedInputStream(Channels.newInputStream(channel), READ_BUFFER_SIZE), crc));
        // Skipping through CheckedInputStream still reads the bytes, so the header goes into the
        // CRC.
        in.skipNBytes(HEADER_SIZE);
        EvictedMissTracker.SnapshotRestorer restorer = tracker.restore(slices, newestDroppedHour);
        try {
            for (int i = 0; i < entryCount; i++) {
                restorer.restoreEntry(in.readLong(), in.readLong());
            }
            for (long i = 0; i < manifestRecords; i++) {
                restorer.restoreCounted(in.readLong(), in.readLong());
            }
            // Feeds the slice table and the rest of the footer into the CRC, stopping just before
            // the stored checksum.
            in.skipNBytes(sliceTableSize + FOOTER_SIZE - Integer.BYTES);
            int expectedChecksum = (int) crc.getValue();
            if (in.readInt() != expectedChecksum) {
                throw new SnapshotFormatException("CRC");
            }
        } catch (IllegalStateException e) {
            // The tracker rejected an entry. Stop the restore.
            restorer.finishRestore();
            throw new SnapshotFormatException("entries");
        } catch (IOException | RuntimeException e) {
            restorer.finishRestore();
            throw e;
        }
    }

    /** Reads data completely from a position, because {@link FileChannel#read(ByteBuffer, long)} can return too early. */
    private static ByteBuffer readFully(FileChannel channel, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length);
        while (buffer.hasRemaining()) {
            // A -1 return means the file ended before the requested range, which is treated as a
            // length error.
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new SnapshotFormatException("length");
            }
        }
        return buffer.flip();
    }

    /** Number of saved items and records of bytes already counted. */
    record WriteResult(int removedEntries, int removedBytes) {}

    /**
     * Streams all shards and all records of bytes already counted to {@link #tempFile}.
     */
    private WriteResult writeTempSnapshot() throws IOException {
        Long2IntOpenHashMap slices = new Long2IntOpenHashMap();
        int removedEntries = 0;
        int removedBytes = 0;
        CRC32 crc = new CRC32();
        // TRUNCATE_EXISTING drops whatever a failed earlier write left in the temp file.
        try (FileChannel channel = FileChannel.open(tempFile, StandardOpenOption.CREATE,
            StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE)) {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
                new CheckedOutputStream(Channels.newOutputStream(channel), crc), WRITE_BUFFER_SIZE));
            out.writeInt(MAGIC_NUMBER);
            out.writeInt(FORMAT_VERSION);

            EvictedMissTracker.SnapshotSlice slice = new EvictedMissTracker.SnapshotSlice();
            // Shards before the manifest.
            for (int shard = 0; shard < 256; shard++) {
                tracker.exportCounts(shard, slice, slices);
                writeSlice(out, slice);
                removedEntries += slice.count;
            }
            for (int shard = 0; shard < 256; shard++) {
                tracker.exportManifestShard(shard, slice);
                writeSlice(out, slice);
                removedBytes += slice.count;
            }

            // Slice table, always sorted by hour.
            long[] hours = slices.keySet().toLongArray();
            Arrays.sort(hours);
            for (long hour : hours) {
                out.writeLong(hour);
                out.writeInt(slices.get(hour));
            }
            out.writeLong(tracker.getNewestDroppedHour());
            out.writeInt(removedEntries);
            out.writeInt(hours.length);
            // The buffer sits outside CheckedOutputStream, so bytes reach the CRC only when
            // flushed. Without this flush the checksum would miss the buffered tail.
            out.flush();

            // The checksum covers all snapshot bytes without itself.
            out.writeInt((int) crc.getValue());
            out.flush();
            // Force data and metadata to disk before the rename.
            channel.force(true);
        }
        return new WriteResult(removedEntries, removedBytes);
    }

    private static void writeSlice(DataOutputStream out, EvictedMissTracker.SnapshotSlice slice) throws IOException {
        for (int i = 0; i < slice.count; i++) {
            out.writeLong(slice.keys[i]);
            out.writeLong(slice.values[i]);
        }
    }

    private static long checkField(long value, String fieldPrefix) throws SnapshotFormatException {
        // Values outside 0..4194303 are rejected. The prefix names the field in the exception
        // message.
        if (value < 0 || value > 4194303L) {
            throw new SnapshotFormatException(fieldPrefix + "hour");
        }
        return value;
    }

    private static long elapsedMillis(long start) {
        // Integer division truncates, so 1_999_999 ns reports as 1 ms.
        return (System.nanoTime() - start) / 1_000_000;
    }

    private static void deleteQuietly(Path path) {
        try {
            Files.deleteIfExists(path);
        } catch (IOException e) {
            LOG.warn("The Edge could not delete {}.", path, e);
        }
    }

    /** Thrown when a snapshot file fails a check. The single constructor argument is the check that failed. */
    static final class SnapshotFormatException extends IOException {
        SnapshotFormatException(String check) {
            super(check);
        }
    }
}
