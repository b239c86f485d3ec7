/*
 * Serves as the application object and as a static helper hub for the rest of the app. Most static
 * methods take an isHttp flag and pass their arguments either to HttpGetData, which works over the
 * network, or to DBGetData, which reads the local DBManager store, and they return whatever bean
 * that layer builds. The class also keeps process-wide state that screens share: the instance
 * saved in onCreate, a started-activity counter that drives the foreground flag, one reused Toast,
 * the last built AdView, share text and a read-once map of saved-job states. The rest is
 * SharedPreferences helpers, date and month conversions, package and signature queries, and the
 * URL, preference-key and request-code constants that callers pass back into these methods.
 */
package com.brinoto.jump.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.brinoto.jump.bean.Ad;
import com.brinoto.jump.bean.AppMenuBar;
import com.brinoto.jump.bean.Channel;
import com.brinoto.jump.bean.CourseDetail;
import com.brinoto.jump.bean.CourseSearch;
import com.brinoto.jump.bean.CourseTypeGroup;
import com.brinoto.jump.bean.CourseWithCount;
import com.brinoto.jump.bean.CoverLetterWithMsg;
import com.brinoto.jump.bean.CriteriaWithMsg;
import com.brinoto.jump.bean.Employers;
import com.brinoto.jump.bean.ImageSize;
import com.brinoto.jump.bean.JobDetail;
import com.brinoto.jump.bean.JobEducationRequire;
import com.brinoto.jump.bean.JobEmploymentTerms;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.JobLocation;
import com.brinoto.jump.bean.JobLocationGroup;
import com.brinoto.jump.bean.JobSalary;
import com.brinoto.jump.bean.JobWithApplied;
import com.brinoto.jump.bean.JobWithCount;
import com.brinoto.jump.bean.JobWithSave;
import com.brinoto.jump.bean.JobWithSearch;
import com.brinoto.jump.bean.Language;
import com.brinoto.jump.bean.LoginResult;
import com.brinoto.jump.bean.LogoutResult;
import com.brinoto.jump.bean.MyEducation;
import com.brinoto.jump.bean.MyLanguage;
import com.brinoto.jump.bean.MyQualification;
import com.brinoto.jump.bean.MySkill;
import com.brinoto.jump.bean.MyWorkExperienceWithMsg;
import com.brinoto.jump.bean.Qualification;
import com.brinoto.jump.bean.RegisterResult;
import com.brinoto.jump.bean.RequireResult;
import com.brinoto.jump.bean.ResumeWithMsg;
import com.brinoto.jump.bean.SavedJob;
import com.brinoto.jump.bean.Statement;
import com.brinoto.jump.bean.Subscriber;
import com.brinoto.jump.bean.Token;
import com.brinoto.jump.bean.VideoListBean;
import com.brinoto.jump.data.DBGetData;
import com.brinoto.jump.data.HttpGetData;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.widget.MyDatePicker;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Static fields here live as long as the process, so values stored through the setters below are
 * shared by every screen but are lost when the process ends.
 */
public class App extends Application {

	/**
	 * The caller picks the data source on each call. The offline branch ignores ctx, url and
	 * formdata and looks the result up by isFirst alone, so the same isFirst gives the same stored
	 * result whatever form data was sent.
	 */
	public static RegisterResult register(Context ctx, String isFirst,
                                          String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetRegisterResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRegisterResult(dbManager, isFirst);
		}
	}

	public static LoginResult login(Context ctx, String isFirst, String url,
                                    String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetLoginResult(ctx, isFirst, url, formdata,
					dbManager);
		} else {
			return DBGetData.dbGetLoginResult(dbManager, isFirst);
		}
	}

	public static LogoutResult logout(Context ctx, String isFirst,
                                      boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetLogoutResult(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetLogoutResult(dbManager, isFirst);
		}
	}

	/**
	 * Offline this uses the same dbSavedJob lookup as savedJob, so jobID is unused and both
	 * methods return the SavedJob stored for isFirst.
	 */
	public static SavedJob deleteSavedJob(Context ctx, String isFirst,
                                          String url, String jobID, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpDeleteSavedJob(ctx, isFirst, url, jobID,
					dbManager);
		} else {
			return DBGetData.dbSavedJob(dbManager, isFirst);
		}
	}

	public static SavedJob savedJob(Context ctx, String isFirst, String url,
                                    String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpSavedJob(ctx, isFirst, url, formdata,
					dbManager);
		} else {
			return DBGetData.dbSavedJob(dbManager, isFirst);
		}
	}

	public static JobWithSearch getJobSearch(Context ctx, String isFirst,
			boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetJobSearch(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetJobSearch(dbManager, isFirst);
		}
	}

	/**
	 * The online path posts formdata to url. The offline path reads dbGetSaveJob, which is a
	 * different DBGetData method from the dbSavedJob used by savedJob and deleteSavedJob.
	 */
	public static JobWithSave getSavedJob(Context ctx, String isFirst,
                                          String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetSavedJob(ctx, isFirst, url, formdata,
					dbManager);
		} else {
			return DBGetData.dbGetSaveJob(dbManager, isFirst);
		}
	}

	public static ArrayList<JobDetail> getJobDetail(Context ctx, String isFirst,
			boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetJobDetail(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetJobDetail(dbManager, isFirst);
		}
	}

	public static Channel getNewsList(Context ctx, String isFirst,
			boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetNewsList(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetNewsList(dbManager, isFirst);
		}
	}

	public static ArrayList<CourseSearch> getCourseSearch(Context ctx,
                                                          String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetCourseSearch(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetCourseSearch(dbManager, isFirst);
		}
	}

	public static CourseWithCount getHotCourse(Context ctx, String isFirst,
			boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetHotCourse(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetHotCourse(dbManager, isFirst);
		}
	}

	public static ArrayList<CourseDetail> getCourseDetail(Context ctx,
                                                          String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetCourseDetail(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetCourseDetail(dbManager, isFirst);
		}
	}

	public static ArrayList<JobFunctionGroup> getJobFunctionGroup(Context ctx,
                                                                  String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetJobFunctionGroup(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetJobFunctionGroup(dbManager, isFirst);
		}
	}



	/**
	 * Only the network path exists. With isHttp false this returns null, so callers must check for
	 * null before iterating.
	 */
	public static List<VideoListBean.RssBean.ChannelBean.ItemBean> getVideoList(Context ctx, String isFirst, boolean isHttp, DBManager dbManager){
		if(isHttp){
			return HttpGetData.httpGetVideoList(ctx,isFirst,dbManager);
		}else{
			return null;
		}
	}

	/**
	 * isFirst acts as the base URL and gets a query appended. For example,
	 * JUMP_VIDEO_PARENT_LIST_URL with setCat "3", page 1 and size 20 requests
	 * ".../Get_VideoListByCat?cat=3&page=1&size=20". The same HttpGetData method as getVideoList
	 * parses the reply.
	 */
	public static List<VideoListBean.RssBean.ChannelBean.ItemBean> getParenVideoList(Context ctx, String isFirst, String setCat, int page, int size, boolean isHttp, DBManager dbManager){
		if(isHttp){
			return HttpGetData.httpGetVideoList(ctx,isFirst+"?cat="+setCat+"&page="+page+"&size="+size,dbManager);
		}else{
			return null;
		}
	}

	public static ArrayList<JobIndustry> getJobIndustry(Context ctx,
                                                        String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetJobIndustry(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetJobIndustry(dbManager, isFirst);
		}
	}

	public static ArrayList<JobSalary> getJobSalary(Context ctx,
                                                    String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetJobSalary(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetJobSalary(dbManager, isFirst);
		}
	}

	public static ArrayList<JobEmploymentTerms> getJobEmploymentTerms(
			Context ctx, String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData
					.httpGetJobEmploymentTerms(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetJobEmploymentTerms(dbManager, isFirst);
		}
	}

	public static ArrayList<JobLocation> getJobLocation(Context ctx,
                                                        String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetJobLocation(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetJobLocation(dbManager, isFirst);
		}
	}

	public static ArrayList<JobLocationGroup> getJobLocationGroup(Context ctx,
                                                                  String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetJobLocationGroup(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetJobLocationGroup(dbManager, isFirst);
		}
	}

	public static ArrayList<JobEducationRequire> getJobEducationRequire(
			Context ctx, String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData
					.httpGetJobEducationRequire(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetJobEducationRequire(dbManager, isFirst);
		}
	}

	public static ArrayList<CourseTypeGroup> getCourseTypeGroup(Context ctx,
                                                                String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetCourseTypeGroup(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetCourseTypeGroup(dbManager, isFirst);
		}
	}

	public static ArrayList<Qualification> getQualification(Context ctx,
                                                            String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetQualification(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetQualification(dbManager, isFirst);
		}
	}

	public static ArrayList<AppMenuBar> getAppsMenuBar(Context ctx,
                                                       String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetAppsMenuBar(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetAppsMenuBar(dbManager, isFirst);
		}
	}

	public static ArrayList<Employers> getEmployers(Context ctx,
                                                    String isFirst, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetEmployers(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetEmployers(dbManager, isFirst);
		}
	}

	public static CriteriaWithMsg getCriteria(Context ctx, String isFirst,
                                              String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData
					.httpGetCriteria(ctx, isFirst, url, formdata, dbManager);
		} else {
			return DBGetData.dbGetCriteria(dbManager, isFirst);
		}
	}

	/**
	 * Criteria updates reuse the registration path in both branches, so the outcome comes back as
	 * a RegisterResult rather than as a CriteriaWithMsg.
	 */
	public static RegisterResult updateCriteria(Context ctx, String isFirst,
                                                String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetRegisterResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRegisterResult(dbManager, isFirst);
		}
	}

	public static RequireResult getRequireResult(Context ctx, String isFirst,
                                                 boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetRequireResult(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetRequireResult(dbManager, isFirst);
		}
	}

	/**
	 * Offline, only this add method writes anything, through dbInsertWorkExprience. The other add
	 * and delete methods for profile entries only read dbGetRequireResult offline.
	 */
	public static RequireResult addMyWorkExperience(Context ctx,
			String isFirst, String url, String formdata, boolean isHttp,
			DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostGetRequireResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbInsertWorkExprience(dbManager, isFirst);
		}
	}

	public static MyWorkExperienceWithMsg getMyWorkExperience(Context ctx,
			String isFirst, String url, String formdata, boolean isHttp,
			DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetMyWorkExperience(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetMyWorkExperience(dbManager, isFirst);
		}
	}

	/**
	 * The add and delete methods for work experience, education, qualifications, languages and
	 * skills, plus applyJob, all post through httpPostGetRequireResult. Only the url (for example
	 * DELETE_WORK_EXPERIENCE or ADD_EDUCATION) and formdata tell the server which action to take.
	 */
	public static RequireResult deleteMyWorkExperience(Context ctx,
			String isFirst, String url, String formdata, boolean isHttp,
			DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostGetRequireResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRequireResult(dbManager, isFirst);
		}
	}

	public static RequireResult addMyEducation(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostGetRequireResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRequireResult(dbManager, isFirst);
		}
	}

	/**
	 * The list getters for education, qualifications, languages and skills each have their own
	 * HttpGetData parser, unlike their add and delete partners, which share one.
	 */
	public static ArrayList<MyEducation> getMyEducation(Context ctx,
			String isFirst, String url, String formdata, boolean isHttp,
			DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetMyEducation(ctx, isFirst, url, formdata,
					dbManager);
		} else {
			return DBGetData.dbGetMyEducation(dbManager, isFirst);
		}
	}

	public static RequireResult deleteMyEducation(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostGetRequireResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRequireResult(dbManager, isFirst);
		}
	}

	public static RequireResult addMyQualification(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostGetRequireResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRequireResult(dbManager, isFirst);
		}
	}

	public static ArrayList<MyQualification> getMyQualification(Context ctx,
			String isFirst, String url, String formdata, boolean isHttp,
			DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetMyQualification(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetMyQualification(dbManager, isFirst);
		}
	}

	public static RequireResult deleteMyQualification(Context ctx,
			String isFirst, String url, String formdata, boolean isHttp,
			DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostGetRequireResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRequireResult(dbManager, isFirst);
		}
	}

	public static RequireResult addMyLanguage(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostGetRequireResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRequireResult(dbManager, isFirst);
		}
	}

	public static ArrayList<MyLanguage> getMyLanguage(Context ctx,
			String isFirst, String url, String formdata, boolean isHttp,
			DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetMyLanguage(ctx, isFirst, url, formdata,
					dbManager);
		} else {
			return DBGetData.dbGetMyLanguage(dbManager, isFirst);
		}
	}

	public static RequireResult deleteMyLanguage(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostGetRequireResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRequireResult(dbManager, isFirst);
		}
	}

	public static RequireResult addMySkill(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostGetRequireResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRequireResult(dbManager, isFirst);
		}
	}

	public static ArrayList<MySkill> getMySkill(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetMySkill(ctx, isFirst, url, formdata,
					dbManager);
		} else {
			return DBGetData.dbGetMySkill(dbManager, isFirst);
		}
	}

	public static RequireResult deleteMySkill(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostGetRequireResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRequireResult(dbManager, isFirst);
		}
	}

	public static ArrayList<Language> getLanguage(Context ctx, String isFirst,
			boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetLanguage(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetLanguage(dbManager, isFirst);
		}
	}

	public static CoverLetterWithMsg getCoverletter(Context ctx, String isFirst,
			boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetCoverLetter(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetCoverLetter(dbManager, isFirst);
		}
	}

	public static JobWithCount getHistory(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetHistory(ctx, isFirst, url, formdata,
					dbManager);
		} else {
			return DBGetData.dbGetHistory(dbManager, isFirst);
		}
	}

	public static JobWithApplied getApplied(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpJobApplied(ctx, isFirst, url, formdata,
					dbManager);
		} else {
			// The offline branch calls a DBGetData method named httpJobApplied, which takes
			// dbManager and isFirst just like the other offline lookups.
			return DBGetData.httpJobApplied(dbManager, isFirst);
		}
	}

	public static ResumeWithMsg getResumeList(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetResumeList(ctx, isFirst, url, formdata,
					dbManager);
		} else {
			return DBGetData.dbGetResumes(dbManager, isFirst);
		}
	}

	public static RequireResult applyJob(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostGetRequireResult(ctx, isFirst, url,
					formdata, dbManager);
		} else {
			return DBGetData.dbGetRequireResult(dbManager, isFirst);
		}
	}

	/**
	 * Online, only ctx is needed. Offline, the lookup passes a fixed key string in place of an
	 * isFirst argument. editUserData below follows the same pattern.
	 */
	public static Subscriber getUserSubscriber(Context ctx, boolean isHttp,
			DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetUserSubscriber(ctx);
		} else {
			return DBGetData.dbUserSubscriber(dbManager, "标志");
		}
	}

	public static RequireResult editUserData(Context ctx, boolean isHttp,
			DBManager dbManager, String data) {
		if (isHttp) {
			// data, the edited profile payload, is sent only on the network path. The offline
			// branch ignores it.
			return HttpGetData.httpRequierEditProfile(ctx, data);
		} else {
			return DBGetData.dbEditUserData(dbManager, "标志");
		}
	}

	/**
	 * There is no offline source for the token, so null comes back whenever isHttp is false.
	 */
	public static Token getResumeToken(Context ctx, boolean isHttp,
			DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.getResumeToken(ctx);
		} else {
			return null;
		}
	}

	public static ArrayList<Statement> getStatementList(Context ctx,
			boolean isHttp, DBManager dbManager) {
		// The list is created before the branch but returned only offline. Offline callers
		// therefore get an empty list, never null, while online callers get whatever getStatement
		// returns.
		ArrayList<Statement> statementLst = new ArrayList<Statement>();
		if (isHttp) {
			return HttpGetData.getStatement(ctx);
		} else {
			return statementLst;
		}
	}

	/**
	 * Online, formdata is posted to url through httpPostCheckEmail. The result type is
	 * RegisterResult, the same type that register returns.
	 */
	public static RegisterResult checkEmail(Context ctx, String isFirst,
			String url, String formdata, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpPostCheckEmail(ctx, isFirst, url, formdata,
					dbManager);
		} else {
			return DBGetData.dbCheckEmail(dbManager, isFirst);
		}
	}

	/**
	 * Input must match MM/dd/yyyy HH:mm:ss. For example, "03/01/2012 00:00:00" becomes "01 Mar
	 * 2012". The day is zero-padded, and the English locale is used only for the abbreviated month
	 * name. Input that does not match gives an empty string.
	 */
	public static String reFormat(String input) {
		// 03/01/2012 00:00:00 input格式範例
		String string = "";
		// This locale only controls the month abbreviation. Parsing below uses the device's
		// default locale, which is harmless because the input pattern holds only digits.
		Locale us = new Locale("en");
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date date = null;
		try {
			// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
			// failing. For example, "13/01/2012 00:00:00" parses as 01 Jan 2013.
			date = format.parse(input);
		} catch (ParseException e) {
			e.printStackTrace();
			// string is still empty at this point, so a parse failure returns "" after printing
			// the stack trace.
			return string;
		}

		// The three parts are formatted separately so that only the month is tied to the English
		// locale. Day and year come out as digits, for example "05" and "2012".
		String dayStr = String.format("%td", date);
		String monthStr = String.format(us, "%tb", date);
		String yearStr = String.format("%tY", date);
		string = dayStr + " " + monthStr + " " + yearStr;
		return string;
	}

	/**
	 * Returns epoch milliseconds as a decimal string, parsed in the device's default time zone.
	 * For example, "1970-01-01" with pattern "yyyy-MM-dd" gives "0" when the zone is UTC, and
	 * "-28800000" when the zone is UTC+8.
	 */
	public static String date2TimeStamp(String date_str, String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return String.valueOf(sdf.parse(date_str).getTime());
		} catch (Exception e) {
			// Any exception ends here, including a null date_str, an invalid pattern or
			// unparseable text, and the method then returns "" rather than throwing.
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isEmail(String strEmail) {
		// TextUtils.isEmpty already treats null as empty, so both null and "" return false before
		// the pattern is compiled.
		if (strEmail == null || TextUtils.isEmpty(strEmail))
			return false;
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		// The pattern is compiled again on each call, since no compiled copy is kept.
		Pattern p = Pattern.compile(strPattern);
		return p.matcher(strEmail).matches();
	}

	/**
	 * Set to the system-created instance in onCreate. getInstance returns it and creates a plain
	 * App only if it is still null.
	 */
	private static App app;
	/**
	 * Built lazily by getDefaultTracker and then kept for the life of this App object.
	 */
	private Tracker mTracker;

	/**
	 * Gets the default {@link Tracker} for this {@link Application}.
	 *
	 * @return tracker
	 */
	synchronized public Tracker getDefaultTracker(Context ctx) {
		// synchronized makes sure that concurrent first callers build only one tracker. Later
		// calls return that tracker even when they pass a different ctx.
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(ctx);
			// The tracker is created from the fixed property id string, and the ctx of the first
			// call is the one handed to GoogleAnalytics.
			mTracker = analytics.newTracker("UA-00000000-0");
		}
		return mTracker;
	}

	public static App getInstance() {
		// Before onCreate has run, this builds an App through its constructor. That object is not
		// attached to any Context, and onCreate later replaces it with the real instance.
		if (app == null) {
			app = new App();
		}
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Saving this instance means getInstance returns the application object the platform
		// created and not a separately constructed one.
		app = this;

		// The callbacks count activities between onStart and onStop. Only the started and stopped
		// hooks are used, and the other hooks are empty.
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStarted(Activity activity) {
				// The counter is only incremented here. This hook does not write isForeground.
				activityCount++;
			}

			@Override
			public void onActivityStopped(Activity activity) {
				// Example: A starts (1), B starts (2), A stops (1, still foreground), then B stops
				// (0, so isForeground becomes false). The flag turns true again only when a later
				// stop leaves the count above zero, or when setisForeground is called.
				activityCount--;
				if(activityCount==0){
					isForeground = false;
				}else{
					isForeground = true;
				}
			}

			@Override
			public void onActivityResumed(Activity activity) {}

			@Override
			public void onActivityPaused(Activity activity) {}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

			@Override
			public void onActivityDestroyed(Activity activity) {}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
		});
	}

	/** Activity 计数器 **/
	private static int activityCount = 0;

	/** 标志前后台的变量, 可根据这个变量改变时的值实现相应的功能 **/
	private static boolean isForeground = true;

	/** 获取当前的前后台模式 **/
	public static boolean getisForeground() {
		// Reads the flag kept by the stop callback. Its starting value is true, before any
		// activity has stopped.
		return isForeground;
	}

	/** 设置前台模式 **/
	public static void setisForeground() {
		// Callers use this to mark the app as foreground again, because starting an activity only
		// changes the counter.
		isForeground = true;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install must run in attachBaseContext, before onCreate, so that classes in
		// secondary dex files can be loaded by code that runs afterwards.
		MultiDex.install(this);
	}

	public static void log(String tag, String text) {
		// TextUtils.isEmpty covers both null and "", so calls with a missing tag or text are
		// dropped silently instead of reaching Log.d.
		if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(text)) {
			return;
		}
		Log.d(tag, text);
	}

	/**
	 * One Toast shared by all toast calls. It is built from the Context of the first call that
	 * gets past the checks.
	 */
	private static Toast mToast;

	public static void toast(Context ctx, String text) {
		if (ctx == null || TextUtils.isEmpty(text)) {
			return;
		}
		// On the first call the Toast is created. Later calls change its text and reset its
		// duration, so rapid calls update one toast instead of queueing several.
		if (mToast == null) {
			mToast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_LONG);
		}
		mToast.show();
	}

	/**
	 * Holds the text set by setShareText until it is replaced. It is null until the first set.
	 */
	private static String shareText;

	public static void setShareText(String input) {
		App.shareText = input;
	}

	public static String getShareText() {
		return App.shareText;
	}

	/**
	 * Name and version of the local SQLite store that DBManager presumably opens. DB_VERSION is 1.
	 */
	public static final String DB_NAME = "Jump.db"; // 資料庫名稱
	public static final int DB_VERSION = 1; // 資料庫版本
	/**
	 * The table "data" is a key-value store with an "_id" column plus "key" and "value" columns.
	 */
	public static final String DB_TABLE = "data", DB_COLUMN_1 = "_id",
			DB_COLUMN_2 = "key", DB_COLUMN_3 = "value";

	/**
	 * The SharedPreferences file "set_info" holds the font size under SP_KEY_FONT_SIZE. The three
	 * PARAM_FONT_SIZE values are the strings stored there.
	 */
	public static final String SP_PACKAGE_SET_INFO = "set_info";
	public static final String SP_KEY_FONT_SIZE = "set_font_size";
	public static final String PARAM_FONT_SIZE_SMALLER = "Small";
	public static final String PARAM_FONT_SIZE_NORMAL = "Medium";
	public static final String PARAM_FONT_SIZE_LARGER = "Large";

	public static final String SP_PACKAGE_STATEMENT = "statement";
	public static final String SP_KEY_ACCEPT__STATEMENT = "accept_statement";
	/**
	 * Keys in the "user_info" file. isLogin reads the id and token keys, and clearUserInfo blanks
	 * id, token, name, first name and IP address, while email, last name and the criteria keys
	 * keep their stored values.
	 */
	public static final String SP_PACKAGE_USER_INFO = "user_info";
	public static final String SP_KEY_USER_ID = "user_id";
	public static final String SP_KEY_USER_TOKEN = "user_token";
	public static final String SP_KEY_USER_NAME = "user_name";
	public static final String SP_KEY_USER_FIRST_NAME = "user_first_name";
	public static final String SP_KEY_USER_LAST_NAME = "last_name";
	public static final String SP_KEY_USER_EMAIL = "user_email";
	public static final String SP_KEY_USER_IPADDR = "ip_addr";
	public static final String SP_KEY_USER_SALARY = "salary";
	public static final String SP_KEY_USER_INDUSTRY = "industry";
	public static final String SP_KEY_USER_EDUCATION = "education";
	public static final String SP_KEY_USER_CONTACT = "contact";
	public static final String SP_KEY_LINKEDIN_INIT = "linkedIn_init";
	public static final String SP_KEY_SAVED_JOB_OBJ_LIST = "saved_job_list";
	public static final String SP_KEY_SPECIALS = "SpecialDayEdm";

	public static final String SP_KEY_IS_FIRST_TIME_LAUNCH = "is_first_time_launch";
	/**
	 * The value kept under SP_KEY_IS_FIRST_TIME_LAUNCH, compared as a string.
	 */
	public static final String SP_VALUE_IS_FIRST_TIME_LAUNCH = "200";

	public static final String SP_PACKAGE_SHARE = "share";

	public static final String PARAM_MEDIA_GROUP_LIST = "mediaGroupList";

	/**
	 * This is a compile-time constant, so any branch that tests it is fixed when the app is built.
	 */
	public static final boolean GET_DATA_FROM_DB = false;

	public static final boolean DEBUG = true;

	public static final boolean debug = false;

	/**
	 * Most GET endpoints are built by appending a method name to this base. Names that end in "?"
	 * expect a query string to be appended, while the others are requested as they are.
	 */
	public static final String GET_BASE_URL = "https://api.careers.example/asp/WS/Service.svc/rest/";

	public static final String JUMP_LOGO_URL = "https://www.careers.example/image/jump_appicon50x50.png";

	public static final String JUMP_DOWNLOAD_URL = "https://play.google.com/store/apps/details?id=com.brinoto.jump";

	public static final String AD = "https://api.careers.example/dat/app/ads_v3.xml";

	public static final String APP_MENU = GET_BASE_URL
			+ "usp_AppsMenuBar130";

	public static final String NEWS_LIST_HOME_PAGE = GET_BASE_URL
			+ "Get_HomePageNewsList";

	public static final String NEWS_CAREER = GET_BASE_URL
			+ "Get_CareerNewsHomeList";

	/**
	 * PARAM_JOB_SEARCH, PARAM_SAVED_JOB_SEARCH and PARAM_JOB_ALERT below are the values 0, 1 and
	 * 2, and the two PARAM_SHARE values are 1 and 2.
	 */
	public static final String JOB_SEARCH = GET_BASE_URL
			+ "usp_WebGetJobSearch3_ByJson?";

	public static final int PARAM_JOB_SEARCH = 0;

	public static final int PARAM_SAVED_JOB_SEARCH = 1;

	public static final int PARAM_JOB_ALERT = 2;

	public static final int PARAM_SHARE_FROM_MAINACTIVITY = 1;

	public static final int PARAM_SHARE_FROM_JOB_DETAIL = 2;


	public static final String JOB_DETAIL = GET_BASE_URL
			+ "usp_WebGetJobDetail_ByJson?";

	public static final String NEWS_DETAILS = GET_BASE_URL
			+ "Get_ItemByID?";

	public static final String JUMP_VIDEO_LIST_URL = GET_BASE_URL
			+ "Get_VideoPage";

	public static final String JUMP_VIDEO_PARENT_LIST_URL = GET_BASE_URL
			+ "Get_VideoListByCat";

	public static final String NEWS_RELATED = GET_BASE_URL
			+ "Get_RelatedNews?";

	public static final String NEWS_RECENT = GET_BASE_URL
			+ "Get_RecentNews?";

	public static final String JOB_RELATED = GET_BASE_URL
			+ "Get_RelatedJob?";

	public static final String COURSE_SEARCH_LIST = GET_BASE_URL
			+ "usp_GetCourseSearchListByJson?";

	/**
	 * Built on top of COURSE_SEARCH_LIST, which already ends in "?", so the result is
	 * ".../usp_GetCourseSearchListByJson?Hot=Y" with one parameter fixed. Any further parameter
	 * must be added with "&".
	 */
	public static final String COURSE_HOT_LIST = COURSE_SEARCH_LIST
			+  "Hot=Y";

	public static final String COURSE_DETAIL = GET_BASE_URL
			+  "Search_CourseDetail_ByJson?";

	public static final String SPECIALS = GET_BASE_URL
			+ "Get_OngoingEvent";

	public static final String JOB_INDUSTRY = GET_BASE_URL
			+ "JobIndustry_ByJson";

	public static final String JOB_FUNCTION_GROUP = GET_BASE_URL
			+ "JobFunctionGroup_ByJson";

	public static final String JOB_SALARY = GET_BASE_URL
			+ "JobSalary_ByJson";

	public static final String JOB_LOCATION_GROUP = GET_BASE_URL
			+ "JobLocationGroup_ByJson";

	public static final String JOB_EMPLOYERS = GET_BASE_URL
			+ "PremiumEmployers_ByJson";

	public static final String JOB_EDUCATION_REQUIRE = GET_BASE_URL
			+ "EducationRequire_ByJson";

	public static final String COURSE_TYPE = GET_BASE_URL
			+ "CourseType_ByJson";

	public static final String QUALIFICATION = GET_BASE_URL
			+ "Qualification_ByJson";

	public static final String GET_LANGUAGE_LIST = GET_BASE_URL
			+ "usp_WebGetLanguage_ByJson";

	public static final String LEFT_MENU_SPECIALS = "https://www.careers.example/specialspromo.htm";

	public static final String SIMILAR_JOB = GET_BASE_URL
			+ "SimilarJob_ByJson1?";

	/**
	 * The POST endpoints all hang off this base and end in "/". The register, profile-entry and
	 * saved-job methods above receive them through their url argument.
	 */
	public static final String POST_BASE_URL = "https://api.careers.example/asp/WS3/post/";

	public static final String REGISTER = POST_BASE_URL
			+ "WebJumpMemberInsert/";

	public static final String LOGIN = POST_BASE_URL
			+ "WebJumpMemberLogin/";

	public static final String GET_SPECULATIVE = POST_BASE_URL
			+ "WebJumpGetSpeculative/";

	/**
	 * Logout is a GET endpoint ending in "?", even though login and register use the POST base.
	 */
	public static final String LOGOUT = GET_BASE_URL
			+ "WebJumpMemberLogout?";

	public static final String CHECK_EMAIL = POST_BASE_URL
			+ "WebJumpCheckEmail/";

	public static final String JOB_DELET = POST_BASE_URL
			+ "WebJumpDeleteSavedJob/";

	public static final String JOB_SAVED = POST_BASE_URL
			+ "WebJumpSavedJobInsert/";

	public static final String POST_TOKEN = POST_BASE_URL
			+ "WebRegPushToken/";

	public static final String JOB_HEALTH_CARE = GET_BASE_URL
			+ "usp_WebGetHealthCareJobSearch_ByJson?";

	public static final String JOB_HealthCareGeneral = GET_BASE_URL
			+ "usp_WebGetHealthCareGeneralJobSearch_ByJson?";

	public static final String JOB_HealthCareProfessional = GET_BASE_URL
			+ "usp_WebGetHealthCareProfessionalJobSearch_ByJson?";

	public static final String JOB_HealthCareDoctorNurse = GET_BASE_URL
			+ "usp_WebGetHealthCareDoctorNurseJobSearch_ByJson?";

	public static final String JOB_EducationPrincipal = GET_BASE_URL
			+ "usp_WebGetEducationPrincipalJobSearch_ByJson?";

	public static final String JOB_EducationTeacher = GET_BASE_URL
			+ "usp_WebGetEducationTeacherJobSearch_ByJson?";

	public static final String JOB_EducationTutor = GET_BASE_URL
			+ "usp_WebGetEducationTutorJobSearch_ByJson?";

	public static final String JOB_SOCIAL_SERVICE = GET_BASE_URL
			+ "usp_WebGetSocialServiceJobSearch_ByJson?";

	public static final String JOB_SocialServiceCounsel = GET_BASE_URL
			+ "usp_WebGetSocialServiceCounselJobSearch_ByJson?";

	public static final String JOB_SocialServiceSW = GET_BASE_URL
			+ "usp_WebGetSocialServiceSWJobSearch_ByJson?";

	public static final String JOB_WebGetSocialServiceWorker = GET_BASE_URL
			+ "usp_WebGetSocialServiceWorkerJobSearch_ByJson?";

	public static final String JOB_OTHER_FIELDS = GET_BASE_URL
			+ "usp_WebGetOthersJobSearch_ByJson?";

	public static final String JOB_EDUCATION = GET_BASE_URL
			+ "usp_WebGetEducationJobSearch_ByJson?";

	public static final String APPLY_JOB = POST_BASE_URL
			+ "WebJumpApplyJob/";

	public static final String SEARCH_SAVED_JOB = POST_BASE_URL
			+ "WebJumpSearchSavedJob/";

	public static final String CRITERIA_DATA = POST_BASE_URL
			+ "WebJumpGetCriteria/";

	public static final String CRITERIA_UPDATE = POST_BASE_URL
			+ "WebJumpSetCriteria/";

	public static final String ADD_WORK_EXPERIENCE = POST_BASE_URL
			+ "WebJumpWorkingExperienceInsert/";

	public static final String GET_WORK_EXPERIENCE = POST_BASE_URL
			+ "WebJumpWorkingExperienceSelect/";

	public static final String DELETE_WORK_EXPERIENCE = POST_BASE_URL
			+ "WebJumpWorkingExperienceDelete/";

	public static final String ADD_EDUCATION = POST_BASE_URL
			+ "WebJumpEducationInsert/";

	public static final String GET_EDUCATION = POST_BASE_URL
			+ "WebJumpEducationSelect/";

	public static final String DELETE_EDUCATION = POST_BASE_URL
			+ "WebJumpEducationDelete/";

	public static final String ADD_LANGUAGE = POST_BASE_URL
			+ "WebJumpLanguagesInsert/";

	public static final String GET_LANGUAGE = POST_BASE_URL
			+ "WebJumpLanguagesSelect/";

	public static final String DELETE_LANGUAGE = POST_BASE_URL
			+ "WebJumpLanguagesDelete/";

	public static final String ADD_SKILL = POST_BASE_URL
			+ "WebJumpSkillsInsert/";

	public static final String GET_SKILL = POST_BASE_URL
			+ "WebJumpSkillsSelect/";

	public static final String DELETE_SKILL = POST_BASE_URL
			+ "WebJumpSkillsDelete/";

	public static final String ADD_QUALIFICATION = POST_BASE_URL
			+ "WebJumpQualificationsInsert/";

	public static final String GET_QUALIFICATION = POST_BASE_URL
			+ "WebJumpQualificationsSelect/";

	public static final String DELETE_QUALIFICATION = POST_BASE_URL
			+ "WebJumpQualificationsDelete/";

	public static final String GET_COVERLETTER = POST_BASE_URL
			+ "WebJumpCoverLetterSelect/";

	public static final String VIEWED_JOB_INSERT = POST_BASE_URL
			+ "WebJumpViewedJobInsert/";

	public static final String WebJumpSearchViewedJob = POST_BASE_URL
			+ "WebJumpSearchViewedJob/";

	public static final String WebJumpSearchAppliedJob = POST_BASE_URL
			+ "WebJumpSearchAppliedJob/";

	public static final String WebJumpGetCVList = POST_BASE_URL
			+ "WebJumpResumeSelect/";

	public static final String WebJumpSendFeedback = POST_BASE_URL
			+ "WebJumpSendFeedback/";

	public static final String GET_CANDIDATE_MARCH = POST_BASE_URL
			+ "WebJumpGetCandidateMatch/";

	public static final String SetCandidateMatch = POST_BASE_URL
			+ "WebJumpSetCandidateMatch/";

	public static final String WebJumpSetSpeculative = POST_BASE_URL
			+ "WebJumpSetSpeculative/";

	public static final String WebJumpProfileSelect = POST_BASE_URL
			+ "WebJumpProfileSelect/";

	public static final String WebJumpProfileUpdate = POST_BASE_URL
			+ "WebJumpProfileUpdate/";

	/**
	 * Base for links opened in a browser instead of being called as an API, such as
	 * FORGOT_PASSWORD.
	 */
	public static final String WEB_URL = "https://www.careers.example/";

	public static final String FORGOT_PASSWORD = WEB_URL
			+ "login/forgotpassword";

	public static final String TEMP_TOKEN = POST_BASE_URL
			+ "WebJumpTempTokenGen/";

	// 單選頁參數
	public static final int SINGLE_CHOICE_FUNCTIONS = 1;
	public static final int SINGLE_CHOICE_INDUSTRY = 2;
	public static final int SINGLE_CHOICE_EDUCATION = 3;
	public static final int SINGLE_CHOICE_SALARY = 4;
	public static final int SINGLE_CHOICE_LOCATION = 5;
	public static final int SINGLE_CHOICE_GENDER = 6;
	public static final int SINGLE_CHOICE_AGE = 7;
	public static final int SINGLE_CHOICE_QUALIFICATION = 15;
	public static final int SINGLE_CHOICE_PROFILE = 16;
	public static final int SINGLE_CHOICE_LANGUAGE = 17;
	public static final int SINGLE_CHOICE_COURSE_TYPE = 18;

	// 多選頁參數
	public static final int MULTI_CHOICE_FUNCTIONS = 8;
	public static final int MULTI_CHOICE_INDUSTRY = 9;
	public static final int MULTI_CHOICE_LOCATION = 10;
	public static final int MULTI_CHOICE_SALARY = 11;
	public static final int MULTI_CHOICE_COURSE_TYPE = 12;
	/**
	 * Taken together with the single-choice codes above, the values 1-12 and 15-19 are each used
	 * once, so a single int tells both which list to show and whether it is single or multiple
	 * choice.
	 */
	public static final int MULTI_CHOICE_QUALIFICATION = 19;

	public static final int PARAM_WEBVIEW_TYPE_SPECIAL = 1;
	public static final int PARAM_WEBVIEW_TYPE_RESUME = 2;
	public static final int PARAM_WEBVIEW_TYPE_ONLINE = 3;
	/**
	 * PARAM_SIMILAR_JOB has the same value, 3, as PARAM_WEBVIEW_TYPE_ONLINE, so an int alone
	 * cannot tell the two apart.
	 */
	public static final int PARAM_SIMILAR_JOB = 3;

	/**
	 * VIEW_TYPE_SAVED and VIEW_TYPE_WORK_EXPERIENCE share the value 1. The profile view types run
	 * from 1 to 5.
	 */
	public static final int VIEW_TYPE_SAVED = 1;
	public static final int VIEW_TYPE_WORK_EXPERIENCE = 1;
	public static final int VIEW_TYPE_EDUCATION = 2;
	public static final int VIEW_TYPE_QULIFICATION = 3;
	public static final int VIEW_TYPE_LANGUAGES = 4;
	public static final int VIEW_TYPE_SKILLS = 5;

	/**
	 * Event codes come in pairs for each tab: odd values are the normal state and even values are
	 * the pressed state. For example, search uses 3 and 4.
	 */
	public static final int EVENTBUS_LOGIN = 1;
	public static final int EVENTBUS_LOGOUT = 2;
	public static final int EVENTBUS_SEARCH_NORMAL = 3;
	public static final int EVENTBUS_SEARCH_PRESSED = 4;
	public static final int EVENTBUS_EMPLOYER_NORMAL = 5;
	public static final int EVENTBUS_EMPLOYER_PRESSED = 6;
	public static final int EVENTBUS_ALERT_NORMAL = 7;
	public static final int EVENTBUS_ALERT_PRESSED = 8;
	public static final int EVENTBUS_SAVED_NORMAL = 9;
	public static final int EVENTBUS_SAVED_PRESSED = 10;
	public static final int EVENTBUS_CAREER_NORMAL = 11;
	public static final int EVENTBUS_CAREER_PRESSED = 12;

	/**
	 * Online, this passes two POST URLs whose values equal SetCandidateMatch and
	 * WebJumpSetSpeculative, and the results come back as a list of RequireResult. Offline, it
	 * returns null.
	 */
	public static ArrayList<RequireResult> HttpPostSelfrecom(Context ctx,
                                                  DBManager dbManager, String device, String token,
                                                  boolean isHttp) {
		if (isHttp) {
			return HttpGetData.HttpPostSelfrecom(
					ctx,
					POST_BASE_URL+"WebJumpSetCandidateMatch/",
					POST_BASE_URL+"WebJumpSetSpeculative/",

					dbManager, device, token);
		} else {
			return null;
		}
	}

	/**
	 * Only the network path exists. With isHttp false, callers get null.
	 */
	public static RequireResult HttpPostAbout(Context ctx, String device,
                                              String token, String url, boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.HttpPostAbout(ctx, device, token, url, dbManager);
		} else {
			return null;
		}
	}

	/**
	 * Matching ignores case and accepts the full month name or its three-letter form. For example,
	 * "mArCh" gives 3, while "Sept" or "" gives 0. A null argument throws NullPointerException,
	 * because equalsIgnoreCase is called on it.
	 */
	public static int monthSwitchNumber(String strMonth) {

		if (strMonth.equalsIgnoreCase("January") || strMonth.equalsIgnoreCase("Jan")) {
			return 1;
		} else if (strMonth.equalsIgnoreCase("February") || strMonth.equalsIgnoreCase("Feb")) {
			return 2;
		} else if (strMonth.equalsIgnoreCase("March") || strMonth.equalsIgnoreCase("Mar")) {
			return 3;
		} else if (strMonth.equalsIgnoreCase("April") || strMonth.equalsIgnoreCase("Apr")) {
			return 4;
		} else if (strMonth.equalsIgnoreCase("May") || strMonth.equalsIgnoreCase("May")) {
			return 5;
		} else if (strMonth.equalsIgnoreCase("June") || strMonth.equalsIgnoreCase("Jun")) {
			return 6;
		} else if (strMonth.equalsIgnoreCase("July") || strMonth.equalsIgnoreCase("Jul")) {
			return 7;
		} else if (strMonth.equalsIgnoreCase("August") || strMonth.equalsIgnoreCase("Aug")) {
			return 8;
		} else if (strMonth.equalsIgnoreCase("September") || strMonth.equalsIgnoreCase("Sep")) {
			return 9;
		} else if (strMonth.equalsIgnoreCase("October") || strMonth.equalsIgnoreCase("Oct")) {
			return 10;
		} else if (strMonth.equalsIgnoreCase("November") || strMonth.equalsIgnoreCase("Nov")) {
			return 11;
		} else if (strMonth.equalsIgnoreCase("December") || strMonth.equalsIgnoreCase("Dec")) {
			return 12;
		} else {
			return 0;
		}
	}

	/**
	 * Only the exact strings "1" to "12" match, so "01" or " 1" returns "". This is the reverse of
	 * monthSwitchNumber, returning full English month names.
	 */
	public static String numberSwitchMonth(String number) {

		if (number.equalsIgnoreCase("1")) {
			return "January";
		} else if (number.equalsIgnoreCase("2")) {
			return "February";
		} else if (number.equalsIgnoreCase("3")) {
			return "March";
		} else if (number.equalsIgnoreCase("4")) {
			return "April";
		} else if (number.equalsIgnoreCase("5")) {
			return "May";
		} else if (number.equalsIgnoreCase("6")) {
			return "June";
		} else if (number.equalsIgnoreCase("7")) {
			return "July";
		} else if (number.equalsIgnoreCase("8")) {
			return "August";
		} else if (number.equalsIgnoreCase("9")) {
			return "September";
		} else if (number.equalsIgnoreCase("10")) {
			return "October";
		} else if (number.equalsIgnoreCase("11")) {
			return "November";
		} else if (number.equalsIgnoreCase("12")) {
			return "December";
		} else {
			return "";
		}
	}

	public static ArrayList<Ad> getAd(Context ctx, String isFirst,
			boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetAd(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetAd(dbManager, isFirst);
		}
	}

	/**
	 * Uses the same news-list calls as getNewsList, so only the isFirst value passed in makes the
	 * result specials instead of news.
	 */
	public static Channel getSpecials(Context ctx, String isFirst,
			boolean isHttp, DBManager dbManager) {
		if (isHttp) {
			return HttpGetData.httpGetNewsList(ctx, isFirst, dbManager);
		} else {
			return DBGetData.dbGetNewsList(dbManager, isFirst);
		}
	}

	/**
	 * 判斷是否有安裝指定的應用
	 *
	 * @param packageName 應用包名
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		// A null or empty name returns false without querying the PackageManager.
		if (null == packageName || "".equals(packageName)) {
			return false;
		}

		// getApplicationInfo throws NameNotFoundException for a package that is not installed, and
		// that exception is swallowed so the method returns false. Other runtime exceptions still
		// propagate.
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES);
			if (info != null) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * 獲取用戶登陸狀態
	 */
	public static boolean isLogin(Context ctx) {
		// A user counts as logged in only when both the stored id and the stored token are
		// non-empty. getData4SP returns "" for a missing key, so a fresh install reads as logged
		// out.
		try {
			String id = App.getData4SP(ctx, App.SP_PACKAGE_USER_INFO,
					App.SP_KEY_USER_ID);
			String token = App.getData4SP(ctx, App.SP_PACKAGE_USER_INFO,
					App.SP_KEY_USER_TOKEN);
			if (id != null && !TextUtils.isEmpty(id) && token != null
					&& !TextUtils.isEmpty(token)) {
				return true;
			}
		} catch (Exception e) {
			// Any exception while reading, for example from a null ctx, is treated as logged out.
			return false;
		}
		return false;
	}

	/**
	 * sharePreferences 添加数据
	 */
	public static void saveData2SP(Context ctx, String packageName, String key,
			String value) {
		// The file is opened with MODE_PRIVATE under the given name. commit writes synchronously
		// and blocks until the value is on disk.
		SharedPreferences settings = ctx.getSharedPreferences(packageName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * sharePreferences 读取数据
	 */
	public static String getData4SP(Context ctx, String packageName, String key) {
		SharedPreferences settings = ctx.getSharedPreferences(packageName,
				Context.MODE_PRIVATE);
		// A missing key gives "" rather than null. Callers such as isLogin rely on this when they
		// test for an empty string.
		String value = settings.getString(key, "");
		return value;
	}

	/**
	 * 打開瀏覽器
	 */
	public static void startBrowser(Activity activity, String uri) {
		// An empty or null uri does nothing. Otherwise startActivity throws
		// ActivityNotFoundException if no installed app handles ACTION_VIEW for that Uri.
		if (!TextUtils.isEmpty(uri)) {
			Uri mUri = Uri.parse(uri);
			Intent i = new Intent(Intent.ACTION_VIEW, mUri);
			activity.startActivity(i);
		}
	}

	/**
	 * 獲取應用簽名的 KeyHash
	 */
	public static String getKeyHash(Context context) {
		String keyHash = null;
		try {
			// Asks for the signing certificates of this app's own package, then hashes each one.
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// "SHA" resolves to SHA-1. The digest is Base64-encoded with Base64.DEFAULT, which
				// appends a line break, and each hash is also written to the debug log.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// With several signatures, each pass overwrites keyHash, so the last one is
				// returned. On any exception the method returns whatever value was set before the
				// failure, or null.
				keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				log(TAG, "------------KeyHash--------->" + keyHash);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return keyHash;
	}

	public static final String TAG = App.class.getName();

	/**
	 * 去除html標籤
	 */
	public static void removeHtml(TextView dest, String text) {
		if (!TextUtils.isEmpty(text)) {
			// Html.fromHtml parses the markup and toString drops all styling, leaving only the
			// plain text. Empty text leaves the view's existing text in place.
			dest.setText(Html.fromHtml(text).toString());
		}
	}

	/**
	 * 获得专用于email的ResolveInfo
	 */
	public static ResolveInfo getResolveInfo(Context context) {
		// The query lists every activity that accepts ACTION_SEND for any MIME type, and the loop
		// below picks one of them.
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("*/*");
		ResolveInfo info = null;
		List<ResolveInfo> resInfo = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		for (ResolveInfo r : resInfo) {
			String packageName = r.activityInfo.packageName;
			String activityName = r.activityInfo.name;
			// The match is case-sensitive on the activity class name, so a name containing "Email"
			// but not "email" is skipped.
			if (activityName.contains("email")) {
				try {
					ApplicationInfo ai = context.getPackageManager()
							.getPackageInfo(packageName, 0).applicationInfo;
					// The first matching activity whose application has any flag bit set (flags >
					// 0) is returned. If none qualifies, the method returns null, so callers must
					// check for null.
					boolean hasFlags = ai.flags > 0;
					if (hasFlags) {
						info = r;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return info;
	}

	/**
	 * Holds the most recently built ad view, which is replaced on every getAdView call.
	 */
	private static AdView adView;

	/** 获得广告视图 **/
	public static AdView getAdView(Activity context, String adUnitId, Ad ad) {
		try {
			// The view starts GONE, so the caller has to make it visible, for example once the ad
			// has loaded.
			adView = new AdView(context);
			adView.setVisibility(View.GONE);
			// Width and height come from the Ad bean as strings. A non-numeric or null value
			// throws, and the catch below handles it.
			AdSize adSize = new AdSize(Integer.parseInt(ad.getWidth()),
					Integer.parseInt(ad.getHeight()));
			adView.setAdSize(adSize);
			adView.setAdUnitId(adUnitId);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			return adView;
		} catch (Exception e) {
		}
		// On failure, a bare AdView is returned, with no size, no unit id, no request and default
		// visibility, and it is not kept in adView.
		return new AdView(context);
	}

	/** 清空用户信息 **/
	public static void clearUserInfo(Context context) {
		// After this, isLogin returns false because both the id and the token are empty. Each call
		// writes the file separately with commit.
		App.saveData2SP(context, App.SP_PACKAGE_USER_INFO, App.SP_KEY_USER_ID,
				"");
		App.saveData2SP(context, App.SP_PACKAGE_USER_INFO,
				App.SP_KEY_USER_TOKEN, "");
		App.saveData2SP(context, App.SP_PACKAGE_USER_INFO,
				App.SP_KEY_USER_NAME, "");
		App.saveData2SP(context, App.SP_PACKAGE_USER_INFO,
				App.SP_KEY_USER_FIRST_NAME, "");
		App.saveData2SP(context, App.SP_PACKAGE_USER_INFO,
				App.SP_KEY_USER_IPADDR, "");
	}

	/**
	 * Scales the bitmap to a fixed height of 214 px, keeping its aspect ratio, and shrinks it
	 * further if it would be wider than the screen. The screen height is read but not used.
	 */
	public static ImageSize getImageSize(Activity activity, Bitmap bitmap) {
		ImageSize imageSize = new ImageSize();
		Display dis = activity.getWindowManager().getDefaultDisplay();
		int screenWidth = dis.getWidth();
		dis.getHeight();
		int bitmapWidth = bitmap.getWidth();
		float bitmapHeight = bitmap.getHeight();
		int height = 214;
		float baseHeight = 214;
		// scale to the fixed base height, then shrink to the screen width if too wide
		int width = (int) Math.ceil(bitmapWidth / (bitmapHeight / baseHeight));
		// Example: a 2000x214 bitmap on a 1080 px screen gives a width of 2000 and a scale of
		// about 1.852. The result is about 1080 wide and ceil(214/1.852) = 116 high.
		if (width > screenWidth) {
			float x = width;
			float scale = x / screenWidth;
			width = (int) Math.ceil(x / scale);
			height = (int) Math.ceil(baseHeight / scale);
		}
		imageSize.setWidth(width);
		imageSize.setHeight(height);
		return imageSize;
	}

	/**
	 * Maps a job id to its saved flag so that one screen can pass the state to another. Entries
	 * are kept until they are read.
	 */
	private static Map<String, Boolean> SavedState = new HashMap<>();

	public static void setSavedState(String jobId, Boolean isSaved) {
		SavedState.put(jobId, isSaved);
	}

	public static Boolean getSavedState(String jobId) {
		// Reading removes the entry, so a second call for the same jobId, or a call for an id that
		// was never set, returns null.
		Boolean isSaved = SavedState.remove(jobId);
		return isSaved;
	}

	public static MyDatePicker date_Selector(Activity activity) {
		MyDatePicker my = new MyDatePicker(activity, 0);
		Calendar calendar = Calendar.getInstance();
		// Years offered run from 1940 to the current year of the device clock, which Calendar
		// reads at the time of the call.
		my.setRange(1940, calendar.get(Calendar.YEAR));
		return my;
	}
}
