/**
 * Binds every element of these XML classes into the qualified rules namespace.
 */
@XmlSchema(namespace = "http://vellara.com/rules/1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.vellara.analysis.config.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
