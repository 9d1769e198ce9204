/*
 * Joins a package and a class name, e.g. a.b and C into a.b.C, or just C when the package is null
 * or empty; a null or empty class name throws IllegalArgumentException.
 */
package com.vellara.model.finding;

public final class Locations {
  
  private Locations() {}
  
  public static String fullyQualifiedName(String packageName, String className) {
    if ( className == null || className.isEmpty() ) {
      throw new IllegalArgumentException("Invalid class name: " + className);
    }
    String name;
    if ( packageName == null || packageName.isEmpty() ) {
      name = className;
    } else {
      name = packageName + '.' + className;
    }
    return name;
  }
}
