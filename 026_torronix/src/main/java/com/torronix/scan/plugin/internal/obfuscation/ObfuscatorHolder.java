package com.torronix.scan.plugin.internal.obfuscation;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

public final class ObfuscatorHolder<I, O> implements ObfuscatorStorage<I, O> {

    private final AtomicBoolean obfuscatorSet = new AtomicBoolean();
    private Function<? super I, ? extends O> obfuscator;

    ObfuscatorHolder(Function<? super I, ? extends O> obfuscator) {
        this.obfuscator = obfuscator;
    }

    @Override
    public boolean trySet(Function<? super I, ? extends O> newObfuscator) {
        // compareAndSet lets exactly one trySet win even under concurrent calls; the constructor's
        // initial function does not count, so the first user function still replaces it.
        if (obfuscatorSet.compareAndSet(false, true)) {
            obfuscator = newObfuscator;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setObfuscator(Function<? super I, ? extends O> obfuscator) {
        this.obfuscator = obfuscator;
    }

    @Override
    public Function<? super I, ? extends O> getObfuscator() {
        return obfuscator;
    }

    @Override
    public boolean isSet() {
        return obfuscatorSet.get();
    }

}
