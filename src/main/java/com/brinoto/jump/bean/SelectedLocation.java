/*
 * Pairs a group id with a location id as two independent strings.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class SelectedLocation
  implements Serializable
{
  /**
   * Java compares this only with the value stored for this same class, so matching other beans has
   * no effect.
   */
  private static final long serialVersionUID = 7530711051762803272L;
  private String Groupid;
  private String Locationid;

public String getGroupid()
{
  return this.Groupid;
}

public void setGroupid(String value)
{
  this.Groupid = value;
}

public String getLocationid()
{
  return this.Locationid;
}

public void setLocationid(String value)
{
  this.Locationid = value;
}
}
