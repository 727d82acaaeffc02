/*
 * Exposes one Permission through its source property.
 */
package com.torronix.enterprise.edgenode

interface PermissionSource {
    val source: Permission
}
