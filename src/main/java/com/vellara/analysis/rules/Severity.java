package com.vellara.analysis.rules;

/**
 * Severity priority for the issues identified by a rule. The SonarQube model
 * defines 5 levels with BLOCKER being more important (higher severity) than INFO. 
 *
 */
public enum Severity {
	/**
	 * Declared from most to least severe, so ordinal() and compareTo follow that ranking.
	 */
	BLOCKER("blocker"),
	
	CRITICAL("critical"),
	
	MAJOR("major"),
	
	MINOR("minor"),
	
	INFO("info");

	private final String value;

	private Severity(String value) {
		this.value = value;
	}
	
	/**
	 * Utility method to map the serialized string value of the severity priority to
	 * the appropriate enum constant.
	 * 
	 * @param value the serialized severity string
	 * @return the constant that equals the serialized string or null
	 */
	public static Severity getSeverity(String value) {
		// Lookup is exact and case sensitive, so "Major" returns null; a null argument also
		// returns null.
		for (Severity priority : Severity.values()) {
			if (priority.value.equals(value)) return priority;
		}
		return null;
	}
	
	/**
	 * The value of the severity when serialized.
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
}
