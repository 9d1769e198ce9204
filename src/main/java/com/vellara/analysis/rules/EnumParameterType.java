package com.vellara.analysis.rules;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EnumParameterType implements ParameterType {

	private final List<String> values;

    /**
     * Construct a new parameter type that accepts one of a list of enumerated values. This 
     * can be more informative for users than a general string type as it restricts the input
     * to valid values.
     * 
     * @param values the list of legal values
     */
    public EnumParameterType(String... values) {
    	// The varargs array is wrapped without copying and exposed read-only; matching is exact
    	// and case sensitive, and a null value never matches.
    	this.values = Collections.unmodifiableList(Arrays.asList(values));
	}
	
	@Override
	public Class<?> getAllowedType() {
		return String.class;
	}

	@Override
	public boolean validate(String value) {
		return values.contains(value);
	}

	/**
	 * Returns the unmodifiable list, so callers cannot change the accepted values.
	 */
	public List<String> getValues() {
		return values;
	}
}
