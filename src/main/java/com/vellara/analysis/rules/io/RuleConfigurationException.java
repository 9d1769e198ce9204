/*
 * Signals a rule configuration that cannot be read or written; being an IOException, it passes
 * through callers that declare I/O failures.
 */
package com.vellara.analysis.rules.io;

import java.io.IOException;

public class RuleConfigurationException extends IOException {
	private static final long serialVersionUID = 3895910884012607606L;

	public RuleConfigurationException(String message, Exception cause) {
		super(message, cause);
	}

	public RuleConfigurationException(String message) {
		super(message);
	}
}
