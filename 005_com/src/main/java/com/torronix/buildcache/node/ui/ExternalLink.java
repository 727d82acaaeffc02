/*
 * Renders a single anchor that opens in a new browser tab with rel set to nofollow noopener
 * noreferrer. href is the link target and body is the link text. create sets only href, so body
 * has to be supplied through setBody before rendering. For example, href "/docs" with body "Docs"
 * gives an anchor to "/docs" in a new tab whose text is "Docs".
 */
package com.torronix.buildcache.node.ui;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.RockerContent;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.ratpack.rocker.AppTemplate;
import com.torronix.ratpack.rocker.BaseRockerModel;

import java.io.IOException;

public class ExternalLink extends BaseRockerModel {
  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "ExternalLink.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.buildcache.node.ui";
  }

  public static String templateVersion() {
    return "541014302";
  }

  public static String[] parameterNames() {
    return new String[] { "href" };
  }

  private String href;

  public ExternalLink setHref(String href) {
    this.href = href;
    return this;
  }

  public String getHref() {
    return href;
  }

  /**
   * Not set by create. It stays null unless setBody is called.
   */
  private RockerContent body;

  public ExternalLink setBody(RockerContent body) {
    this.body = body;
    return this;
  }

  public RockerContent getBody() {
    return body;
  }

  /**
   * Only href is set here, and body has to be given separately.
   */
  public static ExternalLink create(String href) {
    return new ExternalLink().setHref(href);
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    // Each call builds a new template from the model's current href and body.
    return new ExternalLinkTemplate(this);
  }

  public static class ExternalLinkTemplate extends AppTemplate {

    public ExternalLinkTemplate(ExternalLink model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(ExternalLink.contentType());
      __internal.setTemplateName(ExternalLink.templateName());
      __internal.setTemplatePackageName(ExternalLink.templatePackageName());
      // Both values are copied when the template is built, so later setter calls on the model do
      // not reach it.
      this.href = model.getHref();
      this.body = model.getBody();
    }

    protected final String href;
    protected final RockerContent body;

    @Override
    protected void __doRender() throws IOException, RenderingException {
      __internal.aboutToExecutePosInTemplate(1, 36);
      __internal.writeValue(plainText0);

      __internal.aboutToExecutePosInTemplate(2, 10);
      // Placed between the double quotes that plainText0 opens and plainText1 closes.
      __internal.renderValue(href, false);

      __internal.aboutToExecutePosInTemplate(2, 15);
      __internal.writeValue(plainText1);

      __internal.aboutToExecutePosInTemplate(2, 68);
      // Rendered as the link text, after the rel and target attributes.
      __internal.renderValue(body, false);

      __internal.aboutToExecutePosInTemplate(2, 73);
      __internal.writeValue(plainText2);
    }

    private static final byte[] plainText0;
    private static final byte[] plainText1;
    private static final byte[] plainText2;

    static {
      // Reads the fragments from the nested PlainText class by name in UTF-8, the charset set in
      // the constructor.
      PlainTextUnloadedClassLoader ptLoader = PlainTextUnloadedClassLoader
          .tryLoad(ExternalLink.class.getClassLoader(), ExternalLink.class.getName() + "$PlainText", "UTF-8");
      plainText0 = ptLoader.tryGet("PLAIN_TEXT_0_0");
      plainText1 = ptLoader.tryGet("PLAIN_TEXT_1_0");
      plainText2 = ptLoader.tryGet("PLAIN_TEXT_2_0");
    }
  }

  /**
   * Opening tag, its closing attributes and the closing tag, written in this order around href and
   * body.
   */
  private static class PlainText {
    private static final String PLAIN_TEXT_0_0 = "<a href=\"";
    private static final String PLAIN_TEXT_1_0 = "\" rel=\"nofollow noopener noreferrer\" target=\"_blank\">";
    private static final String PLAIN_TEXT_2_0 = "</a>";
  }
}
