/*
 * Records every finding that reaches it into a list that can be read once the whole run is done.
 */
package com.vellara.model.filters;

import com.vellara.model.finding.Finding;
import com.vellara.model.finding.Warning;
import com.vellara.model.io.FilterChain;
import com.vellara.model.io.FindingFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter that collects all findings for processing at the end.
 *
 */
public class BatchFindingsFilter implements FindingFilter {

    private final List<Warning> findings = new ArrayList<Warning>();

    public void visitFinding(Finding finding, FilterChain chain) {
        // The rest of the chain runs first, so each finding is stored after later filters have
        // handled it, and an exception thrown downstream leaves that finding unrecorded.
        chain.visitFinding(finding);
        findings.add(finding);
    }

    public List<Warning> getFindings() {
        return findings;
    }
}
