/*
 * Wraps a transformer storage so that each transformed value passes a validator before it is
 * returned, and so that a refused attempt to replace the transformer is reported as a warning.
 */
package com.torronix.scan.plugin.internal.identity;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.util.function.Consumer;
import java.util.function.Function;

public class ValidatingProperty<I, O> implements TransformableProperty<I, O> {

    private final FeedbackReporter feedbackReporter;
    private final boolean logWarningWord;
    private final String propertyName;
    private final TransformerStorage<I, O> storage;
    private final Consumer<? super O> validator;

    /**
     * Package-private, so instances are created within this package; the property name is used
     * only in warning text.
     */
    ValidatingProperty(FeedbackReporter feedbackReporter, boolean logWarningWord, String obfuscatedProperty, TransformerStorage<I, O> storage, Consumer<? super O> validator) {
        this.feedbackReporter = feedbackReporter;
        this.logWarningWord = logWarningWord;
        this.propertyName = obfuscatedProperty;
        this.storage = storage;
        this.validator = validator;
    }

    @Override
    public boolean trySetTransformer(Function<? super I, ? extends O> obfuscator) {
        // The storage decides whether a transformer may be set; only a refusal is reported, and
        // the storage's answer is returned unchanged.
        boolean set = storage.trySetTransformer(obfuscator);
        if (!set) {
            feedbackReporter.warn(warningPrefix() + "Adding obfuscator for '" + propertyName + "' is not allowed since it was already set. Newly added obfuscator will be ignored.");
        }
        return set;
    }

    @Override
    public O transform(I input) {
        // Uses whichever transformer the storage holds at call time; if the validator throws, no
        // value is returned.
        O value = storage.getTransformer().apply(input);
        validator.accept(value);
        return value;
    }

    private String warningPrefix() {
        return logWarningWord ? "\nWARNING: " : "";
    }
}
