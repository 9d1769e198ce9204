/*
 * Turns a finding's raw Accesses info into an AccessSet adapter and then always passes the finding
 * on down the chain. Each raw access names its location by a position in the finding's location
 * list and its guards by keys. parseAccess resolves the position against the locations, and
 * parseAccessGuards resolves the keys against the list from the finding's GuardSet adapter. A
 * GuardSet must therefore be available before any access that carries guards is parsed;
 * GuardFilter is what adds one. Findings without Accesses info pass through unchanged.
 */
package com.vellara.model.filters;

import com.vellara.model.finding.Accesses;
import com.vellara.model.finding.Finding;
import com.vellara.model.finding.Instruction;
import com.vellara.model.finding.Location;
import com.vellara.model.info.Access;
import com.vellara.model.info.AccessSet;
import com.vellara.model.info.Guard;
import com.vellara.model.info.GuardSet;
import com.vellara.model.io.FilterChain;
import com.vellara.model.io.FindingFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Make {@link Access} info available as an {@link AccessSet} adapter.
 *
 */
public class AccessFilter implements FindingFilter {

    public void visitFinding(Finding finding, FilterChain chain) {
        Accesses xmlAccesses = finding.getInfo(Accesses.class);
        if (xmlAccesses != null) {
            List<Access> accesses = parseAccesses(xmlAccesses, finding);
            AccessSet accessSet = new AccessSetImpl(accesses);
            finding.addAdapter(AccessSet.class, accessSet);
        }

        // The finding is forwarded whether or not an adapter was added, so later filters see the
        // AccessSet only when Accesses info was present.
        chain.visitFinding(finding);
    }

    private List<Access> parseAccesses(Accesses xmlAccesses, Finding finding) {
        List<Accesses.Access> xmlAccessList = xmlAccesses.getAccesses();
        List<Access> accesses = new ArrayList<Access>(xmlAccessList.size());
        for (Accesses.Access xmlAccess : xmlAccessList) {
            Access access = parseAccess(xmlAccess, finding);
            accesses.add(access);
        }

        return accesses;
    }

    private Access parseAccess(Accesses.Access xmlAccess, Finding finding) {
        AccessImpl access = new AccessImpl();
        List<Location> locs = finding.getLocations();
        // The raw access holds a position, not a location, so an out-of-range position throws from
        // List.get, and the location found there must be an Instruction or the cast fails.
        Location loc = locs.get(xmlAccess.getLocation());
        Instruction insn = (Instruction)loc;
        access.setInstruction(insn);
        access.setType(parseType(xmlAccess.getType()));
        // One type string drives two fields: for "relevant_unsync_read", parseType yields READ
        // from the suffix and the "relevant" prefix sets concurrent; "unsync_read" would still be
        // READ but not concurrent.
        access.setConcurrent(xmlAccess.getType().startsWith("relevant"));
        access.setGuards(parseAccessGuards(xmlAccess, finding));
        return access;
    }

    private Map<Guard, Access.GuardStatus> parseAccessGuards(Accesses.Access xmlAccess, Finding finding) {
        List<Accesses.GuardRef> guardRefs = xmlAccess.getGuards();
        // Null or empty guard refs give an immutable empty map, so guardStatus reports NOT_HELD
        // for every guard and guarded() returns false.
        if ((guardRefs == null) || guardRefs.isEmpty()) {
            return Collections.emptyMap();
        }

        List<Guard> guards = finding.adapt(GuardSet.class).toList();
        Map<Guard, Access.GuardStatus> map = new HashMap<Guard, Access.GuardStatus>();
        for (Accesses.GuardRef guardRef : guardRefs) {
            // Guard keys index the GuardSet list, which GuardSetImpl fills so that each guard sits
            // at its own key. If a key repeats, the map keeps only the last status put for it.
            Guard guard = guards.get(guardRef.getKey());
            Access.GuardStatus status = convert(guardRef.getStatus());
            map.put(guard, status);
        }
        return map;
    }

    static Access.Type parseType(String type) {
        // Only the suffix is checked, so any prefix is accepted; a string ending in neither "read"
        // nor "write" stops the whole finding with a RuntimeException.
        if (type.endsWith("read")) {
            return Access.Type.READ;
        }
        if (type.endsWith("write")) {
            return Access.Type.WRITE;
        }
        throw new RuntimeException("Unknown access type: " + type);
    }

    Access.GuardStatus convert(Accesses.Status type) {
        // Only ALWAYS and SOMETIMES are mapped and any other status throws, so NOT_HELD never
        // enters the map and appears only as the fallback in AccessImpl.guardStatus.
        switch (type) {
            case ALWAYS:
                return Access.GuardStatus.ALWAYS_HELD;
            case SOMETIMES:
                return Access.GuardStatus.MAYBE_HELD;
        }
        throw new RuntimeException("Unknown guard status: " + type);
    }
}
