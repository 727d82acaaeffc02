/*
 * Template model that wraps a content body in an inline script tag carrying the request's CSP
 * nonce attribute. setBody supplies the content, and buildTemplate snapshots it into a template.
 * Its render writes the opening tag and renders a CspNonceAttribute, which is empty when no nonce
 * exists. It then closes the tag, renders the body and writes the closing script tag.
 */
package com.torronix.ratpack.rocker;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.RockerContent;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;

import java.io.IOException;

public class InlineJs extends BaseRockerModel {
 
  /**
   * Null after create until setBody assigns it.
   */
  private RockerContent body;
 
  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "InlineJs.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.ratpack.rocker";
  }

  public static String templateVersion() {
    return "129869149";
  }

  /**
   * No declared parameters; the body is supplied only through setBody.
   */
  public static String[] parameterNames() {
    return new String[] {
    };
  }

  /**
   * Returns this for chaining; a template already built keeps the old body.
   */
  public InlineJs setBody(RockerContent body) {
    this.body = body;
    return this;
  }

  public RockerContent getBody() {
    return body;
  }

  public static InlineJs create() {
    InlineJs m = new InlineJs();
    return m;
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new InlineJsTemplate(this);
  }

  private static class PlainText {
    private static final String PLAIN_TEXT_0_0 = "<script type=\"text/javascript\" ";
    private static final String PLAIN_TEXT_1_0 = ">\n    ";
    private static final String PLAIN_TEXT_2_0 = "\n</script>\n";
  }

  
  public static class InlineJsTemplate extends AppTemplate {

    private static final byte[] scriptStart;
    private static final byte[] scriptMiddle;
    private static final byte[] scriptEnd;
    static {
      // Runs once per class load; the byte arrays are shared by every render.
      PlainTextUnloadedClassLoader __loader = PlainTextUnloadedClassLoader.tryLoad(InlineJs.class.getClassLoader(), InlineJs.class.getName() + "$PlainText", "UTF-8");
      scriptStart = __loader.tryGet("PLAIN_TEXT_0_0");
      scriptMiddle = __loader.tryGet("PLAIN_TEXT_1_0");
      scriptEnd = __loader.tryGet("PLAIN_TEXT_2_0");
    }


    protected final RockerContent body;

    public InlineJsTemplate(InlineJs model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(InlineJs.contentType());
      __internal.setTemplateName(InlineJs.templateName());
      __internal.setTemplatePackageName(InlineJs.templatePackageName());
      // Body snapshot taken at construction and rendered by each call to __doRender.
      this.body = model.getBody();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      // start template body
      
      __internal.aboutToExecutePosInTemplate(1, 23);
      __internal.writeValue(scriptStart);
      // end of plain text (PLAIN_TEXT_0_0, 31 bytes)
      
      
      __internal.aboutToExecutePosInTemplate(2, 32);
      // A fresh attribute model is built on each render. With nonce "n" the tag reads `<script
      // type="text/javascript"  nonce="n" >`, with two spaces because scriptStart already ends in
      // one. Without a nonce it reads `<script type="text/javascript" >`.
      __internal.renderValue(cspNonceAttribute(), false);
      
      
      __internal.aboutToExecutePosInTemplate(2, 52);
      // Ends the opening tag, then adds a newline and four-space indent before the body.
      __internal.writeValue(scriptMiddle);
      // end of plain text (PLAIN_TEXT_1_0, 6 bytes)
      
      
      __internal.aboutToExecutePosInTemplate(3, 5);
      // The body is rendered as given, between the opening and closing tags.
      __internal.renderValue(this.body, false);
      
      
      __internal.aboutToExecutePosInTemplate(3, 10);
      // Newline, closing script tag, newline.
      __internal.writeValue(scriptEnd);
      // end of plain text (PLAIN_TEXT_2_0, 11 bytes)
      
      // end of template body
    }

  }

}
