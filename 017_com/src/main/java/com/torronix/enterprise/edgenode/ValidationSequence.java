/*
 * Group sequence: FirstGroup constraints are checked first, and Default ones only if those all
 * pass.
 */
package com.torronix.enterprise.edgenode;

import jakarta.validation.GroupSequence;
import jakarta.validation.groups.Default;

@GroupSequence({ValidationSequence.FirstGroup.class, Default.class})
public interface ValidationSequence {
    interface FirstGroup {}
}
