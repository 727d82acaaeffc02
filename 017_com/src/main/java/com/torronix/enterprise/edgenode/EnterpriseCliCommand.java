package com.torronix.enterprise.edgenode;

/**
 * Base of a leaf command (one that does its own work), as opposed to a command group.
 */
public abstract class EnterpriseCliCommand extends BaseCommand {
}
