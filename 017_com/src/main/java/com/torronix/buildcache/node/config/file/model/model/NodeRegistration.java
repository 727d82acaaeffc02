/*
 * Holds the four values a node needs to register with the central server: the server's address,
 * this node's own address, and a key and secret pair. It is bound to NodeRegistrationData, and
 * every NodeConfigurationFileModel layout uses it as its optional registration section.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.NodeRegistrationData;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.obfuscation.Keep;

import org.hibernate.validator.constraints.URL;

@Keep
@JsonValueStyle
@Description("Settings for connecting to Develocity")
public interface NodeRegistration extends BuildableValue<NodeRegistration, NodeRegistrationData, NodeRegistrationData.NodeRegistrationBuilder> {

    @Description("The URI of the Develocity instance")
    @URL
    String getServerAddress();

    @Description("The URI of this build cache node")
    @URL
    String getNodeAddress();

    /**
     * The key and secret carry no format constraint and are not Optional, unlike the note on cache
     * users.
     */
    @Description("The key of the node (can be found on the nodes screen of Develocity)")
    String getKey();

    @Description("The secret of the node (can be found on the nodes screen of Develocity)")
    String getSecret();

    interface Builder extends ValueBuilder<NodeRegistration, NodeRegistrationData.NodeRegistrationBuilder> {}

}
