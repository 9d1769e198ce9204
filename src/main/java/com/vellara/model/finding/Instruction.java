package com.vellara.model.finding;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An instruction location
 */
@XmlRootElement
public class Instruction extends Location {
  
  @XmlAttribute(name="className", required=true)
  private String className;
  
  @XmlAttribute
  private String method;
  
  /**
   * Defaults to 0 when the attribute is missing.
   */
  @XmlAttribute
  private int offset = 0;
  
  @XmlAttribute(name="desc", required=true)
  private String desc;
  
  @Override
  public void setClassName(String className) {
    this.className = className;
  }
  
  @Override
  public String getClassName() {
    return className;
  }
  
  public String getMethod() {
    return method;
  }
  
  public String getDesc() {
    return desc;
  }
  
  public int getOffset() {
    return offset;
  }
  
  @Override
  public String toString() {
    // Renders the form "Instruction: a.B#m@12", then appends the file and line if present.
    StringBuilder str = new StringBuilder("Instruction: ").append( getClassName() )
        .append('#').append(method).append('@').append(offset);
    return appendSourceLocation(str).toString();
  }
}
