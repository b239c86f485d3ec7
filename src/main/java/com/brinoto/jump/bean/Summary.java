/*
 * Holds a Section1, which holds a Section holding the SECTION string; any level may be null.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class Summary
  implements Serializable
{
  private static final long serialVersionUID = -8399829163547742536L;
  private Section1 section1;

public Section1 getSection1()
{
  return this.section1;
}

public void setSection1(Section1 value)
{
  this.section1 = value;
}
}
