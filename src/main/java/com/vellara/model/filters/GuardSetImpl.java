/*
 * Builds the Guard list for a finding so that each guard sits at the position given by its key,
 * which lets AccessFilter look guards up by key.
 */
package com.vellara.model.filters;

import com.vellara.model.finding.Guards;
import com.vellara.model.info.Guard;
import com.vellara.model.info.GuardSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class GuardSetImpl implements GuardSet {

    private List<Guard> guards;

    public GuardSetImpl(List<Guards.AbstractGuard> guards) {
        this.guards = toList(guards);
    }

    public List<Guard> toList() {
        return guards;
    }

    private static List<Guard> toList(List<Guards.AbstractGuard> guards) {
        List<Guard> result = new ArrayList<Guard>(guards.size());
        // Pre-filling with nulls sizes the list, so set can place guards in any order. Keys must
        // lie between 0 and n-1 or set throws, and an unused key leaves a null slot; for example,
        // keys 1 then 0 give [guard0, guard1].
        result.addAll(Collections.<Guard>nCopies(guards.size(), null));
        for (Guards.AbstractGuard guard : guards) {
            GuardImpl impl = new GuardImpl(guard.getFinding(), guard);
            result.set(guard.getKey(), impl);
        }
        return result;
    }
}
