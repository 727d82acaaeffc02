package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access shared by the AgentPoolConfig message and its builder. Getters never return null;
 * unset fields read as their defaults. The indexed getters throw for an index outside 0 to count
 * minus one. The Bytes getters return the UTF-8 encoding of the string. Nothing here requires
 * minSize to be at most maxSize.
 */
public interface AgentPoolConfigOrBuilder extends MessageOrBuilder {

    /**
     * @return The id.
     */
    String getId();
    /**
     * @return The bytes for id.
     */
    ByteString
        getIdBytes();

    /**
     * @return The displayName.
     */
    String getDisplayName();
    /**
     * @return The bytes for displayName.
     */
    ByteString
        getDisplayNameBytes();

    /**
     * @return A list containing the capabilities.
     */
    List<String>
        getCapabilitiesList();
    /**
     * @return The count of capabilities.
     */
    int getCapabilitiesCount();
    /**
     * @param index The index of the element to return.
     * @return The capabilities at the given index.
     */
    String getCapabilities(int index);
    /**
     * @param index The index of the value to return.
     * @return The bytes of the capabilities at the given index.
     */
    ByteString
        getCapabilitiesBytes(int index);

    /**
     * @return The minSize.
     */
    int getMinSize();

    /**
     * @return The maxSize.
     */
    int getMaxSize();

    /**
     * @return The restrictAccessToProjectGroups.
     */
    boolean getRestrictAccessToProjectGroups();

    /**
     * @return A list containing the projectIds.
     */
    List<String>
        getProjectIdsList();
    /**
     * @return The count of projectIds.
     */
    int getProjectIdsCount();
    /**
     * @param index The index of the element to return.
     * @return The projectIds at the given index.
     */
    String getProjectIds(int index);
    /**
     * @param index The index of the value to return.
     * @return The bytes of the projectIds at the given index.
     */
    ByteString
        getProjectIdsBytes(int index);
}
