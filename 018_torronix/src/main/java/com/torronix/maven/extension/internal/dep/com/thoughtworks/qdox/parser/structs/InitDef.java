/*
 * Holds one parsed initializer block: whether it is static and its body text as a string,
 * alongside whatever LocatedDef carries. It has only plain getters and setters.
 */
package com.torronix.maven.extension.internal.dep.com.thoughtworks.qdox.parser.structs;

public class InitDef extends LocatedDef {

    private boolean staticInitializer;

    private String blockContent;

    public boolean isStatic() {
        return staticInitializer;
    }

    public void setStatic(boolean staticInitializer) {
        this.staticInitializer = staticInitializer;
    }

    public String getBlockContent() {
        return blockContent;
    }

    public void setBlockContent(String block) {
        this.blockContent = block;
    }
}
