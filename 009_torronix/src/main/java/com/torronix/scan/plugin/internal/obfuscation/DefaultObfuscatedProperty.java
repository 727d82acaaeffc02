package com.torronix.scan.plugin.internal.obfuscation;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import java.util.function.Consumer;
import java.util.function.Function;

public class DefaultObfuscatedProperty<I, O> implements ObfuscatedProperty<I, O> {

    private final FeedbackReporter feedbackReporter;
    private final boolean logWarningWord;
    private final String propertyName;
    private final ObfuscatorStorage<I, O> storage;
    private final Consumer<? super O> validator;

    @SuppressWarnings("WeakerAccess")
    DefaultObfuscatedProperty(FeedbackReporter feedbackReporter,
                              boolean logWarningWord,
                              String propertyName,
                              ObfuscatorStorage<I, O> storage,
                              Consumer<? super O> validator) {
        this.feedbackReporter = feedbackReporter;
        this.logWarningWord = logWarningWord;
        this.propertyName = propertyName;
        this.storage = storage;
        this.validator = validator;
    }

    @Override
    public void setObfuscatorIfAbsent(Function<? super I, ? extends O> obfuscator) {
        if (!storage.trySet(obfuscator)) {
            feedbackReporter.warn(warningPrefix() + "Adding obfuscator for '" + propertyName + "' is not allowed since it was already set. Newly added obfuscator will be ignored.");
        }
    }

    @Override
    public void setObfuscator(Function<? super I, ? extends O> obfuscator) {
        storage.setObfuscator(obfuscator);
    }

    @Override
    public O obfuscate(I input) {
        O obfuscated = storage.getObfuscator().apply(input);
        // The validator runs on every result and may throw, so an invalid result never reaches the
        // caller.
        validator.accept(obfuscated);
        return obfuscated;
    }

    @Override
    public boolean hasObfuscator() {
        return storage.isSet();
    }

    private String warningPrefix() {
        return logWarningWord ? "\nWARNING: " : "";
    }
}
