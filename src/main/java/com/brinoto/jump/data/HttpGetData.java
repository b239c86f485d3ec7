/*
 * Wraps each server call the app makes in one static method that fetches a response string through
 * HttpTool, logs it, and turns it into bean objects through JsonParser or, for ads, XMLParser.
 * Most methods follow one path: send a GET or POST, stop on a null or empty body, store the raw
 * body in the DBManager keyed by the request URL, then parse. The store write is an upsert: add a
 * row when query finds none, update it otherwise. The account methods near the end read the user
 * id and token through App.getData4SP and post them as a JSON object under the form key "value". A
 * parse failure is caught and reported as null, while many list methods return an empty list when
 * the body itself is empty, so callers must handle both outcomes.
 */
package com.brinoto.jump.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brinoto.jump.app.App;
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
import com.brinoto.jump.bean.Statement;
import com.brinoto.jump.bean.Subscriber;
import com.brinoto.jump.bean.Token;
import com.brinoto.jump.bean.VideoListBean;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpTool;
import com.brinoto.jump.tool.JsonParser;
import com.brinoto.jump.tool.XMLParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static request helpers; apart from the log tag, every piece of state it
 * touches lives in the DBManager passed in or in values read through App.getData4SP.
 */
public class HttpGetData {

    /**
     * Tag shared by App.log and Log.d; getName gives the fully qualified name, here
     * com.brinoto.jump.data.HttpGetData.
     */
    private final static String TAG = HttpGetData.class.getName();


    /**
     * 注册
     * @param mContext
     * @param url
     * @param key
     * @param value
     * @param dbManager
     * @return RegisterResult
     */
    public static RegisterResult httpGetRegisterResult(Context mContext, String url, String key, String value,
                                                       DBManager dbManager){
        // The key and value pair goes to url by POST; the returned text, which may be null,
        // decides everything below.
        String registerString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        // A null or empty body ends the call with null before the store is touched, so a failed
        // request never replaces a response saved by an earlier call to the same URL.
        if(registerString == null || TextUtils.isEmpty(registerString)){
            return null;
        }
        // The store is keyed by the URL alone, not by the posted value, so two registrations
        // posted to the same URL overwrite each other's saved response.
        if(dbManager.query(url) == null){
            dbManager.add(url, registerString);
        }else{
            dbManager.update(url, registerString);
        }
        RegisterResult registerResult = null;
        // The raw string is already stored at this point, so even a body that fails to parse stays
        // in the store.
        try{
            registerResult = JsonParser.parserRegisterResult(registerString);
        }catch(Exception e){
            // The catch returns the variable while it is still null, so a parse failure and an
            // empty body both reach the caller as null.
            return registerResult;
        }
        return registerResult;
    }


    /**
     * Logs in by posting key and value to url, storing the raw reply under the URL and parsing it
     * into a LoginResult; the flow matches registration except that the raw reply is also logged.
     */
    public static LoginResult httpGetLoginResult(Context mContext, String url, String key, String value,
                                                 DBManager dbManager){
        String loginResultString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        // The whole login reply is written to the log, not only the URL.
        App.log(TAG, "------LoginResult------->" + loginResultString);
        if(loginResultString == null || TextUtils.isEmpty(loginResultString)){
            return null;
        }
        // Same upsert as registration: the first login through a URL adds a row and later logins
        // update it.
        if(dbManager.query(url) == null){
            dbManager.add(url, loginResultString);
        }else{
            dbManager.update(url, loginResultString);
        }
        LoginResult registerResult = null;
        try{
            registerResult = JsonParser.parserLoginResult(loginResultString);
        }catch(Exception e){
            // Parse failure returns the still-null result, matching the empty-body case.
            return registerResult;
        }
        return registerResult;
    }

    /**
     * Logs out with a plain GET, so anything that identifies the session has to be carried in url
     * itself; nothing else is sent.
     */
    public static LogoutResult httpGetLogoutResult(Context mContext, String url,
                                                 DBManager dbManager){
        String logoutResultString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------LogoutResult------->" + logoutResultString);
        if(logoutResultString == null || TextUtils.isEmpty(logoutResultString)){
            return null;
        }
        // The logout reply is stored like every other response, replacing any earlier reply saved
        // for the same URL.
        if(dbManager.query(url) == null){
            dbManager.add(url, logoutResultString);
        }else{
            dbManager.update(url, logoutResultString);
        }
        LogoutResult logoutResult = null;
        try{
            logoutResult = JsonParser.parserLogoutResult(logoutResultString);
        }catch(Exception e){
            return logoutResult;
        }
        return logoutResult;
    }


    /**
     * 收藏
     * @param mContext
     * @param url
     * @param key
     * @param value
     * @param dbManager
     * @return SavedJob
     */
    public static SavedJob httpSavedJob(Context mContext, String url, String key, String value,
                                        DBManager dbManager){
        // The raw reply is written twice, once through Log.d and once through App.log below.
        String savejobString = HttpTool.httpPost(mContext, url, key, value);
        Log.d(TAG, "httpSavedJob: ________________" + savejobString);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------SavedJob------->" + savejobString);
        if(savejobString == null || TextUtils.isEmpty(savejobString)){
            return null;
        }
        // Stored under the URL only, so saving different jobs through one URL keeps just the
        // latest reply.
        if(dbManager.query(url) == null){
            dbManager.add(url, savejobString);
        }else{
            dbManager.update(url, savejobString);
        }
        SavedJob job = null;
        try{
            // A failed parse leaves job null and the catch returns that null.
            job = JsonParser.parserSavedJob(savejobString);
        }catch(Exception e){
            return job;
        }
        return job;
    }

    /**
     * 取消收藏
     * @param mContext
     * @param url
     * @param key
     * @param value
     * @param dbManager
     * @return SavedJob
     */
    public static SavedJob httpDeleteSavedJob(Context mContext, String url, String key, String value,
                                        DBManager dbManager){
        // Removing a saved job posts to the given URL and parses with the same SavedJob parser
        // used for saving, so the caller tells the two actions apart only by which URL it passes.
        String savejobString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------SavedJob------->" + savejobString);
        if(savejobString == null || TextUtils.isEmpty(savejobString)){
            return null;
        }
        // Shares the upsert rule with httpSavedJob; if both actions use one URL, each call
        // overwrites the other's stored reply.
        if(dbManager.query(url) == null){
            dbManager.add(url, savejobString);
        }else{
            dbManager.update(url, savejobString);
        }
        SavedJob job = null;
        try{
            // Same parser as saving; a reply that does not fit SavedJob leads to null.
            job = JsonParser.parserSavedJob(savejobString);
        }catch(Exception e){

            return job;
        }
        return job;
    }


    /**
     * 职位搜索
     * @param mContext
     * @param url
     * @param dbManager
     * @return JobWithSearch
     */
    public static JobWithSearch httpGetJobSearch(Context mContext, String url,
                                                    DBManager dbManager){
        // Search is a GET, so all search terms must already be in url; each distinct search URL
        // therefore gets its own stored row, e.g. two pages of the same query are two rows.
        String jobString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------Job------->" + jobString);
        // No body means null rather than an empty JobWithSearch.
        if(jobString == null || TextUtils.isEmpty(jobString)){
            return null;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, jobString);
        }else{
            dbManager.update(url, jobString);
        }
        JobWithSearch job = null;
        try{
            // Parsed with parserJobSearch2; any exception it throws is turned into a null result.
            job = JsonParser.parserJobSearch2(jobString);
        }catch(Exception e){
            return job;
        }
        return job;
    }

    /**
     * 我的收藏
     * @param mContext
     * @param url
     * @param key
     * @param value
     * @param dbManager
     * @return JobWithSave
     */
    public static JobWithSave httpGetSavedJob(Context mContext, String url, String key, String value,
                                          DBManager dbManager){
        // The saved-jobs list is fetched by POST with the key and value pair, unlike the search
        // above, yet is still stored under the URL alone.
        String jobString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------Job------->" + jobString);
        if(jobString == null || TextUtils.isEmpty(jobString)){
            return null;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, jobString);
        }else{
            dbManager.update(url, jobString);
        }
        JobWithSave job = null;
        try{
            // Parsed into a JobWithSave; failure yields null.
            job = JsonParser.parserJobSave(jobString);
        }catch(Exception e){
            return job;
        }
        return job;
    }


    /**
     * 职位详情
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<JobDetail>
     */
    public static ArrayList<JobDetail> httpGetJobDetail(Context mContext, String url,
                                          DBManager dbManager){
        // Starts as an empty list so that an empty reply can be returned without a null.
        ArrayList<JobDetail> jobDetail = new ArrayList<>();
        String jobDetailString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------JobDetail------->" + jobDetailString);
        if(jobDetailString == null || TextUtils.isEmpty(jobDetailString)){
            // With no body the caller gets this empty list, and nothing is stored.
            return jobDetail;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, jobDetailString);
        }else{
            dbManager.update(url, jobDetailString);
        }
        try{
            // On success the parser's list replaces the empty one created above.
            jobDetail = JsonParser.parserJobDetail(jobDetailString);
        }catch(Exception e){
            // A parse failure returns null instead of the empty list, giving three outcomes: empty
            // list for no body, null for a bad body, parsed list otherwise.
            return null;
        }
        return jobDetail;
    }


    /**
     * 新聞
     * @param mContext
     * @param url
     * @param dbManager
     * @return Channel
     */
    public static Channel httpGetNewsList(Context mContext, String url,
                                       DBManager dbManager){
        // This method writes nothing to the log before or after the request.
        String newsString = HttpTool.httpGet(mContext, url);
        // An empty reply gives null here, not an empty Channel.
        if(newsString == null || TextUtils.isEmpty(newsString)){
            return null;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, newsString);
        }else{
            dbManager.update(url, newsString);
        }
        Channel channel = null;
        try{
            // The parser builds the Channel from the whole reply; if it throws, the null initial
            // value is returned.
            channel = JsonParser.parserNewsList(newsString);
        }catch(Exception e){
            return channel;
        }
        return channel;
    }


    /**
     * 課程搜索
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<CourseSearch>
     */
    public static ArrayList<CourseSearch> httpGetCourseSearch(Context mContext, String url,
                                                         DBManager dbManager){
        // Empty list is the answer when the server sends nothing.
        ArrayList<CourseSearch> courseSearch = new ArrayList<>();
        String courseString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------CourseSearch------->" + courseString);
        if(courseString == null || TextUtils.isEmpty(courseString)){
            // No body: the empty list is returned and the store is left unchanged.
            return courseSearch;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, courseString);
        }else{
            dbManager.update(url, courseString);
        }
        try{
            // Replaces the empty list with the parsed results.
            courseSearch = JsonParser.parserCourseSearch(courseString);
        }catch(Exception e){
            // Parse failure gives null, unlike the empty-body case just above.
            return null;
        }
        return courseSearch;
    }

    /**
     * 課程熱門
     * @param mContext
     * @param url
     * @param dbManager
     * @return CourseWithCount
     */
    public static CourseWithCount httpGetHotCourse(Context mContext, String url,
                                                              DBManager dbManager){
        // Popular courses come back as one CourseWithCount object, so unlike the list methods an
        // empty body gives null.
        String courseString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------HotCourse------->" + courseString);
        if(courseString == null || TextUtils.isEmpty(courseString)){
            return null;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, courseString);
        }else{
            dbManager.update(url, courseString);
        }
        CourseWithCount courseSearch = null;
        try{
            // A parse exception leaves the null initial value, which is returned.
            courseSearch = JsonParser.parserHotCourse(courseString);
        }catch(Exception e){
            return courseSearch;
        }
        return courseSearch;
    }

    /**
     * 課程詳情
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<CourseDetail>
     */
    public static ArrayList<CourseDetail> httpGetCourseDetail(Context mContext, String url,
                                          DBManager dbManager){
        // The empty list here is the result for an empty reply.
        ArrayList<CourseDetail> courserDetail = new ArrayList<>();
        String courseDetailString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------CourseDetail------->" + courseDetailString);
        if(courseDetailString == null || TextUtils.isEmpty(courseDetailString)){
            return courserDetail;
        }
        // Detail replies are stored per URL, so each course URL keeps its own latest copy.
        if(dbManager.query(url) == null){
            dbManager.add(url, courseDetailString);
        }else{
            dbManager.update(url, courseDetailString);
        }
        try{
            // On success the parsed list replaces the placeholder.
            courserDetail = JsonParser.parserCourseDetail(courseDetailString);
        }catch(Exception e){
            // A malformed detail reply is reported as null, not as an empty list.
            return null;
        }
        return courserDetail;
    }


    /**
     * 行業類型組別
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<JobFunctionGroup>
     */
    public static ArrayList<JobFunctionGroup> httpGetJobFunctionGroup(Context mContext, String url,
                                                          DBManager dbManager){
        // Placeholder returned when the reply is empty.
        ArrayList<JobFunctionGroup> jobFunctionGroup = new ArrayList<>();
        String jobFunctionGroupString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------JobFunctionGroup------->" + jobFunctionGroupString);
        if(jobFunctionGroupString == null || TextUtils.isEmpty(jobFunctionGroupString)){
            // Empty reply: the placeholder goes back and no row is written.
            return jobFunctionGroup;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, jobFunctionGroupString);
        }else{
            dbManager.update(url, jobFunctionGroupString);
        }
        try{
            // The parser returns a wrapper object and the list is taken from
            // getData_usp_WebGetJobFunctionGroup; if the wrapper were null the
            // NullPointerException would be caught and null returned.
            jobFunctionGroup = JsonParser.parserJobFunctionGroup(jobFunctionGroupString).getData_usp_WebGetJobFunctionGroup();
        }catch(Exception e){
            return null;
        }
        return jobFunctionGroup;
    }


    /**
     * 视频列表
     *
     * @param mContext
     * @param url
     * @param dbManager
     * @return List<VideoListBean.RssBean.ChannelBean.ItemBean>
     */
    public static List<VideoListBean.RssBean.ChannelBean.ItemBean> httpGetVideoList(Context mContext, String url,
                                                                  DBManager dbManager) {
        // Empty list returned when the request gives nothing back.
        List<VideoListBean.RssBean.ChannelBean.ItemBean> videoinfo = new ArrayList<>();
        String videoListString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------JobFunctionGroup------->" + videoListString);
        if (videoListString == null || TextUtils.isEmpty(videoListString)) {
            return videoinfo;
        }
        // The raw feed text is stored under the URL before parsing.
        if (dbManager.query(url) == null) {
            dbManager.add(url, videoListString);
        } else {
            dbManager.update(url, videoListString);
        }
        try {
            // Walks rss, then channel, then item in order; a null at any step throws inside the
            // try and the method returns null.
            videoinfo = JsonParser.paserVideoList(videoListString).getRss().getChannel().getItem();
        } catch (Exception e) {
            // Any failure along that chain, or in the parser, becomes null.
            return null;
        }
        return videoinfo;
    }

    /**
     * 视频母列表
     *
     * @param mContext
     * @param url
     * @param dbManager
     * @return List<VideoListBean.RssBean.ChannelBean.ItemBean>
     */
    public static List<VideoListBean.RssBean.ChannelBean.ItemBean> httpGetVideoParentList(Context mContext, String url,
                                                                            DBManager dbManager) {
        // Takes the same path as httpGetVideoList, same parser and same unwrapping, and differs
        // only by the URL the caller passes.
        List<VideoListBean.RssBean.ChannelBean.ItemBean> videoinfo = new ArrayList<>();
        String videoListString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------JobFunctionGroup------->" + videoListString);
        if (videoListString == null || TextUtils.isEmpty(videoListString)) {
            return videoinfo;
        }
        // Stored under its own URL, so parent and child lists occupy different rows when their
        // URLs differ.
        if (dbManager.query(url) == null) {
            dbManager.add(url, videoListString);
        } else {
            dbManager.update(url, videoListString);
        }
        try {
            // Same rss, channel, item chain as the child list; a missing step ends in null.
            videoinfo = JsonParser.paserVideoList(videoListString).getRss().getChannel().getItem();
        } catch (Exception e) {
            return null;
        }
        return videoinfo;
    }


    /**
     * 工作類別
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<JobIndustry>
     */
    public static ArrayList<JobIndustry> httpGetJobIndustry(Context mContext, String url,
                                                              DBManager dbManager){
        // Placeholder result for an empty reply.
        ArrayList<JobIndustry> jobIndustry = new ArrayList<>();
        String jobIndustryString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------JobIndustry------->" + jobIndustryString);
        if(jobIndustryString == null || TextUtils.isEmpty(jobIndustryString)){
            // No body: empty list back, store untouched.
            return jobIndustry;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, jobIndustryString);
        }else{
            dbManager.update(url, jobIndustryString);
        }
        try{
            // Parsed list replaces the placeholder on success.
            jobIndustry = JsonParser.parserJobIndustry(jobIndustryString);
        }catch(Exception e){
            // Malformed body gives null.
            return null;
        }
        return jobIndustry;
    }

    /**
     * 薪金範圍
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<JobSalary>
     */
    public static ArrayList<JobSalary> httpGetJobSalary(Context mContext, String url,
                                                              DBManager dbManager){
        // Placeholder result for an empty reply.
        ArrayList<JobSalary> jobSalary = new ArrayList<>();
        String jobSalaryString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------JobSalary------->" + jobSalaryString);
        if(jobSalaryString == null || TextUtils.isEmpty(jobSalaryString)){
            // An empty reply yields the empty list and skips both store and parser.
            return jobSalary;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, jobSalaryString);
        }else{
            dbManager.update(url, jobSalaryString);
        }
        try{
            // Parses the salary ranges; an exception leads to null below.
            jobSalary = JsonParser.parserJobSalary(jobSalaryString);
        }catch(Exception e){
            return null;
        }
        return jobSalary;
    }

    /**
     * 僱傭類型
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<JobEmploymentTerms>
     */
    public static ArrayList<JobEmploymentTerms> httpGetJobEmploymentTerms(Context mContext, String url,
                                                              DBManager dbManager){
        // Placeholder result for an empty reply.
        ArrayList<JobEmploymentTerms> jobEmploymentTerms = new ArrayList<>();
        String jobEmploymentTermsString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------JobEmploymentTerms------->" + jobEmploymentTermsString);
        if(jobEmploymentTermsString == null || TextUtils.isEmpty(jobEmploymentTermsString)){
            // Empty reply: empty list, nothing stored.
            return jobEmploymentTerms;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, jobEmploymentTermsString);
        }else{
            dbManager.update(url, jobEmploymentTermsString);
        }
        try{
            // Parsed terms replace the placeholder; failure gives null.
            jobEmploymentTerms = JsonParser.parserJobEmploymentTerms(jobEmploymentTermsString);
        }catch(Exception e){
            return null;
        }
        return jobEmploymentTerms;
    }

    /**
     * 地點
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<JobLocation>
     */
    public static ArrayList<JobLocation> httpGetJobLocation(Context mContext, String url,
                                                              DBManager dbManager){
        // Placeholder result for an empty reply.
        ArrayList<JobLocation> jobLocation = new ArrayList<>();
        String jobLocationString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------JobLocation------->" + jobLocationString);
        if(jobLocationString == null || TextUtils.isEmpty(jobLocationString)){
            // No body: the empty list is returned without storing.
            return jobLocation;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, jobLocationString);
        }else{
            dbManager.update(url, jobLocationString);
        }
        try{
            // Parsed locations replace the placeholder; any exception gives null.
            jobLocation = JsonParser.parserJobLocation(jobLocationString);
        }catch(Exception e){
            return null;
        }
        return jobLocation;
    }

    /**
     * 地區
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<JobLocationGroup>
     */
    public static ArrayList<JobLocationGroup> httpGetJobLocationGroup(Context mContext, String url,
                                                            DBManager dbManager){
        // Placeholder result for an empty reply.
        ArrayList<JobLocationGroup> jobLocationGroup = new ArrayList<>();
        String jobLocationGroupString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------JobLocationGroup------->" + jobLocationGroupString);
        if(jobLocationGroupString == null || TextUtils.isEmpty(jobLocationGroupString)){
            // Empty reply returns the placeholder list.
            return jobLocationGroup;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, jobLocationGroupString);
        }else{
            dbManager.update(url, jobLocationGroupString);
        }
        try{
            // The parser returns a wrapper and the list comes from
            // getData_usp_WebGetJobLocationGroup; a null wrapper throws inside the try and yields
            // null.
            jobLocationGroup = JsonParser.parserJobLocationGroup(jobLocationGroupString).getData_usp_WebGetJobLocationGroup();
        }catch(Exception e){
            return null;
        }
        return jobLocationGroup;
    }

    /**
     * 教育要求
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<JobEducationRequire>
     */
    public static ArrayList<JobEducationRequire> httpGetJobEducationRequire(Context mContext, String url,
                                                            DBManager dbManager){
        // Placeholder result for an empty reply.
        ArrayList<JobEducationRequire> jobEducationRequire = new ArrayList<>();
        String jobEducationRequireString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------JobEducationRequire------->" + jobEducationRequireString);
        if(jobEducationRequireString == null || TextUtils.isEmpty(jobEducationRequireString)){
            // Empty reply: empty list, no row written.
            return jobEducationRequire;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, jobEducationRequireString);
        }else{
            dbManager.update(url, jobEducationRequireString);
        }
        try{
            // Parsed requirements replace the placeholder; failure gives null.
            jobEducationRequire = JsonParser.parserJobEducationRequire(jobEducationRequireString);
        }catch(Exception e){
            return null;
        }
        return jobEducationRequire;
    }

    /**
     * 課程類型
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<CourseTypeGroup>
     */
    public static ArrayList<CourseTypeGroup> httpGetCourseTypeGroup(Context mContext, String url,
                                                                              DBManager dbManager){
        // Placeholder result for an empty reply.
        ArrayList<CourseTypeGroup> courseTypeGroup = new ArrayList<>();
        String courseTypeGroupString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------CourseTypeGroup------->" + courseTypeGroupString);
        if(courseTypeGroupString == null || TextUtils.isEmpty(courseTypeGroupString)){
            // No body gives back the empty list.
            return courseTypeGroup;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, courseTypeGroupString);
        }else{
            dbManager.update(url, courseTypeGroupString);
        }
        try{
            // Parsed course types replace the placeholder; an exception returns null.
            courseTypeGroup = JsonParser.parserCourseTypeGroup(courseTypeGroupString);
        }catch(Exception e){
            return null;
        }
        return courseTypeGroup;
    }

    /**
     * 專業資格
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<Qualification>
     */
    public static ArrayList<Qualification> httpGetQualification(Context mContext, String url,
                                                                        DBManager dbManager){
        // Placeholder result for an empty reply.
        ArrayList<Qualification> qualification = new ArrayList<>();
        String qualificationString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------Qualification------->" + qualificationString);
        if(qualificationString == null || TextUtils.isEmpty(qualificationString)){
            // Empty reply returns the empty list unchanged.
            return qualification;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, qualificationString);
        }else{
            dbManager.update(url, qualificationString);
        }
        try{
            // Parsed qualifications replace the placeholder; failure gives null.
            qualification = JsonParser.parserQualification(qualificationString);
        }catch(Exception e){
            return null;
        }
        return qualification;
    }

    /**
     * apps首頁
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<AppMenuBar>
     */
    public static ArrayList<AppMenuBar> httpGetAppsMenuBar(Context mContext, String url,
                                                            DBManager dbManager){
        // Placeholder result for an empty reply.
        ArrayList<AppMenuBar> appMenuBar = new ArrayList<>();
        String appMenuBarString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------AppMenuBar------->" + appMenuBarString);
        if(appMenuBarString == null || TextUtils.isEmpty(appMenuBarString)){
            // An empty reply returns the empty list and leaves the store as it was.
            return appMenuBar;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, appMenuBarString);
        }else{
            dbManager.update(url, appMenuBarString);
        }
        try{
            // Parsed menu entries replace the placeholder; failure gives null.
            appMenuBar = JsonParser.parserAppsMenuBar(appMenuBarString);
        }catch(Exception e){
            return null;
        }
        return appMenuBar;
    }

    /**
     * 著名僱主
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<Employers>
     */
    public static ArrayList<Employers> httpGetEmployers(Context mContext, String url, DBManager dbManager){
        // Placeholder result for an empty reply.
        ArrayList<Employers> employers = new ArrayList<>();
        String employersString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------Employers------->" + employersString);
        if(employersString == null || TextUtils.isEmpty(employersString)){
            // Empty reply: the empty list is returned.
            return employers;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, employersString);
        }else{
            dbManager.update(url, employersString);
        }
        try{
            // Parsed employers replace the placeholder; failure gives null.
            employers = JsonParser.parserEmployers(employersString);
        }catch(Exception e){
            return null;
        }
        return employers;
    }

    /**
     * 請求結果
     * @param mContext
     * @param url
     * @param dbManager
     * @return RequireResult
     */
    public static RequireResult httpGetRequireResult(Context mContext, String url, DBManager dbManager){
        // Starts as null, so an empty body returns null here rather than an empty object.
        RequireResult requireResult = null;
        String requireResultString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------RequireResult------->" + requireResultString);
        // The raw reply is logged a second time through Log.d.
        Log.d(TAG, "httpGetRequireResult: _______________" + requireResultString);
        if(requireResultString == null || TextUtils.isEmpty(requireResultString)){
            return requireResult;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, requireResultString);
        }else{
            dbManager.update(url, requireResultString);
        }
        try{
            // Parsed with parserRequireResult; the catch returns the still-null value.
            requireResult = JsonParser.parserRequireResult(requireResultString);
        }catch(Exception e){
            return requireResult;
        }
        return requireResult;
    }


    /**
     * Posts key and value, stores the reply by URL and parses it with parseWebInsertExperience
     * rather than parserRequireResult, though both produce a RequireResult; nothing is logged.
     */
    public static RequireResult httpPostGetRequireResult(Context mContext, String url,
                                             String key, String value, DBManager dbManager){
        String requier = HttpTool.httpPost(mContext, url, key, value);
        // Null or empty reply ends the call with null before storing.
        if(requier == null || TextUtils.isEmpty(requier)){
            return null;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, requier);
        }else{
            dbManager.update(url, requier);
        }
        RequireResult requireResult = null;
        try{
            // Uses the experience-insert parser; any exception returns null.
            requireResult = JsonParser.parseWebInsertExperience(requier);
        }catch(Exception e){
            return null;
        }
        return requireResult;
    }


    /**
     * Posts key and value and parses the stored reply into a MyWorkExperienceWithMsg; nothing is
     * logged.
     */
    public static MyWorkExperienceWithMsg httpGetMyWorkExperience(Context mContext, String url,
                                                               String key, String value, DBManager dbManager){
        // The variable holds the raw reply text, not a parsed object.
        String myWorkExperienceWithMsg = HttpTool.httpPost(mContext, url, key, value);
        if(myWorkExperienceWithMsg == null || TextUtils.isEmpty(myWorkExperienceWithMsg)){
            return null;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, myWorkExperienceWithMsg);
        }else{
            dbManager.update(url, myWorkExperienceWithMsg);
        }
        MyWorkExperienceWithMsg myWorkExperience = null;
        try{
            // Parsed into one object; failure gives null.
            myWorkExperience = JsonParser.parserMyWorkExperience(myWorkExperienceWithMsg);
        }catch(Exception e){
            return null;
        }
        return myWorkExperience;
    }


    /**
     * The personal-profile lists here and below are fetched by POST and, unlike the lookup lists
     * above, return null for an empty body instead of an empty list.
     */
    public static ArrayList<MyEducation> httpGetMyEducation(Context mContext, String url,
                                                            String key, String value, DBManager dbManager){
        String myEducationString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------MyEducation------->" + myEducationString);
        if(myEducationString == null || TextUtils.isEmpty(myEducationString)){
            return null;
        }
        // Stored under the URL alone, so different users posting to the same URL overwrite each
        // other's stored reply.
        if(dbManager.query(url) == null){
            dbManager.add(url, myEducationString);
        }else{
            dbManager.update(url, myEducationString);
        }
        ArrayList<MyEducation> myEducation = null;
        try{
            // Parsed list or, on any exception, null.
            myEducation = JsonParser.parserMyEducation(myEducationString);
        }catch(Exception e){
            return null;
        }
        return myEducation;
    }



    /**
     * Same POST, store and parse flow as httpGetMyEducation, returning null for an empty body.
     */
    public static ArrayList<MyQualification> httpGetMyQualification(Context mContext, String url,
                                                                    String key, String value, DBManager dbManager){
        String myQualificationString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------MyQualification------->" + myQualificationString);
        if(myQualificationString == null || TextUtils.isEmpty(myQualificationString)){
            return null;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, myQualificationString);
        }else{
            dbManager.update(url, myQualificationString);
        }
        ArrayList<MyQualification> myQualification = null;
        try{
            // Parse failure gives null.
            myQualification = JsonParser.parserMyQualification(myQualificationString);
        }catch(Exception e){
            return null;
        }
        return myQualification;
    }

    /**
     * Same flow as the other personal lists: POST, null on empty body, store, parse.
     */
    public static ArrayList<MyLanguage> httpGetMyLanguage(Context mContext, String url,
                                                                    String key, String value, DBManager dbManager){
        String myLanguageString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------MyLanguage------->" + myLanguageString);
        if(myLanguageString == null || TextUtils.isEmpty(myLanguageString)){
            return null;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, myLanguageString);
        }else{
            dbManager.update(url, myLanguageString);
        }
        ArrayList<MyLanguage> myLanguage = null;
        try{
            // Parse failure gives null.
            myLanguage = JsonParser.parserMyLanguage(myLanguageString);
        }catch(Exception e){
            return null;
        }
        return myLanguage;
    }

    /**
     * Same flow as the other personal lists: POST, null on empty body, store, parse.
     */
    public static ArrayList<MySkill> httpGetMySkill(Context mContext, String url,
                                                          String key, String value, DBManager dbManager){
        String mySkillString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------MySkill------->" + mySkillString);
        if(mySkillString == null || TextUtils.isEmpty(mySkillString)){
            return null;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, mySkillString);
        }else{
            dbManager.update(url, mySkillString);
        }
        ArrayList<MySkill> mySkill = null;
        try{
            // Parse failure gives null.
            mySkill = JsonParser.parserMySkill(mySkillString);
        }catch(Exception e){
            return null;
        }
        return mySkill;
    }


    /**
     * 語言能力
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<Language>
     */
    public static ArrayList<Language> httpGetLanguage(Context mContext, String url, DBManager dbManager){
        // Placeholder result for an empty reply.
        ArrayList<Language> language = new ArrayList<>();
        String languageString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------Language------->" + languageString);
        if(languageString == null || TextUtils.isEmpty(languageString)){
            // Empty reply returns the empty list without storing.
            return language;
        }
        if(dbManager.query(url) == null){
            dbManager.add(url, languageString);
        }else{
            dbManager.update(url, languageString);
        }
        try{
            // Parsed languages replace the placeholder; failure gives null.
            language = JsonParser.parserLanguage(languageString);
        }catch(Exception e){
            return null;
        }
        return language;
    }


    /**
     * Builds its own request body from the stored user id and token, posts it to url and parses a
     * cover letter; it does not check for an empty reply and does not write to the store.
     */
    public static CoverLetterWithMsg httpGetCoverLetter(Context mContext, String url, DBManager dbManager){
        CoverLetterWithMsg coverLetter = null;
        // Both credentials are read through App.getData4SP from the "user_info" group before the
        // body is built.
        String user_id = App.getData4SP(mContext, "user_info", "user_id");
        String user_token = App.getData4SP(mContext, "user_info", "user_token");
        JSONObject wrapper = new JSONObject();
        try{
            // If either value is empty the wrapper stays an empty JSON object and that empty
            // object is still posted.
            if(user_id.length() == 0 || user_token.length() == 0){

            }else{
                wrapper.put("UserID", user_id);
                wrapper.put("Token", user_token);
            }
        }catch(JSONException e){
            // A JSONException from put is only printed; the request still goes out with whatever
            // the wrapper holds.
            e.printStackTrace();
        }
        // The form key is always "value", and the body is the JSON text of the wrapper.
        String coverLetterString = HttpTool.httpPost(mContext, url, "value", wrapper.toString());
        try{
            // A null or malformed reply makes the parser throw or return nothing; the empty catch
            // leaves coverLetter null.
            coverLetter =JsonParser.parserCoverLetter(coverLetterString);
        }catch(Exception e){

        }
        return coverLetter;
    }

    /**
     * Fetches the signed-in user's profile from a fixed endpoint using the stored credentials; no
     * DBManager is involved, so the reply is never stored.
     */
    public static Subscriber httpGetUserSubscriber(Context mContext){
        Subscriber subscriber = null;
        String subscriberUrl = "https://api.jobs-portal.example/asp/WS3/post/WebJumpProfileSelect/";
        String user_id = App.getData4SP(mContext, "user_info", "user_id");
        String user_token = App.getData4SP(mContext, "user_info", "user_token");
        JSONObject wrapper = new JSONObject();
        try{
            // Same credential check as the cover letter: with an empty id or token the empty JSON
            // object is sent.
            if(user_id.length() == 0 || user_token.length() == 0){

            }else{
                wrapper.put("UserID", user_id);
                wrapper.put("Token", user_token);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        // The body is the JSON text of the wrapper under the form key "value".
        String subscriberString = HttpTool.httpPost(mContext, subscriberUrl, "value", wrapper.toString());
        try{
            // Any exception from parsing returns the still-null subscriber.
            subscriber = JsonParser.parserSubscriber(subscriberString);
        }catch(Exception e){
            return subscriber;
        }
        return subscriber;
    }

    /**
     * 個人資料編輯
     * @param mContext
     * @param data
     * @return RequireResult
     */
    public static RequireResult httpRequierEditProfile(Context mContext, String data){
        // Null until parsing succeeds, so any parse failure returns null.
        RequireResult requireResult = null;
        String resumeUrl = "https://api.jobs-portal.example/asp/WS3/post/WebJumpProfileUpdate/";
        // The caller's data string is sent as is under "value"; no id or token is added here, so
        // data must already carry whatever the endpoint expects.
        String subscriberString = HttpTool.httpPost(mContext, resumeUrl, "value", data);
        try{
            // Parsed with parseUserDataState; there is no empty check before it, so an empty reply
            // ends in the catch.
            requireResult = JsonParser.parseUserDataState(subscriberString);
        }catch(Exception e){
            return requireResult;
        }
        return requireResult;
    }


    /**
     * Requests a temporary token from a fixed endpoint using the stored id and token, and parses
     * it into a Token without storing the reply.
     */
    public static Token getResumeToken(Context mContext){
        String user_id = App.getData4SP(mContext, "user_info", "user_id");
        String user_token = App.getData4SP(mContext, "user_info", "user_token");
        JSONObject wrapper = new JSONObject();
        try{
            // Empty id or token leaves the wrapper empty, and the empty object is still posted.
            if(user_id.length() == 0 || user_token.length() == 0){

            }else{
                wrapper.put("UserID", user_id);
                wrapper.put("Token", user_token);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        String resumeUrl = "https://api.jobs-portal.example/asp/WS3/post/WebJumpTempTokenGen/";
        // The credentials go out as JSON under the form key "value".
        String resumeToken = HttpTool.httpPost(mContext, resumeUrl, "value", wrapper.toString());
        App.log(TAG, "------resumeUrl------->" + resumeUrl);
        Token token = null;
        try{
            // Parse failure returns null through the catch.
            token = JsonParser.parserToken(resumeToken);
        }catch(Exception e){
            return token;
        }
        return token;
    }

    /**
     * 配對統計
     * @param mContext
     * @return ArrayList<Statement>
     */
    public static ArrayList<Statement> getStatement(Context mContext){
        // Filled only if both replies parse, in a fixed order.
        ArrayList<Statement> statements = new ArrayList<>();
        String user_id = App.getData4SP(mContext, "user_info", "user_id");
        String user_token = App.getData4SP(mContext, "user_info", "user_token");
        JSONObject wrapper = new JSONObject();
        try{
            // With an empty id or token both requests below carry an empty JSON object.
            if(user_id.length() == 0 || user_token.length() == 0){

            }else{
                wrapper.put("UserID", user_id);
                wrapper.put("Token", user_token);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        String candidateMatchUrl = "https://api.jobs-portal.example/asp/WS3/post/WebJumpGetCandidateMatch/";
        String specultiveUrl = "https://api.jobs-portal.example/asp/WS3/post/WebJumpGetSpeculative/";
        // Both posts are sent one after the other before any parsing, so the second request goes
        // out even when the first returned nothing.
        String candidateMatchString = HttpTool.httpPost(mContext, candidateMatchUrl, "value", wrapper.toString());
        String specultiveString = HttpTool.httpPost(mContext, specultiveUrl, "value", wrapper.toString());
        try{
            // Both parses run before anything is added, so an exception from either one skips both
            // adds.
            Statement candidateMatch = JsonParser.parserCandidateMatch(candidateMatchString);
            Statement speculative = JsonParser.parserSpeculative(specultiveString);
            // Index 0 is always the candidate-match figure and index 1 the speculative one;
            // callers read them by position.
            statements.add(candidateMatch);
            statements.add(speculative);
        }catch(Exception e){
            // Any failure returns null rather than a list with one entry.
            return null;
        }
        return statements;
    }


    /**
     * Posts key and value and parses the history reply; unlike most methods it does not check for
     * an empty body and does not write to the store.
     */
    public static JobWithCount httpGetHistory(Context mContext, String url,
                                                          String key, String value, DBManager dbManager){
        String jobString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        // The posted value is logged too, along with the URL and the reply.
        App.log(TAG, "------value------->" + value);
        App.log(TAG, "------History------->" + jobString);
        Log.d(TAG, "httpGetHistory: _______________________" + jobString);

        JobWithCount job = null;
        try{
            // A null or malformed reply makes parsing throw, and the catch turns that into null.
            job = JsonParser.parserHistory(jobString);
        }catch(Exception e){
            return null;
        }
        return job;
    }

    /**
     * Same unstored POST-and-parse flow as httpGetHistory, but parsed into a JobWithApplied.
     */
    public static JobWithApplied httpJobApplied(Context mContext, String url,
                                              String key, String value, DBManager dbManager){
        String jobString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------value------->" + value);
        App.log(TAG, "------History------->" + jobString);
        Log.d(TAG, "httpGetHistory: ___________________" + jobString);

        JobWithApplied job = null;
        try{
            // Any parse failure, including on a null reply, gives null.
            job = JsonParser.parserApplied(jobString);
        }catch(Exception e){
            return null;
        }
        return job;
    }


    /**
     * Posts key and value and parses the reply into a ResumeWithMsg without an empty check or
     * storing.
     */
    public static ResumeWithMsg httpGetResumeList(Context mContext, String url,
                                                      String key, String value, DBManager dbManager){
        String resumeString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------value------->" + value);
        App.log(TAG, "------resumeList------->" + resumeString);

        ResumeWithMsg resume = null;
        try{
            // A parse failure returns null.
            resume = JsonParser.parserResume(resumeString);
        }catch(Exception e){
            return null;
        }
        return resume;
    }



    /**
     * Sends two independent posts, each under the form key "value", and returns their parsed
     * results in request order: index 0 for url1 and index 1 for url2.
     */
    public static ArrayList<RequireResult> HttpPostSelfrecom(Context mContext, String url1,
                                                             String url2, DBManager dbManager,
                                                             String value1, String value2){
        RequireResult requireResult1 = null;
        RequireResult requireResult2 = null;
        ArrayList<RequireResult> requireResults = new ArrayList<>();
        // The second request is sent even if the first returned nothing.
        String responseString1 = HttpTool.httpPost(mContext, url1, "value", value1);
        String responseString2 = HttpTool.httpPost(mContext, url2, "value", value2);
        // There is no try here, so any exception from parserRequireResult reaches the caller
        // instead of turning into null.
        requireResult1 = JsonParser.parserRequireResult(responseString1);
        requireResult2 = JsonParser.parserRequireResult(responseString2);
        // Results are added in order, so a parse that returns null still takes its slot in the
        // list.
        requireResults.add(requireResult1);
        requireResults.add(requireResult2);
        return requireResults;
    }


    public static RequireResult HttpPostAbout(Context mContext, String url,
                                              String key, String value, DBManager dbManager){
        // Single POST with the caller's key and value, with no empty check and no storing.
        String responseString = HttpTool.httpPost(mContext, url, key, value);
        // Parsed directly; an exception from the parser is not caught and passes to the caller.
        RequireResult requireResult = JsonParser.parserRequireResult(responseString);
        return requireResult;
    }


    /**
     * 推薦條件
     * @param mContext
     * @param url
     * @param key
     * @param value
     * @param dbManager
     * @return CriteriaWithMsg
     */
    public static CriteriaWithMsg httpGetCriteria(Context mContext, String url, String key, String value, DBManager dbManager){
        // Null result until a parse succeeds.
        CriteriaWithMsg criteria = null;
        String criteriaString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------Criteria------->" + criteriaString);
        // Empty reply gives null before the store is touched.
        if(criteriaString == null || TextUtils.isEmpty(criteriaString)){
            return null;
        }
        // Stored by URL like the other upserts, whatever value was posted.
        if(dbManager.query(url) == null){
            dbManager.add(url, criteriaString);
        }else{
            dbManager.update(url, criteriaString);
        }
        try{
            // Parse failure returns null.
            criteria = JsonParser.parserCriteria(criteriaString);
        }catch(Exception e){
            return null;
        }
        return criteria;
    }

    /**
     * 廣告
     * @param mContext
     * @param url
     * @param dbManager
     * @return ArrayList<Ad>
     */
    public static ArrayList<Ad> httpGetAd(Context mContext, String url, DBManager dbManager){
        // Starts as null, so both an empty reply and a parse failure give null rather than an
        // empty list.
        ArrayList<Ad> ads = null;
        String adsString = HttpTool.httpGet(mContext, url);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------ad------->" + adsString);
        if(adsString == null || TextUtils.isEmpty(adsString)){
            return null;
        }
        // The raw XML is stored under the URL before parsing.
        if(dbManager.query(url) == null){
            dbManager.add(url, adsString);
        }else{
            dbManager.update(url, adsString);
        }
        try{
            // The only method here that parses XML, through XMLParser instead of JsonParser.
            ads = XMLParser.parserAd(adsString);
        }catch(Exception e){
            return null;
        }
        return ads;
    }


    /**
     * 查詢email是否重複
     * @param mContext
     * @param url
     * @param key
     * @param value
     * @param dbManager
     * @return RegisterResult
     */
    public static RegisterResult httpPostCheckEmail(Context mContext, String url, String key, String value,
                                        DBManager dbManager) {
        // Posts the email check and reads the reply with the registration parser, so the answer
        // arrives as a RegisterResult.
        String checkEmailString = HttpTool.httpPost(mContext, url, key, value);
        App.log(TAG, "------url------->" + url);
        App.log(TAG, "------RequireResult------->" + checkEmailString);
        if (checkEmailString == null || TextUtils.isEmpty(checkEmailString)) {
            return null;
        }
        // Stored under the URL alone, so each new email check replaces the previous stored reply.
        if (dbManager.query(url) == null) {
            dbManager.add(url, checkEmailString);
        } else {
            dbManager.update(url, checkEmailString);
        }
        RegisterResult requireResult = null;
        try {
            // Parse failure returns the still-null result.
            requireResult = JsonParser.parserRegisterResult(checkEmailString);
        } catch (Exception e) {
            return requireResult;
        }
        return requireResult;
    }


}
