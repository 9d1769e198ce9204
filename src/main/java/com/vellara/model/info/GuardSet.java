/*
 * Exposes a group of guards as a list.
 */
package com.vellara.model.info;

import java.util.List;

public interface GuardSet {

    List<Guard> toList();

}
