package com.vellara.analysis.rules;

/**
 * The ParameterType defines the allowed value of the parameter.
 *
 */
public interface ParameterType {
	
	/**
	 * The raw type of the parameter value held by a {@link RuleConfiguration}
	 * 
	 * @return class type
	 */
	public Class<?> getAllowedType();
	
	/**
	 * Validate whether the value is a valid value for the parameter type.
	 * 
	 * @param value the raw value to be validated
	 * @return true if the value is valid
	 */
	public boolean validate(String value);

}
