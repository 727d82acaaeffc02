package com.torronix.scan.plugin.internal.obfuscation;

import java.util.function.Function;

public interface Obfuscator<I, O> {

    /**
     * Sets a value obfuscation logic.
     * Since there can only be a single transformation rule set for a single input value, only a first set
     * function will take effect. Later invocations will have no effect.
     *
     * @param function obfuscation logic
     * @return true if the function has been set. false otherwise.
     */
    boolean setObfuscator(Function<? super I, ? extends O> function);

    O obfuscate(I input);

}
