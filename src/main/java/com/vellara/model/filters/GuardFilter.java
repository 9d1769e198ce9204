/*
 * Wraps a finding's raw Guards info as a GuardSet adapter and passes the finding on; findings
 * without Guards info pass through unchanged.
 */
package com.vellara.model.filters;

import com.vellara.model.finding.Finding;
import com.vellara.model.finding.Guards;
import com.vellara.model.info.GuardSet;
import com.vellara.model.io.FilterChain;
import com.vellara.model.io.FindingFilter;

/**
 * This filter makes XML guard data available as a {@link GuardSet} adapter.
 */
public class GuardFilter implements FindingFilter {

    public void visitFinding(Finding finding, FilterChain chain) {
        Guards guards = finding.getInfo(Guards.class);
        if (guards != null) {
            // AccessFilter resolves guard keys through this adapter, so this filter has to come
            // earlier in the chain for accesses that carry guards.
            GuardSet guardSet = new GuardSetImpl(guards.getGuards());
            finding.addAdapter(GuardSet.class, guardSet);
        }

        chain.visitFinding(finding);
    }
}
