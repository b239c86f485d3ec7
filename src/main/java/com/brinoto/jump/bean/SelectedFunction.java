/*
 * Pairs a group id with a function id as two independent strings.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class SelectedFunction
  implements Serializable
{
  /**
   * Keeping this fixed lets streams written before a field is added still deserialize, with the
   * new field reading as null.
   */
  private static final long serialVersionUID = 7530711051762803272L;
  private String Groupid;
  private String Functionid;

public String getGroupid()
{
  return this.Groupid;
}

public void setGroupid(String value)
{
  this.Groupid = value;
}

public String getFunctionid()
{
  return this.Functionid;
}

public void setFunctionid(String value)
{
  this.Functionid = value;
}
}
