package com.torronix.scan.plugin.internal.obfuscation;

import java.util.function.Function;

/**
 * The function passed at construction does not count as set. Only one replacement through trySet
 * is allowed.
 */
public interface ObfuscatorStorage<I, O> {

    /**
     * Replaces the underlying obfuscator function only if no obfuscator has been set yet.
     *
     * @param newFunction new obfuscator
     * @return false if a replace operation is not allowed. true otherwise.
     */
    boolean trySet(Function<? super I, ? extends O> newFunction);

    /**
     * Replaces the underlying obfuscator function, whether or not one has been set; it does not count as set.
     */
    void setObfuscator(Function<? super I, ? extends O> obfuscator);

    /**
     * Returns the current value of an underlying obfuscator function.
     */
    Function<? super I, ? extends O> getObfuscator();

    /**
     * Returns true if the underlying obfuscator function has been replaced successfully.
     */
    boolean isSet();

}
