/*
 * Pairs a group id with a course type id, both strings and both null until set.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class SelectedCourseType
  implements Serializable
{
  /**
   * The same number appears in two other beans; Java checks it per class, so sharing it links
   * nothing.
   */
  private static final long serialVersionUID = 7530711051762803272L;
  private String Groupid;
  private String CourseTypeID;

public String getGroupid()
{
  return this.Groupid;
}

public void setGroupid(String value)
{
  this.Groupid = value;
}

public String getCourseTypeID()
{
  return this.CourseTypeID;
}

public void setCourseTypeID(String value)
{
  this.CourseTypeID = value;
}
}
