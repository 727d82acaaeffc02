package com.torronix.scan.plugin.internal.obfuscation;

import java.util.function.Function;

public interface ObfuscatorStorage<I, O> {

    boolean trySetObfuscator(Function<? super I, ? extends O> obfuscator);

    void setObfuscator(Function<? super I, ? extends O> obfuscator);

    Function<? super I, ? extends O> getObfuscator();

    boolean hasObfuscator();

}
