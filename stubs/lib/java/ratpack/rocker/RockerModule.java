// Stand-in: a small replacement, written from its callers in this repo, for the Guice module of Ratpack's
// Rocker integration (io.ratpack:ratpack-rocker), which no registry serves here. It makes Rocker models
// renderable with ctx.render(model).
package ratpack.rocker;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RockerModel;
import com.fizzed.rocker.runtime.ArrayOfByteArraysOutput;
import com.google.inject.AbstractModule;

import ratpack.handling.Context;
import ratpack.render.RendererSupport;

public final class RockerModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(Renderer.class).toInstance(new Renderer());
    }

    // Installed by several modules (the node's UI module and the UI base module): Guice installs equal modules once.
    @Override
    public boolean equals(Object other) {
        return other instanceof RockerModule;
    }

    @Override
    public int hashCode() {
        return RockerModule.class.hashCode();
    }

    /**
     * Renders the model to bytes and sends them with the template's content type and charset.
     */
    static final class Renderer extends RendererSupport<RockerModel> {
        @Override
        public void render(Context ctx, RockerModel model) {
            ArrayOfByteArraysOutput output = model.render(ArrayOfByteArraysOutput.FACTORY);
            String type = output.getContentType() == ContentType.HTML ? "text/html" : "text/plain";
            ctx.getResponse().contentType(type + ";charset=" + output.getCharset().name()).send(output.toByteArray());
        }
    }
}
