/*
 * Rebuilds server replies from the local cache. Each method passes the url only as the lookup key
 * to DBManager.query, which returns the stored text for that key, or null. On a hit, the text goes
 * to one JsonParser method (XMLParser for ads) and the parsed bean is returned. On a miss, the
 * single-object methods return null. Most list methods return a new empty ArrayList, but the
 * personal education, qualification, language and skill lookups and the ad lookup return null.
 * Nothing here writes to the store, so an entry must already have been added under the exact same
 * url.
 */
package com.brinoto.jump.data;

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
import com.brinoto.jump.bean.Subscriber;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.JsonParser;
import com.brinoto.jump.tool.XMLParser;

import java.util.ArrayList;

/**
 * DB 數據解析
 */
public class DBGetData {
	/**
	 * 註冊 、忘記密碼
	 */
	public static RegisterResult dbGetRegisterResult(DBManager dbManager, String url){
		// The url is only the row key in the local data table. No network request is made here,
		// and query yields null when no row has this key or the database is closed.
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserRegisterResult(json);
		}
		// A miss gives null rather than a default result, so callers must check for null before
		// reading the registration outcome.
		return null;
	}
	
	/**
	 * 登錄 賬號
	 */
	public static LoginResult dbGetLoginResult(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserLoginResult(json);
		}
		return null;
	}
	
	/**
	 * 登出 賬號
	 */
	public static LogoutResult dbGetLogoutResult(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserLogoutResult(json);
		}
		return null;
	}
	
	/**
	 * 已保存得工作 
	 */
	public static SavedJob dbSavedJob(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserSavedJob(json);
		}
		return null;
	}
	
	/**
	 * 新版工作搜索
	 */
	public static JobWithSearch dbGetJobSearch(DBManager dbManager, String url){
		// A JobWithSearch is a single object, so a miss returns null here, unlike the list lookups
		// further down.
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserJobSearch2(json);
		}
		return null;
	}
	
	/**
	 * 工作保存
	 */
	public static JobWithSave dbGetSaveJob(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserJobSave(json);
		}
		return null;
	}
	
	/**
	 * 工作詳情
	 */
	public static ArrayList<JobDetail> dbGetJobDetail(DBManager dbManager, String url){
		// This empty list is used only as the miss result. On a hit the parser's own list is
		// returned instead, so a caller whose key is absent can still iterate without a null
		// check.
		ArrayList<JobDetail> jobs = new ArrayList<JobDetail>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserJobDetail(json);
		}
		return jobs;
	}
	
	/**
	 * 新聞标头
	 */
	public static Channel dbGetNewsList(DBManager dbManager, String url){
		// News headlines parse into one Channel object, and a miss returns null.
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserNewsList(json);
		}
		return null;
	}
	
	
	/**
	 * 課程搜尋
	 */
	public static ArrayList<CourseSearch> dbGetCourseSearch(DBManager dbManager, String url){
		ArrayList<CourseSearch> coursesSearch = new ArrayList<CourseSearch>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserCourseSearch(json);
		}
		return coursesSearch;
	}
	
	/**
	 * 熱門課程
	 */
	public static CourseWithCount dbGetHotCourse(DBManager dbManager, String url){
		// Hot courses come back as one CourseWithCount, so a miss is null. The course search and
		// course detail lookups fall back to empty lists instead.
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserHotCourse(json);
		}
		return null;
	}
	
	/**
	 * 課程詳情
	 */
	public static ArrayList<CourseDetail> dbGetCourseDetail(DBManager dbManager, String url){
		ArrayList<CourseDetail> cources = new ArrayList<CourseDetail>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserCourseDetail(json);
		}
		return cources;
	}
	
	/**
	 * 工種和福利組別
	 */
	public static ArrayList<JobFunctionGroup> dbGetJobFunctionGroup(DBManager dbManager, String url){
		ArrayList<JobFunctionGroup> jFunctionGroup = new ArrayList<JobFunctionGroup>();
		String json = dbManager.query(url);
		if (json != null) {
			// The parser returns an object here, not a list. Only the list from
			// getData_usp_WebGetJobFunctionGroup is handed back to the caller.
			return JsonParser.parserJobFunctionGroup(json).getData_usp_WebGetJobFunctionGroup();
		}
		return jFunctionGroup;
	}
	
	/**
	 * 工作行業
	 */
	public static ArrayList<JobIndustry> dbGetJobIndustry(DBManager dbManager, String url){
		ArrayList<JobIndustry> jIndustrys = new ArrayList<JobIndustry>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserJobIndustry(json);
		}
		return jIndustrys;
	}
	
	/**
	 * 薪金
	 */
	public static ArrayList<JobSalary> dbGetJobSalary(DBManager dbManager, String url){
		ArrayList<JobSalary> jobSalarys = new ArrayList<JobSalary>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserJobSalary(json);
		}
		return jobSalarys;
	}
	
	/**
	 * 工作类型
	 */
	public static ArrayList<JobEmploymentTerms> dbGetJobEmploymentTerms(DBManager dbManager, String url){
		ArrayList<JobEmploymentTerms> jTerms  = new ArrayList<JobEmploymentTerms>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserJobEmploymentTerms(json);
		}
		return jTerms;
	}
	
	/**
	 * 工作地點
	 */
	public static ArrayList<JobLocation> dbGetJobLocation(DBManager dbManager, String url){
		ArrayList<JobLocation> jLocations  = new ArrayList<JobLocation>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserJobLocation(json);
		}
		return jLocations;
	}
	
	/**
	 * 工作区域
	 */
	public static ArrayList<JobLocationGroup> dbGetJobLocationGroup(DBManager dbManager, String url){
		ArrayList<JobLocationGroup> jLocationGroups  = new ArrayList<JobLocationGroup>();
		String json = dbManager.query(url);
		if (json != null) {
			// As with the function groups, only the list from getData_usp_WebGetJobLocationGroup
			// is returned, not the parsed object itself.
			return JsonParser.parserJobLocationGroup(json).getData_usp_WebGetJobLocationGroup();
		}
		return jLocationGroups;
	}
	
	/**
	 * 學歷水平
	 */
	public static ArrayList<JobEducationRequire> dbGetJobEducationRequire(DBManager dbManager, String url){
		ArrayList<JobEducationRequire> jERequires = new ArrayList<JobEducationRequire>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserJobEducationRequire(json);
		}
		return jERequires;
	}
	
	/**
	 * 課程類型
	 */
	public static ArrayList<CourseTypeGroup> dbGetCourseTypeGroup(DBManager dbManager, String url){
		ArrayList<CourseTypeGroup> courseTypeGroups = new ArrayList<CourseTypeGroup>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserCourseTypeGroup(json);
		}
		return courseTypeGroups;
	}
	
	/**
	 * 取得資格
	 */
	public static ArrayList<Qualification> dbGetQualification(DBManager dbManager, String url){
		ArrayList<Qualification> qualifications = new ArrayList<Qualification>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserQualification(json);
		}
		return qualifications;
	}
	
	/**
	 * 取得 APP 選單
	 */
	public static ArrayList<AppMenuBar> dbGetAppsMenuBar(DBManager dbManager, String url){
		ArrayList<AppMenuBar> appMenuBars = new ArrayList<AppMenuBar>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserAppsMenuBar(json);
		}
		return appMenuBars;
	}
	
	/**
	 * 取得公司
	 */
	public static ArrayList<Employers> dbGetEmployers(DBManager dbManager, String url){
		ArrayList<Employers> employers = new ArrayList<Employers>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserEmployers(json);
		}
		return employers;
	}
	
	/**
	 * 取得請求結果
	 */
	public static RequireResult dbGetRequireResult(DBManager dbManager, String url){
		// These are parsed with parserRequireResult. dbInsertWorkExprience and dbEditUserData also
		// return RequireResult, but through their own parsers, parseWebInsertExperience and
		// parseUserDataState.
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserRequireResult(json);
		}
		return null;
	}
	
	/**
	 * 用戶插入工作經驗
	 */
	public static RequireResult dbInsertWorkExprience(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parseWebInsertExperience(json);
		}
		return null;
	}
	
	/**
	 * 取得工作經驗資料
	 */
	public static MyWorkExperienceWithMsg dbGetMyWorkExperience(DBManager dbManager, String url){
		// Work experience arrives as one MyWorkExperienceWithMsg object rather than a list, so a
		// miss is null.
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserMyWorkExperience(json);
		}
		return null;
	}
	
	/**
	 * 取得個人學歷
	 */
	public static ArrayList<MyEducation> dbGetMyEducation(DBManager dbManager, String url){
		// Unlike the reference-data lists above, a miss here returns null instead of an empty
		// list. The same holds for the qualification, language and skill lookups below.
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserMyEducation(json);
		}
		return null;
	}
	
	/**
	 * 取得個人資格證書
	 */
	public static ArrayList<MyQualification> dbGetMyQualification(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserMyQualification(json);
		}
		return null;
	}
	
	/**
	 * 取得個人語言能力
	 */
	public static ArrayList<MyLanguage> dbGetMyLanguage(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserMyLanguage(json);
		}
		return null;
	}
	
	/**
	 * 取得個人技能
	 */
	public static ArrayList<MySkill> dbGetMySkill(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserMySkill(json);
		}
		return null;
	}
	
	/**
	 * 取得語言
	 */
	public static ArrayList<Language> dbGetLanguage(DBManager dbManager, String url){
		// This returns to the empty-list fallback, so a missing language list reads as zero
		// entries rather than null.
		ArrayList<Language> languages = new ArrayList<Language>();
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserLanguage(json);
		}
		return languages;
	}
	
	/**
	 * 取得Cover Letter
	 */
	public static CoverLetterWithMsg dbGetCoverLetter(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserCoverLetter(json);
		}
		return null;
	}
	
	/**
	 * 訂閱
	 */
	public static Subscriber dbUserSubscriber(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserSubscriber(json);
		}
		return null;
	}
	
	/**
	 * 統一編輯用戶資料
	 */
	public static RequireResult dbEditUserData(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parseUserDataState(json);
		}
		return null;
	}
	
	/**
	 * 歷史紀錄
	 */
	public static JobWithCount dbGetHistory(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			// History is parsed into JobWithCount, a different type from the search, save and
			// applied-job results.
			return JsonParser.parserHistory(json);
		}
		return null;
	}
	
	/**
	 *已申請的工作
	 */
	public static JobWithApplied httpJobApplied(DBManager dbManager, String url){
		// This reads the local store through query, like every other method here.
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserApplied(json);
		}
		return null;
	}
	
	/**
	 * 取得 Resume 列表
	 * @param dbManager
	 * @param url
	 */
	public static ResumeWithMsg dbGetResumes(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserResume(json);
		}
		return null;
	}
	
	/**
	 * 取得找職搜索標準
	 * @param dbManager
	 * @param url
	 */
	public static CriteriaWithMsg dbGetCriteria(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			return JsonParser.parserCriteria(json);
		}
		return null;
	}
	
	/**
	 * 取得廣告數據
	 * @param dbManager
	 * @param url
	 */
	public static ArrayList<Ad> dbGetAd(DBManager dbManager, String url){
		// The cached ad reply is XML, not JSON, so it goes through XMLParser instead of
		// JsonParser.
		String xml = dbManager.query(url);
		if (xml != null) {
		    // Any exception from XML parsing is swallowed and reported as null. A malformed cached
		    // reply therefore looks the same to the caller as a missing one.
		    try {
		    	return XMLParser.parserAd(xml);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * 檢查郵件
	 * @param dbManager
	 * @param url
	 */
	public static RegisterResult dbCheckEmail(DBManager dbManager, String url){
		String json = dbManager.query(url);
		if (json != null) {
			// This reuses the registration parser, so an email check returns the same
			// RegisterResult shape as dbGetRegisterResult.
			return JsonParser.parserRegisterResult(json);
		}
		return null;
	}
}
