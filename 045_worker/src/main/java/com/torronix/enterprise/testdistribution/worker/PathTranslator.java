/*
 * Rewrites file paths inside test failures into client paths through the worker workspace. A
 * finish event's failure is walked recursively through its causes, and only file comparison values
 * with a path the workspace can map are replaced. Identity checks at each level return unchanged
 * objects as they are, so an event is rebuilt only when something in its failure tree changed.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.model.EventSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.LocationSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.ObjectSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.StringSchema;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

class PathTranslator {

    private final WorkerWorkspace workspace;

    PathTranslator(WorkerWorkspace workspace) {
        this.workspace = workspace;
    }

    EventSchema translateEvent(EventSchema originalEvent) {
        LocationSchema failure = originalEvent.getTestResult().getFailure();

        LocationSchema translatedFailure = translateFailure(failure);
        // Reference equality means nothing changed; a null failure also lands here, because
        // translateFailure returns null for null.
        if (translatedFailure == failure) {
            return originalEvent;
        }

        // Rebuilds the event with the original instant, test id and status, swapping in only the
        // translated failure.
        return EventSchema.create(originalEvent.getInstant(),
                originalEvent.getTestId(),
                ObjectSchema.create(
                        originalEvent.getTestResult().getStatus(),
                        translatedFailure));
    }

    @Nullable
    private LocationSchema translateFailure(@Nullable LocationSchema testFailure) {
        if (testFailure == null) {
            return null;
        }

        StringSchema translatedExpectedValue = translateValue(testFailure.getExpectedValue());
        StringSchema translatedActualValue = translateValue(testFailure.getActualValue());

        // Causes are translated by this same method, so nesting at any depth is handled; the list
        // keeps the original size and order.
        List<LocationSchema> translatedCauses = testFailure.getCauses()
                .stream()
                .map(this::translateFailure)
                .collect(Collectors.toList());

        // If neither the top-level values nor any cause changed, the whole failure is returned as is.
        if (translatedActualValue == testFailure.getActualValue() && translatedExpectedValue == testFailure.getExpectedValue()
                && sameInstances(testFailure.getCauses(), translatedCauses)) {
            return testFailure;
        }

        return LocationSchema.create(
                testFailure.getThrowable(),
                testFailure.getTrimmedStackTrace(),
                translatedExpectedValue,
                translatedActualValue,
                translatedCauses
        );
    }

    /**
     * Compares by reference, element by element; translated is as long as original because it is
     * mapped from it.
     */
    private static boolean sameInstances(List<LocationSchema> original, List<LocationSchema> translated) {
        for (int i = 0; i < original.size(); i++) {
            if (original.get(i) != translated.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    private StringSchema translateValue(@Nullable StringSchema testValue) {
        if (testValue != null && testValue.isFileComparisonFailure()) {
            // A file comparison failure is expected to carry a file value. When toClientPath
            // yields nothing, the original value is returned and the caller treats it as
            // unchanged.
            String path = Objects.requireNonNull(testValue.getFileValue()).getPath();
            return workspace.toClientPath(path)
                    .map(testValue::copyWithTranslatedPath)
                    .orElse(testValue);
        }
        return testValue;
    }

}
