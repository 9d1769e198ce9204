package com.vellara.analysis.rules;

import java.util.Collection;
import java.util.Map;

/**
 * An association of rule IDs to the {@link RuleSpecification}s.
 *
 */
public interface SpecificationProvider {
	
	/**
	 * Map of rule IDs to their associated specifications.
	 * 
	 * @return the map of specifications
	 */
	public Map<String, RuleSpecification> getRulesById();
	
	/**
	 * The collection of supported rule specifications.
	 * 
	 * @return the list of specifications
	 */
	public Collection<RuleSpecification> getRuleSpecifications();
	
	
	/**
	 * Find a specification by the rule ID.
	 * 
	 * @param id string that identifies the rule
	 * @return the associated specification
	 */
	public RuleSpecification getRuleSpecification(String id);

}
