package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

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

@Generated(from = "FileInput", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class FileInputImpl implements FileInput {
    private final ChangeOrigin inputType;
    private final FileHash hash;

    private FileInputImpl() {
        this.inputType = null;
        this.hash = null;
    }

    private FileInputImpl(ChangeOrigin inputType, FileHash hash) {
        this.inputType = Objects.requireNonNull(inputType, "inputType");
        this.hash = Objects.requireNonNull(hash, "hash");
    }

    private FileInputImpl(FileInputBuilder builder) {
        this.inputType = builder.inputType;
        this.hash = builder.hash;
    }

    @Override
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inputType")
    public ChangeOrigin getInputType() {
        return this.inputType;
    }

    @Override
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "hash")
    public FileHash getHash() {
        return this.hash;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof FileInputImpl && this.equalTo(0, (FileInputImpl) another);
        }
    }

    private boolean equalTo(int synthetic, FileInputImpl another) {
        return this.inputType.equals(another.inputType) && this.hash.equals(another.hash);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.inputType.hashCode();
        h += (h << 5) + this.hash.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "FileInput{inputType=" + this.inputType + ", hash=" + this.hash + "}";
    }

    @Deprecated
    @com.torronix.enterprise.testdistribution.obfuscated.l.c
    @com.torronix.enterprise.testdistribution.obfuscated.a.f(e = com.torronix.enterprise.testdistribution.obfuscated.a.f.b.NONE)
    @Generated(from = "FileInput", generator = "Immutables")
    static final class FileInputJson implements FileInput {
        @Nullable
        ChangeOrigin inputType;
        @Nullable
        FileHash hash;

        FileInputJson() {
        }

        @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inputType")
        public void setInputType(ChangeOrigin inputType) {
            this.inputType = inputType;
        }

        @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "hash")
        public void setHash(FileHash hash) {
            this.hash = hash;
        }

        @Override
        public ChangeOrigin getInputType() {
            throw new UnsupportedOperationException();
        }

        @Override
        public FileHash getHash() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
    static FileInputImpl fromJson(FileInputImpl.FileInputJson json) {
        FileInputBuilder builder = builder();
        if (json.inputType != null) {
            builder.inputType(json.inputType);
        }

        if (json.hash != null) {
            builder.hash(json.hash);
        }

        return (FileInputImpl) builder.build();
    }

    public static FileInput of(ChangeOrigin inputType, FileHash hash) {
        return new FileInputImpl(inputType, hash);
    }

    public static FileInputBuilder builder() {
        return new FileInputImpl.FileInputBuilder();
    }

    @Generated(from = "FileInput", generator = "Immutables")
    @NotThreadSafe
    public static final class FileInputBuilder {
        private static final long INIT_BIT_INPUT_TYPE = 1L;
        private static final long INIT_BIT_HASH = 2L;
        private long initBits = 3L;
        @Nullable
        private ChangeOrigin inputType;
        @Nullable
        private FileHash hash;

        private FileInputBuilder() {
        }

        public final FileInputImpl.FileInputBuilder from(FileInput instance) {
            Objects.requireNonNull(instance, "instance");
            this.inputType(instance.getInputType());
            this.hash(instance.getHash());
            return this;
        }

        @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inputType")
        public final FileInputImpl.FileInputBuilder inputType(ChangeOrigin inputType) {
            this.inputType = Objects.requireNonNull(inputType, "inputType");
            this.initBits &= -2L;
            return this;
        }

        @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "hash")
        public final FileInputImpl.FileInputBuilder hash(FileHash hash) {
            this.hash = Objects.requireNonNull(hash, "hash");
            this.initBits &= -3L;
            return this;
        }

        public FileInput build() {
            if (this.initBits != 0L) {
                throw new IllegalStateException(this.formatRequiredAttributesMessage());
            } else {
                return new FileInputImpl(this);
            }
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList();
            if ((this.initBits & 1L) != 0L) {
                attributes.add("inputType");
            }

            if ((this.initBits & 2L) != 0L) {
                attributes.add("hash");
            }

            return "Cannot build FileInput, some of required attributes are not set " + attributes;
        }
    }
}
