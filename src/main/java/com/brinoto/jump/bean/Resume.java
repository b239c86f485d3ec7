/*
 * Holds one résumé record entirely as strings: identifiers, titles, work history, salary and
 * notice details, contact data, personal details, and an attached file's name and URL. Each getter
 * returns its field, and each setter overwrites it with no validation, conversion or side effect,
 * so dates, salary and counts stay exactly as the text that was set. Every field starts null and
 * stays null until it is set, and no call order is required. The class does not implement
 * Serializable, so Java object serialization throws on it, including when a ResumeWithMsg list
 * that holds any Resume is written.
 */
package com.brinoto.jump.bean;

public class Resume
{
  private String ResumeID;
  private String UserID;
  private String Type;
  private String Title;
  private String HighestEducation;
  private String WorkExp;
  private String LatestPosition;
  private String LatestJobArea;
  private String LatestJobIndustry;
  private String LatestCareerLevel;
  /**
   * Held as text, so comparing two salaries as strings puts "9000" after "10000" because '9'
   * follows '1'; numeric use needs parsing first.
   */
  private String ExpectedSalary;
  private String NoticePeriod;
  
  private String AvailableDate;
  /**
   * A second availability date kept apart from AvailableDate; setting one never changes the other.
   */
  private String AvailableDate2;
  private String Tel1;

public String getAvailableDate2()
{
  return this.AvailableDate2;
}

public void setAvailableDate2(String value)
{
  this.AvailableDate2 = value;
}

  private String Tel2;
  private String EMail;
  private String Profession;
  private String ComputerSkill;
  private String SpokenOther;
  private String WrittenOther;
  private String Filename;
  private String LastUpdated;
  private String CName;
  private String EName;
  private String Birthday;
  private String Sex;
  /**
   * FileURL and Filename are set independently, and no accessor derives one from the other.
   */
  private String FileURL;

/**
 * Under java.beans introspection, getResumeID gives the property resumeID: only the first letter
 * is lowered, because the second letter is lowercase.
 */
public String getResumeID()
{
  return this.ResumeID;
}

public void setResumeID(String value)
{
  this.ResumeID = value;
}

public String getUserID()
{
  return this.UserID;
}

public void setUserID(String value)
{
  this.UserID = value;
}

public String getType()
{
  return this.Type;
}

public void setType(String value)
{
  this.Type = value;
}

public String getTitle()
{
  return this.Title;
}

public void setTitle(String value)
{
  this.Title = value;
}

public String getHighestEducation()
{
  return this.HighestEducation;
}

public void setHighestEducation(String value)
{
  this.HighestEducation = value;
}

public String getWorkExp()
{
  return this.WorkExp;
}

public void setWorkExp(String value)
{
  this.WorkExp = value;
}

public String getLatestPosition()
{
  return this.LatestPosition;
}

public void setLatestPosition(String value)
{
  this.LatestPosition = value;
}

public String getLatestJobArea()
{
  return this.LatestJobArea;
}

public void setLatestJobArea(String value)
{
  this.LatestJobArea = value;
}

public String getLatestJobIndustry()
{
  return this.LatestJobIndustry;
}

public void setLatestJobIndustry(String value)
{
  this.LatestJobIndustry = value;
}

public String getLatestCareerLevel()
{
  return this.LatestCareerLevel;
}

public void setLatestCareerLevel(String value)
{
  this.LatestCareerLevel = value;
}

public String getExpectedSalary()
{
  return this.ExpectedSalary;
}

public void setExpectedSalary(String value)
{
  this.ExpectedSalary = value;
}

public String getNoticePeriod()
{
  return this.NoticePeriod;
}

public void setNoticePeriod(String value)
{
  this.NoticePeriod = value;
}

public String getAvailableDate()
{
  return this.AvailableDate;
}

public void setAvailableDate(String value)
{
  this.AvailableDate = value;
}

/**
 * The first two letters of CName are both capitals, so introspection keeps the property name CName
 * unchanged; EMail behaves the same way.
 */
public String getCName()
{
  return this.CName;
}

public void setCName(String value)
{
  this.CName = value;
}

public String getEName()
{
  return this.EName;
}

public void setEName(String value)
{
  this.EName = value;
}

public String getBirthday()
{
  return this.Birthday;
}

public void setBirthday(String value)
{
  this.Birthday = value;
}

public String getSex()
{
  return this.Sex;
}

public void setSex(String value)
{
  this.Sex = value;
}

/**
 * Introspection turns getTel1 into the property tel1 while the field is Tel1, so matching by field
 * name and matching by property name see different spellings.
 */
public String getTel1()
{
  return this.Tel1;
}

public void setTel1(String value)
{
  this.Tel1 = value;
}

public String getTel2()
{
  return this.Tel2;
}

public void setTel2(String value)
{
  this.Tel2 = value;
}

public String getEMail()
{
  return this.EMail;
}

public void setEMail(String value)
{
  this.EMail = value;
}

public String getProfession()
{
  return this.Profession;
}

public void setProfession(String value)
{
  this.Profession = value;
}

public String getComputerSkill()
{
  return this.ComputerSkill;
}

public void setComputerSkill(String value)
{
  this.ComputerSkill = value;
}

public String getSpokenOther()
{
  return this.SpokenOther;
}

public void setSpokenOther(String value)
{
  this.SpokenOther = value;
}

public String getWrittenOther()
{
  return this.WrittenOther;
}

public void setWrittenOther(String value)
{
  this.WrittenOther = value;
}

public String getFilename()
{
  return this.Filename;
}

public void setFilename(String value)
{
  this.Filename = value;
}

public String getLastUpdated()
{
  return this.LastUpdated;
}

public void setLastUpdated(String value)
{
  this.LastUpdated = value;
}

public String getFileURL()
{
  return this.FileURL;
}

public void setFileURL(String value)
{
  this.FileURL = value;
}
}
