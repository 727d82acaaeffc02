/*
 * Renders one stylesheet link tag whose href is the caller-supplied url exactly as stored, not
 * passed through assetUrl. The url is set through create or setUrl. buildTemplate passes the model
 * to Template, which copies the url at construction. __doRender writes a fixed prefix, the url
 * value, and a fixed suffix that adds crossorigin="anonymous" and a newline. The two fixed pieces
 * are loaded once, as UTF-8 bytes, from the constants in PlainText.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;
import com.torronix.ratpack.rocker.BaseRockerModel;

import java.io.IOException;

public class RemoteStyle extends BaseRockerModel {

  private String url;

  public static ContentType getContentType() {
    return ContentType.HTML;
  }

  public static String getTemplateName() {
    return "RemoteStyle.rocker.html";
  }

  public static String getTemplatePackageName() {
    return "com.torronix.enterprise.uibase";
  }

  public static String getTemplateHash() {
    return "2004776779";
  }

  public static String[] getParamNames() {
    return new String[] { "url" };
  }

  /**
   * Returns this so that create can set the url and return the model in one expression.
   */
  public RemoteStyle setUrl(String url) {
    this.url = url;
    return this;
  }

  public String getUrl() {
    return this.url;
  }

  public static RemoteStyle create(String url) {
    return new RemoteStyle().setUrl(url);
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends AppTemplate {

    private final static byte[] prefix;

    private final static byte[] suffix;

    static {
      // prefix ends just inside the href quote and suffix begins with the closing quote, so the
      // url sits between them with nothing added.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(RemoteStyle.class.getClassLoader(), RemoteStyle.class.getName() + "$PlainText", "UTF-8");
      prefix = loader.tryGet("PLAIN_TEXT_0_0");
      suffix = loader.tryGet("PLAIN_TEXT_1_0");
    }

    /**
     * Copied from the model in the constructor, so a later setUrl on the model does not affect
     * this template.
     */
    protected final String url;

    public Template(RemoteStyle model) {
      super(model);
      this.__internal.setCharset("UTF-8");
      this.__internal.setContentType(RemoteStyle.getContentType());
      this.__internal.setTemplateName(RemoteStyle.getTemplateName());
      this.__internal.setTemplatePackageName(RemoteStyle.getTemplatePackageName());
      this.url = model.getUrl();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      this.__internal.aboutToExecutePosInTemplate(1, 18);
      this.__internal.writeValue(prefix);
      this.__internal.aboutToExecutePosInTemplate(2, 30);
      // For url "/css/site.css" the href attribute holds that value rendered under the HTML
      // content type, followed by the suffix.
      this.__internal.renderValue(this.url, false);
      this.__internal.aboutToExecutePosInTemplate(2, 34);
      this.__internal.writeValue(suffix);
    }

  }

  private static class PlainText {

    private static final String PLAIN_TEXT_0_0 = "<link rel=\"stylesheet\" href=\"";

    private static final String PLAIN_TEXT_1_0 = "\" crossorigin=\"anonymous\">\n";
  }
}
