/*
 * A finding bound to XML through JAXB and exposed through the Warning interface: it has a type
 * attribute, a wrapped locations list and an info element whose list mixes Message, Guards and
 * Accesses objects with any other elements. getMessage and getInfo(Class) search that info list,
 * while adapters attach runtime-only objects that are never written to XML. Lists are created on
 * first access, so their getters do not return null.
 */
package com.vellara.model.finding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(Location.class)
public class Finding implements Warning {
  
  @XmlAttribute(name="type")
  private String type;
  
  /**
   * All locations associated with this finding.
   */
  @XmlElementRef
  @XmlElementWrapper(name="locations")
  private List<Location> locations;
  
  /**
   * Additional information about this finding.
   */
  @XmlElement
  private Info info;
  
  @XmlTransient
  private String message;
  
  @XmlTransient
  private final Map<Class<?>, Object> adapters = new HashMap<Class<?>, Object>();
  
  public void setType(String type) {
    this.type = type;
  }
  
  public String getType() {
    return type;
  }
  
  @Override
  public String getKind() {
    return type;
  }

  @Override
  public String getMessage() {
    if ( message == null ) {
      // There is no break here, so when several Message entries exist the text of the last one
      // wins; when none exists, message stays null and every call rescans.
      for( Object obj : getInfo() ) {
        if (obj instanceof Message) {
          message = ((Message) obj).getMessage();
        }
      }
    }
    return message;
  }
  
  @Override
  public List<Location> getLocations() {
    if ( locations == null ) {
      locations = new ArrayList<Location>();
    }
    return locations;
  }

  public <T> T getInfo(Class<T> type) {
    T found = null;
    for( Object info : getInfo() ) {
      // Returns the first entry whose class is the requested type or a subtype, or null when none
      // matches.
      if ( type.isAssignableFrom(info.getClass()) ) {
        found = type.cast(info);
        break;
      }
    }
    return found;
  }
  
  public List<Object> getInfo() {
    if ( info == null ) {
      info = new Info();
    }
    return info.getInfo();
  }
  
  static class Info {
    
    /**
     * Elements matching Message, Guards or Accesses become those objects; with lax any-element
     * handling, other elements become JAXB objects when the context knows their class, or DOM
     * elements otherwise.
     */
    @XmlElementRefs({
      @XmlElementRef(type=Message.class),
      @XmlElementRef(type=Guards.class),
      @XmlElementRef(type=Accesses.class)
    })
    @XmlAnyElement(lax = true)
    private List<Object> info;
    
    public List<Object> getInfo() {
      if ( info == null ) {
        info = new ArrayList<Object>();
      }
      return info;
    }
  }

  @Override
  public <T> T adapt(Class<T> type) {
    // Looks up by exact class key, so a value added under a supertype is not found when asking for
    // a subtype; returns null when nothing was added.
    return type.cast(adapters.get(type));
  }
  
  public <T> void addAdapter(Class<T> type, T value) {
    adapters.put(type, value);
  }
}
