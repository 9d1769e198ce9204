/*
 * Exposes one raw guard through the Guard interface. It delegates the intrinsic flag and
 * formatting to the raw guard and resolves a known guard's path against its finding's locations.
 */
package com.vellara.model.filters;

import com.vellara.model.finding.Finding;
import com.vellara.model.finding.Guards;
import com.vellara.model.finding.Location;
import com.vellara.model.finding.Reference;
import com.vellara.model.info.Guard;

import java.util.ArrayList;
import java.util.List;

class GuardImpl implements Guard {

    private final Finding finding;
    private final Guards.AbstractGuard guard;

    public GuardImpl(Finding finding, Guards.AbstractGuard guard) {
        this.finding = finding;
        this.guard = guard;
    }

    public boolean isIntrinsic() {
        return guard.isIntrinsic();
    }

    public boolean isKnown() {
        return guard instanceof Guards.Known;
    }

    public String format() {
        return guard.format();
    }

    /**
     * Only Known guards have a path; any other guard returns null. Each reference key is a
     * position in the finding's location list, read at call time, so an empty reference list
     * yields an empty path.
     */
    public List<Location> getGuardPath() {
        if (!(guard instanceof Guards.Known)) {
            return null;
        }

        Guards.Known known = ((Guards.Known)guard);
        List<Reference> refs = known.getGuardPath();
        List<Location> path = new ArrayList<Location>(refs.size());
        for (Reference ref : refs) {
            path.add(finding.getLocations().get(ref.getKey()));
        }
        return path;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuardImpl)) {
            return false;
        }
        // After the instanceof test only identity is left, so two wrappers of the same raw guard
        // are unequal. Map lookups in AccessImpl therefore work only with the exact instances held
        // in the GuardSet list.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // The hash follows the wrapped guard, which stays consistent with equality because an
        // object equal to this one is this one.
        return guard.hashCode();
    }
}
