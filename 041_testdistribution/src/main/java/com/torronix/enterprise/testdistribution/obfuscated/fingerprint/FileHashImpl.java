package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "FileHash", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class FileHashImpl implements FileHash {
    private final long value;

    private FileHashImpl() {
        this.value = 0;
    }

    private FileHashImpl(long value) {
        this.value = value;
    }

    @Override
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "value")
    @com.torronix.enterprise.testdistribution.obfuscated.a.ah
    public long getValue() {
        return this.value;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof FileHashImpl && this.equalTo(0, (FileHashImpl) another);
        }
    }

    private boolean equalTo(int synthetic, FileHashImpl another) {
        return this.value == another.value;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + com.torronix.enterprise.testdistribution.obfuscated.as.a.a(this.value);
        return h;
    }

    @Override
    public String toString() {
        return com.torronix.enterprise.testdistribution.obfuscated.ap.c.a("FileHash").a().a("value", this.value)
                .toString();
    }

    @Deprecated
    @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
    static FileHashImpl fromJson(long value) {
        return (FileHashImpl)of(value);
    }

    public static FileHash of(long value) {
        return new FileHashImpl(value);
    }
}
