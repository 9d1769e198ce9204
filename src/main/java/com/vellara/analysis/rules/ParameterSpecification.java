package com.vellara.analysis.rules;

/**
 * Defines the specification of a rule parameter.
 * 
 */
public interface ParameterSpecification {

	/**
	 * The name of the parameter.
	 * 
	 * @return the parameter name
	 */
	public abstract String getName();

	/**
	 * The description displayed to users (e.g. in reports, etc.).
	 * 
	 * @return a user friendly description
	 */
	public abstract String getDescription();

	/**
	 * An object that determines the allowed type and value of the parameter.
	 * 
	 * @return the parameter value object
	 */
	public abstract ParameterType getType();

	/**
	 * A standard means of expressing the default value for the parameter in the 
	 * same style as would be expected in the configuration format.
	 * 
	 * @return the parameter default value string
	 */
	public abstract String getDefaultValue();

}
