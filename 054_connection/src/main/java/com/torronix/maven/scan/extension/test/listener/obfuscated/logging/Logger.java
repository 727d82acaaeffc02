package com.torronix.maven.scan.extension.test.listener.obfuscated.logging;

import java.util.function.Supplier;

public interface Logger {

    void debug(Supplier<String> message);

    void info(String message);

    void warn(String message);

    void warn(String message, Throwable failure);
}
