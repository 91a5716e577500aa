/*
 * Wraps one support flag, set by the constructor and read through isSupported.
 */
package dji.sdk.util;

public class DJIParamCapability
{
  protected boolean isSupported;

  public DJIParamCapability(boolean isSupported)
  {
    this.isSupported = isSupported;
  }

  public boolean isSupported()
  {
    return this.isSupported;
  }
}
