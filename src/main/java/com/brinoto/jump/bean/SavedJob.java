/*
 * Carries two lists of Job, one under the insert name and one under the delete name, plus a
 * RequireResult, with accessors named after the fields.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SavedJob
  implements Serializable
{
  private static final long serialVersionUID = 8672220190370186744L;
  private ArrayList<Job> data_usp_WebInsertSavedJob;
  private ArrayList<Job> data_usp_WebDeleteSavedJob;
  private RequireResult data_Msg;

/**
 * Returns the stored list itself, so a caller's changes to it show through this object; the setter
 * likewise keeps the caller's list reference.
 */
public ArrayList<Job> getData_usp_WebInsertSavedJob()
{
  return this.data_usp_WebInsertSavedJob;
}

public void setData_usp_WebInsertSavedJob(ArrayList<Job> value)
{
  this.data_usp_WebInsertSavedJob = value;
}

public ArrayList<Job> getData_usp_WebDeleteSavedJob()
{
  return this.data_usp_WebDeleteSavedJob;
}

public void setData_usp_WebDeleteSavedJob(ArrayList<Job> value)
{
  this.data_usp_WebDeleteSavedJob = value;
}

public RequireResult getData_Msg()
{
  return this.data_Msg;
}

public void setData_Msg(RequireResult value)
{
  this.data_Msg = value;
}
}
