/*
 * Holds a label and a boolean flag that starts false.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class SetItem
  implements Serializable
{
  private static final long serialVersionUID = 8576119851805246318L;
  private String checkName;
  private boolean isCheck;

public String getCheckName()
{
  return this.checkName;
}

public void setCheckName(String value)
{
  this.checkName = value;
}

/**
 * Introspection reads isCheck() as the property check but reads setIsCheck as the property
 * isCheck, so the two do not pair into one property.
 */
public boolean isCheck()
{
  return this.isCheck;
}

public void setIsCheck(boolean value)
{
  this.isCheck = value;
}
}
