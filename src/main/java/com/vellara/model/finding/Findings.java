/*
 * Root XML element holding a list of Finding elements; getFindings creates the list on first call,
 * so it never returns null, and edits to the returned list are what gets marshalled.
 */
package com.vellara.model.finding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(Finding.class)
public class Findings {

  @XmlElementRef
  private List<Finding> findings;

  public List<Finding> getFindings() {
    if ( findings == null ) {
      findings = new ArrayList<Finding>();
    }
    return findings;
  }
}
