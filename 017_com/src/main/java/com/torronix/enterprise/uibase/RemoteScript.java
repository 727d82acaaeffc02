/*
 * Renders one script element, with crossorigin set to anonymous, whose src is the model's url.
 * Unlike AssetScript, the value is written as given rather than passed through assetPath. The
 * model holds the single url parameter and passes itself to the nested Template through
 * buildTemplate. The Template copies the url in its constructor, then writes head, the escaped url
 * and tail. The fixed text comes from PlainText, loaded once as UTF-8 bytes.
 */
package com.torronix.enterprise.uibase;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.enterprise.edgenode.BaseRockerModel;
import com.torronix.enterprise.edgenode.BaseRockerTemplate;

import java.io.IOException;

public class RemoteScript extends BaseRockerModel {

  private String url;

  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "RemoteScript.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.enterprise.uibase";
  }

  public static String templateVersion() {
    return "2004776779";
  }

  public static String[] paramNames() {
    return new String[] {"url"};
  }

  /**
   * Returns this so calls can be chained, as create does.
   */
  public RemoteScript setUrl(String url) {
    this.url = url;
    return this;
  }

  public String getUrl() {
    return url;
  }

  /**
   * The url is stored without any check; null or empty values go through to rendering.
   */
  public static RemoteScript create(String url) {
    return new RemoteScript()
      .setUrl(url);
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends BaseRockerTemplate  {

    private static final byte[] head;
    private static final byte[] tail;
    static {
      // Keys match PlainText field names; a renamed constant needs its key changed here.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(RemoteScript.class.getClassLoader(), RemoteScript.class.getName() + "$PlainText", "UTF-8");
      head = loader.tryGet("PLAIN_TEXT_0_0");
      tail = loader.tryGet("PLAIN_TEXT_1_0");
    }

    protected final String url;

    public Template(RemoteScript model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(RemoteScript.contentType());
      __internal.setTemplateName(RemoteScript.templateName());
      __internal.setTemplatePackageName(RemoteScript.templatePackageName());
      // Read once at construction, so later changes to the model do not reach this template.
      this.url = model.getUrl();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      __internal.aboutToExecutePosInTemplate(1, 18);
      __internal.writeValue(head);
      __internal.aboutToExecutePosInTemplate(2, 14);
      // The url is HTML-escaped as the content type requires, with null-safe rendering turned off
      // by the false argument.
      __internal.renderValue(url, false);
      __internal.aboutToExecutePosInTemplate(2, 18);
      __internal.writeValue(tail);
    }

  }

  static class PlainText {

    private PlainText(){}

    private static final String PLAIN_TEXT_0_0 = "<script src=\"";
    /**
     * Unlike AssetScript's tail, this closing fragment adds crossorigin set to anonymous before
     * ending the element.
     */
    private static final String PLAIN_TEXT_1_0 = "\" crossorigin=\"anonymous\"></script>\n";
  }

}
