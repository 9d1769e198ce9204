/*
 * Read-only view of a warning: its locations, kind, message and an adapter lookup by type.
 */
package com.vellara.model.finding;

import java.util.List;

public interface Warning {

  public List<Location> getLocations();
  
  public String getKind();
  
  public String getMessage();
  
  public <T> T adapt(Class<T> type);
}
