package com.torronix.enterprise.ratpack.filestore.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "CatalogSizeSnapshot", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class CatalogSizeSnapshot implements CatalogSummary {
    private final long items;
    private final long entriesBytes;

    private CatalogSizeSnapshot(long items, long entriesBytes) {
        this.items = items;
        this.entriesBytes = entriesBytes;
    }

    @Override
    @JsonProperty("items")
    public long items() {
        return items;
    }

    @Override
    @JsonProperty("entriesBytes")
    public long entriesBytes() {
        return entriesBytes;
    }

    public final CatalogSizeSnapshot withItems(long value) {
        if (this.items == value) {
            return this;
        }
        return new CatalogSizeSnapshot(value, this.entriesBytes);
    }

    public final CatalogSizeSnapshot withEntriesBytes(long value) {
        if (this.entriesBytes == value) {
            return this;
        }
        return new CatalogSizeSnapshot(this.items, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof CatalogSizeSnapshot && equalTo(0, (CatalogSizeSnapshot) another);
    }

    private boolean equalTo(int synthetic, CatalogSizeSnapshot another) {
        return items == another.items && entriesBytes == another.entriesBytes;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Longs.hashCode(items);
        h += (h << 5) + Longs.hashCode(entriesBytes);
        return h;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("CatalogSizeSnapshot")
                .omitNullValues()
                .add("items", items)
                .add("entriesBytes", entriesBytes)
                .toString();
    }

    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "CatalogSizeSnapshot", generator = "Immutables")
    static final class CatalogSizeSnapshotJson implements CatalogSummary {
        long items;
        boolean itemsIsSet;
        long entriesBytes;
        boolean entriesBytesIsSet;

        @JsonProperty("items")
        public void setItems(long items) {
            this.items = items;
            this.itemsIsSet = true;
        }

        @JsonProperty("entriesBytes")
        public void setEntriesBytes(long entriesBytes) {
            this.entriesBytes = entriesBytes;
            this.entriesBytesIsSet = true;
        }

        @Override
        public long items() { throw new UnsupportedOperationException(); }
        @Override
        public long entriesBytes() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static CatalogSizeSnapshot fromJson(CatalogSizeSnapshotJson json) {
        CatalogSizeSnapshotBuilder builder = CatalogSizeSnapshot.builder();
        if (json.itemsIsSet) {
            builder.setItems(json.items);
        }
        if (json.entriesBytesIsSet) {
            builder.setEntriesBytes(json.entriesBytes);
        }
        return builder.build();
    }

    public static CatalogSizeSnapshot copyOf(CatalogSummary instance) {
        if (instance instanceof CatalogSizeSnapshot) {
            return (CatalogSizeSnapshot) instance;
        }
        return CatalogSizeSnapshot.builder()
                .from(instance)
                .build();
    }

    public static CatalogSizeSnapshotBuilder builder() {
        return new CatalogSizeSnapshotBuilder();
    }

    @Generated(from = "CatalogSizeSnapshot", generator = "Immutables")
    @NotThreadSafe
    public static final class CatalogSizeSnapshotBuilder implements CatalogSummary.CatalogSummaryBuilder {
        private static final long INIT_BIT_ITEMS = 0x1L;
        private static final long INIT_BIT_ENTRIES_BYTES = 0x2L;
        // Both required attributes start out unset
        private long initBits = 0x3L;
        private long items;
        private long entriesBytes;

        private CatalogSizeSnapshotBuilder() {}

        @Override
        @CanIgnoreReturnValue
        public final CatalogSizeSnapshotBuilder from(CatalogSummary instance) {
            Objects.requireNonNull(instance, "instance");
            setItems(instance.items());
            setEntriesBytes(instance.entriesBytes());
            return this;
        }

        @JsonProperty("items")
        @CanIgnoreReturnValue
        public final CatalogSizeSnapshotBuilder setItems(long items) {
            this.items = items;
            initBits &= ~INIT_BIT_ITEMS;
            return this;
        }

        @JsonProperty("entriesBytes")
        @CanIgnoreReturnValue
        public final CatalogSizeSnapshotBuilder setEntriesBytes(long entriesBytes) {
            this.entriesBytes = entriesBytes;
            initBits &= ~INIT_BIT_ENTRIES_BYTES;
            return this;
        }

        @CanIgnoreReturnValue
        public CatalogSizeSnapshotBuilder clear() {
            initBits = 0x3L;
            items = 0L;
            entriesBytes = 0L;
            return this;
        }

        public CatalogSizeSnapshot build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new CatalogSizeSnapshot(items, entriesBytes);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_ITEMS) != 0L) {
                attributes.add("items");
            }
            if ((initBits & INIT_BIT_ENTRIES_BYTES) != 0L) {
                attributes.add("entriesBytes");
            }
            return "Cannot build CatalogSizeSnapshot, some of required attributes are not set " + attributes;
        }

        public Buildable buildBase() {
            return build();
        }
    }
}
