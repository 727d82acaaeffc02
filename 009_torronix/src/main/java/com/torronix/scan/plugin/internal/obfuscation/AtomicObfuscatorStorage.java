package com.torronix.scan.plugin.internal.obfuscation;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

@SuppressWarnings("WeakerAccess")
public final class AtomicObfuscatorStorage<I, O> implements ObfuscatorStorage<I, O> {

    private final AtomicBoolean obfuscatorSet = new AtomicBoolean();
    private Function<? super I, ? extends O> obfuscator;

    public AtomicObfuscatorStorage(Function<? super I, ? extends O> defaultObfuscator) {
        this.obfuscator = defaultObfuscator;
    }

    @Override
    public boolean trySetObfuscator(Function<? super I, ? extends O> obfuscator) {
        // compareAndSet lets exactly one caller win, even when several race.
        if (obfuscatorSet.compareAndSet(false, true)) {
            this.obfuscator = obfuscator;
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
    public boolean hasObfuscator() {
        return obfuscatorSet.get();
    }
}
