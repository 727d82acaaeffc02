package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "ClassNameHash", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
@SuppressFBWarnings
public final class ClassNameHashImpl implements ClassNameHash {
    private final long value;

    private ClassNameHashImpl() {
        this.value = 0;
    }

    private ClassNameHashImpl(long value) {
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
            return another instanceof ClassNameHashImpl && this.equalTo(0, (ClassNameHashImpl) another);
        }
    }

    private boolean equalTo(int synthetic, ClassNameHashImpl another) {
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
        return com.torronix.enterprise.testdistribution.obfuscated.ap.c.a("ClassNameHash").a().a("value", this.value)
                .toString();
    }

    @Deprecated
    @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
    static ClassNameHashImpl fromJson(long value) {
        return (ClassNameHashImpl)of(value);
    }

    public static ClassNameHash of(long value) {
        return new ClassNameHashImpl(value);
    }
}
