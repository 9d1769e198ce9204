/*
 * Maps a method element to a Location with a required className attribute behind the overridden
 * accessors and an optional name attribute that can only be read.
 */
package com.vellara.model.finding;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A method location
 */
@XmlRootElement(name="method")
public class JMethod extends Location {
  
  @XmlAttribute(name="className", required=true)
  private String className;
  
  @XmlAttribute(name="name")
  private String name;
  
  @Override
  public void setClassName(String className) {
    this.className = className;
  }
  
  @Override
  public String getClassName() {
    return className;
  }
  
  public String getName() {
    return name;
  }
}
