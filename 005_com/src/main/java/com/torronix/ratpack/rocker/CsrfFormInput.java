/*
 * Template model that renders a hidden HTML form input from a field name and value;
 * AppTemplate.csrfInput fills these with the CSRF field name and token. create sets both fields.
 * buildTemplate copies them into a template at construction. Its render writes three literal
 * pieces with the name and value between them, giving `<input type="hidden" name="N" value="V"
 * />`.
 */
package com.torronix.ratpack.rocker;

import com.fizzed.rocker.ContentType;
import com.fizzed.rocker.RenderingException;
import com.fizzed.rocker.runtime.DefaultRockerTemplate;
import com.fizzed.rocker.runtime.PlainTextUnloadedClassLoader;

import java.io.IOException;

public class CsrfFormInput extends BaseRockerModel {
 
  /**
   * Null until create or setName assigns it.
   */
  private String name;
  private String value;
 
  public static ContentType contentType() {
    return ContentType.HTML;
  }

  public static String templateName() {
    return "CsrfFormInput.rocker.html";
  }

  public static String templatePackageName() {
    return "com.torronix.ratpack.rocker";
  }

  public static String templateVersion() {
    return "78839560";
  }

  public static String[] parameterNames() {
    return new String[] {
      "name",
      "value"
    };
  }

  /**
   * Returns this for chaining; a template already built keeps the old value, because it copies the
   * fields when constructed.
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

  /**
   * Only factory that sets both fields in one call; AppTemplate.csrfInput uses it.
   */
  public static CsrfFormInput create(String name, String value) {
    CsrfFormInput m = new CsrfFormInput();
    m.setName(name);
    m.setValue(value);
    return m;
  }

  @Override
  protected DefaultRockerTemplate buildTemplate() throws RenderingException {
    return new CsrfFormInputTemplate(this);
  }

  /**
   * Literal text pieces; the template loads them as UTF-8 bytes from this nested class by name, so
   * the field names must match the tryGet keys.
   */
  private static class PlainText {
    private static final String PLAIN_TEXT_0_0 = "<input type=\"hidden\" name=\"";
    private static final String PLAIN_TEXT_1_0 = "\" value=\"";
    private static final String PLAIN_TEXT_2_0 = "\" />";
  }

  
  public static class CsrfFormInputTemplate extends AppTemplate {

    private static final byte[] htmlStart;
    private static final byte[] nameValueSeparator;
    private static final byte[] htmlEnd;
    static {
      // Runs once per class load; the byte arrays are shared by every render.
      PlainTextUnloadedClassLoader __loader = PlainTextUnloadedClassLoader.tryLoad(CsrfFormInput.class.getClassLoader(), CsrfFormInput.class.getName() + "$PlainText", "UTF-8");
      htmlStart = __loader.tryGet("PLAIN_TEXT_0_0");
      nameValueSeparator = __loader.tryGet("PLAIN_TEXT_1_0");
      htmlEnd = __loader.tryGet("PLAIN_TEXT_2_0");
    }


    /**
     * Snapshot of the model's name and value, taken in the constructor and used by each render.
     */
    protected final String inputName;
    protected final String inputValue;

    public CsrfFormInputTemplate(CsrfFormInput model) {
      super(model);
      __internal.setCharset("UTF-8");
      __internal.setContentType(CsrfFormInput.contentType());
      __internal.setTemplateName(CsrfFormInput.templateName());
      __internal.setTemplatePackageName(CsrfFormInput.templatePackageName());
      this.inputName = model.getName();
      this.inputValue = model.getValue();
    }

    @Override
    protected void __doRender() throws IOException, RenderingException {
      // start template body
      
      __internal.aboutToExecutePosInTemplate(1, 33);
      __internal.writeValue(htmlStart);
      // end of plain text (PLAIN_TEXT_0_0, 27 bytes)
      
      
      __internal.aboutToExecutePosInTemplate(2, 28);
      // The name fills the name attribute opened by htmlStart.
      __internal.renderValue(this.inputName, false);
      
      
      __internal.aboutToExecutePosInTemplate(2, 33);
      // Closes the name attribute and opens value, so the order of these writes must not change.
      __internal.writeValue(nameValueSeparator);
      // end of plain text (PLAIN_TEXT_1_0, 9 bytes)
      
      
      __internal.aboutToExecutePosInTemplate(2, 42);
      __internal.renderValue(this.inputValue, false);
      
      
      __internal.aboutToExecutePosInTemplate(2, 48);
      // Closes the value attribute and self-closes the input tag.
      __internal.writeValue(htmlEnd);
      // end of plain text (PLAIN_TEXT_2_0, 4 bytes)
      
      // end of template body
    }

  }

}
