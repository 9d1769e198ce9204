package com.vellara.analysis.config.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="rules"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "rules" })
@XmlRootElement(name = "rule-configuration")
public class XmlRuleConfiguration {

	// Required by the schema, so a validated unmarshal always sets this and callers can use
	// getRules() without a null check.
	@XmlElement(required = true)
	protected XmlRules rules;

	/**
	 * Gets the value of the rules property.
	 * 
	 * @return possible object is {@link XmlRules }
	 * 
	 */
	public XmlRules getRules() {
		return rules;
	}

	/**
	 * Sets the value of the rules property.
	 * 
	 * @param value
	 *            allowed object is {@link XmlRules }
	 * 
	 */
	public void setRules(XmlRules value) {
		this.rules = value;
	}

}
