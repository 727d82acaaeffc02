/*
 * Base for the template models that lets each one act as a Fragment, rendered either into a parent
 * template or on its own to a string.
 */
package com.torronix.ratpack.rocker;

import com.fizzed.rocker.runtime.DefaultRockerModel;
import com.fizzed.rocker.runtime.StringBuilderOutput;

import java.io.IOException;

public abstract class BaseRockerModel extends DefaultRockerModel implements Fragment {

    @Override
    public void renderTo(AppTemplate parent) throws IOException {
        buildTemplate().__render(parent, null);
    }

    @Override
    public String asString() {
        return render(StringBuilderOutput::new).toString();
    }

    @Override
    public String toString() {
        // Returns the class name, not markup; use asString for rendered text.
        return getClass().getName();
    }

}
