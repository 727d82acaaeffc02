package com.torronix.enterprise.testdistribution.obfuscated.problems;

import com.torronix.enterprise.testdistribution.obfuscated.a.f;
import com.torronix.enterprise.testdistribution.obfuscated.a.h;
import com.torronix.enterprise.testdistribution.obfuscated.a.w;
import com.torronix.enterprise.testdistribution.obfuscated.l.c;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ApiProblem", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ProblemDetailsImpl implements ProblemDetails {
    private final int status;
    private final String type;
    @Nullable
    private final String title;
    @Nullable
    private final String detail;

    private ProblemDetailsImpl() {
        this.status = 0;
        this.type = null;
        this.title = null;
        this.detail = null;
    }

    private ProblemDetailsImpl(Builder builder) {
        this.status = builder.status;
        this.type = builder.type;
        this.title = builder.title;
        this.detail = builder.detail;
    }

    @w(a = "type")
    @Override
    public String type() {
        return type;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ProblemDetailsImpl && equalTo(0, (ProblemDetailsImpl) another);
    }

    private boolean equalTo(int synthetic, ProblemDetailsImpl another) {
        return status == another.status && type.equals(another.type) && Objects.equals(title, another.title)
                && Objects.equals(detail, another.detail);
    }

    @Override
    public int hashCode() {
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
     * Mutable holder used only for JSON deserialization.
     */
    @Deprecated
    @c
    @f(e = f.b.NONE)
    @Generated(from = "ApiProblem", generator = "Immutables")
    static final class ProblemDetailsJson implements ProblemDetails {
        int status;
        boolean statusIsSet;
        @Nullable
        String type;
        @Nullable
        Optional<String> title = Optional.empty();
        @Nullable
        Optional<String> detail = Optional.empty();

        @w(a = "status")
        public void setStatus(int status) {
            this.status = status;
            this.statusIsSet = true;
        }

        @w(a = "type")
        public void setType(String type) {
            this.type = type;
        }

        @w(a = "title")
        public void setTitle(Optional<String> title) {
            this.title = title;
        }

        @w(a = "detail")
        public void setDetail(Optional<String> detail) {
            this.detail = detail;
        }

        public int status() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String type() {
            throw new UnsupportedOperationException();
        }

        public Optional<String> title() {
            throw new UnsupportedOperationException();
        }

        public Optional<String> detail() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @h(a = h.a.DELEGATING)
    static ProblemDetailsImpl fromJson(ProblemDetailsJson json) {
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
        return (ProblemDetailsImpl) builder.build();
    }

    /**
     * Creates a builder for {@link ProblemDetailsImpl ApiProblem}.
     *
     * @return A new ApiProblem builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds instances of type {@link ProblemDetailsImpl ApiProblem}. Initialize attributes and then invoke the
     * {@link #build()} method to create an immutable instance.
     *
     * <p>
     * <em>{@code Builder} is not thread-safe.</em>
     *
     * @see ProblemDetailsImpl
     */
    @Generated(from = "ApiProblem", generator = "Immutables") @NotThreadSafe public static final class Builder {
        private static final long INIT_BIT_STATUS = 0x1L;
        private static final long INIT_BIT_TYPE = 0x2L;
        private long initBits = 0x3L;

        private int status;
        private @Nullable String type;
        private @Nullable String title;
        private @Nullable String detail;

        private Builder() {
        }

        /**
         * Initializes the value for the status attribute.
         *
         * @param status The value for status
         */
        @w(a = "status")
        public final Builder status(int status) {
            this.status = status;
            initBits &= ~INIT_BIT_STATUS;
            return this;
        }

        /**
         * Initializes the value for the {@link ProblemDetails#type() type} attribute.
         *
         * @param type The value for type
         */
        @w(a = "type")
        public final Builder type(String type) {
            this.type = Objects.requireNonNull(type, "type");
            initBits &= ~INIT_BIT_TYPE;
            return this;
        }

        /**
         * Initializes the optional value for the title attribute.
         *
         * @param title The value for title
         */
        @w(a = "title")
        public final Builder title(Optional<String> title) {
            this.title = title.orElse(null);
            return this;
        }

        /**
         * Initializes the optional value for the detail attribute.
         *
         * @param detail The value for detail
         */
        @w(a = "detail")
        public final Builder detail(Optional<String> detail) {
            this.detail = detail.orElse(null);
            return this;
        }

       /**
        * Builds a new {@link ProblemDetailsImpl ApiProblem}.
        *
        * @return An immutable instance of ApiProblem
        * @throws IllegalStateException if any required attributes are missing
        */
        public ProblemDetails build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ProblemDetailsImpl(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_STATUS) != 0) attributes.add("status");
            if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
            return "Cannot build ApiProblem, some of required attributes are not set " + attributes;
        }
    }
}
