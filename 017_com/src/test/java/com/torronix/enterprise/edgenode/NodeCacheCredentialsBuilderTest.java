/*
 * Tests the generated builders for plain-password and hashed-password cache credentials. A user
 * added through addUserBuilder, and never built by hand, must appear in the built credentials. A
 * plain user's toString must not contain its password. A hashed user serialized by Jackson must
 * write its password as an object that starts with the hash.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.torronix.buildcache.node.config.file.model.model.CryptographicHashedValue;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_1;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_2;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_1;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_2;

import java.util.List;

import org.junit.jupiter.api.Test;

class NodeCacheCredentialsBuilderTest {

    /**
     * Shared hashed secret for the hashed-user tests. Its hash is the hex text abcd, which the
     * JSON check expects to see written back unchanged.
     */
    private static final HashedSecret SECRET = HashedSecret.builder()
        .setHash(HexDigest.fromString("abcd"))
        .setSalt(HexDigest.fromString("12"))
        .setAlgorithm(CryptographicHashedValue.Algorithm.sha256)
        .build();

    @Test
    void userAddedThroughBuilderIsKept() {
        ImmutableNodeCacheCredentials.ImmutableNodeCacheCredentialsBuilder builder = ImmutableNodeCacheCredentials.builder();
        // The nested user builder is only configured here. The build below must collect it into
        // the credentials.
        builder.addUserBuilder().level(AccessLevel.READ).username("alice").password("secret");

        NodeCacheCredentials_1 credentials = builder.build();

        // Comparing the mapped usernames to a one-element list checks both that the user is kept
        // and that no other user was added.
        assertEquals(List.of("alice"), credentials.getUsers().stream().map(NodeCacheUser_1::getUsername).toList());
    }

    @Test
    void plainUserIsPrintedWithoutItsPassword() {
        ImmutableNodeCacheCredentials.ImmutableNodeCacheCredentialsBuilder builder = ImmutableNodeCacheCredentials.builder();
        builder.addUserBuilder().level(AccessLevel.READ).username("alice").password("secret");

        // The password text passed to the builder must not appear in the first user's string form.
        String text = builder.build().getUsers().get(0).toString();

        assertFalse(text.contains("secret"), text);
    }

    @Test
    void hashedUserAddedThroughBuilderIsKept() {
        ImmutableNodeCacheCredentials2.ImmutableNodeCacheCredentials2Builder builder = ImmutableNodeCacheCredentials2.builder();
        // Same pattern as the plain case, except that password takes the HashedSecret.
        builder.addUserBuilder().level(AccessLevel.READ).username("alice").password(SECRET);

        NodeCacheCredentials_2 credentials = builder.build();

        assertEquals(List.of("alice"), credentials.getUsers().stream().map(NodeCacheUser_2::getUsername).toList());
    }

    @Test
    void hashedUserSerializesItsPassword() throws Exception {
        HashedPasswordCacheUser user = HashedPasswordCacheUser.builder().level(AccessLevel.READ).username("alice").password(SECRET).build();

        // Jdk8Module adds Jackson support for JDK Optional types.
        String json = new ObjectMapper().registerModule(new Jdk8Module()).writeValueAsString(user);

        // The check matches the opening of the nested password object, so it also requires hash to
        // be written as that object's first field.
        assertTrue(json.contains("\"password\":{\"hash\":\"abcd\""), json);
    }
}
