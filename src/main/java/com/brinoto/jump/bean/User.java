/*
 * Holds a full user profile as strings: identity and names, account flags such as Activate, Purge,
 * Editable and UpdFlg, a token, current and expected industry, job area, salary, experience and
 * education ids, three expected positions, course categories and qualifications, newsletter and
 * CMignore settings, phone numbers, creation and last-update data, and a status. Each getter
 * returns its field and each setter overwrites it with no checks or side effects, so any value,
 * null or empty included, is kept as given. A fixed serialVersionUID lets Java serialization read
 * streams written before fields were added, with the new fields reading as null.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class User
  implements Serializable
{
  /**
   * Changing this number makes previously serialized User objects fail with InvalidClassException;
   * adding a field without changing it keeps them readable.
   */
  private static final long serialVersionUID = 3264242224208313206L;
  private String UserID;
  private String UserName;
  private String LastName;
  private String FirstName;
  private String ChristianName;
  private String Activate;
  private String Purge;
  private String LastUpdateDateTime;
  /**
   * FullProfile and Editable are flags held as text, so testing them means comparing strings;
   * nothing here limits them to two values.
   */
  private String FullProfile;
  private String Editable;
  /**
   * Stored as given; this class neither issues nor checks it.
   */
  private String Token;
  private String IndustryID;
  private String CoAndPos;
  private String ExpRequireID;
  private String EduRequireID;
  private String SalaryID;
  /**
   * ExpectIndustryID, ExpectIndustryID2 and ExpectIndustryID3 are three independent slots; nothing
   * fills them in order, so slot 3 may be set while slot 2 is null, and duplicates are kept.
   */
  private String ExpectIndustryID;
  private String ExpectIndustryID2;
  private String ExpectIndustryID3;
  /**
   * The same three-slot pattern holds for job areas, with no check on order or uniqueness.
   */
  private String ExpectJobAreaID;
  private String ExpectJobAreaID2;
  private String ExpectJobAreaID3;
  private String ExpectSalaryID;
  private String ExpectExpRequireID;
  private String ExpectEduRequireID;
  private String JobReminder;
  /**
   * Setting this flag changes nothing else; LastUpdateDateTime, LastUpdatePortal and
   * LastUpdateIPAddr each need their own setter calls.
   */
  private String UpdFlg;
  private String ExpectPos;
  private String ExpectPos2;
  private String ExpectPos3;
  /**
   * Kept as text, so no date format is enforced, and string comparison orders dates correctly only
   * if every value uses the same fixed-width layout.
   */
  private String CreateDate;
  private String NewsLetter;
  /**
   * Five independent CMignore slots; Subscriber has only the first three.
   */
  private String CMignore1;
  private String CMignore2;
  private String CMignore3;
  private String CMignore4;
  private String CMignore5;
  private String PhoneNo1;
  private String PhoneNo2;
  private String LastUpdatePortal;
  /**
   * An address held as plain text, with no parsing or validation on set.
   */
  private String LastUpdateIPAddr;
  private String discloseINFO;
  /**
   * Numbered 1 to 3 like the qualiobtain fields below, but each of the six is set on its own, and
   * nothing links a course slot to a qualification slot.
   */
  private String fullcoursecate;
  private String fullcoursecate2;
  private String fullcoursecate3;
  private String qualiobtain;
  private String qualiobtain2;
  private String qualiobtain3;
  /**
   * Declared last among the fields, with its accessors placed first; the same field also appears
   * in Subscriber.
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

/**
 * Returns the stored text as it is, or null if it was never set; an empty string and null are
 * different results here.
 */
public String getFullProfile()
{
  return this.FullProfile;
}

public void setFullProfile(String value)
{
  this.FullProfile = value;
}

public String getEditable()
{
  return this.Editable;
}

public void setEditable(String value)
{
  this.Editable = value;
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

public String getCoAndPos()
{
  return this.CoAndPos;
}

public void setCoAndPos(String value)
{
  this.CoAndPos = value;
}

public String getExpRequireID()
{
  return this.ExpRequireID;
}

public void setExpRequireID(String value)
{
  this.ExpRequireID = value;
}

public String getEduRequireID()
{
  return this.EduRequireID;
}

public void setEduRequireID(String value)
{
  this.EduRequireID = value;
}

public String getSalaryID()
{
  return this.SalaryID;
}

public void setSalaryID(String value)
{
  this.SalaryID = value;
}

/**
 * Introspection names this property expectIndustryID, lowering only the first letter because the
 * second is lowercase.
 */
public String getExpectIndustryID()
{
  return this.ExpectIndustryID;
}

public void setExpectIndustryID(String value)
{
  this.ExpectIndustryID = value;
}

public String getExpectIndustryID2()
{
  return this.ExpectIndustryID2;
}

public void setExpectIndustryID2(String value)
{
  this.ExpectIndustryID2 = value;
}

public String getExpectIndustryID3()
{
  return this.ExpectIndustryID3;
}

public void setExpectIndustryID3(String value)
{
  this.ExpectIndustryID3 = value;
}

public String getExpectJobAreaID()
{
  return this.ExpectJobAreaID;
}

public void setExpectJobAreaID(String value)
{
  this.ExpectJobAreaID = value;
}

public String getExpectJobAreaID2()
{
  return this.ExpectJobAreaID2;
}

public void setExpectJobAreaID2(String value)
{
  this.ExpectJobAreaID2 = value;
}

public String getExpectJobAreaID3()
{
  return this.ExpectJobAreaID3;
}

public void setExpectJobAreaID3(String value)
{
  this.ExpectJobAreaID3 = value;
}

public String getExpectSalaryID()
{
  return this.ExpectSalaryID;
}

public void setExpectSalaryID(String value)
{
  this.ExpectSalaryID = value;
}

public String getExpectExpRequireID()
{
  return this.ExpectExpRequireID;
}

public void setExpectExpRequireID(String value)
{
  this.ExpectExpRequireID = value;
}

public String getExpectEduRequireID()
{
  return this.ExpectEduRequireID;
}

public void setExpectEduRequireID(String value)
{
  this.ExpectEduRequireID = value;
}

public String getJobReminder()
{
  return this.JobReminder;
}

public void setJobReminder(String value)
{
  this.JobReminder = value;
}

public String getUpdFlg()
{
  return this.UpdFlg;
}

public void setUpdFlg(String value)
{
  this.UpdFlg = value;
}

public String getExpectPos()
{
  return this.ExpectPos;
}

public void setExpectPos(String value)
{
  this.ExpectPos = value;
}

public String getExpectPos2()
{
  return this.ExpectPos2;
}

public void setExpectPos2(String value)
{
  this.ExpectPos2 = value;
}

public String getExpectPos3()
{
  return this.ExpectPos3;
}

public void setExpectPos3(String value)
{
  this.ExpectPos3 = value;
}

public String getCreateDate()
{
  return this.CreateDate;
}

public void setCreateDate(String value)
{
  this.CreateDate = value;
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

public String getCMignore4()
{
  return this.CMignore4;
}

public void setCMignore4(String value)
{
  this.CMignore4 = value;
}

public String getCMignore5()
{
  return this.CMignore5;
}

public void setCMignore5(String value)
{
  this.CMignore5 = value;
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

public String getLastUpdatePortal()
{
  return this.LastUpdatePortal;
}

public void setLastUpdatePortal(String value)
{
  this.LastUpdatePortal = value;
}

public String getLastUpdateIPAddr()
{
  return this.LastUpdateIPAddr;
}

public void setLastUpdateIPAddr(String value)
{
  this.LastUpdateIPAddr = value;
}

public String getDiscloseINFO()
{
  return this.discloseINFO;
}

public void setDiscloseINFO(String value)
{
  this.discloseINFO = value;
}

public String getFullcoursecate()
{
  return this.fullcoursecate;
}

public void setFullcoursecate(String value)
{
  this.fullcoursecate = value;
}

public String getFullcoursecate2()
{
  return this.fullcoursecate2;
}

public void setFullcoursecate2(String value)
{
  this.fullcoursecate2 = value;
}

public String getFullcoursecate3()
{
  return this.fullcoursecate3;
}

public void setFullcoursecate3(String value)
{
  this.fullcoursecate3 = value;
}

public String getQualiobtain()
{
  return this.qualiobtain;
}

public void setQualiobtain(String value)
{
  this.qualiobtain = value;
}

public String getQualiobtain2()
{
  return this.qualiobtain2;
}

public void setQualiobtain2(String value)
{
  this.qualiobtain2 = value;
}

public String getQualiobtain3()
{
  return this.qualiobtain3;
}

public void setQualiobtain3(String value)
{
  this.qualiobtain3 = value;
}

  /**
   * Declared after the accessors; its position does not change behaviour, and it serializes like
   * the other fields under the same serialVersionUID.
   */
  private String Status;

  public String getStatus() { return Status; }

  /**
   * The assignment needs no this. because the parameter is named value and does not shadow the
   * field.
   */
  public void setStatus(String value)
  {
    Status = value;
  }
}
