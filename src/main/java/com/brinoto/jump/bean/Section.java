/*
 * Wraps a single SECTION string, which Section1 holds and Summary holds in turn.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class Section
  implements Serializable
{
  private static final long serialVersionUID = -2915259023725666018L;
  private String SECTION;

public String getSECTION()
{
  return this.SECTION;
}

public void setSECTION(String value)
{
  this.SECTION = value;
}
}
