/*
 * Describes a bean property backed by a single annotated member and answers the PropertyDefinition
 * queries from that member's kind. The factory methods take the annotation introspector from a
 * MapperConfig and normalise the inclusion setting. A field is reported as the field and a
 * constructor parameter as the only constructor parameter. An indexed member counts as a getter
 * with no parameters or as a setter with one, so getter and setter are never both set.
 */
package com.torronix.enterprise.testdistribution.obfuscated.util;

import com.torronix.enterprise.testdistribution.obfuscated.annotation.Inclusion.InclusionType;
import com.torronix.enterprise.testdistribution.obfuscated.annotation.Inclusion.InclusionValue;
import com.torronix.enterprise.testdistribution.obfuscated.type.TypeFactory;
import com.torronix.enterprise.testdistribution.obfuscated.databind.AnnotationIntrospector;
import com.torronix.enterprise.testdistribution.obfuscated.databind.JavaType;
import com.torronix.enterprise.testdistribution.obfuscated.databind.PropertyMetadata;
import com.torronix.enterprise.testdistribution.obfuscated.databind.PropertyName;
import com.torronix.enterprise.testdistribution.obfuscated.config.MapperConfig;
import com.torronix.enterprise.testdistribution.obfuscated.introspect.AnnotatedElement;
import com.torronix.enterprise.testdistribution.obfuscated.introspect.AnnotatedField;
import com.torronix.enterprise.testdistribution.obfuscated.introspect.AnnotatedMember;
import com.torronix.enterprise.testdistribution.obfuscated.introspect.AnnotatedParameter;
import com.torronix.enterprise.testdistribution.obfuscated.introspect.IndexedAnnotated;
import com.torronix.enterprise.testdistribution.obfuscated.introspect.PropertyDefinition;

import java.util.Collections;
import java.util.Iterator;

public class BeanPropertyDefinition extends PropertyDefinition
{

    protected final AnnotationIntrospector annotationIntrospector;
    protected final AnnotatedMember member;
    protected final PropertyName fullName;
    protected final PropertyMetadata metadata;
    protected final InclusionValue inclusion;

    protected BeanPropertyDefinition(AnnotationIntrospector ai, AnnotatedMember member,
                                     PropertyName name, PropertyMetadata metadata,
                                     InclusionValue inclusion)
    {
        annotationIntrospector = ai;
        this.member = member;
        fullName = name;
        // Null metadata is replaced here, so getMetadata never returns null.
        if (metadata == null) {
            metadata = PropertyMetadata.DEFAULT;
        }
        this.metadata = metadata;
        this.inclusion = inclusion;
    }

    public static BeanPropertyDefinition construct(MapperConfig<?> config, AnnotatedMember member, PropertyName name)
    {
        // The shortest form: no metadata, which becomes DEFAULT in the constructor, and
        // EMPTY_INCLUSION.
        return construct(config, member, name, null, EMPTY_INCLUSION);
    }

    public static BeanPropertyDefinition construct(MapperConfig<?> config, AnnotatedMember member, PropertyName name,
                                         PropertyMetadata metadata, InclusionType inclusion)
    {
        // Null and USE_DEFAULTS both collapse to EMPTY_INCLUSION; any other type is wrapped by
        // InclusionValue.of with a null second argument.
        InclusionValue inclValue = (inclusion == null || inclusion == InclusionType.USE_DEFAULTS) ? EMPTY_INCLUSION
                : InclusionValue.of(inclusion, null);
        return new BeanPropertyDefinition(config.getAnnotationIntrospector(), member, name, metadata, inclValue);
    }

    public static BeanPropertyDefinition construct(MapperConfig<?> config, AnnotatedMember member, PropertyName name,
                                           PropertyMetadata metadata, InclusionValue inclusion)
    {
        // The given InclusionValue is passed through unchanged, including null.
        return new BeanPropertyDefinition(config.getAnnotationIntrospector(), member, name, metadata, inclusion);
    }

    /*
    /**********************************************************************
    /* Basic accessors
    /**********************************************************************
     */

    @Override
    public String getName() {
        return fullName.getSimpleName();
    }

    @Override
    public PropertyName getFullName() { return fullName; }

    @Override
    public boolean hasName(PropertyName name)
    {
        // Compares the whole PropertyName by equals, not only the simple name that getName
        // returns.
        return fullName.equals(name);
    }

    @Override
    public PropertyName getIntrospectedName() {
        // Needs both an introspector and a member; without either, no introspected name is
        // reported.
        if ((annotationIntrospector != null) && (member != null)) {
            return annotationIntrospector.findIntrospectedName((AnnotatedElement) member);
        }
        return null;
    }

    @Override
    public boolean isExplicitlyIncluded() {
        // A fixed answer that consults neither the member nor the metadata, as does isRequired.
        return false;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public PropertyMetadata getMetadata() {
        return metadata;
    }

    @Override
    public JavaType getType() {
        // With no member the type is the unknown type rather than null, and getRawType answers
        // Object.class in the same case.
        if (member == null) {
            return TypeFactory.unknownType();
        }
        return member.getType();
    }

    @Override
    public Class<?> getRawType() {
        if (member == null) {
            return Object.class;
        }
        return member.getRawType();
    }

    @Override
    public InclusionValue getInclusion() {
        return inclusion;
    }

    @Override
    public boolean hasSetter() {
        // Derived from getSetter, so it is true only for an indexed member that takes exactly one
        // parameter.
        return getSetter() != null;
    }

    @Override
    public boolean hasField() {
        return member instanceof AnnotatedField;
    }

    @Override
    public boolean hasConstructorParameter() {
        return member instanceof AnnotatedParameter;
    }

    // a member without parameters acts as getter
    @Override
    public IndexedAnnotated getGetter()
    {
        // Example: a member with 0 parameters is the getter and getSetter returns null; with 1 it
        // is the setter; with 2 or more it is neither.
        if (member instanceof IndexedAnnotated) {
            if (((IndexedAnnotated)member).getParameterCount() == 0)
            {
                return (IndexedAnnotated)member;
            }
        }
        return null;
    }

    // a member with exactly one parameter acts as setter
    @Override
    public IndexedAnnotated getSetter()
    {
        if (member instanceof IndexedAnnotated) {
            if (((IndexedAnnotated)member).getParameterCount() == 1)
            {
                return (IndexedAnnotated)member;
            }
        }
        return null;
    }

    @Override
    public AnnotatedField getField()
    {
        return member instanceof AnnotatedField ? (AnnotatedField) member : null;
    }

    @Override
    public AnnotatedParameter getConstructorParameter() {
        return member instanceof AnnotatedParameter ? (AnnotatedParameter) member : null;
    }

    @Override
    public Iterator<AnnotatedParameter> getConstructorParameters()
    {
        // Yields zero or one parameter, matching getConstructorParameter.
        AnnotatedParameter param = getConstructorParameter();
        if (param == null) {
            return EmptyIterator.empty();
        }
        return Collections.singleton(param).iterator();
    }

    @Override
    public AnnotatedMember getMember() {
        return member;
    }
}
