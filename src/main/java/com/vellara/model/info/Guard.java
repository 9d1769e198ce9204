/*
 * A guard that is intrinsic or not, known or not, printable, with a path of locations.
 */
package com.vellara.model.info;

import com.vellara.model.finding.Location;

import java.util.List;

public interface Guard {

    boolean isIntrinsic();

    boolean isKnown();

    String format();

    List<Location> getGuardPath();

}
