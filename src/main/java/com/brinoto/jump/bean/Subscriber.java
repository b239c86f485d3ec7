/*
 * Holds one subscriber's account and preference record as strings: identity and names, activation
 * and purge flags, a token, phone numbers, industry, area, education and salary ids, reminder and
 * newsletter settings, gender, birth year and status. Every accessor reads or overwrites one field
 * with no checks, so flags such as Activate or NewsLetter are text, and any test on them is a
 * string comparison. Many field names repeat those in User, but neither class refers to the other.
 * The class does not implement Serializable.
 */
package com.brinoto.jump.bean;

public class Subscriber
{
  private String UserID;
  private String UserName;
  private String LastName;
  private String FirstName;
  private String ChristianName;
  private String Activate;
  private String Purge;
  private String LastUpdateDateTime;
  /**
   * The token is kept as plain text alongside the other fields; nothing here generates, checks or
   * expires it.
   */
  private String Token;

  private String PhoneNo1;

/**
 * Declared apart from the other fields, with its accessors beside it; the placement has no effect,
 * and the field starts null like the rest.
 */
private String SpecialDayEdm;

public String getSpecialDayEdm()
{
  return this.SpecialDayEdm;
}

public void setSpecialDayEdm(String value)
{
  this.SpecialDayEdm = value;
}

  /**
   * PhoneNo1 and PhoneNo2 are separate slots; nothing fills the second from the first or checks
   * their format.
   */
  private String PhoneNo2;
  private String IndustryID;
  private String JobAreaID;
  private String EducationID;
  /**
   * SalaryID and ExpectSalaryID are separate ids; setting one leaves the other as it was.
   */
  private String SalaryID;
  private String JobReminder;
  private String CoAndPos;
  private String NewsLetter;
  /**
   * The three CMignore fields are independent slots with matching accessors; nothing orders them
   * or removes duplicates.
   */
  private String CMignore1;
  private String CMignore2;
  private String CMignore3;
  private String discloseINFO;
  private String Gender;
  /**
   * Held as text, so computing an age first needs parsing it to a number.
   */
  private String BirthYear;
  private String HighestEducation;
  private String ExpectSalaryID;
  private String Status;

public String getUserID()
{
  return this.UserID;
}

public void setUserID(String value)
{
  this.UserID = value;
}

public String getUserName()
{
  return this.UserName;
}

public void setUserName(String value)
{
  this.UserName = value;
}

public String getLastName()
{
  return this.LastName;
}

public void setLastName(String value)
{
  this.LastName = value;
}

public String getFirstName()
{
  return this.FirstName;
}

public void setFirstName(String value)
{
  this.FirstName = value;
}

public String getChristianName()
{
  return this.ChristianName;
}

public void setChristianName(String value)
{
  this.ChristianName = value;
}

public String getActivate()
{
  return this.Activate;
}

public void setActivate(String value)
{
  this.Activate = value;
}

public String getPurge()
{
  return this.Purge;
}

public void setPurge(String value)
{
  this.Purge = value;
}

public String getLastUpdateDateTime()
{
  return this.LastUpdateDateTime;
}

public void setLastUpdateDateTime(String value)
{
  this.LastUpdateDateTime = value;
}

public String getToken()
{
  return this.Token;
}

public void setToken(String value)
{
  this.Token = value;
}

public String getIndustryID()
{
  return this.IndustryID;
}

public void setIndustryID(String value)
{
  this.IndustryID = value;
}

public String getJobAreaID()
{
  return this.JobAreaID;
}

public void setJobAreaID(String value)
{
  this.JobAreaID = value;
}

public String getEducationID()
{
  return this.EducationID;
}

public void setEducationID(String value)
{
  this.EducationID = value;
}

public String getSalaryID()
{
  return this.SalaryID;
}

public void setSalaryID(String value)
{
  this.SalaryID = value;
}

public String getJobReminder()
{
  return this.JobReminder;
}

public void setJobReminder(String value)
{
  this.JobReminder = value;
}

public String getCoAndPos()
{
  return this.CoAndPos;
}

public void setCoAndPos(String value)
{
  this.CoAndPos = value;
}

public String getNewsLetter()
{
  return this.NewsLetter;
}

public void setNewsLetter(String value)
{
  this.NewsLetter = value;
}

public String getCMignore1()
{
  return this.CMignore1;
}

public void setCMignore1(String value)
{
  this.CMignore1 = value;
}

public String getCMignore2()
{
  return this.CMignore2;
}

public void setCMignore2(String value)
{
  this.CMignore2 = value;
}

public String getCMignore3()
{
  return this.CMignore3;
}

public void setCMignore3(String value)
{
  this.CMignore3 = value;
}

/**
 * getDiscloseINFO gives the property discloseINFO, which matches the field name exactly, unlike
 * the fields whose capital first letter differs from their property name.
 */
public String getDiscloseINFO()
{
  return this.discloseINFO;
}

public void setDiscloseINFO(String value)
{
  this.discloseINFO = value;
}

public String getGender()
{
  return this.Gender;
}

public void setGender(String value)
{
  this.Gender = value;
}

public String getBirthYear()
{
  return this.BirthYear;
}

public void setBirthYear(String value)
{
  this.BirthYear = value;
}

public String getPhoneNo1()
{
  return this.PhoneNo1;
}

public void setPhoneNo1(String value)
{
  this.PhoneNo1 = value;
}

public String getPhoneNo2()
{
  return this.PhoneNo2;
}

public void setPhoneNo2(String value)
{
  this.PhoneNo2 = value;
}

public String getHighestEducation()
{
  return this.HighestEducation;
}

public void setHighestEducation(String value)
{
  this.HighestEducation = value;
}

public String getExpectSalaryID()
{
  return this.ExpectSalaryID;
}

public void setExpectSalaryID(String value)
{
  this.ExpectSalaryID = value;
}

public String getStatus()
{
  return this.Status;
}

public void setStatus(String value)
{
  this.Status = value;
}
}
