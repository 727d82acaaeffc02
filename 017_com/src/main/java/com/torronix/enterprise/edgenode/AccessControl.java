/*
 * Decides per client descriptor whether a request is accepted; ACCEPT_ALL accepts every
 * descriptor.
 */
package com.torronix.enterprise.edgenode;

public interface AccessControl {
  String UNSUPPORTED_MESSAGE = "This client is unsupported.";

  AcceptResult accept(ClientDescriptor clientDescriptor);

  AccessControl ACCEPT_ALL = clientDescriptor -> AcceptResult.accepted();
}
