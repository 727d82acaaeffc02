/*
 * Checks each tag, value or link with its validator before passing it on. An excluded item is
 * recorded with the tracker and goes no further. An accepted item reaches the delegate. An item
 * that is neither excluded nor accepted is dropped without being recorded.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.validation.LinkValidator;
import com.torronix.scan.validation.TagValidator;
import com.torronix.scan.validation.ValidationResult;
import com.torronix.scan.validation.ValueValidator;

final class ExclusionFilteringSink implements UserDataEventSink {
    private final UserDataEventSink delegate;
    private final ExclusionTracker exclusionTracker;
    /**
     * One validator of each kind per sink, created along with it.
     */
    private final TagValidator tagValidator = new TagValidator();
    private final LinkValidator linkValidator = new LinkValidator();
    private final ValueValidator valueValidator = new ValueValidator();

    ExclusionFilteringSink(UserDataEventSink delegate, ExclusionTracker userDataExclusionTracker) {
        this.delegate = delegate;
        this.exclusionTracker = userDataExclusionTracker;
    }

    @Override
    public void addTag(Timestamp timestamp, UserDataTag userDataTag) {
        ValidationResult validationResult = tagValidator.validate(userDataTag.value);
        // Exclusion is tested first; only a non-excluded result is then checked for acceptance.
        if (!validationResult.isExcluded()) {
            if (validationResult.isAccepted()) {
                delegate.addTag(timestamp, userDataTag);
            }
        } else {
            // Tags are recorded by their value, since a tag has no separate name.
            exclusionTracker.recordExclusion(ExclusionTracker.UserDataType.TAG, userDataTag.value, validationResult.violations);
        }
    }

    @Override
    public void addValue(Timestamp timestamp, UserDataValue userDataValue) {
        ValidationResult validationResult = valueValidator.validate(userDataValue.name, userDataValue.value);
        if (!validationResult.isExcluded()) {
            if (validationResult.isAccepted()) {
                delegate.addValue(timestamp, userDataValue);
            }
        } else {
            // Values are recorded under their name, so the feedback shows the name and never the
            // value itself.
            exclusionTracker.recordExclusion(ExclusionTracker.UserDataType.VALUE, userDataValue.name, validationResult.violations);
        }
    }

    @Override
    public void addLink(Timestamp timestamp, UserDataLink userDataLink) {
        ValidationResult validationResult = linkValidator.validate(userDataLink.name, userDataLink.url);
        if (!validationResult.isExcluded()) {
            if (validationResult.isAccepted()) {
                delegate.addLink(timestamp, userDataLink);
            }
        } else {
            // Links likewise record the name, not the URL.
            exclusionTracker.recordExclusion(ExclusionTracker.UserDataType.LINK, userDataLink.name, validationResult.violations);
        }
    }
}
