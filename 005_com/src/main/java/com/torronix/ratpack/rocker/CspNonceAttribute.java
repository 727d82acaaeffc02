/*
 * Template model that emits a CSP nonce attribute for use inside an HTML tag. The template reads
 * the nonce from the current Ratpack execution through cspNonce, not from the model. It writes a
 * leading-space prefix, the nonce value and a closing quote with a trailing space. When the
 * execution holds no nonce it writes nothing, so a tag that embeds it still stays valid.
 */
package com.torronix.ratpack.rocker;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;
import com.fizzed.rocker.runtime.WithBlock;

import java.io.IOException;

public class CspNonceAttribute extends BaseRockerModel {
 
  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "CspNonceAttribute.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.ratpack.rocker";
  }

  public static String templateVersion() {
    return "69072368";
  }

  /**
   * No parameters: all input comes from the execution at render time.
   */
  public static String[] parameterNames() {
    return new String[] {
    };
  }

  public static CspNonceAttribute create() {
    CspNonceAttribute m = new CspNonceAttribute();
    return m;
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new CspNonceAttributeTemplate(this);
  }

  /**
   * Literal text pieces; the template loads them as UTF-8 bytes from this nested class by name, so
   * the field names must match the tryGet keys.
   */
  private static class PlainText {
    private static final String PLAIN_TEXT_0_0 = " nonce=\"";
    private static final String PLAIN_TEXT_1_0 = "\" ";
  }

  
  public static class CspNonceAttributeTemplate extends AppTemplate {

    private static final byte[] noncePrefix;
    private static final byte[] nonceSuffix;
    static {
      // Runs once per class load; the byte arrays are shared by every render.
      PlainTextUnloadedClassLoader __loader = PlainTextUnloadedClassLoader.tryLoad(CspNonceAttribute.class.getClassLoader(), CspNonceAttribute.class.getName() + "$PlainText", "UTF-8");
      noncePrefix = __loader.tryGet("PLAIN_TEXT_0_0");
      nonceSuffix = __loader.tryGet("PLAIN_TEXT_1_0");
    }

    public CspNonceAttributeTemplate(CspNonceAttribute model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(CspNonceAttribute.contentType());
      __internal.setTemplateName(CspNonceAttribute.templateName());
      __internal.setTemplatePackageName(CspNonceAttribute.templatePackageName());
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      // start template body
      __internal.aboutToExecutePosInTemplate(1, 1);
// WithBlock binds the Optional from cspNonce to nonce for the block; cspNonce calls
// Execution.current(), so rendering needs an active Ratpack execution.
WithBlock.with(cspNonce(), false, nonce -> {

      
      __internal.aboutToExecutePosInTemplate(1, 30);
// An empty Optional, as when no CspNonce is in the execution, skips the whole attribute, spaces
// included.
if (nonce.isPresent()) {

        
        __internal.aboutToExecutePosInTemplate(1, 55);
        // The prefix starts with a space, so the attribute stays apart from the preceding tag name
        // or attribute.
        __internal.writeValue(noncePrefix);
        // end of plain text (PLAIN_TEXT_0_0, 8 bytes)
        
        
        __internal.aboutToExecutePosInTemplate(1, 63);
        // With nonce "n", the three writes give ` nonce="n" `.
        __internal.renderValue(nonce.get(), false);
        
        
        __internal.aboutToExecutePosInTemplate(1, 75);
        __internal.writeValue(nonceSuffix);
        // end of plain text (PLAIN_TEXT_1_0, 2 bytes)
        
        __internal.aboutToExecutePosInTemplate(1, 30);
      } // end if

      
      __internal.aboutToExecutePosInTemplate(1, 1);
      } // end with
    );// end of action block

      // end of template body
    }

  }

}
