/*
 * Keeps a read-only list of accesses and can pick out those of one type; filter builds a new set
 * and leaves this one unchanged.
 */
package com.vellara.model.filters;

import com.vellara.model.info.Access;
import com.vellara.model.info.AccessSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AccessSetImpl implements AccessSet {

    private final List<Access> accesses;

    public AccessSetImpl(List<Access> accesses) {
        // The wrapper blocks changes through toList, but it still shows later changes made to the
        // caller's list.
        this.accesses = Collections.unmodifiableList(accesses);
    }

    public List<Access> toList() {
        return accesses;
    }

    public AccessSetImpl filter(Access.Type type) {
        List<Access> filtered = new ArrayList<Access>(accesses.size());
        for (Access access : accesses) {
            if (access.type().equals(type)) {
                filtered.add(access);
            }
        }
        return new AccessSetImpl(new ArrayList<Access>(filtered));
    }
}
