package com.torronix.enterprise.edgenode;

/**
 * Principal carrying an access key so that Develocity can authorize it. A null key is the anonymous user.
 */
record AccessKeyPrincipal(@Nullable String accessKey) implements GrpcAuthentication {

    /**
     * Anonymous exactly when no key is present.
     */
    @Override
    public boolean isAnonymous() {
        return accessKey == null;
    }

    @Nullable
    public String getAccessKey() {
        return accessKey;
    }

}
