/*
 * Hands a finding to the filters remaining in a chain.
 */
package com.vellara.model.io;

import com.vellara.model.finding.Finding;

public interface FilterChain {

    void visitFinding(Finding finding);
}
