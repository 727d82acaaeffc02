/*
 * Holds a signed byte count as an immutable value, built from binary-unit factories, decimal
 * megabytes or strings such as "512 MiB", and written by Jackson as the plain byte count. Each
 * binary unit is 1024 times the one before it, so conversions are shifts of ten bits per Unit
 * ordinal, and arithmetic works directly on raw bytes. Formatting picks the largest unit that does
 * not exceed the value and floors the result to one decimal place.
 */
package com.torronix.enterprise.java.storage;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@KeepNameAndProperties
public final class StorageSize implements Comparable<StorageSize> {

	public static final StorageSize ZERO = new StorageSize(0);

	/**
	 * Accepts an optional sign, digits, at most one space, and an optional binary prefix with an
	 * optional B, so "10", "10 B", "10Ki" and "-3 GiB" all match, while decimal prefixes such as
	 * "KB" do not.
	 */
	private static final Pattern PATTERN = Pattern.compile("^([+-]?\\d+) ?((?:[KMGTPE]i)?B?)$");

	private static final int SHIFT_PER_UNIT = 10;
	private static final long BASE = 1L << SHIFT_PER_UNIT;
	private static final int SCALE = 1;


	@SuppressWarnings("unused")
	public enum Unit {
		/**
		 * 2^0
		 */
		B,
		/**
		 * 2^10
		 */
		KiB,
		/**
		 * 2^20
		 */
		MiB,
		/**
		 * 2^30
		 */
		GiB,
		/**
		 * 2^40
		 */
		TiB,
		/**
		 * 2^50
		 */
		PiB,
		/**
		 * 2^60
		 */
		EiB
	}

	@JsonCreator
	public static StorageSize parse(String value) {
		Matcher matcher = PATTERN.matcher(value);
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Does not match the expected pattern: " + value);
		}
		long numeric = Long.parseLong(matcher.group(1));
		String unitStr = matcher.group(2);
		// Group 2 always takes part in a match, so a bare number gives an empty string, which the
		// append below turns into "B"; "Ki" likewise becomes "KiB" before valueOf.
		if (unitStr == null) {
			unitStr = "B";
		} else if (!unitStr.endsWith("B")) {
			unitStr = unitStr + "B";
		}
		Unit unit = Unit.valueOf(unitStr);
		return create(numeric, unit);
	}

	@JsonCreator
	public static StorageSize ofBytes(long bytes) {
		return create(bytes, Unit.B);
	}

	public static StorageSize of(long bytes) {
		return ofBytes(bytes);
	}

	public static StorageSize ofKibibytes(long bytes) {
		return create(bytes, Unit.KiB);
	}

	public static StorageSize ofMebibytes(long bytes) {
		return create(bytes, Unit.MiB);
	}

	/**
	 * Decimal megabytes (10^6 bytes), as the file store's entry cache config names its memory limit.
	 */
	public static StorageSize ofMegabytes(long megabytes) {
		return ofBytes(megabytes * 1000L * 1000L);
	}

	public static StorageSize ofGibibytes(long bytes) {
		return create(bytes, Unit.GiB);
	}

	public static StorageSize ofTebibytes(long bytes) {
		return create(bytes, Unit.TiB);
	}

	public static StorageSize ofPebibytes(long bytes) {
		return create(bytes, Unit.PiB);
	}

	public static StorageSize ofExbibytes(long bytes) {
		return create(bytes, Unit.EiB);
	}

	/**
	 * Zero returns the shared ZERO instance; any other value is shifted, so 3 MiB becomes 3 << 20
	 * = 3,145,728 bytes.
	 */
	private static StorageSize create(long value, Unit unit) {
		if (value == 0L) {
			return ZERO;
		}
		return new StorageSize(scaledBytes(value, unit));
	}

	private static long scaledBytes(long value, Unit unit) {
		return value << (unit.ordinal() * SHIFT_PER_UNIT);
	}

	private final long bytes;

	private StorageSize(long bytes) {
		this.bytes = bytes;
	}

	@JsonValue
	public long getBytes() {
		return bytes;
	}

	/**
	 * Clamps to the int range instead of wrapping, so 3 GiB returns Integer.MAX_VALUE.
	 */
	public int getBytesAsInt() {
		if (this.bytes > Integer.MAX_VALUE) {
			return Integer.MAX_VALUE;
		}
		if (this.bytes < Integer.MIN_VALUE) {
			return Integer.MIN_VALUE;
		}
		return (int) this.bytes;
	}

	public long bytesIn(Unit unit) {
		return bytesIn(bytes, unit);
	}

	/**
	 * The arithmetic right shift floors, so 1536 bytes is 1 KiB and -1 byte is -1 KiB.
	 */
	public static long bytesIn(long bytes, Unit unit) {
		return bytes >> (unit.ordinal() * SHIFT_PER_UNIT);
	}

	public StorageSize minus(StorageSize that) {
		return new StorageSize(this.bytes - that.bytes);
	}

	/**
	 * The cast truncates the double product toward zero, so 10 bytes times 0.25 gives 2 bytes.
	 */
	public StorageSize times(double multiplier) {
		return new StorageSize((long)(this.bytes * multiplier));
	}

	public StorageSize dividedBy(double divisor) {
		return new StorageSize((long)(this.bytes / divisor));
	}

	public StorageSize plus(StorageSize that) {
		return new StorageSize(this.bytes + that.bytes);
	}

	public boolean isPositive() {
		return this.bytes > 0L;
	}

	public boolean isZero() {
		return this.bytes == 0L;
	}

	public boolean isNegative() {
		return this.bytes < 0L;
	}

	public int compare(StorageSize that) {
		return Long.compare(bytes, that.bytes);
	}

	@Override
	public String toString() {
		return humanReadable();
	}

	public String humanReadable() {
		return format(bytes);
	}

	public String humanReadable(Unit unit) {
		return format(bytes, unit);
	}

	public String humanReadable(Unit unit, boolean withUnit) {
		return format(bytes, unit, withUnit);
	}

	public static String format(long bytes) {
		if (bytes < 0) {
			return "-" + format(-bytes);
		}
		// The index of the highest set bit, divided by ten, picks the unit: 1536 has bit 10 set,
		// so KiB is chosen and the result is "1.5 KiB"; zero gives -1 / 10 = 0, which selects B.
		int exponent = (63 - Long.numberOfLeadingZeros(bytes)) / SHIFT_PER_UNIT;
		return format(bytes, Unit.values()[exponent]);
	}

	public static String format(long bytes, Unit unit) {
		return format(bytes, unit, true);
	}

	public static String format(long bytes, Unit unit, boolean includeUnit) {
		if (bytes < 0) {
			// A negative input reformats its magnitude with the same unit and includeUnit arguments.
			return "-" + format(-bytes, unit, includeUnit);
		}
		// Flooring at one decimal and then stripping trailing zeros means 1100 bytes in KiB (1.07)
		// prints as "1", not "1.0".
		BigDecimal denominator = BigDecimal.valueOf(1L << (unit.ordinal() * SHIFT_PER_UNIT));
		String result = BigDecimal.valueOf(bytes)
			.divide(denominator, SCALE, RoundingMode.FLOOR)
			.stripTrailingZeros()
			.toPlainString();
		if (!includeUnit) {
			return result;
		}
		return result + " " + unit;
	}

	/**
	 * Goes through ofBytes, so a zero minimum comes back as ZERO.
	 */
	public static StorageSize min(StorageSize a, StorageSize b) {
		return ofBytes(Math.min(a.bytes, b.bytes));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Equality, hashing and ordering use only the byte count, so ZERO and a zero result from
		// minus are equal.
		if (o == null || getClass() != o.getClass()) return false;
		StorageSize size = (StorageSize) o;
		return bytes == size.bytes;
	}

	@Override
	public int hashCode() {
		return Objects.hash(bytes);
	}

	@Override
	public int compareTo(StorageSize that) {
		return this.compare(that);
	}
}
