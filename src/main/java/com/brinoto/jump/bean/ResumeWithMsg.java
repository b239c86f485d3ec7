/*
 * Pairs a RequireResult with a list of Resume objects. The accessors expose resumeList and
 * requireResult while the fields keep their data_ names, so lookups by field name and lookups by
 * property name differ.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResumeWithMsg
  implements Serializable
{
  private static final long serialVersionUID = -5962689908042976414L;
  private RequireResult data_Msg;
  private ArrayList<Resume> data_usp_WebGetMyJumpResume;

public ArrayList<Resume> getResumeList()
{
  return this.data_usp_WebGetMyJumpResume;
}

public void setResumeList(ArrayList<Resume> value)
{
  this.data_usp_WebGetMyJumpResume = value;
}

public RequireResult getRequireResult()
{
  return this.data_Msg;
}

public void setRequireResult(RequireResult value)
{
  this.data_Msg = value;
}
}
