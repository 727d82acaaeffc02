/*
 * Tracks one level of a streaming read: the parent level, the start location, the current field
 * name and an attached value, plus the type and index held by JsonStreamContext. A root comes from
 * createRootContext, either fresh or copied from an existing stream context. Each createChild call
 * advances this context's index and returns a linked child that shares the start location.
 */
package com.torronix.enterprise.testdistribution.obfuscated.util;

import com.torronix.enterprise.testdistribution.obfuscated.json.JsonLocation;
import com.torronix.enterprise.testdistribution.obfuscated.json.JsonProcessingException;
import com.torronix.enterprise.testdistribution.obfuscated.json.JsonStreamContext;

public class ParsingContext extends JsonStreamContext
{
    protected final JsonStreamContext parent;
    protected final JsonLocation startLocation;
    protected String currentName;
    protected Object currentValue;

    /*
    /**********************************************************************
    /* Construction, initialization
    /**********************************************************************
     */

    protected ParsingContext(JsonStreamContext src, JsonLocation startLoc)
    {
        // Copies the source's parent, name and value, so the new context stands in for src at the
        // same depth; later changes to either one are not shared.
        super(src);
        parent = src.getParent();
        currentName = src.getCurrentName();
        currentValue = src.getCurrentValue();
        startLocation = startLoc;
    }

    protected ParsingContext() {
        // Passes type 0 and index -1 to the superclass, with no parent and JsonLocation.NONE as
        // start.
        super(0, -1);
        parent = null;
        startLocation = JsonLocation.NONE;
    }


    protected ParsingContext(ParsingContext parent, int type, int index) {
        super(type, index);
        this.parent = parent;
        // A child always inherits the start location of the context it was made from.
        startLocation = parent.startLocation;
    }

    /*
    /**********************************************************************
    /* Context, simple accessors
    /**********************************************************************
     */

    @Override
    public Object getCurrentValue() {
        return currentValue;
    }

    @Override
    public void setCurrentValue(Object v) {
        currentValue = v;
    }

    public static ParsingContext createRootContext(JsonStreamContext origContext)
    {
        if (origContext == null) {
            return new ParsingContext();
        }
        // A context built from an existing one gets a null start location, which its children then
        // inherit.
        return new ParsingContext(origContext, null);
    }

    /*
    /**********************************************************************
    /* Transition methods
    /**********************************************************************
     */

    /**
     * Method that will create a child context based on this context,
     * and return that child to caller.
     * Child context is also linked to this context, that is, parent
     * is set to this context.
     *<p>
     * The index of this context is advanced as well.
     */
    public ParsingContext createChildArrayContext() {
        // The parent's index advances before the child is made; the child gets type 1 and index
        // -1, while object children get type 2.
        index++;
        return new ParsingContext(this, 1, -1);
    }

    public ParsingContext createChildObjectContext() {
        index++;
        return new ParsingContext(this, 2, -1);
    }

    @Override public JsonStreamContext getParent() { return parent; }

    public ParsingContext getParentContext() {
        if (parent instanceof ParsingContext) return (ParsingContext) parent;
        // Both fallbacks build a new object on every call, so a name or value set on the returned
        // context is not seen by this context's parent or by later calls.
        if (parent == null) return new ParsingContext();
        return new ParsingContext(parent, startLocation); }

    @Override
    public String getCurrentName() { return currentName; }

    /*
    /**********************************************************************
    /* State changes, mutators
    /**********************************************************************
     */

    public void setCurrentName(String name) throws JsonProcessingException {
        currentName = name;
    }

    /*
    /**********************************************************************
    /* Internal support methods
    /**********************************************************************
     */

    public void incrementIndex() { ++index; }
}
