/*
 * Turns RuleConfiguration objects into a formatted rule configuration XML document.
 * writeConfiguration sorts the configurations by rule ID and maps each one to an XmlRule with its
 * parameters. It wraps these in XmlRules under the root XmlRuleConfiguration and marshals the
 * tree. writeFile opens a UTF-8 file and delegates to it.
 */
package com.vellara.analysis.rules.io;

import com.vellara.analysis.config.xml.XmlParam;
import com.vellara.analysis.config.xml.XmlRule;
import com.vellara.analysis.config.xml.XmlRuleConfiguration;
import com.vellara.analysis.config.xml.XmlRules;
import com.vellara.analysis.rules.RuleConfiguration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class RuleConfigurationWriter {

	private final Marshaller marshaller;

	public RuleConfigurationWriter() {
		try {
			JAXBContext jc = JAXBContext.newInstance(
					XmlRule.class.getPackage().getName(),
					RuleConfigurationWriter.class.getClassLoader());
			marshaller = jc.createMarshaller();
			// Output is indented rather than written on one line.
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,
					Boolean.TRUE);
		} catch (JAXBException e) {
			throw new IllegalStateException("Marshaller is not available", e);
		}
	}

	/**
	 * Write a configuration to file.
	 * 
	 * @param config
	 *            the configurations to write
	 * @param file
	 *            the configuration file
	 * @throws RuleConfigurationException
	 */
	public void writeFile(Collection<RuleConfiguration> config, File file) throws RuleConfigurationException {
		FileWriter writer = null;
		try {
			// A RuleConfigurationException from writeConfiguration is also an IOException, so it
			// is caught below and rewrapped with the file name.
			writer = new FileWriter(file, StandardCharsets.UTF_8);
			writeConfiguration(config, writer);
		} 
		catch (IOException ex) {
			throw new RuleConfigurationException("Could not write to file: " + file, ex);
		} 
		finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ex) {
					// An exception thrown here replaces any exception already propagating from the
					// try block.
					throw new RuleConfigurationException("Could not write to file: "
							+ file, ex);
				}
			}
		}
	}

	public void writeConfiguration(Collection<RuleConfiguration> ruleConfigurations, Writer writer) throws RuleConfigurationException {
		// Sorting a copy leaves the caller's collection untouched and makes rule order stable. For
		// example, IDs "b" then "a" are written as "a", "b".
		final List<RuleConfiguration> orderedRules = new ArrayList<RuleConfiguration>(ruleConfigurations);
		Collections.sort(orderedRules, new Comparator<RuleConfiguration>() {
			
			@Override
			public int compare(RuleConfiguration o1, RuleConfiguration o2) {
				return o1.getRuleId().compareTo(o2.getRuleId());
			}
		});

		final XmlRuleConfiguration xmlRuleConfiguration = new XmlRuleConfiguration();
		final XmlRules rules = new XmlRules();
		for (RuleConfiguration ruleConfiguration : orderedRules) {
			final XmlRule rule = new XmlRule();
			rule.setKey(ruleConfiguration.getRuleId());
			// The enabled attribute is always written explicitly, even when true.
			rule.setEnabled(ruleConfiguration.isEnabled());
			// Each configuration needs a non-null severity, because getValue is called on it.
			rule.setSeverity(ruleConfiguration.getSeverity().getValue());
			// Parameter order within a rule follows map iteration and is not sorted.
			for (Map.Entry<String, String> entry : ruleConfiguration.getParameters().entrySet()) {
				final XmlParam param = new XmlParam();
				param.setName(entry.getKey());
				param.setValue(entry.getValue());
				rule.getParam().add(param);
			}
			rules.getRule().add(rule);
		}
		xmlRuleConfiguration.setRules(rules);
		try {
			marshaller.marshal(xmlRuleConfiguration, writer);
		} 
		catch (JAXBException e) {
			throw new RuleConfigurationException("Error writing configuration", e);
		}
	}
}
