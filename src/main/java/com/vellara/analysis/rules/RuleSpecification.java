package com.vellara.analysis.rules;

import java.util.List;

/**
 * Defines the specification of an analysis rule.
 * 
 */
public interface RuleSpecification {

	
	/**
	 * Unique ID for the rule. 
	 * 
	 * @return the rule ID
	 */
	public abstract String getId();

	/**
	 * The name of the rule.
	 * 
	 * @return the rule name
	 */
	public abstract String getName();

	/**
	 * The description displayed to users (e.g. in reports, etc.).
	 * 
	 * @return a user friendly description
	 */
	public abstract String getDescription();

	/**
	 * The severity of issues identified by this rule.
	 * 
	 * @return the severity priority
	 */
	public abstract Severity getSeverity();

	/**
	 * The category under which the rule in arranged.
	 * 
	 * @return the category
	 */
	public abstract String getCategory();

	/**
	 * Whether the rule is experimental.
	 * 
	 * @return true if the rule is experimental
	 */
	public abstract boolean isExperimental();

	/**
	 * Returns a list of parameter specifications that can be used to configure the 
	 * rule.
	 * 
	 * @return the configurable rule parameters or an empty list
	 */
	public abstract List<ParameterSpecification> getParameterSpecifications();

	/**
	 * Returns the specification for the parameter identified by the name.
	 * 
	 * @param name key used to identify the parameter
	 * @return the parameter or null if there is no such parameter
	 */
	public abstract ParameterSpecification getParameterSpecification(String name);

}
