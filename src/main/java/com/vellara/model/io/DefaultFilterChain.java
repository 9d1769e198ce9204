/*
 * Runs a finding through an ordered list of filters. The first filter receives the finding
 * together with a chain built from the remaining filters, and that filter decides whether to
 * forward the finding by calling the chain.
 */
package com.vellara.model.io;

import com.vellara.model.finding.Finding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultFilterChain implements FilterChain {

    private final List<FindingFilter> filters = new ArrayList<>();

    public DefaultFilterChain(FindingFilter... chain) {
        filters.addAll(Arrays.asList(chain));
    }

    public DefaultFilterChain(List<? extends FindingFilter> chain) {
        filters.addAll(chain);
    }

    @Override
    public void visitFinding(Finding finding) {
        // An empty chain is the end of the walk, so the finding is not passed anywhere else.
        if (!filters.isEmpty()) {
            List<FindingFilter> tail = filters.subList(1, filters.size());
            FilterChain chain = new DefaultFilterChain(tail);
            FindingFilter next = filters.get(0);
            next.visitFinding(finding, chain);
        }
    }
}
