/*
 * Binds the Attachments type to AttachmentStore, so any component that injects Attachments
 * receives an AttachmentStore.
 */
package com.torronix.maven.scan.extension;

import com.torronix.maven.common.inject.ExtensionModuleBase;
import com.torronix.maven.scan.extension.internal.capture.listener.AttachmentStore;
import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;

public class BuildScanExtensionModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
        bind(Attachments.class).to(AttachmentStore.class);
    }

}
