/*
 * JAXB-bound model of access events: the root holds a list of Access elements, each carrying an
 * integer location and a string type as attributes plus a wrapped list of GuardRef entries. Each
 * GuardRef pairs an integer key with an ALWAYS or SOMETIMES status. The list getters create their
 * lists on first call, so they never return null, and additions to the returned list are what gets
 * marshalled.
 */
package com.vellara.model.finding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Encapsulates a list of access events
 */
@XmlRootElement
public class Accesses {
  
  @XmlElement
  private List<Access> access;
  
  public List<Access> getAccesses() {
    if ( access == null ) {
      access = new ArrayList<Access>();
    }
    return access;
  }

  @XmlRootElement  
  public static class Access {

    @XmlAttribute
    private int location;
    
    @XmlAttribute
    private String type;
    
    public void setLocation(int location) {
      this.location = location;
    }
    
    public int getLocation() {
      return location;
    }
    
    public void setType(String type) {
      this.type = type;
    }
    
    public String getType() {
      return type;
    }        

    /**
     * Marshalled as an accessGuards element that wraps one guardRef element per entry.
     */
    @XmlElement(name="guardRef")
    @XmlElementWrapper(name="accessGuards")
    private List<GuardRef> guardRef;
    
    public List<GuardRef> getGuards() {
      if ( guardRef == null ) {
        guardRef = new ArrayList<GuardRef>();
      }
      return guardRef;
    }
    
    @Override
    public String toString() {
      return "Access(" + location + ", " + type + ", " + guardRef + ")";
    }
  }
  
  @XmlRootElement
  public static class GuardRef {
    
    @XmlAttribute
    private int key;
    
    @XmlAttribute
    private Status status;
    
    /**
     * JAXB needs this no-argument constructor to unmarshal.
     */
    public GuardRef() {}
    
    public GuardRef(int key, Status status) {
      this.key = key;
      this.status = status;
    }
    
    public int getKey() {
      return key;
    }
    
    public Status getStatus() {
      return status;
    }
    
    @Override
    public boolean equals(Object obj) {
      if ( this == obj ) return true;
      if ( !(obj instanceof GuardRef) ) return false;
      GuardRef that = (GuardRef) obj;
      // Two refs are equal when their keys match and their statuses are the same constant,
      // including both being null.
      return ( this.key == that.key ) && (this.status == that.status);
    }
    
    @Override
    public int hashCode() {
      // Combines both fields that equals compares; for example key 3 with SOMETIMES gives 3 << 1 =
      // 6 plus ordinal 1, so 7, and a null status hashes the same as ALWAYS.
      int hash = key << 1;
      if ( status != null ) {
        hash += status.ordinal();
      }
      return hash;
    }
    
    @Override
    public String toString() {
      return "GuardRef(" + key + ", " + status + ")";
    }
  }
  
  public static enum Status {
    @XmlEnumValue("always")
    ALWAYS,
    @XmlEnumValue("sometimes")
    SOMETIMES;
  }
}
