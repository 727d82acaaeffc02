/*
 * Installs the extension's modules. The build scan extension module is always installed. When the
 * IDEA version check reports an unsupported version, configuration stops there, leaving out the
 * common, cache configuration, build scan services and distributed test modules.
 */
package com.torronix.maven.extension;

import com.torronix.maven.cache.module.CacheConfigModule;
import com.torronix.maven.common.CommonModule;
import com.torronix.maven.common.IdeaVersionCheck;
import com.torronix.maven.common.inject.ExtensionModuleBase;
import com.torronix.maven.distributed.DistributedTestModule;
import com.torronix.maven.scan.extension.BuildScanExtensionModule;
import com.torronix.maven.scan.extension.BuildScanServicesModule;

import javax.inject.Named;

@Named
public class MavenExtensionModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
        install(new BuildScanExtensionModule());

        if (IdeaVersionCheck.INSTANCE.hasUnsupportedIdeaVersion()) {
            return;
        }

        install(new CommonModule());
        install(new CacheConfigModule());
        install(new BuildScanServicesModule());
        install(new DistributedTestModule());
    }
}
