/*
 * Holds the XML namespace, matching the binding package's, that the reader builds its namespace
 * filter with.
 */
package com.vellara.analysis.rules.io;

final class RuleConfigurations {
	private RuleConfigurations() {
	}
	
	//////////////////////////////////////////////////////////////////////////
	//
	// Constants
	//
	//////////////////////////////////////////////////////////////////////////
	
	public static final String NAMESPACE="http://vellara.com/rules/1.0";
	
}
