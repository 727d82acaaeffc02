/*
 * Base for Rocker models that also serve as fragments, rendering their template either into a
 * parent template's output or into a new string buffer.
 */
package com.torronix.enterprise.edgenode;

import com.fizzed.rocker.runtime.DefaultRockerModel;
import com.fizzed.rocker.runtime.StringBuilderOutput;

import java.io.IOException;

public abstract class BaseRockerModel extends DefaultRockerModel implements RockerFragment {

    @Override
    public void renderInto(BaseRockerTemplate parent) throws IOException {
        this.buildTemplate().__render(parent,null);
    }

    @Override
    public String renderToString() {
        return render(StringBuilderOutput::new).toString();
    }

    @Override
    public String toString() {
        // Returns only the class name, so logging a model never renders it.
        return getClass().getName();
    }
}
