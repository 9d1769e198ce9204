package com.vellara.analysis.config.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.vellara.analysis.config.xml
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.vellara.analysis.config.xml
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link XmlParam }
	 * 
	 */
	public XmlParam createXmlParam() {
		// JAXB discovers this registry through the package name passed to JAXBContext.newInstance,
		// so every bound class in the package must have a create method here.
		return new XmlParam();
	}

	/**
	 * Create an instance of {@link XmlRule }
	 * 
	 */
	public XmlRule createXmlRule() {
		// Each call returns a fresh rule with no params, a null key and enabled left unset, which
		// reads as true.
		return new XmlRule();
	}

	/**
	 * Create an instance of {@link XmlRuleConfiguration }
	 * 
	 */
	public XmlRuleConfiguration createXmlRuleConfiguration() {
		// The rules child starts null and must be set before marshalling, because the schema marks
		// it required.
		return new XmlRuleConfiguration();
	}

	/**
	 * Create an instance of {@link XmlRules }
	 * 
	 */
	public XmlRules createXmlRules() {
		return new XmlRules();
	}

}
