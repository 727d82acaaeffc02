/*
 * Declares the "sign-in-callback/v1" controller API call, whose request carries a node key and a
 * secret that both must be non-empty. Its response reports whether verification succeeded. A
 * successful response has no failure, while a failed one names which of the two values the node
 * rejected, so callers should read verified first and consult failure only when it is false.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;

import ratpack.api.Nullable;

@KeepProperties
public final class SignInCallbackV1Endpoint
    extends ControllerApiRequest<
        SignInCallbackV1Endpoint.SignInCallbackV1Request,
        SignInCallbackV1Endpoint.SignInCallbackV1Response> {

  SignInCallbackV1Endpoint() {
    super("sign-in-callback/v1");
  }

  @KeepProperties
  public static final class SignInCallbackV1Request {

    @NotEmpty
    public final String nodeKey;

    @NotEmpty
    public final String secret;

    @JsonCreator
    public SignInCallbackV1Request(String nodeKey, String secret) {
      this.nodeKey = nodeKey;
      this.secret = secret;
    }
  }

  @KeepProperties
  public static final class SignInCallbackV1Response {

    @KeepProperties
    public enum SignInFailure {

      SECRET_REJECTED_BY_NODE,

      KEY_REJECTED_BY_NODE
    }

    public final boolean verified;

    @Nullable
    public final SignInFailure failure;

    @JsonCreator
    private SignInCallbackV1Response(boolean verified, SignInFailure failure) {
      this.verified = verified;
      this.failure = failure;
    }

    public static SignInCallbackV1Response error(SignInFailure failure) {
      return new SignInCallbackV1Response(false, failure);
    }

    public static SignInCallbackV1Response ok() {
      return new SignInCallbackV1Response(true, null);
    }

    @Override
    public String toString() {
      // Prints OK when verified and otherwise the failure constant, e.g.
      // "SignInCallback_1.Response(KEY_REJECTED_BY_NODE)".
      return "SignInCallback_1.Response(" + (verified ? "OK" : failure) + ")";
    }
  }
}
