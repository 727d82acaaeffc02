/*
 * Writes three stylesheet link elements, each with crossorigin set to anonymous, for three fixed
 * CSS asset paths. The model takes no parameters, so each render produces the same markup apart
 * from whatever assetPath returns. __doRender writes head, first path, middle, second path, middle
 * again, third path, then tail. middle closes one element and opens the next, which is why it
 * appears twice while head and tail appear once each.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.enterprise.edgenode.BaseRockerModel;
import com.torronix.enterprise.edgenode.BaseRockerTemplate;

import java.io.IOException;

public class FontAwesome extends BaseRockerModel {

  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "FontAwesome.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.enterprise.uibase";
  }

  public static String templateVersion() {
    return "69072368";
  }

  /**
   * Empty because the template takes no arguments.
   */
  public static String[] paramNames() {
    return new String[] {};
  }

  public static FontAwesome create() {
    return new FontAwesome();
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends BaseRockerTemplate  {

    private static final byte[] head;
    /**
     * Shared by both joins between consecutive links.
     */
    private static final byte[] middle;
    private static final byte[] tail;
    static {
      // Fragments are looked up by PlainText field name and kept as UTF-8 bytes for direct
      // writing.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(FontAwesome.class.getClassLoader(), FontAwesome.class.getName() + "$PlainText", "UTF-8");
      head = loader.tryGet("PLAIN_TEXT_0_0");
      middle = loader.tryGet("PLAIN_TEXT_1_0");
      tail = loader.tryGet("PLAIN_TEXT_2_0");
    }


    public Template(FontAwesome model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(FontAwesome.contentType());
      __internal.setTemplateName(FontAwesome.templateName());
      __internal.setTemplatePackageName(FontAwesome.templatePackageName());
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      __internal.aboutToExecutePosInTemplate(1, 1);
      __internal.writeValue(head);
      __internal.aboutToExecutePosInTemplate(1, 30);
      // Each fixed relative path goes through assetPath, and the result is escaped for HTML with
      // null-safe rendering off.
      __internal.renderValue(assetPath("base/fontawesome/fontawesome.min.css"), false);
      __internal.aboutToExecutePosInTemplate(1, 76);
      __internal.writeValue(middle);
      __internal.aboutToExecutePosInTemplate(2, 30);
      __internal.renderValue(assetPath("base/fontawesome/fa-light.min.css"), false);
      __internal.aboutToExecutePosInTemplate(2, 73);
      // Reused on purpose: the same fragment closes the second link and opens the third.
      __internal.writeValue(middle);
      __internal.aboutToExecutePosInTemplate(3, 30);
      __internal.renderValue(assetPath("base/fontawesome/fa-solid.min.css"), false);
      __internal.aboutToExecutePosInTemplate(3, 73);
      // tail closes only the last link, without opening another.
      __internal.writeValue(tail);
    }

  }

  static class PlainText {

    private PlainText(){}

    private static final String PLAIN_TEXT_0_0 = "<link rel=\"stylesheet\" href=\"";
    /**
     * Ends one link and starts the next one up to its href value, so it only fits between two
     * paths.
     */
    private static final String PLAIN_TEXT_1_0 = "\" crossorigin=\"anonymous\">\n<link rel=\"stylesheet\" href=\"";
    private static final String PLAIN_TEXT_2_0 = "\" crossorigin=\"anonymous\">\n";
  }

}
