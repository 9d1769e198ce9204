/*
 * Turns a rule configuration XML document into RuleConfiguration objects. The constructor builds a
 * JAXB unmarshaller over the XML binding classes and attaches the bundled schema. read parses
 * through a SAX reader with external entities switched off and unmarshals into the XML classes. It
 * then matches each rule key against the SpecificationProvider and builds configurations whose
 * parameters are checked against their types. readFile opens a UTF-8 file and delegates to read.
 */
package com.vellara.analysis.rules.io;

import com.vellara.analysis.config.xml.XmlParam;
import com.vellara.analysis.config.xml.XmlRule;
import com.vellara.analysis.config.xml.XmlRuleConfiguration;
import com.vellara.analysis.rules.ParameterSpecification;
import com.vellara.analysis.rules.RuleConfiguration;
import com.vellara.analysis.rules.RuleSpecification;
import com.vellara.analysis.rules.Severity;
import com.vellara.analysis.rules.SpecificationProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class RuleConfigurationReader {
	
	private final Unmarshaller unmarshaller;
	private final SpecificationProvider rules;

	public RuleConfigurationReader(SpecificationProvider rules) {
		this.rules = rules;
		try {
		    // JAXB resolves the package name through that package's ObjectFactory, loading it with
		    // this class's loader.
		    JAXBContext jc = JAXBContext.newInstance(
		    																XmlRule.class.getPackage().getName(), 
		    																RuleConfigurationReader.class.getClassLoader());
		    unmarshaller = jc.createUnmarshaller();
		    SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		    // The resource name is relative to the RuleSpecification package. With the schema set,
		    // every unmarshal also validates, so a document that breaks the schema fails in read
		    // as a JAXBException.
		    final Schema schema = sf.newSchema(RuleSpecification.class.getResource("schema/ruleConfiguration.xsd"));
		    unmarshaller.setSchema(schema);
		}
		catch (JAXBException e) {
			// Setup failures surface as unchecked exceptions, so no reader exists without its
			// unmarshaller and schema.
			throw new IllegalStateException("Marshaller is not available", e);
		} 
		catch (SAXException e) {
			throw new IllegalStateException("Rule configuration schema error", e);
		}
	}
	
	/**
	 * Read a configuration file that configures rules.
	 *
	 * @param file the configuration file
	 * @return the initialized rule configurations
	 * @throws RuleConfigurationException 
	 */
	public Set<RuleConfiguration> readFile(File file) throws RuleConfigurationException {
		// This stays null if the file cannot be opened, so the finally block only closes a stream
		// that was actually created.
		Reader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
			return read(reader);
		} 
		catch (FileNotFoundException ex) {
			// Any RuleConfigurationException thrown from read passes through unchanged, since only
			// FileNotFoundException is caught here.
			throw new RuleConfigurationException("File not found: " + file, ex);
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				} 
				catch (IOException e) {
					// failure to close is ignored
				}
			}
		}
	}
	
	/**
	 * Read a textual configuration that configures rules.
	 *
	 * @param reader text reader for the configuration
	 * @return the initialized rule configurations 
	 */
	public Set<RuleConfiguration> read(Reader reader) throws RuleConfigurationException {
		final Set<RuleConfiguration> ruleConfigurations = new HashSet<RuleConfiguration>();
		XmlRuleConfiguration xmlRuleConfiguration = null;
		try {
			final XMLReader xmlReader = XMLReaderFactory.createXMLReader();
			// external entities are not resolved
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// SAX events pass through the filter built for the configuration namespace before the
			// unmarshaller receives them.
			final NamespaceFilter inFilter = new NamespaceFilter(RuleConfigurations.NAMESPACE);
			inFilter.setParent(xmlReader);
			final Source src = new SAXSource(inFilter,new InputSource(reader));
			xmlRuleConfiguration = (XmlRuleConfiguration)unmarshaller.unmarshal(src); 
		}
		catch (JAXBException ex) {
			throw new RuleConfigurationException("Error reading rule configuration", ex);
		}
		catch (SAXException ex) {
			throw new RuleConfigurationException("Error reading rule configuration", ex);
		}
		
		// The schema requires the rules element, so it is present after a validated unmarshal.
		// Rules whose key has no specification are skipped silently.
		for (XmlRule rule : xmlRuleConfiguration.getRules().getRule()) {
			final String ruleId = rule.getKey();
			final RuleSpecification specification = rules.getRuleSpecification(ruleId); 
			if (specification == null) {
				continue;
			}
			
			// A missing enabled attribute reads as true through XmlRule.isEnabled.
			final RuleConfiguration ruleConfiguration = RuleConfiguration.create(specification, rule.isEnabled());
			final String severityAttribute = rule.getSeverity();
			// An absent or unrecognised severity keeps the specification's default. For example,
			// "urgent" maps to null and is ignored, while " major " is collapsed by the attribute
			// adapter to "major" and becomes MAJOR.
			if (severityAttribute != null) {
				final Severity severity = Severity.getSeverity(severityAttribute);
				if (severity != null) {
					ruleConfiguration.setSeverity(severity);
				}
			}
			// Unlike an unknown rule, an unknown or invalid parameter aborts the whole read and
			// returns nothing. For example, an enum type built with "a" and "b" rejects "c". A
			// repeated parameter name keeps its last value.
			for (XmlParam param : rule.getParam()) {
				ParameterSpecification paramSpec = specification.getParameterSpecification(param.getName());
				if (paramSpec == null) {
					throw new RuleConfigurationException("Unexpected parameter " + param.getName() + " for rule " + ruleId);
				}
				if (paramSpec.getType().validate(param.getValue()) == false) {
					throw new RuleConfigurationException( ruleId + ":param=" + param.getName() + " has illegal value: " + param.getValue());
				}
				ruleConfiguration.setParameter(param.getName(), param.getValue());
			}
			
			ruleConfigurations.add(ruleConfiguration);
		}

		return ruleConfigurations;
	}
}
