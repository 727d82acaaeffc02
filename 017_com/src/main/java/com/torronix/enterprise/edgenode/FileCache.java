package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.ByteBufUtils;
import com.torronix.enterprise.java.storage.StorageSize;

import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.Clock;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.file.FileIo;

/**
 * The Edge node's store of Test Distribution input files on disk, which evicts the least recently
 * used files to stay within its capacity. Files retained by running builds or being read are not evicted.
 * <p>
 * Files are stored under {@code files/<namespace>/<hash>-<random suffix>}, and uploads are first
 * written to {@code tmp} and then moved into place.
 * <p>
 * Its methods are thread-safe.
 */
public final class FileCache implements ContentStore, HashRetainer {

	private static final Logger log = LoggerFactory.getLogger(FileCache.class);

	/**
	 * Each read buffer holds at most 8 * 1024 = 8192 bytes.
	 */
	private static final int CHUNK_BYTES = 8 * 1024;

	/** How many recently evicted hashes are remembered for recognizing misses due to recent eviction. */
	private static final int RECENTLY_EVICTED_LIMIT = 1_000;

	/** Separates a file's hash from its random suffix. */
	private static final char HASH_SEPARATOR = '-';

	private final Path filesDir;
	private final Path tmpDir;

	/** The capacity of the cache in bytes. */
	final long capacityBytes;

	private final ByteBufAllocator bufAllocator;

	private final Clock clock;

	private final CacheMetrics metrics;

	/** Guards {@link #entries}, {@link #pendingUploads}, {@link #currentBytes} and the recency of the entries. */
	private final Object lock = new Object();

	/** The cached files by their input file hash. Guarded by {@link #lock}. */
	private final Map<FileHash, CachedFile> entries = new HashMap<>();

	/** Upload of each input file that is currently being stored. Guarded by {@link #lock}. */
	private final Map<FileHash, CompletableFuture<Boolean>> pendingUploads = new HashMap<>();

	/** The sum of the {@link CachedFile#sizeBytes} of {@link #entries}, plus file sizes reserved in
	 * {@link #pendingUploads}. Guarded by {@link #lock}. */
	private long currentBytes;

	/** Hashes that running builds need, protected from eviction. */
	final RefCountTracker<FileHash> retained = new RefCountTracker<>();

	/** Hashes protected from eviction due to an active read. */
	private final RefCountTracker<FileHash> inUse = new RefCountTracker<>();

	private final List<StoreListener> listeners = new CopyOnWriteArrayList<>();

	/** Hashes whose files were recently evicted, to classify later misses. */
	private final Set<FileHash> recentlyEvicted =
		Collections.newSetFromMap(Collections.synchronizedMap(new LinkedHashMap<FileHash, Boolean>() {
			// Insertion order is kept, and re-adding a hash does not refresh it. The oldest hash
			// is dropped once the set grows past 1,000.
			@Override
			protected boolean removeEldestEntry(Map.Entry<FileHash, Boolean> eldest) {
				return size() > RECENTLY_EVICTED_LIMIT;
			}
		}));

	/**
	 * A stored file, its size and when it was last used.
	 */
	static final class CachedFile {
		final Path file;
		final long sizeBytes;
		/**
		 * Written and read only while holding the lock.
		 */
		Instant lastUsed;

		CachedFile(Path file, long sizeBytes, Instant lastUsed) {
			this.file = file;
			this.sizeBytes = sizeBytes;
			this.lastUsed = lastUsed;
		}

		ContentStore.StoredContent openReader(ByteBufAllocator bufAllocator) {
			return new ContentStore.StoredContent() {
				@Override
				public Publisher<? extends ByteBuf> stream() {
					// Each call opens the file anew. The length is the size recorded when the
					// entry was made, not re-read from disk.
					return FileIo.readStream(FileIo.open(file, StandardOpenOption.READ), bufAllocator, CHUNK_BYTES);
				}

				@Override
				public long length() {
					return sizeBytes;
				}
			};
		}
	}

	private FileCache(Path cacheDir, StorageSize cacheSize, ByteBufAllocator bufAllocator, Clock clock, MeterRegistry meterRegistry) {
		this.filesDir = cacheDir.resolve("files");
		this.tmpDir = cacheDir.resolve("tmp");
		this.capacityBytes = cacheSize.getBytes();
		this.bufAllocator = bufAllocator;
		this.clock = clock;
		this.metrics = new CacheMetrics(meterRegistry);
	}

	/**
	 * Creates the cache in {@code cacheDir}, loading the files stored there and evicting the least
	 * recently used ones exceeding its capacity.
	 */
	static FileCache create(Path cacheDir, StorageSize cacheSize, ByteBufAllocator bufAllocator, Clock clock, MeterRegistry meterRegistry) throws IOException {
		FileCache fileCache = new FileCache(cacheDir, cacheSize, bufAllocator, clock, meterRegistry);
		fileCache.loadExistingFiles();
		return fileCache;
	}

	/**
	 * Leftovers in tmp are incomplete uploads, so they are removed before loading. Trimming runs
	 * last, once all sizes are counted.
	 */
	private void loadExistingFiles() throws IOException {
		Files.createDirectories(filesDir);
		Files.createDirectories(tmpDir);
		try (Stream<Path> tmpFiles = Files.list(tmpDir)) {
			for (var tmpFile : tmpFiles.toList()) {
				Files.deleteIfExists(tmpFile);
			}
		}
		try (Stream<Path> namespaceDirs = Files.list(filesDir)) {
			for (Path namespaceDir : namespaceDirs.toList()) {
				if (Files.isDirectory(namespaceDir)) {
					try (Stream<Path> files = Files.list(namespaceDir)) {
						for (Path file : files.toList()) {
							// The directory name is the namespace of the file's hash.
							registerExistingFile(namespaceDir.getFileName().toString(), file);
						}
					}
				} else {
					// A file directly under the store root never comes from this store.
					log.warn("Deleting {}, which is not a Test Distribution input file of this store", namespaceDir);
					Files.deleteIfExists(namespaceDir);
				}
			}
		}
		// Trim the cache to its capacity.
		for (Map.Entry<FileHash, CachedFile> victim : selectVictims(0)) {
			evict(victim);
		}
	}

	private void registerExistingFile(String namespace, Path file) throws IOException {
		String fileName = file.getFileName().toString();
		// A stored name is <hash>-<suffix>, so a name without the separator is never a stored
		// file.
		int hashEnd = fileName.indexOf(HASH_SEPARATOR);
		FileHash hash;
		try {
			hash = FileHash.of(namespace, hashEnd < 0 ? fileName : fileName.substring(0, hashEnd));
		} catch (IllegalArgumentException invalidFileHash) {
			// Not a valid file hash.
			hash = null;
		}
		// When two files hold the same hash, whichever is listed first is kept.
		if (hashEnd < 0 || hash == null || entries.containsKey(hash)) {
			// Either not a stored input file, or a duplicate of an already loaded hash.
			log.warn("Deleting {}, which is not a Test Distribution input file of this store", file);
			Files.deleteIfExists(file);
			return;
		}
		long sizeBytes = Files.size(file);
		synchronized (lock) {
			// The modification time seeds recency, so after a restart older files are evicted
			// first.
			entries.put(hash, new CachedFile(file, sizeBytes, Files.getLastModifiedTime(file).toInstant()));
			currentBytes += sizeBytes;
		}
	}

	@Override
	public void addListener(StoreListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(StoreListener listener) {
		listeners.remove(listener);
	}

	@Override
	public <T> Promise<T> readContent(FileHash hash, ContentReader<T> reader) {
		return Promise.flatten(() -> {
			CachedFile entry;
			synchronized (lock) {
				entry = entries.get(hash);
				if (entry != null) {
					inUse.retain(hash);
					entry.lastUsed = clock.instant();
				}
			}
			if (entry == null) {
				// A miss retains nothing and leaves recency untouched.
				return reader.read(Optional.empty());
			}
			ContentStore.StoredContent content = entry.openReader(bufAllocator);
			return Promise.flatten(() -> reader.read(Optional.of(content)))
				.close(Operation.of(() -> inUse.release(hash)));
		});
	}

	@Override
	public Promise<Boolean> store(FileHash hash, Publisher<? extends ByteBuf> stream, long contentSize) {
		return Promise.flatten(() -> {
			List<Map.Entry<FileHash, CachedFile>> preemptiveVictims;
			synchronized (lock) {
				if (entries.containsKey(hash)) {
					return drainStream(stream, true);
				}
				CompletableFuture<Boolean> pendingUpload = pendingUploads.get(hash);
				if (pendingUpload != null) {
					// Waits for the concurrent upload of the same hash and reports its outcome. If
					// that upload fails, this promise fails with its IOException.
					return drainStream(stream, true)
						.flatMap(v -> Promise.async(downstream -> downstream.accept(pendingUpload)));
				}
				// A negative size means unknown.
				if (contentSize < 0) {
					// The size is unknown, so space is reserved once the content is received.
					preemptiveVictims = List.of();
				} else {
					Optional<List<Map.Entry<FileHash, CachedFile>>> victims = reserveSpace(hash, contentSize);
					if (victims.isEmpty()) {
						return drainStream(stream, false);
					}
					preemptiveVictims = victims.get();
				}
				// Registered before the lock is released, so a concurrent store of the same hash
				// waits here instead of writing the file twice.
				pendingUploads.put(hash, new CompletableFuture<>());
			}
			return storeWithVictims(hash, stream, contentSize, preemptiveVictims);
		});
	}

	/**
	 * Reserves the capacity for a file of {@code contentSize} bytes. Called holding {@link #lock}.
	 *
	 * @return The least recently used files to evict to make room, or empty when the file is refused.
	 */
	private Optional<List<Map.Entry<FileHash, CachedFile>>> reserveSpace(FileHash hash, long contentSize) {
		// Example: capacity 100, 90 in use, content 30. Twenty bytes must be evicted. If evictable
		// files free them, usage drops to 70 or less and then rises by 30.
		if (contentSize > capacityBytes) {
			// Can't fit even in an otherwise empty cache.
			log.warn("Refusing input file {} of {} bytes, larger than the capacity of {} bytes", hash, contentSize, capacityBytes);
			return Optional.empty();
		}
		List<Map.Entry<FileHash, CachedFile>> victims = selectVictims(contentSize);
		if (currentBytes + contentSize > capacityBytes) {
			// selectVictims returned none here, so a retained file is added without evicting
			// anything.
			if (retained.isRetained(hash)) {
				// A running build needs the file, so it is stored beyond the capacity.
				log.warn("Storing input file {} of {} bytes beyond the capacity of {} bytes, as a running build needs it",
					hash, contentSize, capacityBytes);
			} else {
				log.warn("Refusing input file {} of {} bytes, {} of {} bytes in use and too little can be evicted",
					hash, contentSize, currentBytes, capacityBytes);
				return Optional.empty();
			}
		}
		// Reserve the file's size up front.
		currentBytes += contentSize;
		return Optional.of(victims);
	}

	private static Promise<Boolean> drainStream(Publisher<? extends ByteBuf> stream, boolean result) {
		return ByteBufUtils.releaseAll(stream).promise().map(v -> result);
	}

	private Promise<Boolean> storeWithVictims(
		FileHash hash,
		Publisher<? extends ByteBuf> stream,
		long contentSize,
		List<Map.Entry<FileHash, CachedFile>> preemptiveVictims
	) {
		// What this upload has registered in `currentBytes` for the hash; the promised size up
		// front, or the received size once known.
		AtomicLong reservedBytes = new AtomicLong(Math.max(contentSize, 0));
		Path tmpFile = tmpDir.resolve(UUID.randomUUID().toString());
		// A random suffix keeps the path of each stored file unique.
		Path file = filesDir
			.resolve(hash.getNamespace())
			.resolve(hash.getValue() + HASH_SEPARATOR + UUID.randomUUID());
		// The victims already left the entries and the byte count in selectVictims. Only their
		// files are deleted here, on a blocking thread.
		return Blocking.op(() -> preemptiveVictims.forEach(this::evict))
			.promise()
			.flatMap(v -> FileIo.write(stream, FileIo.open(tmpFile, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE)))
			.flatMap(written -> Blocking.get(() -> {
				// Throwing leads to the error handling below, which returns the contentSize bytes
				// reserved up front.
				if (contentSize >= 0 && written != contentSize) {
					throw new BadRequestException(
						"Submission size mismatch: received " + written + " bytes, expected " + contentSize
					);
				}
				if (contentSize < 0) {
					// The size is only now known, so space is reserved after receiving the content.
					Optional<List<Map.Entry<FileHash, CachedFile>>> victims;
					synchronized (lock) {
						victims = reserveSpace(hash, written);
					}
					// Nothing was reserved, so the count is left as is. Waiting uploads of the
					// same hash receive false.
					if (victims.isEmpty()) {
						Files.deleteIfExists(tmpFile);
						CompletableFuture<Boolean> pendingUpload;
						synchronized (lock) {
							pendingUpload = pendingUploads.remove(hash);
						}
						pendingUpload.complete(false);
						return false;
					}
					// Set only after the reservation succeeds, so a later failure returns the
					// received size.
					reservedBytes.set(written);
					victims.get().forEach(this::evict);
				}
				Files.createDirectories(file.getParent());
				// Readers cannot see a partial file, since the entry is added only after the move.
				// The move fails if tmp and files are on different file stores.
				Files.move(tmpFile, file, StandardCopyOption.ATOMIC_MOVE);
				CompletableFuture<Boolean> pendingUpload;
				synchronized (lock) {
					pendingUpload = pendingUploads.remove(hash);
					// The byte count is not raised here, because the reservation already covers
					// the written size.
					entries.put(hash, new CachedFile(file, written, clock.instant()));
				}
				pendingUpload.complete(true);
				return true;
			}))
			.wiretap(result -> {
				// On failure the pending upload is removed and the reservation returned. Waiters
				// are then failed. The temporary file is deleted in the background while the error
				// still reaches the caller.
				if (result.isError()) {
					CompletableFuture<Boolean> pendingUpload;
					synchronized (lock) {
						pendingUpload = pendingUploads.remove(hash);
						currentBytes -= reservedBytes.get();
					}
					pendingUpload.completeExceptionally(
						new IOException("A concurrent upload of input file " + hash + " failed", result.getThrowable())
					);
					Blocking.op(() -> Files.deleteIfExists(tmpFile)).then();
				}
			})
			.map(stored -> {
				// Only a newly stored file is counted and announced. Drained duplicates and
				// waiters are not.
				if (stored) {
					metrics.storeCounter.increment();
					listeners.forEach(listener -> listener.onStore(hash));
				}
				return stored;
			});
	}


	/**
	 * Selects the least recently used evictable files that free space for a file of {@code contentSize}
	 * and removes them from the cached entries, so that they can no longer be read. Returns none when
	 * not enough space can be freed. The caller {@linkplain #evict deletes their files}.
	 */
	private List<Map.Entry<FileHash, CachedFile>> selectVictims(long contentSize) {
		// Example: capacity 100, 95 in use, content 20, so 15 bytes must go. Least recently used
		// files of 10 and 8 bytes are both picked, leaving -3. The choice is all or nothing.
		synchronized (lock) {
			long bytesToEvict = currentBytes + contentSize - capacityBytes;
			if (bytesToEvict <= 0) {
				return List.of();
			}
			List<Map.Entry<FileHash, CachedFile>> leastRecentlyUsed = entries.entrySet().stream()
				.filter(entry -> !retained.isRetained(entry.getKey()) && !inUse.isRetained(entry.getKey()))
				.sorted(Comparator.comparing(entry -> entry.getValue().lastUsed))
				.map(entry -> Map.entry(entry.getKey(), entry.getValue()))
				.toList();
			List<Map.Entry<FileHash, CachedFile>> victims = new ArrayList<>();
			for (var entry : leastRecentlyUsed) {
				if (bytesToEvict <= 0) {
					break;
				}
				victims.add(entry);
				bytesToEvict -= entry.getValue().sizeBytes;
			}
			if (bytesToEvict > 0) {
				// Retained or in-use files prevent freeing the needed space.
				return List.of();
			}
			// Removed under the lock, so no reader can find a file whose deletion is about to
			// start.
			victims.forEach(victim -> {
				entries.remove(victim.getKey());
				currentBytes -= victim.getValue().sizeBytes;
				// Remembered so that a later miss of this hash counts as due to eviction.
				recentlyEvicted.add(victim.getKey());
			});
			return victims;
		}
	}

	/**
	 * The eviction counter counts only successful deletions.
	 */
	private void evict(Map.Entry<FileHash, CachedFile> victim) {
		CachedFile entry = victim.getValue();
		try {
			Files.deleteIfExists(entry.file);
			metrics.evictionCounter.increment();
		} catch (IOException e) {
			log.warn("Could not delete the evicted input file {}", entry.file, e);
			synchronized (lock) {
				// Restored only if no new upload of the same hash was stored meanwhile.
				if (entries.putIfAbsent(victim.getKey(), entry) == null) {
					// The file is still on disk, so it is cached again and no longer counts as recently evicted.
					currentBytes += entry.sizeBytes;
					recentlyEvicted.remove(victim.getKey());
				}
			}
		}
	}

	/**
	 * Deletes all cached input files, for when the broker does not run on this Edge.
	 */
	Operation deleteAll() {
		return Blocking.op(() -> {
			List<Map.Entry<FileHash, CachedFile>> victims;
			synchronized (lock) {
				if (entries.isEmpty()) {
					return;
				}
				victims = entries.entrySet().stream()
					.map(entry -> Map.entry(entry.getKey(), entry.getValue()))
					.toList();
				// Cleared under the lock so reads miss at once. The files are deleted after the
				// lock is released.
				entries.clear();
				victims.forEach(entry -> currentBytes -= entry.getValue().sizeBytes);
			}
			log.info("Deleting the {} Test Distribution input files on this Edge, as the broker does not run on it", victims.size());
			for (var victim : victims) {
				try {
					Files.deleteIfExists(victim.getValue().file);
				} catch (IOException e) {
					// The file is still on disk, so it stays cached.
					log.warn("Could not delete the input file {}", victim.getValue().file, e);
					synchronized (lock) {
						if (entries.putIfAbsent(victim.getKey(), victim.getValue()) == null) {
							currentBytes += victim.getValue().sizeBytes;
						}
					}
				}
			}
		});
	}

	/** Protects a file from eviction. A file can be retained before it is even {@linkplain #store uploaded}. */
	public void retain(FileHash hash) {
		retained.retain(hash);
	}

	/** Releases a file to the least recently used eviction. */
	public void release(FileHash hash) {
		retained.release(hash);
	}

	@Override
	public void recordHit() {
		metrics.hitCounter.increment();
	}

	@Override
	public void recordMiss(FileHash hash) {
		metrics.missCounter.increment();
		if (recentlyEvicted.contains(hash)) {
			metrics.missAfterEvictionCounter.increment();
		}
	}

	/**
	 * Includes the space reserved by uploads in flight.
	 */
	long usedBytes() {
		synchronized (lock) {
			return currentBytes;
		}
	}

	private int entryCount() {
		synchronized (lock) {
			return entries.size();
		}
	}

	@Override
	public void release(Object hash) {
		this.release((FileHash) hash);
	}

	@Override
	public void retain(Object hash) {
		this.retain((FileHash) hash);
	}

	final class CacheMetrics {

		private static final String METER_PREFIX = "td.broker.fileCache";

		final Counter storeCounter;
		final Counter evictionCounter;
		final Counter hitCounter;
		final Counter missCounter;
		final Counter missAfterEvictionCounter;

		CacheMetrics(MeterRegistry meterRegistry) {
			// The bytes and entriesBytes series both report usedBytes, reservations included.
			// overheadBytes is always 0.
			Gauge.builder(METER_PREFIX + ".targetSize", () -> capacityBytes).register(meterRegistry);
			Gauge.builder(METER_PREFIX + ".size", FileCache.this::entryCount).tag("unit", "items").register(meterRegistry);
			Gauge.builder(METER_PREFIX + ".size", FileCache.this::usedBytes).tag("unit", "bytes").register(meterRegistry);
			Gauge.builder(METER_PREFIX + ".size", FileCache.this::usedBytes).tag("unit", "entriesBytes").register(meterRegistry);
			Gauge.builder(METER_PREFIX + ".size", () -> 0).tag("unit", "overheadBytes").register(meterRegistry);
			Gauge.builder(METER_PREFIX + ".retained", retained::size).register(meterRegistry);
			Meter.MeterProvider<Counter> counter = Counter.builder(METER_PREFIX)
				.baseUnit("events")
				.withRegistry(meterRegistry);
			storeCounter = counter.withTag("operation", "store");
			evictionCounter = counter.withTag("operation", "eviction");
			hitCounter = counter.withTag("operation", "hit");
			missCounter = counter.withTag("operation", "miss");
			missAfterEvictionCounter = counter.withTag("operation", "missDueToRecentEviction");
		}
	}
}
