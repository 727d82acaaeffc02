package com.torronix.api.client.problem;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ApiProblem", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableApiProblem implements ApiProblem {
    private final int status;
    private final String type;
    @Nullable
    private final String title;
    @Nullable
    private final String detail;

    private ImmutableApiProblem() {
        status = 0;
        type = null;
        title = null;
        detail = null;
    }

    private ImmutableApiProblem(Builder builder) {
        status = builder.status;
        type = builder.type;
        title = builder.title;
        detail = builder.detail;
    }

    @Override
    @JsonProperty(value = "status", required = true)
    public int status() {
        return status;
    }

    @Override
    @JsonProperty(value = "type", required = true)
    public String type() {
        return type;
    }

    @Override
    @JsonProperty("title")
    public Optional<String> title() {
        return Optional.ofNullable(title);
    }

    @Override
    @JsonProperty("detail")
    public Optional<String> detail() {
        return Optional.ofNullable(detail);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableApiProblem && equalTo((ImmutableApiProblem) another);
    }

    private boolean equalTo(ImmutableApiProblem another) {
        return status == another.status && type.equals(another.type) && Objects.equals(title, another.title)
                && Objects.equals(detail, another.detail);
    }

    @Override
    public int hashCode() {
        // djb2-style combination of all attributes
        int h = 5381;
        h += (h << 5) + status;
        h += (h << 5) + type.hashCode();
        h += (h << 5) + Objects.hashCode(title);
        h += (h << 5) + Objects.hashCode(detail);
        return h;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ApiProblem{");
        builder.append("status=").append(status);
        builder.append(", ");
        builder.append("type=").append(type);
        if (title != null) {
            builder.append(", ");
            builder.append("title=").append(title);
        }
        if (detail != null) {
            builder.append(", ");
            builder.append("detail=").append(detail);
        }
        return builder.append("}").toString();
    }

    /**
     * Mutable holder used by Jackson to collect the JSON attributes before building the immutable instance.
     */
    @Deprecated
    @JsonDeserialize
    @Generated(from = "ApiProblem", generator = "Immutables")
    static final class Json implements ApiProblem {
        @JsonIgnore
        int status;
        @JsonIgnore
        boolean statusIsSet;
        @JsonIgnore
        @Nullable
        String type;
        @JsonIgnore
        @Nullable
        Optional<String> title = Optional.empty();
        @JsonIgnore
        @Nullable
        Optional<String> detail = Optional.empty();

        @JsonProperty(value = "status", required = true)
        public void setStatus(int status) {
            this.status = status;
            statusIsSet = true;
        }

        @JsonProperty(value = "type", required = true)
        public void setType(String type) {
            this.type = type;
        }

        @JsonProperty("title")
        public void setTitle(Optional<String> title) {
            this.title = title;
        }

        @JsonProperty("detail")
        public void setDetail(Optional<String> detail) {
            this.detail = detail;
        }

        @Override
        public int status() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String type() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<String> title() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Optional<String> detail() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableApiProblem fromJson(Json json) {
        Builder builder = builder();
        if (json.statusIsSet) {
            builder.status(json.status);
        }
        if (json.type != null) {
            builder.type(json.type);
        }
        if (json.title != null) {
            builder.title(json.title);
        }
        if (json.detail != null) {
            builder.detail(json.detail);
        }
        return (ImmutableApiProblem) builder.build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "ApiProblem", generator = "Immutables")
    public static final class Builder {
        // Bit 1: status not yet set, bit 2: type not yet set
        private long initBits = 3L;
        private int status;
        @Nullable
        private String type;
        @Nullable
        private String title;
        @Nullable
        private String detail;

        private Builder() {}

        @JsonProperty(value = "status", required = true)
        public final Builder status(int status) {
            this.status = status;
            initBits &= ~1L;
            return this;
        }

        @JsonProperty(value = "type", required = true)
        public final Builder type(String type) {
            this.type = Objects.requireNonNull(type, "type");
            initBits &= ~2L;
            return this;
        }

        @JsonProperty("title")
        public final Builder title(Optional<String> title) {
            this.title = title.orElse(null);
            return this;
        }

        @JsonProperty("detail")
        public final Builder detail(Optional<String> detail) {
            this.detail = detail.orElse(null);
            return this;
        }

        public ApiProblem build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableApiProblem(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & 1L) != 0L) {
                attributes.add("status");
            }
            if ((initBits & 2L) != 0L) {
                attributes.add("type");
            }
            return "Cannot build ApiProblem, some of required attributes are not set " + attributes;
        }
    }
}
