/*
 * Holds one parsed access: its instruction, its read or write type, a concurrency flag and a map
 * from guards to how they were held, all filled by AccessFilter through the setters.
 */
package com.vellara.model.filters;

import com.vellara.model.finding.Instruction;
import com.vellara.model.info.Access;
import com.vellara.model.info.Guard;

import java.util.Map;
import java.util.Set;

class AccessImpl implements Access {

    private Instruction insn;
    private Type type;
    /**
     * Only guards with a recorded status are keys; any guard missing from the map counts as
     * NOT_HELD.
     */
    private Map<Guard, GuardStatus> guards;
    private boolean concurrent;

    public Instruction location() {
        return insn;
    }

    public void setInstruction(Instruction insn) {
        this.insn = insn;
    }

    public Type type() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isConcurrent() {
        return concurrent;
    }

    public void setConcurrent(boolean concurrent) {
        this.concurrent = concurrent;
    }

    public Set<Guard> guards() {
        // Returns the key set view of the stored map rather than a copy, so it follows that map's
        // contents.
        return guards.keySet();
    }

    public Access.GuardStatus guardStatus(Guard guard) {
        GuardStatus status = guards.get(guard);
        if (status != null) {
            return status;
        }

        return Access.GuardStatus.NOT_HELD;
    }

    public void setGuards(Map<Guard, GuardStatus> guards) {
        this.guards = guards;
    }

    /**
     * Returns true as soon as one guard is ALWAYS_HELD; MAYBE_HELD guards alone, or an empty map,
     * give false.
     */
    public boolean guarded() {
        for (Guard guard : guards()) {
            if (guardStatus(guard) == Access.GuardStatus.ALWAYS_HELD) {
                return true;
            }
        }

        return false;
    }
}
