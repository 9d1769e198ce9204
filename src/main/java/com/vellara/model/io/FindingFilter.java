/*
 * Handles a finding, optionally forwarding it to the remaining chain.
 */
package com.vellara.model.io;

import com.vellara.model.finding.Finding;

public interface FindingFilter {
    void visitFinding(Finding finding, FilterChain next);
}
