package app.net.form;

/**
 * 表单中的某一项
 *
 */
public class FormPart {

    public String name;

    public Object  value;
}
