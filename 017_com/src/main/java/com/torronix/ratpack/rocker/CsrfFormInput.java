/*
 * Renders a hidden HTML form input that carries a CSRF token name and value. The model holds both
 * strings, set through chained setters or create(name, value); buildTemplate hands the model to
 * Template, which copies them at construction and writes three fixed strings around them. For the
 * name _csrf and the value abc, the output is <input type="hidden" name="_csrf" value="abc" />.
 */
package com.torronix.ratpack.rocker;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.enterprise.edgenode.BaseRockerModel;
import com.torronix.enterprise.edgenode.BaseRockerTemplate;

import java.io.IOException;

public class CsrfFormInput extends BaseRockerModel {
  private String name;

  private String value;

  public static ContentType getContentType() {
    return ContentType.HTML;
  }

  public static String getTemplateName() {
    return "CsrfFormInput.rocker.html";
  }

  public static String getTemplatePackageName() {
    return "com.torronix.ratpack.rocker";
  }

  public static String getTemplateHash() {
    return "78839560";
  }

  /**
   * Listed in the same order as the parameters of create.
   */
  public static String[] getArgumentNames() {
    return new String[] {"name", "value"};
  }

  /**
   * Returns this so that calls can be chained, as create does.
   */
  public CsrfFormInput setName(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public CsrfFormInput setValue(String value) {
    this.value = value;
    return this;
  }

  public String getValue() {
    return value;
  }

  public static CsrfFormInput create(String name, String value) {
    return new CsrfFormInput().setName(name).setValue(value);
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends BaseRockerTemplate {
    protected final String name;

    protected final String value;

    private static final byte[] part0Bytes;

    private static final byte[] part1Bytes;

    private static final byte[] part2Bytes;

    static {
      // The nested class name and the PLAIN_TEXT_n_0 field names are the lookup keys here, so they
      // must match PlainText exactly.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(CsrfFormInput.class.getClassLoader(),CsrfFormInput.class.getName() + "$PlainText", "UTF-8");
      part0Bytes = loader.tryGet("PLAIN_TEXT_0_0");
      part1Bytes = loader.tryGet("PLAIN_TEXT_1_0");
      part2Bytes = loader.tryGet("PLAIN_TEXT_2_0");
    }

    public Template(CsrfFormInput model) {
      super(model);
      this.__internal.setCharset("UTF-8");
      this.__internal.setContentType(CsrfFormInput.getContentType());
      this.__internal.setTemplateName(CsrfFormInput.getTemplateName());
      this.__internal.setTemplatePackageName(CsrfFormInput.getTemplatePackageName());
      // Values are copied when the template is built, so setter calls made on the model afterwards
      // do not reach this template.
      this.name = model.getName();
      this.value = model.getValue();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      __internal.aboutToExecutePosInTemplate(1,33);
      __internal.writeValue(part0Bytes);
      __internal.aboutToExecutePosInTemplate(2,28);
      // Because the content type is HTML, Rocker escapes each rendered value, so quotes in name or
      // value do not end the attribute early.
      __internal.renderValue(name, false);__internal.aboutToExecutePosInTemplate(2,33);
      __internal.writeValue(part1Bytes);
      __internal.aboutToExecutePosInTemplate(2,42);
      __internal.renderValue(value, false);__internal.aboutToExecutePosInTemplate(2,48);
      __internal.writeValue(part2Bytes);
    }
  }

  static class PlainText {
    private static final String PLAIN_TEXT_0_0 = "<input type=\"hidden\" name=\"";

    private static final String PLAIN_TEXT_1_0 = "\" value=\"";

    private static final String PLAIN_TEXT_2_0 = "\" />";

    private PlainText() {
    }
  }
}
