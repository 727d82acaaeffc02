package com.torronix.scan.plugin.internal.obfuscation;

import java.util.function.Function;

/**
 * An input-to-output transform that can be replaced, plus a validation of each result.
 */
public interface ObfuscatedProperty<I, O> {

    void setObfuscatorIfAbsent(Function<? super I, ? extends O> obfuscator);

    void setObfuscator(Function<? super I, ? extends O> obfuscator);

    O obfuscate(I input);

    boolean hasObfuscator();

}
