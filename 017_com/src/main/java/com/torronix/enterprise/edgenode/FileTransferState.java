/*
 * Declares the readable state of a file transfer: whether it finished or was cancelled, an
 * optional failure, and its descriptive parts. Instances are built through
 * FileTransferStateValue.Builder.
 */
package com.torronix.enterprise.edgenode;

import java.time.LocalDate;
import java.util.Optional;

@ValueStyle
interface FileTransferState extends BuildableValue<FileTransferState, FileTransferStateValue, FileTransferStateValue.Builder> {
    boolean isComplete();
    boolean isCancelled();
    Optional<Failure> getFailure();

    Spec getSpec();
    Payload getPayload();
    Policy getPolicy();
    LocalDate getCreatedDate();

    String getName();
    Metadata getMetadata();

    interface FileTransferStateBuilder extends ValueBuilder<FileTransferState, FileTransferStateValue.Builder> {}
}
