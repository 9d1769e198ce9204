/*
 * Tests reading, writing and building rule configurations against two fixed specifications:
 * LOCKING, with one enum parameter mode defaulting to strict and severity MAJOR, and NAMING, with
 * no parameters and severity INFO. The reader knows only the rules the test Provider lists, and
 * results are re-keyed by rule id in a sorted map so assertions do not depend on set iteration
 * order.
 */
package com.vellara.analysis.rules.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.vellara.analysis.rules.EnumParameterType;
import com.vellara.analysis.rules.ParameterSpecification;
import com.vellara.analysis.rules.ParameterType;
import com.vellara.analysis.rules.RuleConfiguration;
import com.vellara.analysis.rules.RuleSpecification;
import com.vellara.analysis.rules.Severity;
import com.vellara.analysis.rules.SpecificationProvider;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RuleConfigurationTest {

	/**
	 * JUnit creates a fresh folder before each test and deletes it afterwards, so files written or
	 * missing there never leak between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final RuleSpecification LOCKING = rule("LOCKING", Severity.MAJOR,
			param("mode", new EnumParameterType("strict", "lax"), "strict"));
	private static final RuleSpecification NAMING = rule("NAMING", Severity.INFO);

	/**
	 * The reader is built per test instance from LOCKING and NAMING only; any other key in a
	 * document is unknown to it.
	 */
	private final RuleConfigurationReader reader = new RuleConfigurationReader(new Provider(LOCKING, NAMING));

	@Test
	public void readsRuleConfiguration() throws Exception {
		// UNKNOWN has no specification and is dropped, the padded lower-case severity ' critical '
		// is read as CRITICAL, and NAMING keeps its spec severity INFO while disabled.
		Map<String, RuleConfiguration> read = read("<rule-configuration xmlns='http://vellara.com/rules/1.0'><rules>"
				+ "<rule key='UNKNOWN'/>"
				+ "<rule key='LOCKING' severity=' critical '><param name='mode' value='lax'/></rule>"
				+ "<rule key='NAMING' enabled='false'/>"
				+ "</rules></rule-configuration>");
		// The key order comes from the TreeMap in byId, so this checks which rules were kept, not
		// the order the reader returned them in.
		assertEquals(Arrays.asList("LOCKING", "NAMING"), Arrays.asList(read.keySet().toArray()));
		RuleConfiguration locking = read.get("LOCKING");
		assertTrue(locking.isEnabled());
		assertEquals(Severity.CRITICAL, locking.getSeverity());
		assertEquals("lax", locking.getParameters().get("mode"));
		assertFalse(read.get("NAMING").isEnabled());
		assertEquals(Severity.INFO, read.get("NAMING").getSeverity());
	}

	@Test
	public void readsDocumentWithoutNamespaceAndKeepsDefaults() throws Exception {
		// Without the namespace the document still binds; the expected MAJOR equals LOCKING's own
		// severity, so this holds whether 'Major!' is ignored or read, and the absent mode param
		// keeps its default strict.
		RuleConfiguration locking = read("<rule-configuration><rules><rule key='LOCKING' severity='Major!'/></rules>"
				+ "</rule-configuration>").get("LOCKING");
		assertEquals(Severity.MAJOR, locking.getSeverity());
		assertEquals("strict", locking.getParameters().get("mode"));
	}

	@Test
	public void refusesBadConfigurations() {
		// An unknown parameter name and a value outside the enum each give their own message
		// naming the rule and the parameter.
		assertRefused("<rule-configuration><rules><rule key='LOCKING'><param name='depth' value='1'/></rule></rules>"
				+ "</rule-configuration>", "Unexpected parameter depth for rule LOCKING");
		assertRefused("<rule-configuration><rules><rule key='LOCKING'><param name='mode' value='loose'/></rule></rules>"
				+ "</rule-configuration>", "LOCKING:param=mode has illegal value: loose");
		// A rules element with no rule children, or a rule without a key, gets only the generic
		// read error.
		assertRefused("<rule-configuration><rules/></rule-configuration>", "Error reading rule configuration");
		assertRefused("<rule-configuration><rules><rule enabled='false'/></rules></rule-configuration>",
				"Error reading rule configuration");
		File missing = new File(folder.getRoot(), "missing.xml");
		RuleConfigurationException ex = assertThrows(RuleConfigurationException.class, () -> reader.readFile(missing));
		// The message embeds File.toString, which is the temporary root joined with the file name.
		assertEquals("File not found: " + missing, ex.getMessage());
	}

	@Test
	public void writesConfigurationThatReadsBack() throws Exception {
		RuleConfiguration locking = RuleConfiguration.create(LOCKING);
		locking.setParameter("mode", "lax");
		locking.setSeverity(Severity.BLOCKER);
		File file = folder.newFile("rules.xml");
		// NAMING is passed before LOCKING, yet the text check expects LOCKING first, so the writer
		// does not keep the input order.
		new RuleConfigurationWriter().writeFile(Arrays.asList(RuleConfiguration.create(NAMING, false), locking), file);

		String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(text.contains("<rule-configuration xmlns=\"http://vellara.com/rules/1.0\">"));
		assertTrue(text.indexOf("key=\"LOCKING\"") < text.indexOf("key=\"NAMING\""));
		Map<String, RuleConfiguration> read = byId(reader.readFile(file));
		assertEquals(Severity.BLOCKER, read.get("LOCKING").getSeverity());
		assertEquals(locking.getParameters(), read.get("LOCKING").getParameters());
		assertFalse(read.get("NAMING").isEnabled());
	}

	@Test
	public void configuresRuleInCode() {
		RuleConfiguration config = RuleConfiguration.create(LOCKING);
		assertTrue(config.isEnabled());
		assertEquals(Severity.MAJOR, config.getSeverity());
		assertEquals("strict", config.getParameters().get("mode"));
		assertFalse(RuleConfiguration.create(NAMING, false).isEnabled());

		// The copy must be independent: changing its parameter and enabled flag leaves the
		// original strict and enabled.
		RuleConfiguration copy = config.copy();
		copy.setParameter("mode", "lax");
		copy.setEnabled(false);
		assertEquals("strict", config.getParameters().get("mode"));
		assertTrue(config.isEnabled());

		// Severity lookup and enum validation are case-sensitive: minor and lax pass, while Minor
		// gives null and LAX fails.
		assertEquals(Severity.MINOR, Severity.getSeverity("minor"));
		assertNull(Severity.getSeverity("Minor"));
		ParameterType mode = LOCKING.getParameterSpecification("mode").getType();
		assertTrue(mode.validate("lax"));
		assertFalse(mode.validate("LAX"));
	}

	private Map<String, RuleConfiguration> read(String document) throws RuleConfigurationException {
		return byId(reader.read(new StringReader(document)));
	}

	private void assertRefused(String document, String message) {
		RuleConfigurationException ex = assertThrows(RuleConfigurationException.class, () -> read(document));
		assertEquals(message, ex.getMessage());
	}

	/**
	 * A later config with the same rule id replaces an earlier one; the TreeMap sorts keys in
	 * natural String order.
	 */
	private static Map<String, RuleConfiguration> byId(Set<RuleConfiguration> configs) {
		Map<String, RuleConfiguration> byId = new TreeMap<String, RuleConfiguration>();
		for (RuleConfiguration config : configs) {
			byId.put(config.getRuleId(), config);
		}
		return byId;
	}

	private static ParameterSpecification param(String name, ParameterType type, String defaultValue) {
		return new ParameterSpecification() {
			public String getName() { return name; }
			public String getDescription() { return name; }
			public ParameterType getType() { return type; }
			public String getDefaultValue() { return defaultValue; }
		};
	}

	/**
	 * Builds a spec whose name and description are the id and whose category is fixed;
	 * getParameterSpecification scans params in order, returning the first name match or null.
	 */
	private static RuleSpecification rule(String id, Severity severity, ParameterSpecification... params) {
		return new RuleSpecification() {
			public String getId() { return id; }
			public String getName() { return id; }
			public String getDescription() { return id; }
			public Severity getSeverity() { return severity; }
			public String getCategory() { return "concurrency"; }
			public boolean isExperimental() { return false; }
			public List<ParameterSpecification> getParameterSpecifications() { return Arrays.asList(params); }
			public ParameterSpecification getParameterSpecification(String name) {
				for (ParameterSpecification param : params) {
					if (param.getName().equals(name)) return param;
				}
				return null;
			}
		};
	}

	/**
	 * Specs are stored in a HashMap by id, so a later spec with the same id replaces an earlier
	 * one, and an unknown id yields null.
	 */
	private static class Provider implements SpecificationProvider {
		private final Map<String, RuleSpecification> rules = new HashMap<String, RuleSpecification>();

		Provider(RuleSpecification... specifications) {
			for (RuleSpecification specification : specifications) {
				rules.put(specification.getId(), specification);
			}
		}

		public Map<String, RuleSpecification> getRulesById() { return rules; }
		public Collection<RuleSpecification> getRuleSpecifications() { return rules.values(); }
		public RuleSpecification getRuleSpecification(String id) { return rules.get(id); }
	}
}
