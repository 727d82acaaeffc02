package com.torronix.scan.plugin.internal.obfuscation;

import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

import java.util.function.Consumer;
import java.util.function.Function;

public class ValidatingObfuscator<I, O> implements Obfuscator<I, O> {

    private final FeedbackReporter feedbackReporter;
    private final boolean logWarningWord;
    private final String obfuscatedProperty;
    private final ObfuscatorStorage<I, O> storage;
    private final Consumer<? super O> validator;

    ValidatingObfuscator(
        FeedbackReporter feedbackReporter,
        boolean logWarningWord,
        String obfuscatedProperty,
        ObfuscatorStorage<I, O> storage,
        Consumer<? super O> validator
    ) {
        this.feedbackReporter = feedbackReporter;
        this.logWarningWord = logWarningWord;
        this.obfuscatedProperty = obfuscatedProperty;
        this.storage = storage;
        this.validator = validator;
    }

    @Override
    public boolean setObfuscator(Function<? super I, ? extends O> obfuscator) {
        // trySet succeeds only for the first successful call on a storage; a refusal is logged,
        // and the function already in place stays in use.
        boolean obfuscatorAdded = storage.trySet(obfuscator);
        if (!obfuscatorAdded) {
            feedbackReporter.warn(
                warningPrefix() + "Adding obfuscator for '" + obfuscatedProperty + "' is not allowed " +
                "since it was already set. Newly added obfuscator will be ignored."
            );
        }
        return obfuscatorAdded;
    }

    @Override
    public O obfuscate(I input) {
        // The function is fetched on every call, so a replacement applies from the next call on; a
        // validator that throws stops the value from being returned.
        O obfuscated = storage.getObfuscator().apply(input);
        validator.accept(obfuscated);
        return obfuscated;
    }

    private String warningPrefix() {
        return logWarningWord ? "\nWARNING: " : "";
    }

}
