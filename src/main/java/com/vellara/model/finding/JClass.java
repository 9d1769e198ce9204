/*
 * A location naming a class, mapped to XML as a class element whose required name attribute holds
 * the class name used by the Location helpers.
 */
package com.vellara.model.finding;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="class")
@XmlRootElement(name="class")
public class JClass extends Location {
  
  @XmlAttribute(name="name", required=true)
  private String className;
  
  @Override
  public void setClassName(String className) {
    this.className = className;
  }
  
  @Override
  public String getClassName() {
    return className;
  }
}
