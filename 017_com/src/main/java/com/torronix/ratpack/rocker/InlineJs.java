/*
 * Wraps a block of JavaScript in an HTML script element that carries the CSP nonce attribute. The
 * body is a RockerContent set with setBody rather than passed to create, which is why
 * getArgumentNames is empty. Template copies the body at construction and renders it between fixed
 * strings: the opening script tag with its type attribute, the result of cspNonceAttribute(), a
 * closing >, a newline with four spaces of indent, the body, and finally a newline, the closing
 * script tag and another newline.
 */
package com.torronix.ratpack.rocker;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.RockerContent;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.torronix.enterprise.edgenode.BaseRockerModel;
import com.torronix.enterprise.edgenode.BaseRockerTemplate;

import java.io.IOException;

public class InlineJs extends BaseRockerModel {
  private RockerContent body;

  public static ContentType getContentType() {
    return ContentType.HTML;
  }

  public static String getTemplateName() {
    return "InlineJs.rocker.html";
  }

  public static String getTemplatePackageName() {
    return "com.torronix.ratpack.rocker";
  }

  public static String getTemplateHash() {
    return "129869149";
  }

  public static String[] getArgumentNames() {
    return new String[0];
  }

  /**
   * Returns this for chaining after create(); if it is never called, the template receives a null
   * body.
   */
  public InlineJs setBody(RockerContent body) {
    this.body = body;
    return this;
  }

  public RockerContent getBody() {
    return body;
  }

  public static InlineJs create() {
    return new InlineJs();
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends BaseRockerTemplate {
    protected final RockerContent body;

    private static final byte[] part0Bytes;

    private static final byte[] part1Bytes;

    private static final byte[] part2Bytes;

    static {
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(InlineJs.class.getClassLoader(),InlineJs.class.getName() + "$PlainText", "UTF-8");
      part0Bytes = loader.tryGet("PLAIN_TEXT_0_0");
      part1Bytes = loader.tryGet("PLAIN_TEXT_1_0");
      part2Bytes = loader.tryGet("PLAIN_TEXT_2_0");
    }

    public Template(InlineJs model) {
      super(model);
      this.__internal.setCharset("UTF-8");
      this.__internal.setContentType(InlineJs.getContentType());
      this.__internal.setTemplateName(InlineJs.getTemplateName());
      this.__internal.setTemplatePackageName(InlineJs.getTemplatePackageName());
      // Read once here, so a later setBody on the model does not change this template.
      this.body = model.getBody();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      __internal.aboutToExecutePosInTemplate(1,23);
      __internal.writeValue(part0Bytes);
      __internal.aboutToExecutePosInTemplate(2,32);
      // The nonce attribute is rendered inside the opening tag, between the type attribute and the
      // >, so that a browser enforcing a nonce-based CSP can allow this script.
      __internal.renderValue(cspNonceAttribute(), false);__internal.aboutToExecutePosInTemplate(2,52);
      __internal.writeValue(part1Bytes);
      __internal.aboutToExecutePosInTemplate(3,5);
      __internal.renderValue(body, false);__internal.aboutToExecutePosInTemplate(3,10);
      __internal.writeValue(part2Bytes);
    }
  }

  static class PlainText {
    private static final String PLAIN_TEXT_0_0 = "<script type=\"text/javascript\" ";

    private static final String PLAIN_TEXT_1_0 = ">\n    ";

    private static final String PLAIN_TEXT_2_0 = "\n</script>\n";

    private PlainText() {
    }
  }
}
