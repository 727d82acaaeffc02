/*
 * Names the levels of name and member retention a class can ask for, each given as a list of
 * annotation sets. A class satisfies a set when it carries all of that set's annotations, and
 * describe presents the sets of a level as alternatives joined by "or". Keep appears in every
 * level, and KeepNameAndProperties counts for the class name as well as for properties.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.obfuscation.KeepNonTransientFieldNames;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.obfuscation.KeepRecord;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Listing order matters for describe output only.
 */
public enum KeepLevel {
    ALL(new AnnotationSet(Keep.class)),
    /**
     * Any one of Keep, KeepName or KeepNameAndProperties keeps the class name.
     */
    CLASS_NAME(new AnnotationSet(Keep.class),
           new AnnotationSet(KeepName.class),
           new AnnotationSet(KeepNameAndProperties.class)),
    /**
     * KeepName and KeepProperties form a single set, so they are required together.
     */
    CLASS_NAME_AND_PROPERTIES(new AnnotationSet(Keep.class),
                              new AnnotationSet(KeepName.class, KeepProperties.class),
                              new AnnotationSet(KeepNameAndProperties.class)),
    PROPERTIES(new AnnotationSet(Keep.class),
                   new AnnotationSet(KeepRecord.class),
                   new AnnotationSet(KeepMethodNames.class),
                   new AnnotationSet(KeepProperties.class),
                   new AnnotationSet(KeepNameAndProperties.class)),
    /**
     * KeepNonTransientFieldNames and KeepMethodNames are required together.
     */
    RECORD_PROPERTIES(new AnnotationSet(Keep.class),
                          new AnnotationSet(KeepRecord.class),
                      new AnnotationSet(KeepNonTransientFieldNames.class, KeepMethodNames.class));

    public final AnnotationSet[] annotationSets;

    KeepLevel(AnnotationSet... annotationSets) {
        this.annotationSets = annotationSets;
    }

    public String describe() {
        return Arrays.stream(annotationSets)
            .map(AnnotationSet::toString)
            .collect(Collectors.joining(", or "));
    }
}
