/*
 * Lists accesses, or narrows them to one access type.
 */
package com.vellara.model.info;

import java.util.List;

public interface AccessSet {

    List<Access> toList();

    AccessSet filter(Access.Type type);
}
