/*
 * Long IDs shown in upper case. asString upper-cases the base32 form, and parseLowerCase
 * lower-cases input before LongId.parse, so either case parses.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.agent.obfuscated.random.Randoms;

import java.util.Locale;
import java.util.Optional;
import java.util.function.Function;

public abstract class UpperCaseLongId extends LongId {
    protected UpperCaseLongId(long value) {
        super(value);
    }

    protected static <T extends UpperCaseLongId> Optional<T> parseLowerCase(String string, Function<? super Long, ? extends T> constructor) {
        return parse(string.toLowerCase(Locale.ROOT), constructor);
    }

    protected static <T extends UpperCaseLongId> T generate(Function<? super Long, ? extends T> constructor) {
        return constructor.apply(Randoms.randomLong());
    }

    @Override
    public String asString() {
        // Locale.ROOT keeps the result independent of the default locale, such as Turkish dotted-i
        // rules.
        return super.asString().toUpperCase(Locale.ROOT);
    }
}
