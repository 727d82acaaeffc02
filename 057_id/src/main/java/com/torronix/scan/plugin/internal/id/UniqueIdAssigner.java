/*
 * Maps each value to a long ID taken from its hash, keeping IDs distinct: a hash already handed
 * out is resolved by probing upward, wrapping from Long.MAX_VALUE to Long.MIN_VALUE, to the next
 * unused ID. The value map, the set of handed-out IDs and the per-hash probe positions are updated
 * together, and one accumulator is reused for every hash.
 */
package com.torronix.scan.plugin.internal.id;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class UniqueIdAssigner<T> implements IdAssigner<T> {

	public static <T> IdAssigner<T> create(ObjectHasher<T> hashing) {
		return new UniqueIdAssigner<>(new HashMap<>(), hashing);
	}

	private final Map<T, Long> valueToId;
	private final Set<Long> assignedIds = new HashSet<>();
	private final Map<Long, Long> collisionCounters = new HashMap<>();
	private final HashAccumulator accumulator = new HashAccumulator();
	private final ObjectHasher<T> hasher;

	private UniqueIdAssigner(Map<T, Long> store, ObjectHasher<T> hashing) {
		this.valueToId = store;
		this.hasher = hashing;
	}

	@Override
	public long assign(T value) {
		// compute hands over any existing ID, so assigning the same value twice throws instead of
		// allocating again.
		return valueToId.compute(value, this::assignNew);
	}

	private Long assignNew(T value, Long id) {
		if (id == null) {
			return allocateId(value);
		} else {
			throw new IllegalStateException(String.format("Overlapping ID assignment for '%s' (prev: '%s').", value, id));
		}
	}

	private Long allocateId(T value) {
		Long id = hashOf(value);

		if (assignedIds.add(id)) {
			return id;
		} else {
			// collision, find the next free slot
			return collisionCounters.compute(id, (k, v) -> {
				long l = (v == null ? id : v);
				do {
					l = l == Long.MAX_VALUE ? Long.MIN_VALUE : l + 1;
				} while (!assignedIds.add(l));
				return l;
			});
		}
	}

	@Override
	public long getOrAssign(T value) {
		// Unlike assign, a value that already has an ID just returns it.
		return valueToId.computeIfAbsent(value, this::allocateId);
	}

	@Override
	public long get(T value) {
		Long id = valueToId.get(value);

		if (id == null) {
			throw new IllegalStateException(String.format(
					"Attempt to retrieve ID for '%s' without previously assigning ID.", value));
		} else {
			return id;
		}
	}

	@Override
	public long release(T value) {
		Long id = valueToId.remove(value);

		if (id == null) {
			throw new IllegalStateException(String.format(
					"Attempt to dispose ID for '%s' without previously assigning ID.", value));
		} else {
			return id;
		}
	}

	private long hashOf(T value) {
		hasher.hash(value, accumulator);

		long hash = accumulator.getHash();

		// the accumulator is shared, so clear it for the next value
		accumulator.reset();

		return hash;
	}
}
