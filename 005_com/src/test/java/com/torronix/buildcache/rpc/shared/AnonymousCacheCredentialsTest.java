package com.torronix.buildcache.rpc.shared;

import com.torronix.enterprise.edgenode.BeanValidator;

import jakarta.validation.ConstraintViolationException;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The access control a controller sends with its settings, as the RPC layer validates it.
 */
class AnonymousCacheCredentialsTest {

    @Test
    void credentialsWithoutAnAnonymousLevelAreRefused() {
        assertThrows(ConstraintViolationException.class, () -> new BeanValidator().validate(new AnonymousCacheCredentials(null, List.of())));
    }
}
