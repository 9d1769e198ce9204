/*
 * Strips guard-related data from a finding before passing it on, removing locations whose label
 * has the guard_ prefix and every Guards and Accesses info entry.
 */
package com.vellara.model.filters;

import com.vellara.model.finding.Accesses;
import com.vellara.model.finding.Finding;
import com.vellara.model.finding.Guards;
import com.vellara.model.finding.Location;
import com.vellara.model.io.FilterChain;
import com.vellara.model.io.FindingFilter;

import java.util.Iterator;
import java.util.List;

/**
 * Removes guard locations and the guard and access data from the finding.
 *
 */
public class RemoveGuardsFilter implements FindingFilter {

    public void visitFinding(Finding finding, FilterChain chain) {
        // Removing locations shifts later ones to lower positions, so position-based lookups made
        // after this point, such as GuardImpl.getGuardPath, see the shortened list.
        removeGuardLocations(finding);
        List<Object> info = finding.getInfo();
        // A finding with no info list skips the second step.
        if (info != null) {
            removeInfoSections(info);
        }

        chain.visitFinding(finding);
    }

    private void removeGuardLocations(Finding finding) {
        List<Location> locs = finding.getLocations();
        Iterator<Location> it = locs.iterator();
        while (it.hasNext()) {
            String label = it.next().getLabel();
            // Locations with null labels are kept. Removal goes through the iterator, so the list
            // is changed in place without a concurrent modification error.
            if (label!= null && label.startsWith("guard_")) {
                it.remove();
            }
        }
    }

    private void removeInfoSections(List<Object> infos) {
        Iterator<Object> it = infos.iterator();
        while (it.hasNext()) {
            Object info = it.next();
            if (info instanceof Guards || info instanceof Accesses) {
                it.remove();
            }
        }
    }
}
