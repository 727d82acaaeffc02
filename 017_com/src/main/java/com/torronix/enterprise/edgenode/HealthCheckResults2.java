package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.edgenode.HealthCheckOperation.HealthCheckResponse.Check;
import com.torronix.enterprise.edgenode.HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1.Category;
import com.torronix.enterprise.edgenode.HealthCheckOperation.HealthCheckResponse.SecurityCheck_1;
import com.torronix.enterprise.edgenode.HealthCheckOperation.HealthCheckResponse.SecurityCheck_2;
import com.torronix.enterprise.edgenode.HealthCheckOperation.HealthCheckResponse.StartupCheck_1.StartupFlag;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "HealthCheck_1", generator = "Immutables")
@SuppressFBWarnings
public final class HealthCheckResults2 {

	private HealthCheckResults2() {
	}

	/**
	 * Health check response!
	 *
	 */
	@CheckReturnValue
	@Generated(from = "HealthCheck_1.Response", generator = "Immutables")
	@Immutable
	public static final class HealthCheckResponse implements HealthCheckOperation.HealthCheckResponse {

		private final Instant timestamp;
		private final ImmutableList<Check> checks;

		HealthCheckResponse(
				Instant timestamp,
				ImmutableList<Check> checks) {
			this.timestamp = timestamp;
			this.checks = checks;
		}

		/**
		 * @return the value of the {@code timestamp} attribute
		 */
		@JsonProperty(value = "timestamp", required = true)
		@Override
		public Instant getTimestamp() {
			return timestamp;
		}

		/**
		 * @return the value of the {@code checks} attribute
		 */
		@JsonProperty("checks")
		public ImmutableList<Check> getCheckList() {
			return checks;
		}

		/**
		 * Copy the current immutable object by setting a value for the {@link HealthCheckOperation.HealthCheckResponse#getTimestamp() timestamp} attribute.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value A new value for timestamp
		 * @return A modified copy of the {@code this} object
		 */
		public final HealthCheckResponse withTimestamp(Instant value) {
			if (this.timestamp == value) return this;
			Instant newValue = Objects.requireNonNull(value, "timestamp");
			return new HealthCheckResponse(newValue, this.checks);
		}

		public final HealthCheckResponse withChecks(Check... elements) {
			ImmutableList<Check> newValue = ImmutableList.copyOf(elements);
			return new HealthCheckResponse(this.timestamp, newValue);
		}

		/**
		 * Copy the current immutable object with elements that replace the content of {@link  HealthCheckOperation.HealthCheckResponse#getChecks() checks}.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param elements The elements to set
		 * @return A modified copy of {@code this} object
		 */
		public final HealthCheckResponse withChecks(Iterable<? extends Check> elements) {
			if (this.checks == elements) return this;
			ImmutableList<Check> newValue = ImmutableList.copyOf(elements);
			return new HealthCheckResponse(this.timestamp, newValue);
		}

		/**
		 * This instance is equal to all instances of {@code HealthCheckResponse} that have equal attribute values.
		 *
		 * @return {@code true} if {@code this} is equal to {@code another} instance
		 */
		@Override
		public boolean equals(@Nullable Object another) {
			if (this == another) return true;
			return another instanceof HealthCheckResponse
					&& equalTo((HealthCheckResponse) another);
		}

		private boolean equalTo(HealthCheckResponse another) {
			return timestamp.equals(another.timestamp)
					&& checks.equals(another.checks);
		}

		/**
		 * Computes a hash code from attributes: {@code timestamp}, {@code checks}.
		 *
		 * @return hashCode value
		 */
		@Override
		public int hashCode() {
			int h = 5381;
			h += (h << 5) + timestamp.hashCode();
			h += (h << 5) + checks.hashCode();
			return h;
		}

		/**
		 * Prints the immutable value {@code Response} with attribute values.
		 *
		 * @return A string representation of the value
		 */
		@Override
		public String toString() {
			return MoreObjects.toStringHelper("Response")
					.omitNullValues()
					.add("timestamp", timestamp)
					.add("checks", checks)
					.toString();
		}

		/**
		 * Construct a new immutable {@code Response} instance.
		 *
		 * @return An immutable Response instance
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
		static HealthCheckResponse fromJson(ResponseJson json) {
			ResponseBuilder builder = builder();
			if (json.timestamp != null) {
				builder.setTimestamp(json.timestamp);
			}
			if (json.checks != null) {
				builder.addAllChecks(json.checks);
			}
			return builder.build();
		}

		/**
		 * Creates an immutable copy of a {@link HealthCheckOperation.HealthCheckResponse Response} value.
		 * Uses accessors to get values to initialize the new immutable instance.
		 * If an instance is already immutable, it is returned as is.
		 *
		 * @param instance The instance to copy
		 * @return A copied immutable Response instance
		 */
		public static HealthCheckResponse copyOf(HealthCheckOperation.HealthCheckResponse instance) {
			if (instance instanceof HealthCheckResponse) {
				return (HealthCheckResponse) instance;
			}
			return HealthCheckResponse.builder()
					.from(instance)
					.build();
		}

		/**
		 * Creates a builder for {@link HealthCheckResponse HealthCheckResponse}.
		 *
		 * @return A new {@code ResponseBuilder}
		 */
		public static ResponseBuilder builder() {
			return new ResponseBuilder();
		}

		@JsonProperty("checks")
		@Override
		public List getChecks() {
			return getCheckList();
		}

		/**
		 * Used when constructing {@link HealthCheckResponse} instances when deserializing, except it has indirection via jackson
		 *
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonDeserialize
		@Generated(from = "HealthCheck_1.Response", generator = "Immutables")
		static final class ResponseJson implements HealthCheckOperation.HealthCheckResponse {

			@JsonIgnore
			@Nullable Instant timestamp;
			@JsonIgnore
			@Nullable List<Check> checks = ImmutableList.of();

			@JsonProperty(value = "timestamp", required = true)
			public void setTimestamp(Instant timestamp) {
				this.timestamp = timestamp;
			}

			@JsonProperty("checks")
			public void setChecks(List<Check> checks) {
				this.checks = checks;
			}

			@Override
			public Instant getTimestamp() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public List<Check> getChecks() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

		}

		/**
		 * Builds instances of type {@link HealthCheckResponse Response}.
		 * Initialize attributes and then invoke the {@link #build()} method to create an
		 * immutable instance.
		 * <p><em>{@code ResponseBuilder} is not thread-safe and generally should not be stored in a field or collection,
		 * but instead used immediately to create instances.</em>
		 */
		@Generated(from = "HealthCheck_1.Response", generator = "Immutables")
		public static final class ResponseBuilder implements HealthCheckOperation.HealthCheckResponse.Builder_1 {

			private static final long INIT_BIT_TIMESTAMP = 0x1L;

			private long initBits = 0x1L;

			private @Nullable Instant timestamp;
			private ImmutableList.Builder<Check> checksBuilder = ImmutableList.builder();

			ResponseBuilder() {
			}

			/**
			 * Fill a builder with attribute values from the provided {@code Response} instance.
			 * Regular attribute values will be replaced with those from the given instance.
			 * Absent optional values will not replace present values.
			 * Collection elements and entries will be added, not replaced.
			 *
			 * @param instance The instance from which to copy values
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@Override
			public final ResponseBuilder from(HealthCheckOperation.HealthCheckResponse instance) {
				Objects.requireNonNull(instance, "instance");
				setTimestamp(instance.getTimestamp());
				addAllChecks(instance.getChecks());
				return this;
			}

			/**
			 * Initializes the value for the {@link HealthCheckOperation.HealthCheckResponse#getTimestamp() timestamp} attribute.
			 *
			 * @param timestamp The value for timestamp
			 * @return {@code this} builder for chained invocation
			 */
			@JsonProperty(value = "timestamp", required = true)
			@CanIgnoreReturnValue
			public final ResponseBuilder setTimestamp(Instant timestamp) {
				this.timestamp = Objects.requireNonNull(timestamp, "timestamp");
				initBits &= ~INIT_BIT_TIMESTAMP;
				return this;
			}

			/**
			 * Adds one element to {@link HealthCheckOperation.HealthCheckResponse#getChecks() checks} list.
			 *
			 * @param element A Check element
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final ResponseBuilder addCheck(Check element) {
				checksBuilder.add(element);
				return this;
			}

			/**
			 * Adds elements to {@link HealthCheckOperation.HealthCheckResponse#getChecks() checks} list.
			 *
			 * @param elements An array of checks elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final ResponseBuilder addChecks(Check... elements) {
				checksBuilder.add(elements);
				return this;
			}


			/**
			 * Sets or replaces all elements for {@link HealthCheckOperation.HealthCheckResponse#getChecks() checks} list.
			 *
			 * @param elements An iterable of checks elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@JsonProperty("checks")
			public final ResponseBuilder setChecks(Iterable<? extends Check> elements) {
				checksBuilder = ImmutableList.builder();
				return addAllChecks(elements);
			}

			/**
			 * Adds elements to {@link HealthCheckOperation.HealthCheckResponse#getChecks() checks} list.
			 *
			 * @param elements An iterable of checks elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final ResponseBuilder addAllChecks(Iterable<? extends Check> elements) {
				checksBuilder.addAll(elements);
				return this;
			}

			/**
			 * Builds a new {@link HealthCheckResponse Response}.
			 *
			 * @return An immutable instance of Response
			 * @throws IllegalStateException if any required attributes are missing
			 */
			public HealthCheckResponse build() {
				if (initBits != 0) {
					throw new IllegalStateException(formatRequiredAttributesMessage());
				}
				return new HealthCheckResponse(
						timestamp,
						checksBuilder.build());
			}

			private String formatRequiredAttributesMessage() {
				List<String> attributes = new ArrayList<>();
				if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
				return "Cannot build Response, some of required attributes are not set " + attributes;
			}

			@Override
			public BuildableValue buildBase() {
				return build();
			}

		}

	}

	/**
	 * Health check response for startup check.
	 *
	 */
	@CheckReturnValue
	@Generated(from = "HealthCheck_1.Response.StartupCheck_1", generator = "Immutables")
	@Immutable
	public static final class StartupCheck implements HealthCheckOperation.HealthCheckResponse.StartupCheck_1 {

		private final Duration uptime;
		private final String dataDir;
		private final ImmutableList<StartupFlag> warnings;

		StartupCheck(
				Duration uptime,
				String dataDir,
				ImmutableList<StartupFlag> warnings) {
			this.uptime = uptime;
			this.dataDir = dataDir;
			this.warnings = warnings;
		}

		/**
		 * Returns the value of the {@code uptime} attribute
		 */
		@JsonProperty(value = "uptime", required = true)
		@Override
		public Duration getUptime() {
			return uptime;
		}

		/**
		 * Returns the value of the {@code dataDir} attribute
		 */
		@JsonProperty(value = "dataDir", required = true)
		@Override
		public String getDataDir() {
			return dataDir;
		}

		/**
		 * Retrieves the value of the {@code warnings} attribute.
		 *
		 * @return An immutable List containing warnings
		 */
		@JsonProperty("warnings")
		public ImmutableList<StartupFlag> getWarningList() {
			return warnings;
		}

		/**
		 * Copy the current immutable object by setting a value for the {@link HealthCheckOperation.HealthCheckResponse.StartupCheck_1#getUptime() uptime} attribute.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value A new value for uptime
		 * @return A modified copy of the {@code this} object
		 */
		public final StartupCheck withUptime(Duration value) {
			if (this.uptime == value) return this;
			Duration newValue = Objects.requireNonNull(value, "uptime");
			return new StartupCheck(newValue, this.dataDir, this.warnings);
		}

		/**
		 * Copy the current immutable object by setting a value for the {@link HealthCheckOperation.HealthCheckResponse.StartupCheck_1#getDataDir() dataDir} attribute.
		 * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value A new value for dataDir
		 * @return A modified copy of the {@code this} object
		 */
		public final StartupCheck withDataDir(String value) {
			String newValue = Objects.requireNonNull(value, "dataDir");
			if (this.dataDir.equals(newValue)) return this;
			return new StartupCheck(this.uptime, newValue, this.warnings);
		}

		public final StartupCheck withWarnings(StartupFlag... elements) {
			ImmutableList<StartupFlag> newValue = ImmutableList.copyOf(elements);
			return new StartupCheck(this.uptime, this.dataDir, newValue);
		}

		/**
		 * Copy the current immutable object with elements that replace the content of {@link HealthCheckOperation.HealthCheckResponse.StartupCheck_1#getWarnings() warnings}.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param elements The elements to set
		 * @return A modified copy of {@code this} object
		 */
		public final StartupCheck withWarnings(Iterable<? extends StartupFlag> elements) {
			if (this.warnings == elements) return this;
			ImmutableList<StartupFlag> newValue = ImmutableList.copyOf(elements);
			return new StartupCheck(this.uptime, this.dataDir, newValue);
		}

		/**
		 * This instance is equal to all instances of {@code StartupCheck} that have equal attribute values.
		 *
		 * @return {@code true} if {@code this} is equal to {@code another} instance
		 */
		@Override
		public boolean equals(@Nullable Object another) {
			if (this == another) return true;
			return another instanceof StartupCheck
					&& equalTo((StartupCheck) another);
		}

		private boolean equalTo(StartupCheck another) {
			return uptime.equals(another.uptime)
					&& dataDir.equals(another.dataDir)
					&& warnings.equals(another.warnings);
		}

		/**
		 * Computes a hash code from attributes: {@code uptime}, {@code dataDir}, {@code warnings}.
		 *
		 * @return hashCode value
		 */
		@Override
		public int hashCode() {
			int h = 5381;
			h += (h << 5) + uptime.hashCode();
			h += (h << 5) + dataDir.hashCode();
			h += (h << 5) + warnings.hashCode();
			return h;
		}

		/**
		 * Prints the immutable value {@code StartupCheck} with attribute values.
		 *
		 * @return A string representation of the value
		 */
		@Override
		public String toString() {
			return MoreObjects.toStringHelper("StartupCheck_1")
					.omitNullValues()
					.add("uptime", uptime)
					.add("dataDir", dataDir)
					.add("warnings", warnings)
					.toString();
		}

		/**
		 * Construct a new immutable {@code StartupCheck} instance.
		 *
		 * @return An immutable StartupCheck instance
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
		static StartupCheck fromJson(StartupCheckJson json) {
			StartupCheckBuilder builder = builder();
			if (json.uptime != null) {
				builder.setUptime(json.uptime);
			}
			if (json.dataDir != null) {
				builder.setDataDir(json.dataDir);
			}
			if (json.warnings != null) {
				builder.addAllWarnings(json.warnings);
			}
			return builder.build();
		}

		/**
		 * Creates an immutable copy of a {@link HealthCheckOperation.HealthCheckResponse.StartupCheck_1 StartupCheck} value.
		 * Uses accessors to get values to initialize the new immutable instance.
		 * If an instance is already immutable, it is returned as is.
		 *
		 * @param instance The instance to copy
		 * @return A copied immutable StartupCheck instance
		 */
		public static StartupCheck copyOf(HealthCheckOperation.HealthCheckResponse.StartupCheck_1 instance) {
			if (instance instanceof StartupCheck) {
				return (StartupCheck) instance;
			}
			return StartupCheck.builder()
					.from(instance)
					.build();
		}

		/**
		 * Creates a builder for {@link StartupCheck StartupCheck}.
		 *
		 * @return A new {@code StartupCheckBuilder}
		 */
		public static StartupCheckBuilder builder() {
			return new StartupCheckBuilder();
		}

		@JsonProperty("warnings")
		@Override
		public List getWarnings() {
			return getWarningList();
		}

		/**
		 * Used when constructing {@link StartupCheck StartupCheck} instances when deserializing, except it has indirection via jackson
		 *
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonDeserialize
		@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
		@Generated(from = "HealthCheck_1.Response.StartupCheck_1", generator = "Immutables")
		static final class StartupCheckJson implements HealthCheckOperation.HealthCheckResponse.StartupCheck_1 {

			@JsonIgnore
			@Nullable Duration uptime;
			@JsonIgnore
			@Nullable String dataDir;
			@JsonIgnore
			@Nullable List<StartupFlag> warnings = ImmutableList.of();

			@JsonProperty(value = "uptime", required = true)
			public void setUptime(Duration uptime) {
				this.uptime = uptime;
			}

			@JsonProperty(value = "dataDir", required = true)
			public void setDataDir(String dataDir) {
				this.dataDir = dataDir;
			}

			@JsonProperty("warnings")
			public void setWarnings(List<StartupFlag> warnings) {
				this.warnings = warnings;
			}

			@Override
			public Duration getUptime() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public String getDataDir() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public List<StartupFlag> getWarnings() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

		}

		/**
		 * Builds instances of type {@link StartupCheck StartupCheck}.
		 * Initialize attributes and then invoke the {@link #build()} method to create an
		 * immutable instance.
		 * <p><em>{@code StartupCheckBuilder} is not thread-safe and generally should not be stored in a field or collection,
		 * but instead used immediately to create instances.</em>
		 */
		@Generated(from = "HealthCheck_1.Response.StartupCheck_1", generator = "Immutables")
		public static final class StartupCheckBuilder implements HealthCheckOperation.HealthCheckResponse.StartupCheck_1.Builder_1 {

			private static final long INIT_BIT_UPTIME = 0x1L;
			private static final long INIT_BIT_DATA_DIR = 0x2L;
			private long initBits = 0x3L;

			private @Nullable Duration uptime;
			private @Nullable String dataDir;
			private ImmutableList.Builder<StartupFlag> warningsBuilder = ImmutableList.builder();

			StartupCheckBuilder() {
			}

			/**
			 * Fill a builder with attribute values from the provided {@code StartupCheck} instance.
			 * Regular attribute values will be replaced with those from the given instance.
			 * Absent optional values will not replace present values.
			 * Collection elements and entries will be added, not replaced.
			 *
			 * @param instance The instance from which to copy values
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@Override
			public final StartupCheckBuilder from(HealthCheckOperation.HealthCheckResponse.StartupCheck_1 instance) {
				Objects.requireNonNull(instance, "instance");
				setUptime(instance.getUptime());
				setDataDir(instance.getDataDir());
				addAllWarnings(instance.getWarnings());
				return this;
			}

			/**
			 * Initializes the value for the {@link HealthCheckOperation.HealthCheckResponse.StartupCheck_1#getUptime() uptime} attribute.
			 *
			 * @param uptime The value for uptime
			 * @return {@code this} builder for chained invocation
			 */
			@JsonProperty(value = "uptime", required = true)
			@CanIgnoreReturnValue
			public final StartupCheckBuilder setUptime(Duration uptime) {
				this.uptime = Objects.requireNonNull(uptime, "uptime");
				initBits &= ~INIT_BIT_UPTIME;
				return this;
			}

			/**
			 * Initializes the value for the {@link HealthCheckOperation.HealthCheckResponse.StartupCheck_1#getDataDir() dataDir} attribute.
			 *
			 * @param dataDir The value for dataDir
			 * @return {@code this} builder for chained invocation
			 */
			@JsonProperty(value = "dataDir", required = true)
			@CanIgnoreReturnValue
			public final StartupCheckBuilder setDataDir(String dataDir) {
				this.dataDir = Objects.requireNonNull(dataDir, "dataDir");
				initBits &= ~INIT_BIT_DATA_DIR;
				return this;
			}

			/**
			 * Adds one element to {@link HealthCheckOperation.HealthCheckResponse.StartupCheck_1#getWarnings() warnings} list.
			 *
			 * @param element A StartupFlag element
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StartupCheckBuilder addWarning(StartupFlag element) {
				warningsBuilder.add(element);
				return this;
			}

			/**
			 * Adds elements to {@link HealthCheckOperation.HealthCheckResponse.StartupCheck_1#getWarnings() warnings} list.
			 *
			 * @param elements An array of warnings elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StartupCheckBuilder addWarnings(StartupFlag... elements) {
				warningsBuilder.add(elements);
				return this;
			}


			/**
			 * Sets or replaces all elements for {@link HealthCheckOperation.HealthCheckResponse.StartupCheck_1#getWarnings() warnings} list.
			 *
			 * @param elements An iterable of warnings elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@JsonProperty("warnings")
			public final StartupCheckBuilder setWarnings(Iterable<? extends StartupFlag> elements) {
				warningsBuilder = ImmutableList.builder();
				return addAllWarnings(elements);
			}

			/**
			 * Adds elements to {@link HealthCheckOperation.HealthCheckResponse.StartupCheck_1#getWarnings() warnings} list.
			 *
			 * @param elements An iterable of warnings elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StartupCheckBuilder addAllWarnings(Iterable<? extends StartupFlag> elements) {
				warningsBuilder.addAll(elements);
				return this;
			}

			/**
			 * Builds a new {@link StartupCheck StartupCheck}.
			 *
			 * @return An immutable instance of StartupCheck
			 * @throws IllegalStateException if any required attributes are missing
			 */
			public StartupCheck build() {
				if (initBits != 0) {
					throw new IllegalStateException(formatRequiredAttributesMessage());
				}
				return new StartupCheck(
						uptime,
						dataDir,
						warningsBuilder.build());
			}

			private String formatRequiredAttributesMessage() {
				List<String> attributes = new ArrayList<>();
				if ((initBits & INIT_BIT_UPTIME) != 0) attributes.add("uptime");
				if ((initBits & INIT_BIT_DATA_DIR) != 0) attributes.add("dataDir");
				return "Cannot build StartupCheck_1, some of required attributes are not set " + attributes;
			}

			@Override
			public BuildableValue buildBase() {
				return build();
			}

		}

	}

	/**
	 * Health check response for config check.
	 *
	 */
	@CheckReturnValue
	@Generated(from = "HealthCheck_1.Response.ConfigCheck_1", generator = "Immutables")
	@Immutable
	public static final class ConfigCheck implements HealthCheckOperation.HealthCheckResponse.ConfigCheck_1 {

		private final boolean running;
		private final @Nullable CacheSettings error;

		ConfigCheck(boolean isRunning, @Nullable CacheSettings error) {
			this.running = isRunning;
			this.error = error;
		}

		/**
		 * Returns the value of the {@code isRunning} attribute
		 */
		@JsonProperty(value = "isRunning", required = true)
		@Override
		public boolean isRunning() {
			return running;
		}

		/**
		 * @return the value of the {@code error} attribute
		 */
		@JsonProperty("error")
		@Override
		public Optional<CacheSettings> getError() {
			return Optional.ofNullable(error);
		}

		/**
		 * Copy the current immutable object by setting a value for the {@link HealthCheckOperation.HealthCheckResponse.ConfigCheck_1#isRunning() isRunning} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value A new value for isRunning
		 * @return A modified copy of the {@code this} object
		 */
		public final ConfigCheck withRunning(boolean value) {
			if (this.running == value) return this;
			return new ConfigCheck(value, this.error);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.ConfigCheck_1#getError() error} attribute.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for error
		 * @return A modified copy of {@code this} object
		 */
		public final ConfigCheck withError(CacheSettings value) {
			CacheSettings newValue = Objects.requireNonNull(value, "error");
			if (this.error == newValue) return this;
			return new ConfigCheck(this.running, newValue);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.ConfigCheck_1#getError() error} attribute.
		 * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for error
		 * @return A modified copy of {@code this} object
		 */
		public final ConfigCheck withError(Optional<? extends CacheSettings> optional) {
			@Nullable CacheSettings value = optional.orElse(null);
			if (this.error == value) return this;
			return new ConfigCheck(this.running, value);
		}

		/**
		 * This instance is equal to all instances of {@code ConfigCheck} that have equal attribute values.
		 *
		 * @return {@code true} if {@code this} is equal to {@code another} instance
		 */
		@Override
		public boolean equals(@Nullable Object another) {
			if (this == another) return true;
			return another instanceof ConfigCheck
					&& equalTo((ConfigCheck) another);
		}

		private boolean equalTo(ConfigCheck another) {
			return running == another.running
					&& Objects.equals(error, another.error);
		}

		/**
		 * Computes a hash code from attributes: {@code isRunning}, {@code error}.
		 *
		 * @return hashCode value
		 */
		@Override
		public int hashCode() {
			int h = 5381;
			h += (h << 5) + Booleans.hashCode(running);
			h += (h << 5) + Objects.hashCode(error);
			return h;
		}

		/**
		 * Prints the immutable value {@code ConfigCheck} with attribute values.
		 *
		 * @return A string representation of the value
		 */
		@Override
		public String toString() {
			return MoreObjects.toStringHelper("ConfigCheck_1")
					.omitNullValues()
					.add("isRunning", running)
					.add("error", error)
					.toString();
		}

		/**
		 * Used when constructing {@link ConfigCheck ConfigCheck} instances when deserializing, except it has indirection via jackson
		 *
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonDeserialize
		@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
		@Generated(from = "HealthCheck_1.Response.ConfigCheck_1", generator = "Immutables")
		static final class ConfigCheckJson implements HealthCheckOperation.HealthCheckResponse.ConfigCheck_1 {

			@JsonIgnore
			boolean running;
			@JsonIgnore
			boolean runningSet;
			@JsonIgnore
			@Nullable Optional<CacheSettings> error = Optional.empty();

			@JsonProperty(value = "isRunning", required = true)
			public void setRunning(boolean isRunning) {
				this.running = isRunning;
				this.runningSet = true;
			}

			@JsonProperty("error")
			public void setError(Optional<CacheSettings> error) {
				this.error = error;
			}

			@Override
			public boolean isRunning() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<CacheSettings> getError() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

		}

		/**
		 * Construct a new immutable {@code ConfigCheck} instance.
		 *
		 * @return An immutable ConfigCheck instance
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
		static ConfigCheck fromJson(ConfigCheckJson json) {
			ConfigCheckBuilder builder = builder();
			if (json.runningSet) {
				builder.setRunning(json.running);
			}
			if (json.error != null) {
				builder.setError(json.error);
			}
			return builder.build();
		}

		/**
		 * Creates an immutable copy of a {@link HealthCheckOperation.HealthCheckResponse.ConfigCheck_1 ConfigCheck} value.
		 * Uses accessors to get values to initialize the new immutable instance.
		 * If an instance is already immutable, it is returned as is.
		 *
		 * @param instance The instance to copy
		 * @return A copied immutable ConfigCheck instance
		 */
		public static ConfigCheck copyOf(HealthCheckOperation.HealthCheckResponse.ConfigCheck_1 instance) {
			if (instance instanceof ConfigCheck) {
				return (ConfigCheck) instance;
			}
			return ConfigCheck.builder()
					.from(instance)
					.build();
		}

		/**
		 * Creates a builder for {@link ConfigCheck ConfigCheck}.
		 *
		 * @return A new {@code ConfigCheckBuilder}
		 */
		public static ConfigCheckBuilder builder() {
			return new ConfigCheckBuilder();
		}

		/**
		 * Builds instances of type {@link ConfigCheck ConfigCheck}.
		 * Initialize attributes and then invoke the {@link #build()} method to create an
		 * immutable instance.
		 * <p><em>{@code ConfigCheckBuilder} is not thread-safe and generally should not be stored in a field or collection,
		 * but instead used immediately to create instances.</em>
		 */
		@Generated(from = "HealthCheck_1.Response.ConfigCheck_1", generator = "Immutables")
		public static final class ConfigCheckBuilder implements HealthCheckOperation.HealthCheckResponse.ConfigCheck_1.Builder_1 {

			private static final long INIT_BIT_RUNNING = 0x1L;
			private long initBits = 0x1L;

			private boolean running;
			private @Nullable CacheSettings error;

			ConfigCheckBuilder() {
			}

			/**
			 * Fill a builder with attribute values from the provided {@code ConfigCheck} instance.
			 * Regular attribute values will be replaced with those from the given instance.
			 * Absent optional values will not replace present values.
			 * Collection elements and entries will be added, not replaced.
			 *
			 * @param instance The instance from which to copy values
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@Override
			public final ConfigCheckBuilder from(HealthCheckOperation.HealthCheckResponse.ConfigCheck_1 instance) {
				Objects.requireNonNull(instance, "instance");
				setRunning(instance.isRunning());
				Optional<CacheSettings> errorOptional = instance.getError();
				if (errorOptional.isPresent()) {
					setError(errorOptional);
				}
				return this;
			}

			/**
			 * Initializes the value for the {@link HealthCheckOperation.HealthCheckResponse.ConfigCheck_1#isRunning() isRunning} attribute.
			 *
			 * @param isRunning The value for isRunning
			 * @return {@code this} builder for chained invocation
			 */
			@JsonProperty(value = "isRunning", required = true)
			@CanIgnoreReturnValue
			public final ConfigCheckBuilder setRunning(boolean isRunning) {
				this.running = isRunning;
				initBits &= ~INIT_BIT_RUNNING;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ConfigCheck_1#getError() error} to error.
			 *
			 * @param error The value for error
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final ConfigCheckBuilder setError(CacheSettings error) {
				this.error = Objects.requireNonNull(error, "error");
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ConfigCheck_1#getError() error} to error.
			 *
			 * @param error The value for error
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("error")
			@CanIgnoreReturnValue
			public final ConfigCheckBuilder setError(Optional<? extends CacheSettings> error) {
				this.error = error.orElse(null);
				return this;
			}

			/**
			 * Builds a new {@link ConfigCheck ConfigCheck}.
			 *
			 * @return An immutable instance of ConfigCheck
			 * @throws IllegalStateException if any required attributes are missing
			 */
			public ConfigCheck build() {
				if (initBits != 0) {
					throw new IllegalStateException(formatRequiredAttributesMessage());
				}
				return new ConfigCheck(
						running,
						error);
			}

			private String formatRequiredAttributesMessage() {
				List<String> attributes = new ArrayList<>();
				if ((initBits & INIT_BIT_RUNNING) != 0) attributes.add("isRunning");
				return "Cannot build ConfigCheck_1, some of required attributes are not set " + attributes;
			}

			@Override
			public BuildableValue buildBase() {
				return build();
			}

		}

	}

	/**
	 * Health check response for storage check.
	 *
	 */
	@CheckReturnValue
	@Generated(from = "HealthCheck_1.Response.StorageCheck_1", generator = "Immutables")
	@Immutable
	public static final class StorageCheck implements HealthCheckOperation.HealthCheckResponse.StorageCheck_1 {

		private final @Nullable Long effectiveTargetCacheSize;
		private final @Nullable Long requestedTargetCacheSize;
		private final @Nullable Long requestedFreeSpaceBufferSize;
		private final @Nullable Long currentSize;
		private final @Nullable Long freeSpace;

		StorageCheck(
				@Nullable Long effectiveTargetCacheSize,
				@Nullable Long requestedTargetCacheSize,
				@Nullable Long requestedFreeSpaceBufferSize,
				@Nullable Long currentSize,
				@Nullable Long freeSpace) {
			this.effectiveTargetCacheSize = effectiveTargetCacheSize;
			this.requestedTargetCacheSize = requestedTargetCacheSize;
			this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
			this.currentSize = currentSize;
			this.freeSpace = freeSpace;
		}

		/**
		 * @return the value of the {@code effectiveTargetCacheSize} attribute
		 */
		@JsonProperty("effectiveTargetCacheSize")
		@Override
		public Optional<Long> getEffectiveTargetCacheSize() {
			return Optional.ofNullable(effectiveTargetCacheSize);
		}

		/**
		 * @return the value of the {@code requestedTargetCacheSize} attribute
		 */
		@JsonProperty("requestedTargetCacheSize")
		@Override
		public Optional<Long> getRequestedTargetCacheSize() {
			return Optional.ofNullable(requestedTargetCacheSize);
		}

		/**
		 * @return the value of the {@code requestedFreeSpaceBufferSize} attribute
		 */
		@JsonProperty("requestedFreeSpaceBufferSize")
		@Override
		public Optional<Long> getRequestedFreeSpaceBufferSize() {
			return Optional.ofNullable(requestedFreeSpaceBufferSize);
		}

		/**
		 * @return the value of the {@code currentSize} attribute
		 */
		@JsonProperty("currentSize")
		@Override
		public Optional<Long> getCurrentSize() {
			return Optional.ofNullable(currentSize);
		}

		/**
		 * @return the value of the {@code freeSpace} attribute
		 */
		@JsonProperty("freeSpace")
		@Override
		public Optional<Long> getFreeSpace() {
			return Optional.ofNullable(freeSpace);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getEffectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for effectiveTargetCacheSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck withEffectiveTargetCacheSize(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.effectiveTargetCacheSize, newValue)) return this;
			return new StorageCheck(
					newValue,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getEffectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for effectiveTargetCacheSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck withEffectiveTargetCacheSize(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.effectiveTargetCacheSize, value)) return this;
			return new StorageCheck(
					value,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getRequestedTargetCacheSize() requestedTargetCacheSize} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for requestedTargetCacheSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck withRequestedTargetCacheSize(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.requestedTargetCacheSize, newValue)) return this;
			return new StorageCheck(
					this.effectiveTargetCacheSize,
					newValue,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getRequestedTargetCacheSize() requestedTargetCacheSize} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for requestedTargetCacheSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck withRequestedTargetCacheSize(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.requestedTargetCacheSize, value)) return this;
			return new StorageCheck(
					this.effectiveTargetCacheSize,
					value,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getRequestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for requestedFreeSpaceBufferSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck withRequestedFreeSpaceBufferSize(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.requestedFreeSpaceBufferSize, newValue)) return this;
			return new StorageCheck(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					newValue,
					this.currentSize,
					this.freeSpace);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getRequestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for requestedFreeSpaceBufferSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck withRequestedFreeSpaceBufferSize(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.requestedFreeSpaceBufferSize, value)) return this;
			return new StorageCheck(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					value,
					this.currentSize,
					this.freeSpace);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getCurrentSize() currentSize} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for currentSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck withCurrentSize(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.currentSize, newValue)) return this;
			return new StorageCheck(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					newValue,
					this.freeSpace);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getCurrentSize() currentSize} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for currentSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck withCurrentSize(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.currentSize, value)) return this;
			return new StorageCheck(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					value,
					this.freeSpace);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getFreeSpace() freeSpace} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for freeSpace
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck withFreeSpace(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.freeSpace, newValue)) return this;
			return new StorageCheck(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					newValue);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getFreeSpace() freeSpace} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for freeSpace
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck withFreeSpace(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.freeSpace, value)) return this;
			return new StorageCheck(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					value);
		}

		/**
		 * This instance is equal to all instances of {@code StorageCheck} that have equal attribute values.
		 *
		 * @return {@code true} if {@code this} is equal to {@code another} instance
		 */
		@Override
		public boolean equals(@Nullable Object another) {
			if (this == another) return true;
			return another instanceof StorageCheck
					&& equalTo((StorageCheck) another);
		}

		private boolean equalTo(StorageCheck another) {
			return Objects.equals(effectiveTargetCacheSize, another.effectiveTargetCacheSize)
					&& Objects.equals(requestedTargetCacheSize, another.requestedTargetCacheSize)
					&& Objects.equals(requestedFreeSpaceBufferSize, another.requestedFreeSpaceBufferSize)
					&& Objects.equals(currentSize, another.currentSize)
					&& Objects.equals(freeSpace, another.freeSpace);
		}

		/**
		 * Computes a hash code from attributes: {@code effectiveTargetCacheSize}, {@code requestedTargetCacheSize}, {@code requestedFreeSpaceBufferSize}, {@code currentSize}, {@code freeSpace}.
		 *
		 * @return hashCode value
		 */
		@Override
		public int hashCode() {
			int h = 5381;
			h += (h << 5) + Objects.hashCode(effectiveTargetCacheSize);
			h += (h << 5) + Objects.hashCode(requestedTargetCacheSize);
			h += (h << 5) + Objects.hashCode(requestedFreeSpaceBufferSize);
			h += (h << 5) + Objects.hashCode(currentSize);
			h += (h << 5) + Objects.hashCode(freeSpace);
			return h;
		}

		/**
		 * Prints the immutable value {@code StorageCheck} with attribute values.
		 *
		 * @return A string representation of the value
		 */
		@Override
		public String toString() {
			return MoreObjects.toStringHelper("StorageCheck_1")
					.omitNullValues()
					.add("effectiveTargetCacheSize", effectiveTargetCacheSize)
					.add("requestedTargetCacheSize", requestedTargetCacheSize)
					.add("requestedFreeSpaceBufferSize", requestedFreeSpaceBufferSize)
					.add("currentSize", currentSize)
					.add("freeSpace", freeSpace)
					.toString();
		}

		/**
		 * Used when constructing {@link StorageCheck StorageCheck} instances when deserializing, except it has indirection via jackson
		 *
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonDeserialize
		@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
		@Generated(from = "HealthCheck_1.Response.StorageCheck_1", generator = "Immutables")
		static final class StorageCheckJson implements HealthCheckOperation.HealthCheckResponse.StorageCheck_1 {

			@JsonIgnore
			@Nullable Optional<Long> effectiveTargetCacheSize = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Long> requestedTargetCacheSize = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Long> requestedFreeSpaceBufferSize = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Long> currentSize = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Long> freeSpace = Optional.empty();

			@JsonProperty("effectiveTargetCacheSize")
			public void setEffectiveTargetCacheSize(Optional<Long> effectiveTargetCacheSize) {
				this.effectiveTargetCacheSize = effectiveTargetCacheSize;
			}

			@JsonProperty("requestedTargetCacheSize")
			public void setRequestedTargetCacheSize(Optional<Long> requestedTargetCacheSize) {
				this.requestedTargetCacheSize = requestedTargetCacheSize;
			}

			@JsonProperty("requestedFreeSpaceBufferSize")
			public void setRequestedFreeSpaceBufferSize(Optional<Long> requestedFreeSpaceBufferSize) {
				this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
			}

			@JsonProperty("currentSize")
			public void setCurrentSize(Optional<Long> currentSize) {
				this.currentSize = currentSize;
			}

			@JsonProperty("freeSpace")
			public void setFreeSpace(Optional<Long> freeSpace) {
				this.freeSpace = freeSpace;
			}

			@Override
			public Optional<Long> getEffectiveTargetCacheSize() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Long> getRequestedTargetCacheSize() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Long> getRequestedFreeSpaceBufferSize() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Long> getCurrentSize() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Long> getFreeSpace() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

		}

		/**
		 * Construct a new immutable {@code StorageCheck} instance.
		 *
		 * @return An immutable StorageCheck instance
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
		static StorageCheck fromJson(StorageCheckJson json) {
			StorageCheckBuilder builder = builder();
			if (json.effectiveTargetCacheSize != null) {
				builder.setEffectiveTargetCacheSize(json.effectiveTargetCacheSize);
			}
			if (json.requestedTargetCacheSize != null) {
				builder.setRequestedTargetCacheSize(json.requestedTargetCacheSize);
			}
			if (json.requestedFreeSpaceBufferSize != null) {
				builder.setRequestedFreeSpaceBufferSize(json.requestedFreeSpaceBufferSize);
			}
			if (json.currentSize != null) {
				builder.setCurrentSize(json.currentSize);
			}
			if (json.freeSpace != null) {
				builder.setFreeSpace(json.freeSpace);
			}
			return builder.build();
		}

		/**
		 * Creates an immutable copy of a {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1 StorageCheck} value.
		 * Uses accessors to get values to initialize the new immutable instance.
		 * If an instance is already immutable, it is returned as is.
		 *
		 * @param instance The instance to copy
		 * @return A copied immutable StorageCheck instance
		 */
		public static StorageCheck copyOf(HealthCheckOperation.HealthCheckResponse.StorageCheck_1 instance) {
			if (instance instanceof StorageCheck) {
				return (StorageCheck) instance;
			}
			return StorageCheck.builder()
					.from(instance)
					.build();
		}

		/**
		 * Creates a builder for {@link StorageCheck StorageCheck}.
		 *
		 * @return A new {@code StorageCheckBuilder}
		 */
		public static StorageCheckBuilder builder() {
			return new StorageCheckBuilder();
		}

		/**
		 * Builds instances of type {@link StorageCheck StorageCheck}.
		 * Initialize attributes and then invoke the {@link #build()} method to create an
		 * immutable instance.
		 * <p><em>{@code StorageCheckBuilder} is not thread-safe and generally should not be stored in a field or collection,
		 * but instead used immediately to create instances.</em>
		 */
		@Generated(from = "HealthCheck_1.Response.StorageCheck_1", generator = "Immutables")
		public static final class StorageCheckBuilder implements HealthCheckOperation.HealthCheckResponse.StorageCheck_1.Builder_1 {

			private @Nullable Long effectiveTargetCacheSize;
			private @Nullable Long requestedTargetCacheSize;
			private @Nullable Long requestedFreeSpaceBufferSize;
			private @Nullable Long currentSize;
			private @Nullable Long freeSpace;

			StorageCheckBuilder() {
			}

			/**
			 * Fill a builder with attribute values from the provided {@code StorageCheck} instance.
			 * Regular attribute values will be replaced with those from the given instance.
			 * Absent optional values will not replace present values.
			 * Collection elements and entries will be added, not replaced.
			 *
			 * @param instance The instance from which to copy values
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@Override
			public final StorageCheckBuilder from(HealthCheckOperation.HealthCheckResponse.StorageCheck_1 instance) {
				Objects.requireNonNull(instance, "instance");
				Optional<Long> effectiveTargetCacheSizeOptional = instance.getEffectiveTargetCacheSize();
				if (effectiveTargetCacheSizeOptional.isPresent()) {
					setEffectiveTargetCacheSize(effectiveTargetCacheSizeOptional);
				}
				Optional<Long> requestedTargetCacheSizeOptional = instance.getRequestedTargetCacheSize();
				if (requestedTargetCacheSizeOptional.isPresent()) {
					setRequestedTargetCacheSize(requestedTargetCacheSizeOptional);
				}
				Optional<Long> requestedFreeSpaceBufferSizeOptional = instance.getRequestedFreeSpaceBufferSize();
				if (requestedFreeSpaceBufferSizeOptional.isPresent()) {
					setRequestedFreeSpaceBufferSize(requestedFreeSpaceBufferSizeOptional);
				}
				Optional<Long> currentSizeOptional = instance.getCurrentSize();
				if (currentSizeOptional.isPresent()) {
					setCurrentSize(currentSizeOptional);
				}
				Optional<Long> freeSpaceOptional = instance.getFreeSpace();
				if (freeSpaceOptional.isPresent()) {
					setFreeSpace(freeSpaceOptional);
				}
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getEffectiveTargetCacheSize() effectiveTargetCacheSize} to effectiveTargetCacheSize.
			 *
			 * @param effectiveTargetCacheSize The value for effectiveTargetCacheSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheckBuilder setEffectiveTargetCacheSize(long effectiveTargetCacheSize) {
				this.effectiveTargetCacheSize = effectiveTargetCacheSize;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getEffectiveTargetCacheSize() effectiveTargetCacheSize} to effectiveTargetCacheSize.
			 *
			 * @param effectiveTargetCacheSize The value for effectiveTargetCacheSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("effectiveTargetCacheSize")
			@CanIgnoreReturnValue
			public final StorageCheckBuilder setEffectiveTargetCacheSize(Optional<Long> effectiveTargetCacheSize) {
				this.effectiveTargetCacheSize = effectiveTargetCacheSize.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getRequestedTargetCacheSize() requestedTargetCacheSize} to requestedTargetCacheSize.
			 *
			 * @param requestedTargetCacheSize The value for requestedTargetCacheSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheckBuilder setRequestedTargetCacheSize(long requestedTargetCacheSize) {
				this.requestedTargetCacheSize = requestedTargetCacheSize;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getRequestedTargetCacheSize() requestedTargetCacheSize} to requestedTargetCacheSize.
			 *
			 * @param requestedTargetCacheSize The value for requestedTargetCacheSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("requestedTargetCacheSize")
			@CanIgnoreReturnValue
			public final StorageCheckBuilder setRequestedTargetCacheSize(Optional<Long> requestedTargetCacheSize) {
				this.requestedTargetCacheSize = requestedTargetCacheSize.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getRequestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} to requestedFreeSpaceBufferSize.
			 *
			 * @param requestedFreeSpaceBufferSize The value for requestedFreeSpaceBufferSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheckBuilder setRequestedFreeSpaceBufferSize(long requestedFreeSpaceBufferSize) {
				this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getRequestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} to requestedFreeSpaceBufferSize.
			 *
			 * @param requestedFreeSpaceBufferSize The value for requestedFreeSpaceBufferSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("requestedFreeSpaceBufferSize")
			@CanIgnoreReturnValue
			public final StorageCheckBuilder setRequestedFreeSpaceBufferSize(Optional<Long> requestedFreeSpaceBufferSize) {
				this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getCurrentSize() currentSize} to currentSize.
			 *
			 * @param currentSize The value for currentSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheckBuilder setCurrentSize(long currentSize) {
				this.currentSize = currentSize;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getCurrentSize() currentSize} to currentSize.
			 *
			 * @param currentSize The value for currentSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("currentSize")
			@CanIgnoreReturnValue
			public final StorageCheckBuilder setCurrentSize(Optional<Long> currentSize) {
				this.currentSize = currentSize.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getFreeSpace() freeSpace} to freeSpace.
			 *
			 * @param freeSpace The value for freeSpace
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheckBuilder setFreeSpace(long freeSpace) {
				this.freeSpace = freeSpace;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_1#getFreeSpace() freeSpace} to freeSpace.
			 *
			 * @param freeSpace The value for freeSpace
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("freeSpace")
			@CanIgnoreReturnValue
			public final StorageCheckBuilder setFreeSpace(Optional<Long> freeSpace) {
				this.freeSpace = freeSpace.orElse(null);
				return this;
			}

			/**
			 * Builds a new {@link StorageCheck StorageCheck}.
			 *
			 * @return An immutable instance of StorageCheck
			 */
			public StorageCheck build() {
				return new StorageCheck(
						effectiveTargetCacheSize,
						requestedTargetCacheSize,
						requestedFreeSpaceBufferSize,
						currentSize,
						freeSpace);
			}

			@Override
			public BuildableValue buildBase() {
				return build();
			}

		}

	}

	/**
	 * Health check response for storage check, including artifact size limits.
	 *
	 */
	@CheckReturnValue
	@Generated(from = "HealthCheck_1.Response.StorageCheck_2", generator = "Immutables")
	@Immutable
	public static final class StorageCheck2 implements HealthCheckOperation.HealthCheckResponse.StorageCheck_2 {

		private final @Nullable Long effectiveTargetCacheSize;
		private final @Nullable Long requestedTargetCacheSize;
		private final @Nullable Long requestedFreeSpaceBufferSize;
		private final @Nullable Long currentSize;
		private final @Nullable Long freeSpace;
		private final @Nullable Long effectiveMaxArtifactSize;
		private final @Nullable Long requestedMaxArtifactSize;

		StorageCheck2(
				@Nullable Long effectiveTargetCacheSize,
				@Nullable Long requestedTargetCacheSize,
				@Nullable Long requestedFreeSpaceBufferSize,
				@Nullable Long currentSize,
				@Nullable Long freeSpace,
				@Nullable Long effectiveMaxArtifactSize,
				@Nullable Long requestedMaxArtifactSize) {
			this.effectiveTargetCacheSize = effectiveTargetCacheSize;
			this.requestedTargetCacheSize = requestedTargetCacheSize;
			this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
			this.currentSize = currentSize;
			this.freeSpace = freeSpace;
			this.effectiveMaxArtifactSize = effectiveMaxArtifactSize;
			this.requestedMaxArtifactSize = requestedMaxArtifactSize;
		}

		/**
		 * @return the value of the {@code effectiveTargetCacheSize} attribute
		 */
		@JsonProperty("effectiveTargetCacheSize")
		@Override
		public Optional<Long> getEffectiveTargetCacheSize() {
			return Optional.ofNullable(effectiveTargetCacheSize);
		}

		/**
		 * @return the value of the {@code requestedTargetCacheSize} attribute
		 */
		@JsonProperty("requestedTargetCacheSize")
		@Override
		public Optional<Long> getRequestedTargetCacheSize() {
			return Optional.ofNullable(requestedTargetCacheSize);
		}

		/**
		 * @return the value of the {@code requestedFreeSpaceBufferSize} attribute
		 */
		@JsonProperty("requestedFreeSpaceBufferSize")
		@Override
		public Optional<Long> getRequestedFreeSpaceBufferSize() {
			return Optional.ofNullable(requestedFreeSpaceBufferSize);
		}

		/**
		 * @return the value of the {@code currentSize} attribute
		 */
		@JsonProperty("currentSize")
		@Override
		public Optional<Long> getCurrentSize() {
			return Optional.ofNullable(currentSize);
		}

		/**
		 * @return the value of the {@code freeSpace} attribute
		 */
		@JsonProperty("freeSpace")
		@Override
		public Optional<Long> getFreeSpace() {
			return Optional.ofNullable(freeSpace);
		}

		/**
		 * @return the value of the {@code effectiveMaxArtifactSize} attribute
		 */
		@JsonProperty("effectiveMaxArtifactSize")
		@Override
		public Optional<Long> getEffectiveMaxArtifactSize() {
			return Optional.ofNullable(effectiveMaxArtifactSize);
		}

		/**
		 * @return the value of the {@code requestedMaxArtifactSize} attribute
		 */
		@JsonProperty("requestedMaxArtifactSize")
		@Override
		public Optional<Long> getRequestedMaxArtifactSize() {
			return Optional.ofNullable(requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getEffectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for effectiveTargetCacheSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withEffectiveTargetCacheSize(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.effectiveTargetCacheSize, newValue)) return this;
			return new StorageCheck2(
					newValue,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace,
					this.effectiveMaxArtifactSize,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getEffectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for effectiveTargetCacheSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withEffectiveTargetCacheSize(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.effectiveTargetCacheSize, value)) return this;
			return new StorageCheck2(
					value,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace,
					this.effectiveMaxArtifactSize,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedTargetCacheSize() requestedTargetCacheSize} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for requestedTargetCacheSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withRequestedTargetCacheSize(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.requestedTargetCacheSize, newValue)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					newValue,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace,
					this.effectiveMaxArtifactSize,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedTargetCacheSize() requestedTargetCacheSize} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for requestedTargetCacheSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withRequestedTargetCacheSize(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.requestedTargetCacheSize, value)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					value,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace,
					this.effectiveMaxArtifactSize,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for requestedFreeSpaceBufferSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withRequestedFreeSpaceBufferSize(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.requestedFreeSpaceBufferSize, newValue)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					newValue,
					this.currentSize,
					this.freeSpace,
					this.effectiveMaxArtifactSize,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for requestedFreeSpaceBufferSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withRequestedFreeSpaceBufferSize(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.requestedFreeSpaceBufferSize, value)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					value,
					this.currentSize,
					this.freeSpace,
					this.effectiveMaxArtifactSize,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getCurrentSize() currentSize} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for currentSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withCurrentSize(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.currentSize, newValue)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					newValue,
					this.freeSpace,
					this.effectiveMaxArtifactSize,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getCurrentSize() currentSize} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for currentSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withCurrentSize(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.currentSize, value)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					value,
					this.freeSpace,
					this.effectiveMaxArtifactSize,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getFreeSpace() freeSpace} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for freeSpace
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withFreeSpace(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.freeSpace, newValue)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					newValue,
					this.effectiveMaxArtifactSize,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getFreeSpace() freeSpace} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for freeSpace
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withFreeSpace(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.freeSpace, value)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					value,
					this.effectiveMaxArtifactSize,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getEffectiveMaxArtifactSize() effectiveMaxArtifactSize} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for effectiveMaxArtifactSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withEffectiveMaxArtifactSize(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.effectiveMaxArtifactSize, newValue)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace,
					newValue,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getEffectiveMaxArtifactSize() effectiveMaxArtifactSize} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for effectiveMaxArtifactSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withEffectiveMaxArtifactSize(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.effectiveMaxArtifactSize, value)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace,
					value,
					this.requestedMaxArtifactSize);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedMaxArtifactSize() requestedMaxArtifactSize} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for requestedMaxArtifactSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withRequestedMaxArtifactSize(long value) {
			@Nullable Long newValue = value;
			if (Objects.equals(this.requestedMaxArtifactSize, newValue)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace,
					this.effectiveMaxArtifactSize,
					newValue);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedMaxArtifactSize() requestedMaxArtifactSize} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for requestedMaxArtifactSize
		 * @return A modified copy of {@code this} object
		 */
		public final StorageCheck2 withRequestedMaxArtifactSize(Optional<Long> optional) {
			@Nullable Long value = optional.orElse(null);
			if (Objects.equals(this.requestedMaxArtifactSize, value)) return this;
			return new StorageCheck2(
					this.effectiveTargetCacheSize,
					this.requestedTargetCacheSize,
					this.requestedFreeSpaceBufferSize,
					this.currentSize,
					this.freeSpace,
					this.effectiveMaxArtifactSize,
					value);
		}

		/**
		 * This instance is equal to all instances of {@code StorageCheck2} that have equal attribute values.
		 *
		 * @return {@code true} if {@code this} is equal to {@code another} instance
		 */
		@Override
		public boolean equals(@Nullable Object another) {
			if (this == another) return true;
			return another instanceof StorageCheck2
					&& equalTo((StorageCheck2) another);
		}

		private boolean equalTo(StorageCheck2 another) {
			return Objects.equals(effectiveTargetCacheSize, another.effectiveTargetCacheSize)
					&& Objects.equals(requestedTargetCacheSize, another.requestedTargetCacheSize)
					&& Objects.equals(requestedFreeSpaceBufferSize, another.requestedFreeSpaceBufferSize)
					&& Objects.equals(currentSize, another.currentSize)
					&& Objects.equals(freeSpace, another.freeSpace)
					&& Objects.equals(effectiveMaxArtifactSize, another.effectiveMaxArtifactSize)
					&& Objects.equals(requestedMaxArtifactSize, another.requestedMaxArtifactSize);
		}

		/**
		 * Computes a hash code from attributes: {@code effectiveTargetCacheSize}, {@code requestedTargetCacheSize}, {@code requestedFreeSpaceBufferSize}, {@code currentSize}, {@code freeSpace}, {@code effectiveMaxArtifactSize}, {@code requestedMaxArtifactSize}.
		 *
		 * @return hashCode value
		 */
		@Override
		public int hashCode() {
			int h = 5381;
			h += (h << 5) + Objects.hashCode(effectiveTargetCacheSize);
			h += (h << 5) + Objects.hashCode(requestedTargetCacheSize);
			h += (h << 5) + Objects.hashCode(requestedFreeSpaceBufferSize);
			h += (h << 5) + Objects.hashCode(currentSize);
			h += (h << 5) + Objects.hashCode(freeSpace);
			h += (h << 5) + Objects.hashCode(effectiveMaxArtifactSize);
			h += (h << 5) + Objects.hashCode(requestedMaxArtifactSize);
			return h;
		}

		/**
		 * Prints the immutable value {@code StorageCheck2} with attribute values.
		 *
		 * @return A string representation of the value
		 */
		@Override
		public String toString() {
			return MoreObjects.toStringHelper("StorageCheck_2")
					.omitNullValues()
					.add("effectiveTargetCacheSize", effectiveTargetCacheSize)
					.add("requestedTargetCacheSize", requestedTargetCacheSize)
					.add("requestedFreeSpaceBufferSize", requestedFreeSpaceBufferSize)
					.add("currentSize", currentSize)
					.add("freeSpace", freeSpace)
					.add("effectiveMaxArtifactSize", effectiveMaxArtifactSize)
					.add("requestedMaxArtifactSize", requestedMaxArtifactSize)
					.toString();
		}

		/**
		 * Used when constructing {@link StorageCheck2 StorageCheck2} instances when deserializing, except it has indirection via jackson
		 *
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonDeserialize
		@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
		@Generated(from = "HealthCheck_1.Response.StorageCheck_2", generator = "Immutables")
		static final class StorageCheck2Json implements HealthCheckOperation.HealthCheckResponse.StorageCheck_2 {

			@JsonIgnore
			@Nullable Optional<Long> effectiveTargetCacheSize = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Long> requestedTargetCacheSize = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Long> requestedFreeSpaceBufferSize = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Long> currentSize = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Long> freeSpace = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Long> effectiveMaxArtifactSize = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Long> requestedMaxArtifactSize = Optional.empty();

			@JsonProperty("effectiveTargetCacheSize")
			public void setEffectiveTargetCacheSize(Optional<Long> effectiveTargetCacheSize) {
				this.effectiveTargetCacheSize = effectiveTargetCacheSize;
			}

			@JsonProperty("requestedTargetCacheSize")
			public void setRequestedTargetCacheSize(Optional<Long> requestedTargetCacheSize) {
				this.requestedTargetCacheSize = requestedTargetCacheSize;
			}

			@JsonProperty("requestedFreeSpaceBufferSize")
			public void setRequestedFreeSpaceBufferSize(Optional<Long> requestedFreeSpaceBufferSize) {
				this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
			}

			@JsonProperty("currentSize")
			public void setCurrentSize(Optional<Long> currentSize) {
				this.currentSize = currentSize;
			}

			@JsonProperty("freeSpace")
			public void setFreeSpace(Optional<Long> freeSpace) {
				this.freeSpace = freeSpace;
			}

			@JsonProperty("effectiveMaxArtifactSize")
			public void setEffectiveMaxArtifactSize(Optional<Long> effectiveMaxArtifactSize) {
				this.effectiveMaxArtifactSize = effectiveMaxArtifactSize;
			}

			@JsonProperty("requestedMaxArtifactSize")
			public void setRequestedMaxArtifactSize(Optional<Long> requestedMaxArtifactSize) {
				this.requestedMaxArtifactSize = requestedMaxArtifactSize;
			}

			@Override
			public Optional<Long> getEffectiveTargetCacheSize() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Long> getRequestedTargetCacheSize() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Long> getRequestedFreeSpaceBufferSize() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Long> getCurrentSize() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Long> getFreeSpace() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Long> getEffectiveMaxArtifactSize() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Long> getRequestedMaxArtifactSize() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

		}

		/**
		 * Construct a new immutable {@code StorageCheck2} instance.
		 *
		 * @return An immutable StorageCheck2 instance
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
		static StorageCheck2 fromJson(StorageCheck2Json json) {
			StorageCheck2Builder builder = builder();
			if (json.effectiveTargetCacheSize != null) {
				builder.setEffectiveTargetCacheSize(json.effectiveTargetCacheSize);
			}
			if (json.requestedTargetCacheSize != null) {
				builder.setRequestedTargetCacheSize(json.requestedTargetCacheSize);
			}
			if (json.requestedFreeSpaceBufferSize != null) {
				builder.setRequestedFreeSpaceBufferSize(json.requestedFreeSpaceBufferSize);
			}
			if (json.currentSize != null) {
				builder.setCurrentSize(json.currentSize);
			}
			if (json.freeSpace != null) {
				builder.setFreeSpace(json.freeSpace);
			}
			if (json.effectiveMaxArtifactSize != null) {
				builder.setEffectiveMaxArtifactSize(json.effectiveMaxArtifactSize);
			}
			if (json.requestedMaxArtifactSize != null) {
				builder.setRequestedMaxArtifactSize(json.requestedMaxArtifactSize);
			}
			return builder.build();
		}

		/**
		 * Creates an immutable copy of a {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2 StorageCheck2} value.
		 * Uses accessors to get values to initialize the new immutable instance.
		 * If an instance is already immutable, it is returned as is.
		 *
		 * @param instance The instance to copy
		 * @return A copied immutable StorageCheck2 instance
		 */
		public static StorageCheck2 copyOf(HealthCheckOperation.HealthCheckResponse.StorageCheck_2 instance) {
			if (instance instanceof StorageCheck2) {
				return (StorageCheck2) instance;
			}
			return StorageCheck2.builder()
					.from(instance)
					.build();
		}

		/**
		 * Creates a builder for {@link StorageCheck2 StorageCheck2}.
		 *
		 * @return A new {@code StorageCheck2Builder}
		 */
		public static StorageCheck2Builder builder() {
			return new StorageCheck2Builder();
		}

		/**
		 * Builds instances of type {@link StorageCheck2 StorageCheck2}.
		 * Initialize attributes and then invoke the {@link #build()} method to create an
		 * immutable instance.
		 * <p><em>{@code StorageCheck2Builder} is not thread-safe and generally should not be stored in a field or collection,
		 * but instead used immediately to create instances.</em>
		 */
		@Generated(from = "HealthCheck_1.Response.StorageCheck_2", generator = "Immutables")
		public static final class StorageCheck2Builder implements HealthCheckOperation.HealthCheckResponse.StorageCheck_2.Builder_2 {

			private @Nullable Long effectiveTargetCacheSize;
			private @Nullable Long requestedTargetCacheSize;
			private @Nullable Long requestedFreeSpaceBufferSize;
			private @Nullable Long currentSize;
			private @Nullable Long freeSpace;
			private @Nullable Long effectiveMaxArtifactSize;
			private @Nullable Long requestedMaxArtifactSize;

			StorageCheck2Builder() {
			}

			/**
			 * Fill a builder with attribute values from the provided {@code StorageCheck2} instance.
			 * Regular attribute values will be replaced with those from the given instance.
			 * Absent optional values will not replace present values.
			 * Collection elements and entries will be added, not replaced.
			 *
			 * @param instance The instance from which to copy values
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@Override
			public final StorageCheck2Builder from(HealthCheckOperation.HealthCheckResponse.StorageCheck_2 instance) {
				Objects.requireNonNull(instance, "instance");
				Optional<Long> effectiveTargetCacheSizeOptional = instance.getEffectiveTargetCacheSize();
				if (effectiveTargetCacheSizeOptional.isPresent()) {
					setEffectiveTargetCacheSize(effectiveTargetCacheSizeOptional);
				}
				Optional<Long> requestedTargetCacheSizeOptional = instance.getRequestedTargetCacheSize();
				if (requestedTargetCacheSizeOptional.isPresent()) {
					setRequestedTargetCacheSize(requestedTargetCacheSizeOptional);
				}
				Optional<Long> requestedFreeSpaceBufferSizeOptional = instance.getRequestedFreeSpaceBufferSize();
				if (requestedFreeSpaceBufferSizeOptional.isPresent()) {
					setRequestedFreeSpaceBufferSize(requestedFreeSpaceBufferSizeOptional);
				}
				Optional<Long> currentSizeOptional = instance.getCurrentSize();
				if (currentSizeOptional.isPresent()) {
					setCurrentSize(currentSizeOptional);
				}
				Optional<Long> freeSpaceOptional = instance.getFreeSpace();
				if (freeSpaceOptional.isPresent()) {
					setFreeSpace(freeSpaceOptional);
				}
				Optional<Long> effectiveMaxArtifactSizeOptional = instance.getEffectiveMaxArtifactSize();
				if (effectiveMaxArtifactSizeOptional.isPresent()) {
					setEffectiveMaxArtifactSize(effectiveMaxArtifactSizeOptional);
				}
				Optional<Long> requestedMaxArtifactSizeOptional = instance.getRequestedMaxArtifactSize();
				if (requestedMaxArtifactSizeOptional.isPresent()) {
					setRequestedMaxArtifactSize(requestedMaxArtifactSizeOptional);
				}
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getEffectiveTargetCacheSize() effectiveTargetCacheSize} to effectiveTargetCacheSize.
			 *
			 * @param effectiveTargetCacheSize The value for effectiveTargetCacheSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setEffectiveTargetCacheSize(long effectiveTargetCacheSize) {
				this.effectiveTargetCacheSize = effectiveTargetCacheSize;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getEffectiveTargetCacheSize() effectiveTargetCacheSize} to effectiveTargetCacheSize.
			 *
			 * @param effectiveTargetCacheSize The value for effectiveTargetCacheSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("effectiveTargetCacheSize")
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setEffectiveTargetCacheSize(Optional<Long> effectiveTargetCacheSize) {
				this.effectiveTargetCacheSize = effectiveTargetCacheSize.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedTargetCacheSize() requestedTargetCacheSize} to requestedTargetCacheSize.
			 *
			 * @param requestedTargetCacheSize The value for requestedTargetCacheSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setRequestedTargetCacheSize(long requestedTargetCacheSize) {
				this.requestedTargetCacheSize = requestedTargetCacheSize;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedTargetCacheSize() requestedTargetCacheSize} to requestedTargetCacheSize.
			 *
			 * @param requestedTargetCacheSize The value for requestedTargetCacheSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("requestedTargetCacheSize")
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setRequestedTargetCacheSize(Optional<Long> requestedTargetCacheSize) {
				this.requestedTargetCacheSize = requestedTargetCacheSize.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} to requestedFreeSpaceBufferSize.
			 *
			 * @param requestedFreeSpaceBufferSize The value for requestedFreeSpaceBufferSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setRequestedFreeSpaceBufferSize(long requestedFreeSpaceBufferSize) {
				this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} to requestedFreeSpaceBufferSize.
			 *
			 * @param requestedFreeSpaceBufferSize The value for requestedFreeSpaceBufferSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("requestedFreeSpaceBufferSize")
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setRequestedFreeSpaceBufferSize(Optional<Long> requestedFreeSpaceBufferSize) {
				this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getCurrentSize() currentSize} to currentSize.
			 *
			 * @param currentSize The value for currentSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setCurrentSize(long currentSize) {
				this.currentSize = currentSize;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getCurrentSize() currentSize} to currentSize.
			 *
			 * @param currentSize The value for currentSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("currentSize")
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setCurrentSize(Optional<Long> currentSize) {
				this.currentSize = currentSize.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getFreeSpace() freeSpace} to freeSpace.
			 *
			 * @param freeSpace The value for freeSpace
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setFreeSpace(long freeSpace) {
				this.freeSpace = freeSpace;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getFreeSpace() freeSpace} to freeSpace.
			 *
			 * @param freeSpace The value for freeSpace
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("freeSpace")
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setFreeSpace(Optional<Long> freeSpace) {
				this.freeSpace = freeSpace.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getEffectiveMaxArtifactSize() effectiveMaxArtifactSize} to effectiveMaxArtifactSize.
			 *
			 * @param effectiveMaxArtifactSize The value for effectiveMaxArtifactSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setEffectiveMaxArtifactSize(long effectiveMaxArtifactSize) {
				this.effectiveMaxArtifactSize = effectiveMaxArtifactSize;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getEffectiveMaxArtifactSize() effectiveMaxArtifactSize} to effectiveMaxArtifactSize.
			 *
			 * @param effectiveMaxArtifactSize The value for effectiveMaxArtifactSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("effectiveMaxArtifactSize")
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setEffectiveMaxArtifactSize(Optional<Long> effectiveMaxArtifactSize) {
				this.effectiveMaxArtifactSize = effectiveMaxArtifactSize.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedMaxArtifactSize() requestedMaxArtifactSize} to requestedMaxArtifactSize.
			 *
			 * @param requestedMaxArtifactSize The value for requestedMaxArtifactSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setRequestedMaxArtifactSize(long requestedMaxArtifactSize) {
				this.requestedMaxArtifactSize = requestedMaxArtifactSize;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.StorageCheck_2#getRequestedMaxArtifactSize() requestedMaxArtifactSize} to requestedMaxArtifactSize.
			 *
			 * @param requestedMaxArtifactSize The value for requestedMaxArtifactSize
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("requestedMaxArtifactSize")
			@CanIgnoreReturnValue
			public final StorageCheck2Builder setRequestedMaxArtifactSize(Optional<Long> requestedMaxArtifactSize) {
				this.requestedMaxArtifactSize = requestedMaxArtifactSize.orElse(null);
				return this;
			}

			/**
			 * Builds a new {@link StorageCheck2 StorageCheck2}.
			 *
			 * @return An immutable instance of StorageCheck2
			 */
			public StorageCheck2 build() {
				return new StorageCheck2(
						effectiveTargetCacheSize,
						requestedTargetCacheSize,
						requestedFreeSpaceBufferSize,
						currentSize,
						freeSpace,
						effectiveMaxArtifactSize,
						requestedMaxArtifactSize);
			}

			@Override
			public BuildableValue buildBase() {
				return build();
			}

		}

	}

	/**
	 * Health check response for security check.
	 *
	 */
	@CheckReturnValue
	@Generated(from = "HealthCheck_1.Response.SecurityCheck_1", generator = "Immutables")
	@Immutable
	public static final class SecurityCheck implements HealthCheckOperation.HealthCheckResponse.SecurityCheck_1 {

		private final ImmutableList<SecurityCheck_1.SecurityIssue> warnings;

		SecurityCheck(ImmutableList<SecurityCheck_1.SecurityIssue> warnings) {
			this.warnings = warnings;
		}

		/**
		 * Retrieves the value of the {@code warnings} attribute.
		 *
		 * @return An immutable List containing warnings
		 */
		@JsonProperty("warnings")
		public ImmutableList<SecurityCheck_1.SecurityIssue> getWarningList() {
			return warnings;
		}

		public final SecurityCheck withWarnings(SecurityCheck_1.SecurityIssue... elements) {
			ImmutableList<SecurityCheck_1.SecurityIssue> newValue = ImmutableList.copyOf(elements);
			return new SecurityCheck(newValue);
		}

		/**
		 * Copy the current immutable object with elements that replace the content of {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_1#getWarnings() warnings}.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param elements The elements to set
		 * @return A modified copy of {@code this} object
		 */
		public final SecurityCheck withWarnings(Iterable<? extends SecurityCheck_1.SecurityIssue> elements) {
			if (this.warnings == elements) return this;
			ImmutableList<SecurityCheck_1.SecurityIssue> newValue = ImmutableList.copyOf(elements);
			return new SecurityCheck(newValue);
		}

		/**
		 * This instance is equal to all instances of {@code SecurityCheck} that have equal attribute values.
		 *
		 * @return {@code true} if {@code this} is equal to {@code another} instance
		 */
		@Override
		public boolean equals(@Nullable Object another) {
			if (this == another) return true;
			return another instanceof SecurityCheck
					&& equalTo((SecurityCheck) another);
		}

		private boolean equalTo(SecurityCheck another) {
			return warnings.equals(another.warnings);
		}

		/**
		 * Computes a hash code from attributes: {@code warnings}.
		 *
		 * @return hashCode value
		 */
		@Override
		public int hashCode() {
			int h = 5381;
			h += (h << 5) + warnings.hashCode();
			return h;
		}

		/**
		 * Prints the immutable value {@code SecurityCheck} with attribute values.
		 *
		 * @return A string representation of the value
		 */
		@Override
		public String toString() {
			return MoreObjects.toStringHelper("SecurityCheck_1")
					.omitNullValues()
					.add("warnings", warnings)
					.toString();
		}

		/**
		 * Construct a new immutable {@code SecurityCheck} instance.
		 *
		 * @return An immutable SecurityCheck instance
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
		static SecurityCheck fromJson(SecurityCheckJson json) {
			SecurityCheckBuilder builder = builder();
			if (json.warnings != null) {
				builder.addAllWarnings(json.warnings);
			}
			return builder.build();
		}

		/**
		 * Creates an immutable copy of a {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_1 SecurityCheck} value.
		 * Uses accessors to get values to initialize the new immutable instance.
		 * If an instance is already immutable, it is returned as is.
		 *
		 * @param instance The instance to copy
		 * @return A copied immutable SecurityCheck instance
		 */
		public static SecurityCheck copyOf(HealthCheckOperation.HealthCheckResponse.SecurityCheck_1 instance) {
			if (instance instanceof SecurityCheck) {
				return (SecurityCheck) instance;
			}
			return SecurityCheck.builder()
					.from(instance)
					.build();
		}

		/**
		 * Creates a builder for {@link SecurityCheck SecurityCheck}.
		 *
		 * @return A new {@code SecurityCheckBuilder}
		 */
		public static SecurityCheckBuilder builder() {
			return new SecurityCheckBuilder();
		}

		@JsonProperty("warnings")
		@Override
		public List getWarnings() {
			return getWarningList();
		}

		/**
		 * Used when constructing {@link SecurityCheck SecurityCheck} instances when deserializing, except it has indirection via jackson
		 *
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonDeserialize
		@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
		@Generated(from = "HealthCheck_1.Response.SecurityCheck_1", generator = "Immutables")
		static final class SecurityCheckJson implements HealthCheckOperation.HealthCheckResponse.SecurityCheck_1 {

			@JsonIgnore
			@Nullable List<SecurityCheck_1.SecurityIssue> warnings = ImmutableList.of();

			@JsonProperty("warnings")
			public void setWarnings(List<SecurityCheck_1.SecurityIssue> warnings) {
				this.warnings = warnings;
			}

			@Override
			public List<SecurityCheck_1.SecurityIssue> getWarnings() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

		}

		/**
		 * Builds instances of type {@link SecurityCheck SecurityCheck}.
		 * Initialize attributes and then invoke the {@link #build()} method to create an
		 * immutable instance.
		 * <p><em>{@code SecurityCheckBuilder} is not thread-safe and generally should not be stored in a field or collection,
		 * but instead used immediately to create instances.</em>
		 */
		@Generated(from = "HealthCheck_1.Response.SecurityCheck_1", generator = "Immutables")
		public static final class SecurityCheckBuilder implements HealthCheckOperation.HealthCheckResponse.SecurityCheck_1.Builder_1 {

			private ImmutableList.Builder<SecurityCheck_1.SecurityIssue> warningsBuilder = ImmutableList.builder();

			SecurityCheckBuilder() {
			}

			/**
			 * Fill a builder with attribute values from the provided {@code SecurityCheck} instance.
			 * Regular attribute values will be replaced with those from the given instance.
			 * Absent optional values will not replace present values.
			 * Collection elements and entries will be added, not replaced.
			 *
			 * @param instance The instance from which to copy values
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@Override
			public final SecurityCheckBuilder from(HealthCheckOperation.HealthCheckResponse.SecurityCheck_1 instance) {
				Objects.requireNonNull(instance, "instance");
				addAllWarnings(instance.getWarnings());
				return this;
			}

			/**
			 * Adds one element to {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_1#getWarnings() warnings} list.
			 *
			 * @param element A SecurityIssue element
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final SecurityCheckBuilder addWarning(SecurityCheck_1.SecurityIssue element) {
				warningsBuilder.add(element);
				return this;
			}

			/**
			 * Adds elements to {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_1#getWarnings() warnings} list.
			 *
			 * @param elements An array of warnings elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final SecurityCheckBuilder addWarnings(SecurityCheck_1.SecurityIssue... elements) {
				warningsBuilder.add(elements);
				return this;
			}


			/**
			 * Sets or replaces all elements for {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_1#getWarnings() warnings} list.
			 *
			 * @param elements An iterable of warnings elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@JsonProperty("warnings")
			public final SecurityCheckBuilder setWarnings(Iterable<? extends SecurityCheck_1.SecurityIssue> elements) {
				warningsBuilder = ImmutableList.builder();
				return addAllWarnings(elements);
			}

			/**
			 * Adds elements to {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_1#getWarnings() warnings} list.
			 *
			 * @param elements An iterable of warnings elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final SecurityCheckBuilder addAllWarnings(Iterable<? extends SecurityCheck_1.SecurityIssue> elements) {
				warningsBuilder.addAll(elements);
				return this;
			}

			/**
			 * Builds a new {@link SecurityCheck SecurityCheck}.
			 *
			 * @return An immutable instance of SecurityCheck
			 */
			public SecurityCheck build() {
				return new SecurityCheck(
						warningsBuilder.build());
			}

			@Override
			public BuildableValue buildBase() {
				return build();
			}

		}

	}

	/**
	 * Health check response for security check.
	 *
	 */
	@CheckReturnValue
	@Generated(from = "HealthCheck_1.Response.SecurityCheck_2", generator = "Immutables")
	@Immutable
	public static final class SecurityCheck2 implements HealthCheckOperation.HealthCheckResponse.SecurityCheck_2 {

		private final ImmutableList<SecurityCheck_2.SecurityIssue> warnings;

		SecurityCheck2(ImmutableList<SecurityCheck_2.SecurityIssue> warnings) {
			this.warnings = warnings;
		}

		/**
		 * Retrieves the value of the {@code warnings} attribute.
		 *
		 * @return An immutable List containing warnings
		 */
		@JsonProperty("warnings")
		public ImmutableList<SecurityCheck_2.SecurityIssue> getWarningList() {
			return warnings;
		}

		public final SecurityCheck2 withWarnings(SecurityCheck_2.SecurityIssue... elements) {
			ImmutableList<SecurityCheck_2.SecurityIssue> newValue = ImmutableList.copyOf(elements);
			return new SecurityCheck2(newValue);
		}

		/**
		 * Copy the current immutable object with elements that replace the content of {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_2#getWarnings() warnings}.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param elements The elements to set
		 * @return A modified copy of {@code this} object
		 */
		public final SecurityCheck2 withWarnings(Iterable<? extends SecurityCheck_2.SecurityIssue> elements) {
			if (this.warnings == elements) return this;
			ImmutableList<SecurityCheck_2.SecurityIssue> newValue = ImmutableList.copyOf(elements);
			return new SecurityCheck2(newValue);
		}

		/**
		 * This instance is equal to all instances of {@code SecurityCheck2} that have equal attribute values.
		 *
		 * @return {@code true} if {@code this} is equal to {@code another} instance
		 */
		@Override
		public boolean equals(@Nullable Object another) {
			if (this == another) return true;
			return another instanceof SecurityCheck2
					&& equalTo((SecurityCheck2) another);
		}

		private boolean equalTo(SecurityCheck2 another) {
			return warnings.equals(another.warnings);
		}

		/**
		 * Computes a hash code from attributes: {@code warnings}.
		 *
		 * @return hashCode value
		 */
		@Override
		public int hashCode() {
			int h = 5381;
			h += (h << 5) + warnings.hashCode();
			return h;
		}

		/**
		 * Prints the immutable value {@code SecurityCheck2} with attribute values.
		 *
		 * @return A string representation of the value
		 */
		@Override
		public String toString() {
			return MoreObjects.toStringHelper("SecurityCheck_2")
					.omitNullValues()
					.add("warnings", warnings)
					.toString();
		}

		/**
		 * Construct a new immutable {@code SecurityCheck2} instance.
		 *
		 * @return An immutable SecurityCheck2 instance
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
		static SecurityCheck2 fromJson(SecurityCheck2Json json) {
			SecurityCheck2Builder builder = builder();
			if (json.warnings != null) {
				builder.addAllWarnings(json.warnings);
			}
			return builder.build();
		}

		/**
		 * Creates an immutable copy of a {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_2 SecurityCheck2} value.
		 * Uses accessors to get values to initialize the new immutable instance.
		 * If an instance is already immutable, it is returned as is.
		 *
		 * @param instance The instance to copy
		 * @return A copied immutable SecurityCheck2 instance
		 */
		public static SecurityCheck2 copyOf(HealthCheckOperation.HealthCheckResponse.SecurityCheck_2 instance) {
			if (instance instanceof SecurityCheck2) {
				return (SecurityCheck2) instance;
			}
			return SecurityCheck2.builder()
					.from(instance)
					.build();
		}

		/**
		 * Creates a builder for {@link SecurityCheck2 SecurityCheck2}.
		 *
		 * @return A new {@code SecurityCheck2Builder}
		 */
		public static SecurityCheck2Builder builder() {
			return new SecurityCheck2Builder();
		}

		@JsonProperty("warnings")
		@Override
		public List getWarnings() {
			return getWarningList();
		}

		/**
		 * Used when constructing {@link SecurityCheck2 SecurityCheck2} instances when deserializing, except it has indirection via jackson
		 *
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonDeserialize
		@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
		@Generated(from = "HealthCheck_1.Response.SecurityCheck_2", generator = "Immutables")
		static final class SecurityCheck2Json implements HealthCheckOperation.HealthCheckResponse.SecurityCheck_2 {

			@JsonIgnore
			@Nullable List<SecurityCheck_2.SecurityIssue> warnings = ImmutableList.of();

			@JsonProperty("warnings")
			public void setWarnings(List<SecurityCheck_2.SecurityIssue> warnings) {
				this.warnings = warnings;
			}

			@Override
			public List<SecurityCheck_2.SecurityIssue> getWarnings() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

		}

		/**
		 * Builds instances of type {@link SecurityCheck2 SecurityCheck2}.
		 * Initialize attributes and then invoke the {@link #build()} method to create an
		 * immutable instance.
		 * <p><em>{@code SecurityCheck2Builder} is not thread-safe and generally should not be stored in a field or collection,
		 * but instead used immediately to create instances.</em>
		 */
		@Generated(from = "HealthCheck_1.Response.SecurityCheck_2", generator = "Immutables")
		public static final class SecurityCheck2Builder implements HealthCheckOperation.HealthCheckResponse.SecurityCheck_2.Builder_2 {

			private ImmutableList.Builder<SecurityCheck_2.SecurityIssue> warningsBuilder = ImmutableList.builder();

			SecurityCheck2Builder() {
			}

			/**
			 * Fill a builder with attribute values from the provided {@code SecurityCheck2} instance.
			 * Regular attribute values will be replaced with those from the given instance.
			 * Absent optional values will not replace present values.
			 * Collection elements and entries will be added, not replaced.
			 *
			 * @param instance The instance from which to copy values
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@Override
			public final SecurityCheck2Builder from(HealthCheckOperation.HealthCheckResponse.SecurityCheck_2 instance) {
				Objects.requireNonNull(instance, "instance");
				addAllWarnings(instance.getWarnings());
				return this;
			}

			/**
			 * Adds one element to {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_2#getWarnings() warnings} list.
			 *
			 * @param element A SecurityIssue element
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final SecurityCheck2Builder addWarning(SecurityCheck_2.SecurityIssue element) {
				warningsBuilder.add(element);
				return this;
			}

			/**
			 * Adds elements to {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_2#getWarnings() warnings} list.
			 *
			 * @param elements An array of warnings elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final SecurityCheck2Builder addWarnings(SecurityCheck_2.SecurityIssue... elements) {
				warningsBuilder.add(elements);
				return this;
			}


			/**
			 * Sets or replaces all elements for {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_2#getWarnings() warnings} list.
			 *
			 * @param elements An iterable of warnings elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@JsonProperty("warnings")
			public final SecurityCheck2Builder setWarnings(Iterable<? extends SecurityCheck_2.SecurityIssue> elements) {
				warningsBuilder = ImmutableList.builder();
				return addAllWarnings(elements);
			}

			/**
			 * Adds elements to {@link HealthCheckOperation.HealthCheckResponse.SecurityCheck_2#getWarnings() warnings} list.
			 *
			 * @param elements An iterable of warnings elements
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final SecurityCheck2Builder addAllWarnings(Iterable<? extends SecurityCheck_2.SecurityIssue> elements) {
				warningsBuilder.addAll(elements);
				return this;
			}

			/**
			 * Builds a new {@link SecurityCheck2 SecurityCheck2}.
			 *
			 * @return An immutable instance of SecurityCheck2
			 */
			public SecurityCheck2 build() {
				return new SecurityCheck2(
						warningsBuilder.build());
			}

			@Override
			public BuildableValue buildBase() {
				return build();
			}

		}

	}

	/**
	 * Health check response for replication configuration and status.
	 *
	 */
	@CheckReturnValue
	@Generated(from = "HealthCheck_1.Response.ReplicationCheck_1", generator = "Immutables")
	@Immutable
	public static final class ReplicationCheck implements HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1 {

		private final @Nullable String parentKey;
		private final @Nullable Instant parentSetAt;
		private final boolean hasSession;
		private final boolean preemptiveUnsupported;
		private final @Nullable Instant inSyncAt;
		private final @Nullable Instant errorSince;
		private final @Nullable ErrorTypes.ErrorInfo.ErrorKind signInFailure;
		private final @Nullable Category lastErrorType;

		// Initialization states of the lazily computed flags
		private static final byte STAGE_INITIALIZING = -1;
		private static final byte STAGE_UNINITIALIZED = 0;
		private static final byte STAGE_INITIALIZED = 1;

		// Computed/initialized if not initialized yet and returned immediately
		@Generated(from = "HealthCheck_1.Response.ReplicationCheck_1", generator = "Immutables")
		final class LazyFlags {
			private byte hasSessionState = STAGE_UNINITIALIZED;
			private boolean hasSession;

			boolean getHasSession() {
				if (hasSessionState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
				if (hasSessionState == STAGE_UNINITIALIZED) {
					hasSessionState = STAGE_INITIALIZING;
					this.hasSession = computeHasSession();
					hasSessionState = STAGE_INITIALIZED;
				}
				return this.hasSession;
			}

			void setHasSession(boolean hasSession) {
				this.hasSession = hasSession;
				hasSessionState = STAGE_INITIALIZED;
			}

			private byte preemptiveState = STAGE_UNINITIALIZED;
			private boolean preemptiveUnsupported;

			boolean getPreemptiveUnsupported() {
				if (preemptiveState == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
				if (preemptiveState == STAGE_UNINITIALIZED) {
					preemptiveState = STAGE_INITIALIZING;
					this.preemptiveUnsupported = computePreemptiveUnsupported();
					preemptiveState = STAGE_INITIALIZED;
				}
				return this.preemptiveUnsupported;
			}

			void setPreemptiveUnsupported(boolean preemptiveUnsupported) {
				this.preemptiveUnsupported = preemptiveUnsupported;
				preemptiveState = STAGE_INITIALIZED;
			}

			private String formatInitCycleMessage() {
				List<String> attributes = new ArrayList<>();
				if (hasSessionState == STAGE_INITIALIZING) attributes.add("hasSession");
				if (preemptiveState == STAGE_INITIALIZING) attributes.add("preemptiveUnsupported");
				return "Cannot build ReplicationCheck_1, attribute initializers form cycle " + attributes;
			}
		}

		private transient volatile LazyFlags lazyFlags = new LazyFlags();

		ReplicationCheck(ReplicationCheckBuilder builder) {
			this.parentKey = builder.parentKey;
			this.parentSetAt = builder.parentSetAt;
			this.inSyncAt = builder.inSyncAt;
			this.errorSince = builder.errorSince;
			this.signInFailure = builder.signInFailure;
			this.lastErrorType = builder.lastErrorType;
			if (builder.isHasSessionSet()) {
				lazyFlags.setHasSession(builder.hasSession);
			}
			if (builder.isPreemptiveUnsupportedSet()) {
				lazyFlags.setPreemptiveUnsupported(builder.preemptiveUnsupported);
			}
			this.hasSession = lazyFlags.getHasSession();
			this.preemptiveUnsupported = lazyFlags.getPreemptiveUnsupported();
			this.lazyFlags =
					null; // release the lazy holder; accessors then read the final fields
		}

		private ReplicationCheck(
				@Nullable String parentKey,
				@Nullable Instant parentSetAt,
				boolean hasSession,
				boolean preemptiveUnsupported,
				@Nullable Instant inSyncAt,
				@Nullable Instant errorSince,
				@Nullable ErrorTypes.ErrorInfo.ErrorKind signInFailure,
				@Nullable Category lastErrorType) {
			this.parentKey = parentKey;
			this.parentSetAt = parentSetAt;
			this.hasSession = hasSession;
			this.preemptiveUnsupported = preemptiveUnsupported;
			this.inSyncAt = inSyncAt;
			this.errorSince = errorSince;
			this.signInFailure = signInFailure;
			this.lastErrorType = lastErrorType;
			this.lazyFlags =
					null; // release the lazy holder; accessors then read the final fields
		}

		boolean computeHasSession() {
			return HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1.super.isHasSession();
		}

		boolean computePreemptiveUnsupported() {
			return HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1.super.isPreemptiveUnsupported();
		}

		/**
		 * @return the value of the {@code parentKey} attribute
		 */
		@JsonProperty("parentKey")
		@Override
		public Optional<String> getParentKey() {
			return Optional.ofNullable(parentKey);
		}

		/**
		 * @return the value of the {@code parentSetAt} attribute
		 */
		@JsonProperty("parentSetAt")
		@Override
		public Optional<Instant> getParentSetAt() {
			return Optional.ofNullable(parentSetAt);
		}

		/**
		 * @return the value of the {@code hasSession} attribute
		 */
		@Override
		@JsonProperty("hasSession")
		public boolean isHasSession() {
			LazyFlags lazyFlags = this.lazyFlags;
			return lazyFlags != null ? lazyFlags.getHasSession() : this.hasSession;
		}

		/**
		 * @return the value of the {@code preemptiveUnsupported} attribute
		 */
		@Override
		@JsonProperty("preemptiveUnsupported")
		public boolean isPreemptiveUnsupported() {
			LazyFlags lazyFlags = this.lazyFlags;
			return lazyFlags != null ? lazyFlags.getPreemptiveUnsupported() : this.preemptiveUnsupported;
		}

		/**
		 * @return the value of the {@code inSyncAt} attribute
		 */
		@JsonProperty("inSyncAt")
		@Override
		public Optional<Instant> getInSyncAt() {
			return Optional.ofNullable(inSyncAt);
		}

		/**
		 * @return the value of the {@code errorSince} attribute
		 */
		@JsonProperty("errorSince")
		@Override
		public Optional<Instant> getErrorSince() {
			return Optional.ofNullable(errorSince);
		}

		/**
		 * @return the value of the {@code signInFailure} attribute
		 */
		@JsonProperty("signInFailure")
		@Override
		public Optional<ErrorTypes.ErrorInfo.ErrorKind> getSignInFailure() {
			return Optional.ofNullable(signInFailure);
		}

		/**
		 * @return the value of the {@code lastErrorType} attribute
		 */
		@JsonProperty("lastErrorType")
		@Override
		public Optional<Category> getLastErrorType() {
			return Optional.ofNullable(lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getParentKey() parentKey} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for parentKey
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withParentKey(String value) {
			@Nullable String newValue = Objects.requireNonNull(value, "parentKey");
			if (Objects.equals(this.parentKey, newValue)) return this;
			return new ReplicationCheck(
					newValue,
					this.parentSetAt,
					this.hasSession,
					this.preemptiveUnsupported,
					this.inSyncAt,
					this.errorSince,
					this.signInFailure,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getParentKey() parentKey} attribute.
		 * A value equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for parentKey
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withParentKey(Optional<String> optional) {
			@Nullable String value = optional.orElse(null);
			if (Objects.equals(this.parentKey, value)) return this;
			return new ReplicationCheck(
					value,
					this.parentSetAt,
					this.hasSession,
					this.preemptiveUnsupported,
					this.inSyncAt,
					this.errorSince,
					this.signInFailure,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getParentSetAt() parentSetAt} attribute.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for parentSetAt
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withParentSetAt(Instant value) {
			@Nullable Instant newValue = Objects.requireNonNull(value, "parentSetAt");
			if (this.parentSetAt == newValue) return this;
			return new ReplicationCheck(
					this.parentKey,
					newValue,
					this.hasSession,
					this.preemptiveUnsupported,
					this.inSyncAt,
					this.errorSince,
					this.signInFailure,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getParentSetAt() parentSetAt} attribute.
		 * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for parentSetAt
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withParentSetAt(Optional<? extends Instant> optional) {
			@Nullable Instant value = optional.orElse(null);
			if (this.parentSetAt == value) return this;
			return new ReplicationCheck(
					this.parentKey,
					value,
					this.hasSession,
					this.preemptiveUnsupported,
					this.inSyncAt,
					this.errorSince,
					this.signInFailure,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting a value for the {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#isHasSession() hasSession} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value A new value for hasSession
		 * @return A modified copy of the {@code this} object
		 */
		public final ReplicationCheck withHasSession(boolean value) {
			if (this.hasSession == value) return this;
			return new ReplicationCheck(
					this.parentKey,
					this.parentSetAt,
					value,
					this.preemptiveUnsupported,
					this.inSyncAt,
					this.errorSince,
					this.signInFailure,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting a value for the {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#isPreemptiveUnsupported() preemptiveUnsupported} attribute.
		 * A value equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value A new value for preemptiveUnsupported
		 * @return A modified copy of the {@code this} object
		 */
		public final ReplicationCheck withPreemptiveUnsupported(boolean value) {
			if (this.preemptiveUnsupported == value) return this;
			return new ReplicationCheck(
					this.parentKey,
					this.parentSetAt,
					this.hasSession,
					value,
					this.inSyncAt,
					this.errorSince,
					this.signInFailure,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getInSyncAt() inSyncAt} attribute.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for inSyncAt
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withInSyncAt(Instant value) {
			@Nullable Instant newValue = Objects.requireNonNull(value, "inSyncAt");
			if (this.inSyncAt == newValue) return this;
			return new ReplicationCheck(
					this.parentKey,
					this.parentSetAt,
					this.hasSession,
					this.preemptiveUnsupported,
					newValue,
					this.errorSince,
					this.signInFailure,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getInSyncAt() inSyncAt} attribute.
		 * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for inSyncAt
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withInSyncAt(Optional<? extends Instant> optional) {
			@Nullable Instant value = optional.orElse(null);
			if (this.inSyncAt == value) return this;
			return new ReplicationCheck(
					this.parentKey,
					this.parentSetAt,
					this.hasSession,
					this.preemptiveUnsupported,
					value,
					this.errorSince,
					this.signInFailure,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getErrorSince() errorSince} attribute.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for errorSince
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withErrorSince(Instant value) {
			@Nullable Instant newValue = Objects.requireNonNull(value, "errorSince");
			if (this.errorSince == newValue) return this;
			return new ReplicationCheck(
					this.parentKey,
					this.parentSetAt,
					this.hasSession,
					this.preemptiveUnsupported,
					this.inSyncAt,
					newValue,
					this.signInFailure,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getErrorSince() errorSince} attribute.
		 * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for errorSince
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withErrorSince(Optional<? extends Instant> optional) {
			@Nullable Instant value = optional.orElse(null);
			if (this.errorSince == value) return this;
			return new ReplicationCheck(
					this.parentKey,
					this.parentSetAt,
					this.hasSession,
					this.preemptiveUnsupported,
					this.inSyncAt,
					value,
					this.signInFailure,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getSignInFailure() signInFailure} attribute.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for signInFailure
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withSignInFailure(ErrorTypes.ErrorInfo.ErrorKind value) {
			@Nullable ErrorTypes.ErrorInfo.ErrorKind newValue = Objects.requireNonNull(value, "signInFailure");
			if (this.signInFailure == newValue) return this;
			return new ReplicationCheck(
					this.parentKey,
					this.parentSetAt,
					this.hasSession,
					this.preemptiveUnsupported,
					this.inSyncAt,
					this.errorSince,
					newValue,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getSignInFailure() signInFailure} attribute.
		 * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for signInFailure
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withSignInFailure(Optional<? extends ErrorTypes.ErrorInfo.ErrorKind> optional) {
			@Nullable ErrorTypes.ErrorInfo.ErrorKind value = optional.orElse(null);
			if (this.signInFailure == value) return this;
			return new ReplicationCheck(
					this.parentKey,
					this.parentSetAt,
					this.hasSession,
					this.preemptiveUnsupported,
					this.inSyncAt,
					this.errorSince,
					value,
					this.lastErrorType);
		}

		/**
		 * Copy the current immutable object by setting a <i>present</i> value for the optional {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getLastErrorType() lastErrorType} attribute.
		 * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
		 *
		 * @param value The value for lastErrorType
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withLastErrorType(Category value) {
			@Nullable Category newValue = Objects.requireNonNull(value, "lastErrorType");
			if (this.lastErrorType == newValue) return this;
			return new ReplicationCheck(
					this.parentKey,
					this.parentSetAt,
					this.hasSession,
					this.preemptiveUnsupported,
					this.inSyncAt,
					this.errorSince,
					this.signInFailure,
					newValue);
		}

		/**
		 * Copy the current immutable object by setting an optional value for the {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getLastErrorType() lastErrorType} attribute.
		 * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
		 *
		 * @param optional A value for lastErrorType
		 * @return A modified copy of {@code this} object
		 */
		public final ReplicationCheck withLastErrorType(Optional<? extends Category> optional) {
			@Nullable Category value = optional.orElse(null);
			if (this.lastErrorType == value) return this;
			return new ReplicationCheck(
					this.parentKey,
					this.parentSetAt,
					this.hasSession,
					this.preemptiveUnsupported,
					this.inSyncAt,
					this.errorSince,
					this.signInFailure,
					value);
		}

		/**
		 * This instance is equal to all instances of {@code ReplicationCheck} that have equal attribute values.
		 *
		 * @return {@code true} if {@code this} is equal to {@code another} instance
		 */
		@Override
		public boolean equals(@Nullable Object another) {
			if (this == another) return true;
			return another instanceof ReplicationCheck
					&& equalTo((ReplicationCheck) another);
		}

		private boolean equalTo(ReplicationCheck another) {
			return Objects.equals(parentKey, another.parentKey)
					&& Objects.equals(parentSetAt, another.parentSetAt)
					&& hasSession == another.hasSession
					&& preemptiveUnsupported == another.preemptiveUnsupported
					&& Objects.equals(inSyncAt, another.inSyncAt)
					&& Objects.equals(errorSince, another.errorSince)
					&& Objects.equals(signInFailure, another.signInFailure)
					&& Objects.equals(lastErrorType, another.lastErrorType);
		}

		/**
		 * Computes a hash code from attributes: {@code parentKey}, {@code parentSetAt}, {@code hasSession}, {@code preemptiveUnsupported}, {@code inSyncAt}, {@code errorSince}, {@code signInFailure}, {@code lastErrorType}.
		 *
		 * @return hashCode value
		 */
		@Override
		public int hashCode() {
			int h = 5381;
			h += (h << 5) + Objects.hashCode(parentKey);
			h += (h << 5) + Objects.hashCode(parentSetAt);
			h += (h << 5) + Booleans.hashCode(hasSession);
			h += (h << 5) + Booleans.hashCode(preemptiveUnsupported);
			h += (h << 5) + Objects.hashCode(inSyncAt);
			h += (h << 5) + Objects.hashCode(errorSince);
			h += (h << 5) + Objects.hashCode(signInFailure);
			h += (h << 5) + Objects.hashCode(lastErrorType);
			return h;
		}

		/**
		 * Prints the immutable value {@code ReplicationCheck} with attribute values.
		 *
		 * @return A string representation of the value
		 */
		@Override
		public String toString() {
			return MoreObjects.toStringHelper("ReplicationCheck_1")
					.omitNullValues()
					.add("parentKey", parentKey)
					.add("parentSetAt", parentSetAt)
					.add("hasSession", hasSession)
					.add("preemptiveUnsupported", preemptiveUnsupported)
					.add("inSyncAt", inSyncAt)
					.add("errorSince", errorSince)
					.add("signInFailure", signInFailure)
					.add("lastErrorType", lastErrorType)
					.toString();
		}

		/**
		 * Used when constructing {@link ReplicationCheck ReplicationCheck} instances when deserializing, except it has indirection via jackson
		 *
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonDeserialize
		@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
		@Generated(from = "HealthCheck_1.Response.ReplicationCheck_1", generator = "Immutables")
		static final class ReplicationCheckJson implements HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1 {

			@JsonIgnore
			@Nullable Optional<String> parentKey = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Instant> parentSetAt = Optional.empty();
			@JsonIgnore
			boolean hasSession;
			@JsonIgnore
			boolean hasSessionSet;
			@JsonIgnore
			boolean preemptiveUnsupported;
			@JsonIgnore
			boolean preemptiveUnsupportedSet;
			@JsonIgnore
			@Nullable Optional<Instant> inSyncAt = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Instant> errorSince = Optional.empty();
			@JsonIgnore
			@Nullable Optional<ErrorTypes.ErrorInfo.ErrorKind> signInFailure = Optional.empty();
			@JsonIgnore
			@Nullable Optional<Category> lastErrorType = Optional.empty();

			@JsonProperty("parentKey")
			public void setParentKey(Optional<String> parentKey) {
				this.parentKey = parentKey;
			}

			@JsonProperty("parentSetAt")
			public void setParentSetAt(Optional<Instant> parentSetAt) {
				this.parentSetAt = parentSetAt;
			}

			@JsonProperty("hasSession")
			public void setHasSession(boolean hasSession) {
				this.hasSession = hasSession;
				this.hasSessionSet = true;
			}

			@JsonProperty("preemptiveUnsupported")
			public void setPreemptiveUnsupported(boolean preemptiveUnsupported) {
				this.preemptiveUnsupported = preemptiveUnsupported;
				this.preemptiveUnsupportedSet = true;
			}

			@JsonProperty("inSyncAt")
			public void setInSyncAt(Optional<Instant> inSyncAt) {
				this.inSyncAt = inSyncAt;
			}

			@JsonProperty("errorSince")
			public void setErrorSince(Optional<Instant> errorSince) {
				this.errorSince = errorSince;
			}

			@JsonProperty("signInFailure")
			public void setSignInFailure(Optional<ErrorTypes.ErrorInfo.ErrorKind> signInFailure) {
				this.signInFailure = signInFailure;
			}

			@JsonProperty("lastErrorType")
			public void setLastErrorType(Optional<Category> lastErrorType) {
				this.lastErrorType = lastErrorType;
			}

			@Override
			public Optional<String> getParentKey() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Instant> getParentSetAt() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public boolean isHasSession() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public boolean isPreemptiveUnsupported() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Instant> getInSyncAt() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Instant> getErrorSince() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<ErrorTypes.ErrorInfo.ErrorKind> getSignInFailure() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

			@Override
			public Optional<Category> getLastErrorType() {
				throw new UnsupportedOperationException();
			}// Should not be called on this type

		}

		/**
		 * Construct a new immutable {@code ReplicationCheck} instance.
		 *
		 * @return An immutable ReplicationCheck instance
		 * @deprecated Only deserialization library integration should use this.
		 */
		@Deprecated
		@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
		static ReplicationCheck fromJson(ReplicationCheckJson json) {
			ReplicationCheckBuilder builder = builder();
			if (json.parentKey != null) {
				builder.setParentKey(json.parentKey);
			}
			if (json.parentSetAt != null) {
				builder.setParentSetAt(json.parentSetAt);
			}
			if (json.hasSessionSet) {
				builder.setHasSession(json.hasSession);
			}
			if (json.preemptiveUnsupportedSet) {
				builder.setPreemptiveUnsupported(json.preemptiveUnsupported);
			}
			if (json.inSyncAt != null) {
				builder.setInSyncAt(json.inSyncAt);
			}
			if (json.errorSince != null) {
				builder.setErrorSince(json.errorSince);
			}
			if (json.signInFailure != null) {
				builder.setSignInFailure(json.signInFailure);
			}
			if (json.lastErrorType != null) {
				builder.setLastErrorType(json.lastErrorType);
			}
			return builder.build();
		}

		/**
		 * Creates an immutable copy of a {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1 ReplicationCheck} value.
		 * Uses accessors to get values to initialize the new immutable instance.
		 * If an instance is already immutable, it is returned as is.
		 *
		 * @param instance The instance to copy
		 * @return A copied immutable ReplicationCheck instance
		 */
		public static ReplicationCheck copyOf(HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1 instance) {
			if (instance instanceof ReplicationCheck) {
				return (ReplicationCheck) instance;
			}
			return ReplicationCheck.builder()
					.from(instance)
					.build();
		}

		/**
		 * Creates a builder for {@link ReplicationCheck ReplicationCheck}.
		 *
		 * @return A new {@code ReplicationCheckBuilder}
		 */
		public static ReplicationCheckBuilder builder() {
			return new ReplicationCheckBuilder();
		}

		/**
		 * Builds instances of type {@link ReplicationCheck ReplicationCheck}.
		 * Initialize attributes and then invoke the {@link #build()} method to create an
		 * immutable instance.
		 * <p><em>{@code ReplicationCheckBuilder} is not thread-safe and generally should not be stored in a field or collection,
		 * but instead used immediately to create instances.</em>
		 */
		@Generated(from = "HealthCheck_1.Response.ReplicationCheck_1", generator = "Immutables")
		public static final class ReplicationCheckBuilder implements HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1.Builder_1 {

			private static final long INIT_BIT_HAS_SESSION = 0x1L;
			private static final long INIT_BIT_PREEMPTIVE_UNSUPPORTED = 0x2L;
			private long initBits;

			@Nullable
			String parentKey;
			@Nullable
			Instant parentSetAt;
			boolean hasSession;
			boolean preemptiveUnsupported;
			@Nullable
			Instant inSyncAt;
			@Nullable
			Instant errorSince;
			@Nullable
			ErrorTypes.ErrorInfo.ErrorKind signInFailure;
			@Nullable
			Category lastErrorType;

			ReplicationCheckBuilder() {
			}

			/**
			 * Fill a builder with attribute values from the provided {@code ReplicationCheck} instance.
			 * Regular attribute values will be replaced with those from the given instance.
			 * Absent optional values will not replace present values.
			 * Collection elements and entries will be added, not replaced.
			 *
			 * @param instance The instance from which to copy values
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			@Override
			public final ReplicationCheckBuilder from(HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1 instance) {
				Objects.requireNonNull(instance, "instance");
				Optional<String> parentKeyOptional = instance.getParentKey();
				if (parentKeyOptional.isPresent()) {
					setParentKey(parentKeyOptional);
				}
				Optional<Instant> parentSetAtOptional = instance.getParentSetAt();
				if (parentSetAtOptional.isPresent()) {
					setParentSetAt(parentSetAtOptional);
				}
				setHasSession(instance.isHasSession());
				setPreemptiveUnsupported(instance.isPreemptiveUnsupported());
				Optional<Instant> inSyncAtOptional = instance.getInSyncAt();
				if (inSyncAtOptional.isPresent()) {
					setInSyncAt(inSyncAtOptional);
				}
				Optional<Instant> errorSinceOptional = instance.getErrorSince();
				if (errorSinceOptional.isPresent()) {
					setErrorSince(errorSinceOptional);
				}
				Optional<ErrorTypes.ErrorInfo.ErrorKind> signInFailureOptional = instance.getSignInFailure();
				if (signInFailureOptional.isPresent()) {
					setSignInFailure(signInFailureOptional);
				}
				Optional<Category> lastErrorTypeOptional = instance.getLastErrorType();
				if (lastErrorTypeOptional.isPresent()) {
					setLastErrorType(lastErrorTypeOptional);
				}
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getParentKey() parentKey} to parentKey.
			 *
			 * @param parentKey The value for parentKey
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setParentKey(String parentKey) {
				this.parentKey = Objects.requireNonNull(parentKey, "parentKey");
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getParentKey() parentKey} to parentKey.
			 *
			 * @param parentKey The value for parentKey
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("parentKey")
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setParentKey(Optional<String> parentKey) {
				this.parentKey = parentKey.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getParentSetAt() parentSetAt} to parentSetAt.
			 *
			 * @param parentSetAt The value for parentSetAt
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setParentSetAt(Instant parentSetAt) {
				this.parentSetAt = Objects.requireNonNull(parentSetAt, "parentSetAt");
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getParentSetAt() parentSetAt} to parentSetAt.
			 *
			 * @param parentSetAt The value for parentSetAt
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("parentSetAt")
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setParentSetAt(Optional<? extends Instant> parentSetAt) {
				this.parentSetAt = parentSetAt.orElse(null);
				return this;
			}

			/**
			 * Initializes the value for the {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#isHasSession() hasSession} attribute.
			 *
			 * @param hasSession The value for hasSession
			 * @return {@code this} builder for chained invocation
			 */
			@JsonProperty("hasSession")
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setHasSession(boolean hasSession) {
				this.hasSession = hasSession;
				initBits |= INIT_BIT_HAS_SESSION;
				return this;
			}

			/**
			 * Initializes the value for the {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#isPreemptiveUnsupported() preemptiveUnsupported} attribute.
			 *
			 * @param preemptiveUnsupported The value for preemptiveUnsupported
			 * @return {@code this} builder for chained invocation
			 */
			@JsonProperty("preemptiveUnsupported")
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setPreemptiveUnsupported(boolean preemptiveUnsupported) {
				this.preemptiveUnsupported = preemptiveUnsupported;
				initBits |= INIT_BIT_PREEMPTIVE_UNSUPPORTED;
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getInSyncAt() inSyncAt} to inSyncAt.
			 *
			 * @param inSyncAt The value for inSyncAt
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setInSyncAt(Instant inSyncAt) {
				this.inSyncAt = Objects.requireNonNull(inSyncAt, "inSyncAt");
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getInSyncAt() inSyncAt} to inSyncAt.
			 *
			 * @param inSyncAt The value for inSyncAt
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("inSyncAt")
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setInSyncAt(Optional<? extends Instant> inSyncAt) {
				this.inSyncAt = inSyncAt.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getErrorSince() errorSince} to errorSince.
			 *
			 * @param errorSince The value for errorSince
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setErrorSince(Instant errorSince) {
				this.errorSince = Objects.requireNonNull(errorSince, "errorSince");
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getErrorSince() errorSince} to errorSince.
			 *
			 * @param errorSince The value for errorSince
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("errorSince")
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setErrorSince(Optional<? extends Instant> errorSince) {
				this.errorSince = errorSince.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getSignInFailure() signInFailure} to signInFailure.
			 *
			 * @param signInFailure The value for signInFailure
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setSignInFailure(ErrorTypes.ErrorInfo.ErrorKind signInFailure) {
				this.signInFailure = Objects.requireNonNull(signInFailure, "signInFailure");
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getSignInFailure() signInFailure} to signInFailure.
			 *
			 * @param signInFailure The value for signInFailure
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("signInFailure")
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setSignInFailure(Optional<? extends ErrorTypes.ErrorInfo.ErrorKind> signInFailure) {
				this.signInFailure = signInFailure.orElse(null);
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getLastErrorType() lastErrorType} to lastErrorType.
			 *
			 * @param lastErrorType The value for lastErrorType
			 * @return {@code this} builder for use in a chained invocation
			 */
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setLastErrorType(Category lastErrorType) {
				this.lastErrorType = Objects.requireNonNull(lastErrorType, "lastErrorType");
				return this;
			}

			/**
			 * Initializes the optional value {@link HealthCheckOperation.HealthCheckResponse.ReplicationCheck_1#getLastErrorType() lastErrorType} to lastErrorType.
			 *
			 * @param lastErrorType The value for lastErrorType
			 * @return {@code this} builder for use in a chained invocation
			 */
			@JsonProperty("lastErrorType")
			@CanIgnoreReturnValue
			public final ReplicationCheckBuilder setLastErrorType(Optional<? extends Category> lastErrorType) {
				this.lastErrorType = lastErrorType.orElse(null);
				return this;
			}

			/**
			 * Builds a new {@link ReplicationCheck ReplicationCheck}.
			 *
			 * @return An immutable instance of ReplicationCheck
			 */
			public ReplicationCheck build() {
				return new ReplicationCheck(this);
			}

			boolean isHasSessionSet() {
				return (initBits & INIT_BIT_HAS_SESSION) != 0;
			}

			boolean isPreemptiveUnsupportedSet() {
				return (initBits & INIT_BIT_PREEMPTIVE_UNSUPPORTED) != 0;
			}

			@Override
			public BuildableValue buildBase() {
				return build();
			}

		}

	}

}
