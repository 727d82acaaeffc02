/*
 * Writes a fixed block of two stylesheet links to externally hosted font CSS, each with
 * crossorigin set to anonymous. The model has no parameters, and the template calls neither
 * assetPath nor renderValue, so every render writes exactly the same bytes. The whole block is a
 * single PlainText constant, loaded once as UTF-8 bytes when Template is initialised.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.enterprise.edgenode.BaseRockerModel;
import com.torronix.enterprise.edgenode.BaseRockerTemplate;

import java.io.IOException;

public class RemoteFonts extends BaseRockerModel {

  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "RemoteFonts.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.enterprise.uibase";
  }

  public static String templateVersion() {
    return "69072368";
  }

  public static String[] paramNames() {
    return new String[] {};
  }

  /**
   * Takes no arguments because the template has nothing to fill in.
   */
  public static RemoteFonts create() {
    return new RemoteFonts();
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends BaseRockerTemplate  {

    /**
     * Holds the entire output; nothing is inserted around it.
     */
    private static final byte[] content;
    static {
      // The key must match the PlainText field name.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(RemoteFonts.class.getClassLoader(), RemoteFonts.class.getName() + "$PlainText", "UTF-8");
      content = loader.tryGet("PLAIN_TEXT_0_0");
    }


    public Template(RemoteFonts model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(RemoteFonts.contentType());
      __internal.setTemplateName(RemoteFonts.templateName());
      __internal.setTemplatePackageName(RemoteFonts.templatePackageName());
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      __internal.aboutToExecutePosInTemplate(1, 1);
      // One write produces the full output, with no escaping because nothing dynamic is rendered.
      __internal.writeValue(content);
    }

  }

  static class PlainText {

    private PlainText(){}

    /**
     * The URLs are absolute and written literally, so they do not go through assetPath.
     */
    private static final String PLAIN_TEXT_0_0 = "<link rel=\"stylesheet\" href=\"https://cdn.example/inconsolata/inconsolata.css\" crossorigin=\"anonymous\">\n<link rel=\"stylesheet\" href=\"https://cdn.example/lato/css/lato-font.css\" crossorigin=\"anonymous\">\n";
  }

}
