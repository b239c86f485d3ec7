/*
 * Wraps one Section, forming the middle link of the Summary to Section1 to Section chain.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class Section1
  implements Serializable
{
  private static final long serialVersionUID = 441605169648947015L;
  private Section section1;

public Section getSection1()
{
  return this.section1;
}

public void setSection1(Section value)
{
  this.section1 = value;
}
}
