/*
 * Guards of a finding as read from XML: each guard has a key and an intrinsic flag and appears as
 * a guardAbsolute, guardRelative or guardUnknown element. Known guards carry a guardPath of
 * references whose keys serve as indexes into the owning finding's location list, so setFinding
 * must be called before format or getGuardLocation, since both read getFinding(). format renders a
 * guard as a name followed by field and method steps, such as Outer.this.lock.
 */
package com.vellara.model.finding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class Guards {
  
  @XmlElementRef
  private List<AbstractGuard> guards;
  
  public List<AbstractGuard> getGuards() {
    if ( guards == null ) {
      guards = new ArrayList<AbstractGuard>();
    }
    return guards;
  }

  @XmlSeeAlso({Absolute.class, Relative.class, Unknown.class})
  public static abstract class AbstractGuard implements FindingAware {
    
    @XmlAttribute(name="key")
    private int key;

    @XmlAttribute(name="intrinsic")
    private boolean intrinsic;
    
    public int getKey() {
      return key;
    }
    
    public abstract String format();
    
    public boolean isIntrinsic() {
      return intrinsic;
    }
    
    @XmlTransient
    private Finding finding;
    
    @Override
    public void setFinding(Finding finding) {
      this.finding = finding;
    }
    
    public Finding getFinding() {
      return finding;
    }
  }
  
  @XmlSeeAlso({Reference.class})
  public static abstract class Known extends AbstractGuard {
    
    @XmlElement(name="locationRef")
    @XmlElementWrapper(name="guardPath")
    private List<Reference> guardPath;
    
    public List<Reference> getGuardPath() {
      if ( guardPath == null ) {
        guardPath = new ArrayList<Reference>();
      }
      return guardPath;
    }
    
    public String format() {
      // A path that starts at a class location is rendered by the name alone, e.g. Foo.class;
      // otherwise each path step is appended to the name.
      if ( guardPath == null || guardPath.isEmpty() || !(loc(guardPath.get(0)) instanceof JClass) ) {
        return formatName() + formatPath();
      } else {
        return formatName();
      }
    }
    
    abstract String formatName();
    
    public Location getGuardLocation() {
      Location guard = null;
      if ( guardPath != null && !guardPath.isEmpty() ) {
        // The last path step is taken as the guard's location; an empty or absent path gives null.
        Reference ref = guardPath.get(guardPath.size() - 1);
        guard = getFinding().getLocations().get(ref.getKey());
      }
      return guard;
    }
    
    Location loc(Reference ref) {
      return getFinding().getLocations().get(ref.getKey());
    }
    
    private String formatPath() {
      StringBuilder sb = new StringBuilder();
      if ( guardPath != null ) {
        // Every step must be a JField or JMethod; any other location type throws a
        // RuntimeException.
        for( Reference path : guardPath ) {
          sb.append( formatPathElement( loc( path ) ) );
        }
      }
      return sb.toString();
    }
    
    private String formatPathElement(Location loc) {
      if ( loc instanceof JField ) {
        JField field = (JField) loc;
        return "." + field.getFieldName();
      } else if ( loc instanceof JMethod) {
        JMethod meth = (JMethod) loc;
        return "." + meth.getName() + "()";
      }
      throw new RuntimeException("Bad location in path: " + loc);
    }
  }
  
  @XmlRootElement(name="guardAbsolute")
  static class Absolute extends Known {
    
    @Override
    String formatName() {
      // Requires at least one path entry; a first entry whose class name is p.Foo gives Foo.class
      // when it is a class location and Foo otherwise, so a field step named lock then formats as
      // Foo.lock.
      Reference ref = super.guardPath.get(0);
      Location loc = getFinding().getLocations().get( ref.getKey() );
      if ( loc instanceof JClass ) {
        return loc.getSimpleClassName() + ".class";
      } else {
        return loc.getSimpleClassName();
      }
    }
  }
  
  @XmlRootElement(name="guardRelative")
  static class Relative extends Known {
    
    @XmlAttribute(name="typeRef")
    private int typeRef;
    
    @XmlElement(name="locationRef")
    @XmlElementWrapper(name="targetPath")
    private List<Reference> targetPath;

    @Override
    String formatName() {
      // typeRef indexes the finding's location list; a class a.b.Outer gives Outer.this.
      Location type = getFinding().getLocations().get(typeRef);
      return type.getSimpleClassName() + ".this";
    }
    
    @Override
    public Location getGuardLocation() {
      Location location = super.getGuardLocation();
      // Falls back to the typeRef location when the path is empty.
      return ( location != null ) ? location 
          : getFinding().getLocations().get( typeRef );
    }
  }
  
  @XmlRootElement(name="guardUnknown")
  static class Unknown extends AbstractGuard {    
    
    @Override
    public String format() {
      return "<unknown>";
    }
  }
}
