/*
 * Renders a CSP nonce attribute fragment for HTML. When the template's cspNonce() yields a value,
 * it writes the fixed text space nonce=", then the value, then a closing quote and a space;
 * otherwise it writes nothing. The model class carries template metadata and builds a Template,
 * whose static block loads the two fixed strings from the nested PlainText class as UTF-8 bytes.
 */
package com.torronix.ratpack.rocker;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.fizzed.rocker.runtime.WithBlock;
import com.torronix.enterprise.edgenode.BaseRockerModel;
import com.torronix.enterprise.edgenode.BaseRockerTemplate;

import java.io.IOException;

public class CspNonceAttribute extends BaseRockerModel {
  public static ContentType getContentType() {
    return ContentType.HTML;
  }

  public static String getTemplateName() {
    return "CspNonceAttribute.rocker.html";
  }

  public static String getTemplatePackageName() {
    return "com.torronix.ratpack.rocker";
  }

  public static String getTemplateHash() {
    return "69072368";
  }

  /**
   * Empty because the template takes no arguments, which is why create() needs none.
   */
  public static String[] getArgumentNames() {
    return new String[0];
  }

  public static CspNonceAttribute create() {
    return new CspNonceAttribute();
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new Template(this);
  }

  public static class Template extends BaseRockerTemplate {
    private static final byte[] prefixBytes;

    private static final byte[] suffixBytes;

    static {
      // The nested class is looked up by the name CspNonceAttribute$PlainText and its constants by
      // field name, so both names must stay in step with PlainText.
      PlainTextUnloadedClassLoader loader = PlainTextUnloadedClassLoader.tryLoad(CspNonceAttribute.class.getClassLoader(),CspNonceAttribute.class.getName() + "$PlainText", "UTF-8");
      prefixBytes = loader.tryGet("PLAIN_TEXT_0_0");
      suffixBytes = loader.tryGet("PLAIN_TEXT_1_0");
    }

    public Template(CspNonceAttribute model) {
      super(model);
      this.__internal.setCharset("UTF-8");
      this.__internal.setContentType(CspNonceAttribute.getContentType());
      this.__internal.setTemplateName(CspNonceAttribute.getTemplateName());
      this.__internal.setTemplatePackageName(CspNonceAttribute.getTemplatePackageName());
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      // Each aboutToExecutePosInTemplate call records the line and column in the template source
      // that is being executed, so a rendering error can be reported at that position.
      __internal.aboutToExecutePosInTemplate(1,1);
      WithBlock.with(cspNonce(), false, (block) -> {
          __internal.aboutToExecutePosInTemplate(1,30);
          // Skipping both fixed strings when no nonce is present leaves the output empty, rather
          // than producing an attribute with no value.
          if (block.isPresent()) {
              __internal.aboutToExecutePosInTemplate(1,55);
              __internal.writeValue(prefixBytes);
              __internal.aboutToExecutePosInTemplate(1,63);
              __internal.renderValue(block.get(), false);
              __internal.aboutToExecutePosInTemplate(1,75);
              __internal.writeValue(suffixBytes);
              __internal.aboutToExecutePosInTemplate(1,30);
          }
          __internal.aboutToExecutePosInTemplate(1,1);
      });
    }
  }

  static class PlainText {
    private static final String PLAIN_TEXT_0_0 = " nonce=\"";

    private static final String PLAIN_TEXT_1_0 = "\" ";

    private PlainText() {
    }
  }
}
