/*
 * Holds one rule's settings: whether it is enabled, its severity, and a name-to-string map of
 * parameter values seeded from the rule's parameter defaults. Instances come from create, which
 * takes the severity from the rule specification, or from copy. The constructors themselves leave
 * severity null. The reader fills these objects from XML, and the writer turns them back into XML.
 */
package com.vellara.analysis.rules;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleConfiguration {
	private boolean enabled;
	private Severity severity;
	/**
	 * The constructors always replace this. When the rule declares parameters it becomes a HashMap
	 * keyed by parameter name. Otherwise it becomes the immutable empty map, so setParameter then
	 * throws UnsupportedOperationException.
	 */
	private Map<String, String> parameters = null;
	
	private final RuleSpecification rule;
	
	private RuleConfiguration(RuleSpecification rule) {
		this(rule, true);
	}

	private RuleConfiguration(RuleSpecification rule, boolean enabled) {
		if (rule == null) throw new NullPointerException("rule parameter is null");
		this.rule = rule;
		this.enabled = enabled;
		List<ParameterSpecification> parameterSpecifications = rule.getParameterSpecifications();
		if (parameterSpecifications.size() > 0) {
			this.parameters = new HashMap<String, String>();
			for (ParameterSpecification parameter : parameterSpecifications) {
				// When two specifications share a name, the later default overwrites the earlier
				// one.
				this.parameters.put(parameter.getName(), parameter.getDefaultValue());
			}
		}
		else {
			this.parameters = Collections.emptyMap();
		}
	}
	
	public RuleSpecification getRule() {
		return rule;
	}
	
	public static RuleConfiguration create(RuleSpecification rule) {
		return create(rule, true);
	}
	
	public static RuleConfiguration create(RuleSpecification rule, boolean enabled) {
		if (rule == null) throw new NullPointerException("Rule must not be null");
		// The constructor already seeds a defaults map. The steps below add the severity and the
		// requested enabled flag, then rebuild the same defaults map.
		final RuleConfiguration config = new RuleConfiguration(rule);
		config.setSeverity(rule.getSeverity());
		config.setEnabled(enabled);
		List<ParameterSpecification> params = rule.getParameterSpecifications();
		if (params.isEmpty()) {
			config.parameters = Collections.emptyMap();
		}
		else {
			config.parameters = new HashMap<String, String>();
			for (ParameterSpecification parameter : params) {
				String name = parameter.getName();
				String defaultValue = parameter.getDefaultValue();
				config.parameters.put(name, defaultValue);
			}
		}
		return config;
	}
	
	public String getRuleId(){
		return rule.getId();
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public Severity getSeverity() {
		return severity;
	}
	
	public void setSeverity(Severity severity) {
		this.severity = severity;
	}
	
	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}
	
	public Map<String, String> getParameters() {
		// This is a read-only view over the live map, so later setParameter calls show through it.
		return Collections.unmodifiableMap(parameters);
	}
	
	public RuleConfiguration copy() {
		// The constructor seeds fresh defaults, and each current value then overwrites its
		// default, so the copy owns a separate map. When the map is empty the loop never runs, so
		// the immutable empty map is never written to.
		RuleConfiguration copy = new RuleConfiguration(rule, enabled);
		copy.setSeverity(severity);
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			copy.setParameter(entry.getKey(), entry.getValue());
		}
		return copy;
	}

}
