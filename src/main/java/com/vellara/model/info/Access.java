/*
 * Describes one read or write at an instruction, its guards, and whether each guard is always,
 * maybe or not held there.
 */
package com.vellara.model.info;

import com.vellara.model.finding.Instruction;

import java.util.Set;

public interface Access {

    enum Type {
        READ,
        WRITE
    }

    enum GuardStatus {
        ALWAYS_HELD,
        MAYBE_HELD,
        NOT_HELD
    }

    Instruction location();

    Type type();

    Set<Guard> guards();

    GuardStatus guardStatus(Guard g);

    boolean guarded();

    boolean isConcurrent();
}
