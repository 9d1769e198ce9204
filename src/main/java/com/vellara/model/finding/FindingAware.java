package com.vellara.model.finding;

/**
 * A component that requires a reference to the finding to which it
 * belongs.
 */
public interface FindingAware {
  /**
   * Lets a guard find its finding, which it needs to resolve location keys.
   */
  public void setFinding(Finding finding);
}
