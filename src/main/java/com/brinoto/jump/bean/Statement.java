/*
 * Holds an active flag, three email slots and a remark, all as strings with plain accessors. It
 * implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class's shape, and adding or removing members makes earlier serialized forms unreadable.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class Statement implements Serializable
{
  private String Active;
  private String Email1;
  private String Email2;
  private String Email3;
  private String Remark;

public String getActive()
{
  return this.Active;
}

public void setActive(String value)
{
  this.Active = value;
}

public String getEmail1()
{
  return this.Email1;
}

public void setEmail1(String value)
{
  this.Email1 = value;
}

public String getEmail2()
{
  return this.Email2;
}

public void setEmail2(String value)
{
  this.Email2 = value;
}

public String getEmail3()
{
  return this.Email3;
}

public void setEmail3(String value)
{
  this.Email3 = value;
}

public String getRemark()
{
  return this.Remark;
}

public void setRemark(String value)
{
  this.Remark = value;
}
}
