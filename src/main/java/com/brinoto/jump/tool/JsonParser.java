/*
 * Turns server response strings into bean objects with Gson, in one of two ways. When the whole
 * response body matches a bean, it goes to Gson directly. For other responses, parserObj first
 * pulls one named top-level field out as JSON text with org.json, and Gson then reads that text as
 * a list of beans; a few methods return only the list's first element. Each method builds its own
 * Gson instance, so calls share no state and can run in any order.
 */
package com.brinoto.jump.tool;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoto.jump.bean.AppMenuBar;
import com.brinoto.jump.bean.Channel;
import com.brinoto.jump.bean.CourseDetail;
import com.brinoto.jump.bean.CourseSearch;
import com.brinoto.jump.bean.CourseTypeGroup;
import com.brinoto.jump.bean.CourseWithCount;
import com.brinoto.jump.bean.CoverLetterWithMsg;
import com.brinoto.jump.bean.CriteriaWithMsg;
import com.brinoto.jump.bean.Employers;
import com.brinoto.jump.bean.Job;
import com.brinoto.jump.bean.JobDetail;
import com.brinoto.jump.bean.JobEducationRequire;
import com.brinoto.jump.bean.JobEmploymentTerms;
import com.brinoto.jump.bean.JobFunctionGroupBean;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.JobLocation;
import com.brinoto.jump.bean.JobLocationGroupBean;
import com.brinoto.jump.bean.JobSalary;
import com.brinoto.jump.bean.JobWithApplied;
import com.brinoto.jump.bean.JobWithCount;
import com.brinoto.jump.bean.JobWithSavaLocal;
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
import com.brinoto.jump.bean.WebInsertWorkingExperienceBean;
import com.brinoto.jump.bean.WebLoginSubscriberBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Json解析工具类
 */
public class JsonParser {

	
	private static final String TAG = JsonParser.class.getName();
	
	/**
	 * Returns the value under key in the top-level JSON object as a string. On Android's org.json,
	 * a nested array or object comes back as its JSON text, which is what lets the list parsers
	 * below pass it straight to Gson. A null result gives null, and malformed text or a missing
	 * key raises JSONException, which is printed and becomes a null return.
	 */
	public static String parserObj(String result, String key){
		if (result == null) {
			return null;
		}
		String data = null;
		JSONTokener jsonParser = new JSONTokener(result);
		try {
			// The first value must be an object: the cast fails for a top-level array or bare
			// string, and that failure is not a JSONException, so it is not caught here.
			JSONObject obj = (JSONObject) jsonParser.nextValue();
			
			data = obj.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Maps the whole response onto the bean; Gson returns null for a null response, so callers
	 * must check the result before use.
	 */
	public static RegisterResult parserRegisterResult(String result) {
		Gson gson=new Gson();
		RegisterResult applied=gson.fromJson(result, RegisterResult.class);
		return applied;
	}
	
	public static JobWithApplied parserApplied(String result) {
		Gson gson=new Gson();
		JobWithApplied applied=gson.fromJson(result, JobWithApplied.class);
		return applied;
	}
	public static LoginResult parserLoginResult(String result) {
		Gson gson=new Gson();
		LoginResult loginResult=gson.fromJson(result, LoginResult.class);
		return loginResult;
	}
	
	/**
	 * 　注销
	 * @param result
	 * @return
	 */
	public static LogoutResult parserLogoutResult(String result) {
		Gson gson=new Gson();
		LogoutResult loginResult=gson.fromJson(result, LogoutResult.class);
		return loginResult;
	}
	
	/**
	 * 获取保存的工作
	 * @param result
	 * @return
	 */
	public static SavedJob parserSavedJob(String result) {
		Gson gson=new Gson();
		SavedJob savedJob=gson.fromJson(result, SavedJob.class);
		return savedJob;
	}
	
	/**
	 * Shares its target type with parserHistory; both read a whole response as a JobWithCount.
	 */
	public static JobWithCount parserJobSearch(String result) {
		Gson gson=new Gson();
		JobWithCount jobList=gson.fromJson(result, JobWithCount.class);
		return jobList;
	}
	/**
	 * Returns only the saved-job list inside the response. Any exception is swallowed and reported
	 * as null, including malformed JSON and the NullPointerException from a null response (where
	 * Gson yields no wrapper), so callers cannot tell a failure from a missing list.
	 */
	public static ArrayList<Job> parserJobLocal(String result) {
		Gson gson=new Gson();
		ArrayList<Job> jobList ;
		try {
			jobList=(ArrayList<Job>) gson.fromJson(result, JobWithSavaLocal.class).getData_usp_WebGetSavedJob();
		} catch (Exception e) {
			return null;
		}
		return jobList;
	}
	public static JobWithSearch parserJobSearch2(String result) {
		Gson gson=new Gson();
		JobWithSearch jobList=gson.fromJson(result, JobWithSearch.class);
		return jobList;
	}
	public static JobWithSave parserJobSave(String result) {
		Gson gson=new Gson();
		JobWithSave jobList=gson.fromJson(result, JobWithSave.class);
		return jobList;
	}
	/**
	 * Two-stage read: parserObj takes the text of the data_usp_WebGetJobDetail field, then the
	 * TypeToken keeps the ArrayList<JobDetail> element type that erasure would otherwise drop, so
	 * Gson builds JobDetail objects instead of maps. A missing field gives null text and therefore
	 * a null list.
	 */
	public static ArrayList<JobDetail> parserJobDetail(String result) {
		String data=parserObj(result, "data_usp_WebGetJobDetail");
		
		Gson gson=new Gson();
		ArrayList<JobDetail> jobDetail=gson.fromJson(data, 
				new TypeToken<ArrayList<JobDetail>>(){}.getType());
		
		return jobDetail;
	}
	
	
	/**
	 * Walks down two levels, rss then channel, before Gson maps the channel object. If the rss
	 * level is missing, the first parserObj returns null and the second returns null straight
	 * away, so the method yields null.
	 */
	public static Channel parserNewsList(String result){
		String data=parserObj(result, "rss");
		String channelData=parserObj(data, "channel");
		
		Gson gson=new Gson();
		Channel channel=gson.fromJson(channelData, Channel.class);
		return channel;
	}
	

	/**
	 * Same field-then-list pattern as parserJobDetail, keyed on data_usp_WebGetCourseSearch.
	 */
	public static ArrayList<CourseSearch> parserCourseSearch(String result)
			{
		String courseSearchData=parserObj(result, "data_usp_WebGetCourseSearch");
		Gson gson=new Gson();
		ArrayList<CourseSearch> courseList=gson.fromJson(courseSearchData,
				new TypeToken<ArrayList<CourseSearch>>(){}.getType());
		return courseList;
	}

	public static CourseWithCount parserHotCourse(String result){
		Gson gson = new Gson();
		CourseWithCount courseWithCount = gson.fromJson(result, CourseWithCount.class);
		return courseWithCount;
	}
	
	public static ArrayList<CourseDetail> parserCourseDetail(String result){
		String dataCourseDetai = parserObj(result, "data_usp_WebGetCourseDetails");
		Gson gson = new Gson();
		ArrayList<CourseDetail> courseDetails = gson.fromJson(dataCourseDetai,
				new TypeToken<ArrayList<CourseDetail>>(){}.getType());
		return courseDetails;
	}

	/**
	 * Whole-response mapping, unlike the field-extracting list parsers around it.
	 */
	public static JobFunctionGroupBean parserJobFunctionGroup(String result) {
		Gson gson = new Gson();
		JobFunctionGroupBean jobFunctionGroupBean = gson.fromJson(result, JobFunctionGroupBean.class);
		return jobFunctionGroupBean;				
	}
	
	public static VideoListBean paserVideoList (String result){
		Gson gson = new Gson();
		VideoListBean videoListBean = gson.fromJson(result, VideoListBean.class);
		return videoListBean;
	}
	
	/**
	 * 获取工作行业
	 * @param result
	 * @return
	 */
	public static ArrayList<JobIndustry> parserJobIndustry(String result) {
		String data=parserObj(result, "data_usp_WebGetJobIndustry");
		Gson gson=new Gson();
		ArrayList<JobIndustry> jobIndustries=gson.fromJson(data, 
				new TypeToken<ArrayList<JobIndustry>>(){}.getType());
		return jobIndustries;
	}

	/**
	 * This field name uses the data_usp_Man prefix rather than data_usp_Web; the key must match
	 * the response's exact field name or the list comes back null.
	 */
	public static ArrayList<JobSalary> parserJobSalary(String result){
		String data=parserObj(result, "data_usp_ManGetJobSalary");
		Gson gson=new Gson();
		ArrayList<JobSalary> jobSalary=gson.fromJson(data, 
				new TypeToken<ArrayList<JobSalary>>(){}.getType());
		return jobSalary;
	}
	
	public static ArrayList<JobEmploymentTerms> parserJobEmploymentTerms(String result){
		String data=parserObj(result, "data_usp_ManGetJobEmploymentTerms");
		Gson gson=new Gson();
		ArrayList<JobEmploymentTerms> jobEmploymentTerms=gson.fromJson(data, 
				new TypeToken<ArrayList<JobEmploymentTerms>>(){}.getType());
		return jobEmploymentTerms;
	}
	
	public static ArrayList<JobLocation> parserJobLocation(String result){
		String data=parserObj(result, "data_usp_WebGetJobLocation");
		Gson gson=new Gson();
		ArrayList<JobLocation> jobLocations=gson.fromJson(data, 
				new TypeToken<ArrayList<JobLocation>>(){}.getType());
		return jobLocations;
	}
	
	/**
	 * Maps the whole response, whereas parserJobLocation just above extracts a single field first.
	 */
	public static JobLocationGroupBean parserJobLocationGroup(String result){
		Gson gson=new Gson();
		JobLocationGroupBean jobLocationGroupBean=gson.fromJson(result, JobLocationGroupBean.class);
		return jobLocationGroupBean;
	}
           
	public static ArrayList<JobEducationRequire> parserJobEducationRequire(String result){
		String data=parserObj(result, "data_usp_WebGetJobEducation");
		Gson gson=new Gson();
		ArrayList<JobEducationRequire> JobEducationRequires=gson.fromJson(data, 
				new TypeToken<ArrayList<JobEducationRequire>>(){}.getType());
		return JobEducationRequires;
	}
	
	public static ArrayList<CourseTypeGroup> parserCourseTypeGroup(String result){
		String data=parserObj(result, "data_usp_WebGetCourseTypeGroup");
		Gson gson=new Gson();
		ArrayList<CourseTypeGroup> courseTypeGroups=gson.fromJson(data, 
				new TypeToken<ArrayList<CourseTypeGroup>>(){}.getType());
		return courseTypeGroups;
	}
	
	public static ArrayList<Qualification> parserQualification(String result){
		String data=parserObj(result, "data_usp_WebGetQualification");
		Gson gson=new Gson();
		ArrayList<Qualification> qualifications=gson.fromJson(data, 
				new TypeToken<ArrayList<Qualification>>(){}.getType());
		return qualifications;
	}
	
	public static ArrayList<AppMenuBar> parserAppsMenuBar(String result){
		String data=parserObj(result, "data_usp_AppsMenuBar");
		Gson gson=new Gson();
		ArrayList<AppMenuBar> appMenuBars=gson.fromJson(data, 
				new TypeToken<ArrayList<AppMenuBar>>(){}.getType());
		return appMenuBars;
	}

	
	public static ArrayList<Employers> parserEmployers(String result){
		String data=parserObj(result, "data_usp_WebGetJobRecommend");
		Gson gson=new Gson();
		ArrayList<Employers> employers=gson.fromJson(data, 
				new TypeToken<ArrayList<Employers>>(){}.getType());
		return employers;
	}
	
	/**
	 * Reads the data_Msg field as a single object rather than a list, so that field must hold a
	 * JSON object for Gson to fill RequireResult.
	 */
	public static RequireResult parserRequireResult(String result){
		String data=parserObj(result, "data_Msg");
		Gson gson=new Gson();
		RequireResult requireResult=gson.fromJson(data, RequireResult.class);
		return requireResult;
	}
	
	/**
	 * Maps the whole response onto a wrapper bean and returns only its data_Msg part. A null
	 * response gives a null wrapper, and the getter call then throws NullPointerException, so the
	 * input must be non-null.
	 */
	public static RequireResult parseWebInsertExperience(String result){
		Gson gson = new Gson();
		WebInsertWorkingExperienceBean workingExperienceBean = gson.fromJson(result,
				WebInsertWorkingExperienceBean.class);
		RequireResult requireResult = workingExperienceBean.getData_Msg();		
		return requireResult;
	}
	
	
	/**
	 * Same wrapper approach as parseWebInsertExperience, through the login-subscriber bean, with
	 * the same non-null precondition.
	 */
	public static RequireResult parseUserDataState(String result){
		Gson gson = new Gson();
		WebLoginSubscriberBean webLoginSubscriberBean = gson.fromJson(result, WebLoginSubscriberBean.class);
		RequireResult requireResult = webLoginSubscriberBean.getData_Msg();		
		return requireResult;
	}
	
	public static MyWorkExperienceWithMsg parserMyWorkExperience(String result) {
		// The freshly built instance is replaced by Gson's result two lines later, so a null
		// response still returns null rather than an empty object.
		MyWorkExperienceWithMsg myWorkExperienceWithMsg=new MyWorkExperienceWithMsg();
		Gson gson=new Gson();
		myWorkExperienceWithMsg=gson.fromJson(result, MyWorkExperienceWithMsg.class);
		return myWorkExperienceWithMsg;
	}
	
	/**
	 * This and the next three parsers each read one data_usp_WebGetMyJump field as a list, using
	 * the same two-stage pattern as parserJobDetail.
	 */
	public static ArrayList<MyEducation> parserMyEducation(String result) {
		String myEducation=parserObj(result, "data_usp_WebGetMyJumpEducation");
		Gson gson=new Gson();
		ArrayList<MyEducation> myEducations=gson.fromJson(myEducation, 
				new TypeToken<ArrayList<MyEducation>>(){}.getType());
		return myEducations;
	}
	
	public static ArrayList<MyQualification> parserMyQualification(String result) {
		String myQualification=parserObj(result, "data_usp_WebGetMyJumpQualifications");
		Gson gson=new Gson();
		ArrayList<MyQualification> myQualifications=gson.fromJson(myQualification, 
				new TypeToken<ArrayList<MyQualification>>(){}.getType());
		return myQualifications;
	}
	
	public static ArrayList<MyLanguage> parserMyLanguage(String result) {
		String myLanguage=parserObj(result, "data_usp_WebGetMyJumpLanguages");
		Gson gson=new Gson();
		ArrayList<MyLanguage> MyLanguages=gson.fromJson(myLanguage, 
				new TypeToken<ArrayList<MyLanguage>>(){}.getType());
		return MyLanguages;
	}
	
	public static ArrayList<MySkill> parserMySkill(String result) {
		String mySkill=parserObj(result, "data_usp_WebGetMyJumpSkills");
		Gson gson=new Gson();
		ArrayList<MySkill> mySkills=gson.fromJson(mySkill, 
				new TypeToken<ArrayList<MySkill>>(){}.getType());
		return mySkills;
	}
	
	
	public static ArrayList<Language> parserLanguage(String result) {
		String language=parserObj(result, "data_usp_WebGetLanguage");
		Gson gson=new Gson();
		ArrayList<Language> languages=gson.fromJson(language, 
				new TypeToken<ArrayList<Language>>(){}.getType());
		return languages;
	}
	
	public static CoverLetterWithMsg parserCoverLetter(String result) {
		// As in parserMyWorkExperience, the initial instance is discarded once Gson returns.
		CoverLetterWithMsg coverLetterWithMsg=new CoverLetterWithMsg();
		Gson gson=new Gson();
		coverLetterWithMsg=gson.fromJson(result, CoverLetterWithMsg.class);
		return coverLetterWithMsg;
	}
	
	/**
	 * Returns only the first element of the data_usp_WebLoginSubscriber array. An empty array
	 * makes get(0) throw IndexOutOfBoundsException, and a missing field gives a null list, so
	 * get(0) throws NullPointerException; callers need a response holding at least one subscriber.
	 */
	public static Subscriber parserSubscriber(String result) {
		String subscriber=parserObj(result, "data_usp_WebLoginSubscriber");
		Gson gson=new Gson();
		ArrayList<Subscriber> subscribers=gson.fromJson(subscriber, 
				new TypeToken<ArrayList<Subscriber>>(){}.getType());
		return subscribers.get(0);
	}
	
	/**
	 * 获取历史工作
	 * @param result
	 * @return
	 */
	public static JobWithCount parserHistory(String result) {
		Gson gson=new Gson();
		JobWithCount history=gson.fromJson(result, JobWithCount.class);
		return history;
	}
	
	/**
	 * 获取简历
	 * @param result
	 * @return
	 */
	public static ResumeWithMsg parserResume(String result) {
		ResumeWithMsg resumeWithMsg=new ResumeWithMsg();
		Gson gson=new Gson();
		resumeWithMsg=gson.fromJson(result, ResumeWithMsg.class);
		return resumeWithMsg;
	}
	
	/**
	 * CRITERIA
	 * @param result
	 * @return
	 */
	public static CriteriaWithMsg parserCriteria(String result) {
		CriteriaWithMsg criteriaWithMsg=new CriteriaWithMsg();
		Gson gson=new Gson();
		criteriaWithMsg=gson.fromJson(result, CriteriaWithMsg.class);
		return criteriaWithMsg;
	}
	
	

	/**
	 * Same first-element rule as parserSubscriber, applied to data_usp_WebGenTempToken.
	 */
	public static Token parserToken(String result) {
		String token=parserObj(result, "data_usp_WebGenTempToken");
		Gson gson=new Gson();
		ArrayList<Token> tokens=gson.fromJson(token, 
				new TypeToken<ArrayList<Token>>(){}.getType());
		return tokens.get(0);
	}

	
	/**
	 * Reads the first Statement of data_usp_WebGetCandidateMatch; parserSpeculative repeats this
	 * for another field, and both need a non-empty array.
	 */
	public static Statement parserCandidateMatch(String result) {
		String data = parserObj(result, "data_usp_WebGetCandidateMatch");
		Gson gson = new Gson();
		ArrayList<Statement> statements = gson.fromJson(data, 
				new TypeToken<ArrayList<Statement>>(){}.getType());
		return statements.get(0);
	}
	
	public static Statement parserSpeculative(String result) {
		String data = parserObj(result, "data_usp_WebGetSpeculative");
		Gson gson = new Gson();
		ArrayList<Statement> statements = gson.fromJson(data, 
				new TypeToken<ArrayList<Statement>>(){}.getType());
		return statements.get(0);
	}
	
}
