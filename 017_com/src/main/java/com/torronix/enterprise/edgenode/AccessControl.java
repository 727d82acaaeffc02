package com.torronix.enterprise.edgenode;

public interface AccessControl {
  String UNSUPPORTED_MESSAGE = "This client is unsupported.";

  /**
   * Called once per request that carries a parseable descriptor.
   */
  AccessResult accept(ClientDescriptor clientDescriptor);

  AccessControl ACCEPT_ALL = clientDescriptor -> AccessResult.accepted();
}
