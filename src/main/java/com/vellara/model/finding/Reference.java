package com.vellara.model.finding;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A reference to a location; the key is an index into the finding's location list.
 */
public class Reference {
  
  /**
   * When the attribute is absent this stays 0, which refers to the first location.
   */
  @XmlAttribute(name="key")
  private int key;
  
  public int getKey() {
    return key;
  }
}
