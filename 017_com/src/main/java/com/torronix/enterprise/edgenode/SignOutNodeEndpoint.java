/*
 * Declares the "sign-out-node/v1" controller API call, whose request holds one key that @NotBlank
 * rejects when null, empty or whitespace-only, and whose response has no fields.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotBlank;

@KeepProperties
public final class SignOutNodeEndpoint
    extends ControllerApiRequest<
        SignOutNodeEndpoint.SignOutNodeRequest,
        SignOutNodeEndpoint.SignOutNodeResponse> {

  SignOutNodeEndpoint() {
    super("sign-out-node/v1");
  }

  @KeepProperties
  public static class SignOutNodeRequest {

    @NotBlank
    public final String key;

    @JsonCreator
    public SignOutNodeRequest(String key) {
      this.key = key;
    }
  }

  @KeepProperties
  public static class SignOutNodeResponse {}
}
