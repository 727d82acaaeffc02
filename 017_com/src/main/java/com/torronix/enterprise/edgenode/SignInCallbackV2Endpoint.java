/*
 * Declares the "sign-in-callback/v2" controller API call, whose request carries only an instance
 * id that must be non-empty, and whose response is a single accepted flag built by accepted() or
 * rejected().
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;

@KeepProperties
public final class SignInCallbackV2Endpoint
    extends ControllerApiRequest<
        SignInCallbackV2Endpoint.SignInCallbackV2Request,
        SignInCallbackV2Endpoint.SignInCallbackV2Response> {

  SignInCallbackV2Endpoint() {
    super("sign-in-callback/v2");
  }

  @KeepProperties
  public static final class SignInCallbackV2Request {

    @NotEmpty
    public final String instanceId;

    @JsonCreator
    public SignInCallbackV2Request(String instanceId) {
      this.instanceId = instanceId;
    }
  }

  @KeepProperties
  public static final class SignInCallbackV2Response {

    public final boolean accepted;

    /**
     * PROPERTIES mode makes Jackson bind the single argument from a named JSON property, such as
     * {"accepted":true}, instead of treating the whole JSON value as the argument.
     */
    @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
    public SignInCallbackV2Response(boolean accepted) {
      this.accepted = accepted;
    }

    public static SignInCallbackV2Response rejected() {
      return new SignInCallbackV2Response(false);
    }

    public static SignInCallbackV2Response accepted() {
      return new SignInCallbackV2Response(true);
    }

    @Override
    public String toString() {
      return "SignInCallback_2.Response(" + accepted + ")";
    }
  }
}
