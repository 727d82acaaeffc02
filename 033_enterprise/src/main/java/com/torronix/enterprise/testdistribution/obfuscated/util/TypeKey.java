/*
 * Hash-map key for either a raw Class or a JavaType, each with a typed flag. The hash is computed
 * once in the constructor with a different offset for each combination. equals requires matching
 * typed flags before it compares the class or the type.
 */
package com.torronix.enterprise.testdistribution.obfuscated.util;

import com.torronix.enterprise.testdistribution.obfuscated.databind.JavaType;

public class TypeKey
{
    protected int hashValue;

    protected Class<?> rawClass;
    protected JavaType type;
    protected boolean typed;

    public TypeKey() { }

    public TypeKey(Class<?> key, boolean typed)
    {
        rawClass = key;
        type = null;
        this.typed = typed;
        // Offsets keep the variants apart: a class whose name hashes to h gets h untyped and h+1
        // typed, and a JavaType with hash t gets t-1 or t-2.
        hashValue = typed ? classHashTyped(key) : classHash(key);
    }

    public TypeKey(JavaType key, boolean typed)
    {
        type = key;
        rawClass = null;
        this.typed = typed;
        hashValue = typed ? typeHashTyped(key) : typeHash(key);
    }

    /*
    /**********************************************************************
    /* Accessors
    /**********************************************************************
     */

    public static final int classHash(Class<?> cls) {
        return cls.getName().hashCode();
    }

    public static final int classHashTyped(Class<?> cls) {
        return cls.getName().hashCode() + 1;
    }

    public static final int typeHash(JavaType type) {
        return type.hashCode() - 1;
    }

    public static final int typeHashTyped(JavaType type) {
        return type.hashCode() - 2;
    }

    public boolean isTyped() { return typed; }

    public Class<?> getRawClass() { return rawClass; }

    public JavaType getType() { return type; }

    /*
    /**********************************************************************
    /* Standard methods
    /**********************************************************************
     */

    @Override
    public final int hashCode() {
        return hashValue;
    }

    @Override
    public final String toString() {
        if (rawClass != null) {
            return "{class: "+rawClass.getName()+", typed? "+typed+"}";
        }
        return "{type: "+type+", typed? "+typed+"}";
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == null) return false;
        if (o == this) return true;
        if (o.getClass() != getClass()) return false;
        TypeKey other = (TypeKey) o;

        if (other.typed == typed) {
            if (rawClass != null) {
                // Class objects are compared by identity, so same-named classes from different
                // class loaders are different keys even though their hashes match.
                return (other.rawClass == rawClass);
            }
            return type.equals(other.type);
        }
        return false;
    }
}
