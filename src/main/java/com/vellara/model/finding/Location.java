/*
 * Abstract base for the locations a finding refers to, holding key, label, filename and line
 * attributes, while subclasses supply the class name. Package, simple and top-level names are cut
 * from that class name, which must be non-null. appendSourceLocation adds the file and line to a
 * subclass's text.
 */
package com.vellara.model.finding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlSeeAlso({
  JClass.class,
  JField.class,
  JMethod.class,
  Instruction.class
})
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Location {
  
  @XmlAttribute(name="key")
  private Integer key;
  
  @XmlAttribute(name="label")
  private String label;
  
  @XmlAttribute(name="filename")
  private String file;
  
  @XmlAttribute(name="line")
  private Integer line;

  public Integer getKey() {
    return key;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }
  
  public String getMeaning() {
    return label;
  }
  
  public abstract String getClassName();
  
  public abstract void setClassName(String name);
  
  public int getLine() {
    // An absent line is reported as -1.
    return (line != null) ? line.intValue() : -1;
  }
  
  public void setLine(Integer line) {
    this.line = line;
  }
  
  public void setFilename(String filename) {
    this.file = filename;
  }
  
  public String getFileName() {
    return file;
  }
  
  public String getFilename() {
    return file;
  }
  
  // For a.b.C$D the package is a.b, the simple name is C$D and the top-level type is a.b.C; a name
  // without a dot has an empty package.
  public String getPackageName() {
    String className = getClassName();
    int lastDot = className.lastIndexOf('.');
    return (lastDot != -1) ? className.substring(0, lastDot) : "";
  }
  
  public String getSimpleClassName() {
    String className = getClassName();
    int lastDot = className.lastIndexOf('.');
    return className.substring(lastDot + 1);
  }

  public String getTopLevelType() {
    String className = getClassName();
    int dollar = className.indexOf('$');
    
    int length = ( dollar != -1 ) ? dollar : className.length();
    return className.substring(0, length);
  }
  
  protected StringBuilder appendSourceLocation(StringBuilder str) {
    if ( file != null || line != null ) {
      str.append(" (");
      if ( file == null ) {
        str.append("line ").append(line);
      } else {
        str.append(file);
        if ( line != null ) {
          str.append(':').append(line);
        }
      }
      str.append(")");
    }
    return str;
  }
}
