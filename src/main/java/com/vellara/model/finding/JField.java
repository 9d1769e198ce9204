/*
 * Maps a field element to a Location: the className attribute is required and is read and set
 * through the overridden accessors, while the optional name attribute can only be read.
 */
package com.vellara.model.finding;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A field location
 */
@XmlRootElement(name="field")
public class JField extends Location {
  
  @XmlAttribute(name="className", required=true)
  private String className;
  
  @XmlAttribute(name="name")
  private String fieldName;
  
  @Override
  public void setClassName(String className) {
    this.className = className;
  }
  
  @Override
  public String getClassName() {
    return className;
  }
  
  public String getFieldName() {
    return fieldName;
  }
}
