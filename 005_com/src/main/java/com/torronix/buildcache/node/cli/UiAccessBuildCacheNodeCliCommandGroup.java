/*
 * Picocli command group 'ui-access' with no behaviour of its own. It gathers the status, disable,
 * open, secure and generated subcommands under one name.
 */
package com.torronix.buildcache.node.cli;

import com.torronix.enterprise.cli.BaseEnterpriseCliCommandGroup;

import picocli.CommandLine.Command;

@Command(
    name = "ui-access",
    description = "Display or change the web browser configuration user interface configuration.",
    subcommands = {
        UiAccessStatusBuildCacheNodeCliCommand.class,
        UiAccessDisableBuildCacheNodeCliCommand.class,
        UiAccessOpenBuildCacheNodeCliCommand.class,
        UiAccessSecureBuildCacheNodeCliCommand.class,
        UiAccessGeneratedBuildCacheNodeCliCommand.class
    }
)
final class UiAccessBuildCacheNodeCliCommandGroup extends BaseEnterpriseCliCommandGroup {}
