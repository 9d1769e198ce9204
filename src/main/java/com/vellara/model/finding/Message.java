/*
 * Message info for a finding as JAXB maps it: an overall message in the value attribute plus
 * location elements, each with a required key and message and an optional desc. The Messages
 * methods read those entries by their position in the list.
 */
package com.vellara.model.finding;

import com.vellara.model.info.Messages;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Message implements Messages {
  
  @XmlAttribute(name="value")
  private String message;
  
  @XmlElement(name="location")
  private List<LocMessage> messages;

  public void setMessage(String message) {
    this.message = message;
  }
  
  public String getMessage() {
    return message;
  }
  
  /**
   * Never null; edits to the returned list are what gets marshalled.
   */
  public List<LocMessage> getMessages() {
    if ( messages == null ) {
      messages = new ArrayList<LocMessage>();
    }
    return messages;
  }
  
  @Override
  public String getMessage(int index) {
    // index is the list position, not the key attribute; an index outside the list throws
    // IndexOutOfBoundsException.
    return getMessages().get(index).getMessage();
  }
  
  @Override
  public String getLongMessage(int index) {
    // Returns the desc attribute, which may be null since it is optional.
    return getMessages().get(index).getDescription();
  }
  
  @XmlAccessorType(XmlAccessType.FIELD)
  public static class LocMessage {
    
    @XmlAttribute(name="key", required=true)
    private int key;
    
    @XmlAttribute(name="message", required=true)
    private String message;
    
    @XmlAttribute(name="desc")
    private String description;
    
    public int getKey() {
      return key;
    }

    public void setKey(int value) {
      this.key = value;
    }
    
    public String getMessage() {
      return message;
    }
    
    public void setMessage(String value) {
      this.message = value;
    }

    public String getDescription() {
      return description;
    }
    
    public void setDescription(String description) {
      this.description = description;
    }
  }
}
