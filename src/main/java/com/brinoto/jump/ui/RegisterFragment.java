package com.brinoto.jump.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.brinoto.jump.R;
import com.brinoto.jump.adapter.AlertListAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.CourseType;
import com.brinoto.jump.bean.CourseTypeGroup;
import com.brinoto.jump.bean.JobFunction;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.JobLocation;
import com.brinoto.jump.bean.JobLocationGroup;
import com.brinoto.jump.bean.JobSalary;
import com.brinoto.jump.bean.Qualification;
import com.brinoto.jump.bean.RegisterResult;
import com.brinoto.jump.bean.RequireResult;
import com.brinoto.jump.bean.SelectedCourseType;
import com.brinoto.jump.bean.SelectedFunction;
import com.brinoto.jump.bean.SelectedLocation;
import com.brinoto.jump.bean.Sex;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.ConfirmDialog;
import com.brinoto.jump.widget.MorePopWindow;
import com.brinoto.jump.widget.MsgDialog;
import com.brinoto.jump.widget.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class RegisterFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask, View.OnClickListener, MorePopWindow.IDataCallBack, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, MsgDialog.DialogCallBack, ConfirmDialog.ConfirmDialogCallBack {
	private static final String TAG = RegisterFragment.class.getName();
	private static final int REQUIRE_TYPE_NORMAL = 0x0001;
	private static final int REQUIRE_TYPE_REGISTER = 0x0002;
	private static final int REQUIRE_TYPE_CHECK_EMAIL = 0x0003;

	private View view;
	private FragmentManager fragmentManager;
	private FragmentActivity activity;
	private FragmentTransaction transaction;

	private String userName, password, confirm, firstName, lastName, genderId,
			genderName, birthYear, birthYearName, contactNo, contactNo2,
			newJobFunction, newsLetterId, specialDayId, JobReminder = "Y",
			salarayId, function, industry, location, coursetype,
			qualification, functionName1;
	private ArrayList<SelectedFunction> functionIds = new ArrayList<SelectedFunction>();
	private ArrayList<HashMap<String, String>> industryIds = new ArrayList<HashMap<String, String>>();
	private ArrayList<SelectedLocation> locationIds = new ArrayList<SelectedLocation>();
	private ArrayList<SelectedCourseType> coursetypeIds = new ArrayList<SelectedCourseType>();
	private ArrayList<HashMap<String, String>> qualificationIds = new ArrayList<HashMap<String, String>>();

	private ArrayList<String> functionNameList = new ArrayList<String>();
	private ArrayList<String> industryNameList = new ArrayList<String>();
	private ArrayList<String> locationNameList = new ArrayList<String>();
	private ArrayList<String> coursetypeNameList = new ArrayList<String>();
	private ArrayList<String> qualificationNameList = new ArrayList<String>();

	private ArrayList<JobFunctionGroup> singleJobFunctionGroupList,
			jobFunctionGroupList;
	private ArrayList<JobIndustry> jobIndustryList;
	private ArrayList<JobSalary> jobSalaryList;
	private ArrayList<JobLocationGroup> jobLocationGroupList;
	private ArrayList<CourseTypeGroup> courseTypeGroupList;
	private ArrayList<Qualification> qualificationList;
	private ArrayList<Sex> genderList = new ArrayList<Sex>();
	private ArrayList<String> ageList = new ArrayList<String>();
	private ArrayList<SelectedFunction> newFunctionIds;

	private ArrayList<String> salaryNameList;

	private EditText editUserName, editPassword, editConfirm, editFirstName,
			editLastName, editContactNo, editContactNo2;

	private LinearLayout mainLayout;
	private RelativeLayout mainBackLayout, mainDoneLayout,alertLayout, alertBackLayout, alertResetLayout, functionsLayout1,
			functionsLayout2, industryLayout, locationLayout, salaryLayout,
			courseTypeLayout, qualificationLayout, genderLayout, ageLayout;
	private TextView tvFunction1, tvLocation, tvIndustry, tvFunction2, tvSalary,
	tvCourseType, tvQualification, tvGender, tvAge, tvPrivacy;
	private CheckBox checkBoxCourseAlert, checkBoxSpecialDays, checkBoxNewsletter;
	private Button btnConfigAlert,btnRegister,btnSave;
	private ImageView ivLoading;
	private RequireResult checkEmail;
	private RegisterResult registerResult;
	private int requireType;
	private MyListView listFuction, listIndustry, listLocation,
	listCourseType, listQualification, listSalary;
	private AlertListAdapter functionAdapter, industryAdapter, locationAdapter,
	courseTypeAdapter, qualificationAdapter, salaryAdapter;
	private MorePopWindow singleFunctionPopWindow, mutiFunctionPopWindow,
	mutiIndustryPopWindow, mutiLocationPopWindow,
	mutiCourseTypePopWindow, mutiQualificationPopWindow,
	mutiSalaryPopWindow, singleGenderPopWindow,
	singleAgePopWindow;
	private DBManager dbManager;

	public RegisterFragment() {
	}

	public static RegisterFragment newInstance() {
		RegisterFragment fragment = new RegisterFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		dbManager=new DBManager(activity);
	}

	@Override
	public void initView(View view) {
		ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
		fragmentManager = activity.getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();

		mainLayout = (LinearLayout) view.findViewById(R.id.register_main);
		alertLayout = (RelativeLayout) view.findViewById(R.id.register_alert_criteria);
		mainBackLayout = (RelativeLayout) view.findViewById(R.id.layout_register_main_back);
		mainDoneLayout = (RelativeLayout) view.findViewById(R.id.layout_register_main_done);
		alertBackLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_back);
		alertResetLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_reset);
		mainBackLayout.setOnClickListener(this);
		mainDoneLayout.setOnClickListener(this);
		alertBackLayout.setOnClickListener(this);
		alertResetLayout.setOnClickListener(this);

		functionsLayout1 = (RelativeLayout) view.findViewById(R.id.layout_register_job_functions);
		functionsLayout2 = (RelativeLayout) view.findViewById(R.id.layout_register_alert_job_functions);
		industryLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_job_industry);
		locationLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_job_location);
		salaryLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_job_salary);
		courseTypeLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_course_type);
		qualificationLayout = (RelativeLayout) view.findViewById(R.id.layout_register_alert_qualification);
		genderLayout = (RelativeLayout) view.findViewById(R.id.layout_register_gender);
		ageLayout = (RelativeLayout) view.findViewById(R.id.layout_register_age);

		listFuction = (MyListView) view.findViewById(R.id.list_functions);
		listIndustry = (MyListView) view.findViewById(R.id.list_industry);
		listLocation = (MyListView) view.findViewById(R.id.list_location);
		listSalary = (MyListView) view.findViewById(R.id.list_salary);
		listCourseType = (MyListView) view.findViewById(R.id.list_course_type);
		listQualification = (MyListView) view.findViewById(R.id.list_qualification);
		listFuction.setOnItemClickListener(this);
		listIndustry.setOnItemClickListener(this);
		listLocation.setOnItemClickListener(this);
		listSalary.setOnItemClickListener(this);
		listCourseType.setOnItemClickListener(this);
		listQualification.setOnItemClickListener(this);

		editUserName = (EditText) view.findViewById(R.id.edit_register_username);
		editPassword = (EditText) view.findViewById(R.id.edit_register_password);
		editConfirm = (EditText) view.findViewById(R.id.edit_register_password_comfirm);
		editFirstName=(EditText) view.findViewById(R.id.edit_register_register_first_name);
		editLastName = (EditText) view.findViewById(R.id.edit_register_register_last_name);
		editContactNo = (EditText) view.findViewById(R.id.edit_register_register_contact_no);
		editContactNo2 = (EditText) view.findViewById(R.id.edit_register_register_secondary_contact_no);
		editUserName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				userName=editUserName.getText().toString();
				if(App.isEmail(userName)){
					HttpAsyncTask.getInstance(RegisterFragment.this, REQUIRE_TYPE_CHECK_EMAIL);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					userName=editUserName.getText().toString();
					if(!App.isEmail(userName)){
						App.toast(activity, activity.getResources().getString(R.string.invalid_email));
					}else{
						HttpAsyncTask.getInstance(RegisterFragment.this, REQUIRE_TYPE_CHECK_EMAIL);
					}
				}
			}
		});
		editPassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>=20){
					App.toast(activity, activity.getResources().getString(R.string.password_over_length));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editConfirm.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>=20){
					App.toast(activity, activity.getResources().getString(R.string.password_over_length));					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		editConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					password=editPassword.getText().toString();
					String cpassword=editConfirm.getText().toString();
					if(password==null || password.length()<6){
						App.toast(activity, activity.getResources().getString(R.string.password_len_not_enough));
					}else if(!password.equals(cpassword)){
						App.toast(activity, activity.getResources().getString(R.string.password_not_match));
					}
				}
			}
		});
		

		tvFunction1 = (TextView) view.findViewById(R.id.tv_job_function);
		tvFunction2 = (TextView) view.findViewById(R.id.tv_job_alert_function);
		tvIndustry = (TextView) view.findViewById(R.id.tv_job_industry);
		tvLocation = (TextView) view.findViewById(R.id.tv_job_location);
		tvSalary = (TextView) view.findViewById(R.id.tv_job_salary);
		tvCourseType = (TextView) view.findViewById(R.id.tv_course_type);
		tvQualification = (TextView) view.findViewById(R.id.tv_qualification);
		tvGender = (TextView) view.findViewById(R.id.tv_register_gender);
		tvAge = (TextView) view.findViewById(R.id.tv_register_age);
		tvPrivacy=(TextView)view.findViewById(R.id.tv_privacy);
		tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
		tvFunction1.setOnClickListener(this);
		tvFunction2.setOnClickListener(this);
		tvIndustry.setOnClickListener(this);
		tvLocation.setOnClickListener(this);
		tvSalary.setOnClickListener(this);
		tvCourseType.setOnClickListener(this);
		tvQualification.setOnClickListener(this);
		tvGender.setOnClickListener(this);
		tvAge.setOnClickListener(this);

		checkBoxCourseAlert = (CheckBox) view.findViewById(R.id.checkbox_register_alert);
		checkBoxSpecialDays = (CheckBox) view.findViewById(R.id.checkbox_register_special_days);
		checkBoxNewsletter = (CheckBox) view.findViewById(R.id.checkbox_register_enewsletter);
		specialDayId="Y";
		newsLetterId="Y";
		checkBoxCourseAlert.setChecked(true);
		checkBoxSpecialDays.setChecked(true);
		checkBoxNewsletter.setChecked(true);
		checkBoxCourseAlert.setOnCheckedChangeListener(this);
		checkBoxSpecialDays.setOnCheckedChangeListener(this);
		checkBoxNewsletter.setOnCheckedChangeListener(this);
		

		btnConfigAlert=(Button)view.findViewById(R.id.btn_alert_criteria);
		btnRegister=(Button)view.findViewById(R.id.btn_register);
		btnSave=(Button)view.findViewById(R.id.btn_save);
		btnConfigAlert.setEnabled(true);
		btnConfigAlert.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		
		Sex male = new Sex();
		male.setSexId("M");
		male.setSexName(getResources().getString(R.string.gender_male));
		genderList.add(male);

		Sex female = new Sex();
		female.setSexId("W");
		female.setSexName(getResources().getString(R.string.gender_female));
		genderList.add(female);

		// Birth years from the current year back 100 years
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		for (int j = year; year - j <= 100; j--) {
			ageList.add(String.valueOf(j));
		}

		HttpAsyncTask.getInstance(this, REQUIRE_TYPE_NORMAL);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (functionName1 != null) {
			tvFunction1.setText(functionName1);
		}
		if (genderName != null) {
			tvGender.setText(genderName);
		}
		if (birthYearName != null) {
			tvAge.setText(birthYearName);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_register_main_back:
			fragmentManager.popBackStack();
			break;
		case R.id.layout_register_main_done:
			this.register();
			break;
		case R.id.layout_register_alert_back:
			mainLayout.setVisibility(View.VISIBLE);
			alertLayout.setVisibility(View.GONE);
			break;

		case R.id.layout_register_alert_reset:
			this.resetCourseAlert();
			break;

		case R.id.tv_job_function:
			singleFunctionPopWindow = new MorePopWindow(activity, this,
					singleJobFunctionGroupList, App.SINGLE_CHOICE_FUNCTIONS,
					functionsLayout1.getWidth());
			singleFunctionPopWindow.showPopupWindow(functionsLayout1);

			break;

		case R.id.tv_job_alert_function:
			mutiFunctionPopWindow = new MorePopWindow(activity, this,
					jobFunctionGroupList, App.MULTI_CHOICE_FUNCTIONS, functionsLayout2.getWidth());
			mutiFunctionPopWindow.showPopupWindow(functionsLayout2);
			break;

		case R.id.tv_job_industry:
			mutiIndustryPopWindow = new MorePopWindow(activity, this,
					jobIndustryList, App.MULTI_CHOICE_INDUSTRY, industryLayout.getWidth());
			mutiIndustryPopWindow.showPopupWindow(industryLayout);
			break;

		case R.id.tv_job_location:
			mutiLocationPopWindow = new MorePopWindow(activity, this,
					jobLocationGroupList, App.MULTI_CHOICE_LOCATION, locationLayout.getWidth());
			mutiLocationPopWindow.showPopupWindow(locationLayout);
			break;

		case R.id.tv_job_salary:
			mutiSalaryPopWindow = new MorePopWindow(activity, this,
					jobSalaryList, App.MULTI_CHOICE_SALARY, salaryLayout.getWidth());
			mutiSalaryPopWindow.showPopupWindow(salaryLayout);
			break;

		case R.id.tv_course_type:
			mutiCourseTypePopWindow = new MorePopWindow(activity, this,
					courseTypeGroupList, App.MULTI_CHOICE_COURSE_TYPE, courseTypeLayout.getWidth());
			mutiCourseTypePopWindow.showPopupWindow(courseTypeLayout);
			break;

		case R.id.tv_qualification:
			mutiQualificationPopWindow = new MorePopWindow(activity, this,
					qualificationList, App.MULTI_CHOICE_QUALIFICATION, qualificationLayout.getWidth());
			mutiQualificationPopWindow.showPopupWindow(qualificationLayout);
			break;

		case R.id.tv_register_gender:
			singleGenderPopWindow = new MorePopWindow(activity, this,
					genderList, App.SINGLE_CHOICE_GENDER, genderLayout.getWidth());
			singleGenderPopWindow.showPopupWindow(genderLayout);
			break;

		case R.id.tv_register_age:
			singleAgePopWindow = new MorePopWindow(activity, this, ageList, App.SINGLE_CHOICE_AGE,
					ageLayout.getWidth());
			singleAgePopWindow.showPopupWindow(ageLayout);
			break;
		
		case R.id.btn_alert_criteria:
			mainLayout.setVisibility(View.GONE);
			alertLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_save:
			mainLayout.setVisibility(View.VISIBLE);
			alertLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_register:
			this.register();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		switch (button.getId()) {
		case R.id.checkbox_register_alert:
			btnConfigAlert.setEnabled(isChecked);
			if(!isChecked){
				this.resetCourseAlert();
			}
			if(isChecked){
				JobReminder="Y";
			}else{
				JobReminder="N";
			}
			break;
		case R.id.checkbox_register_enewsletter:
			if(isChecked){
				newsLetterId="Y";
			}else{
				newsLetterId="N";
			}
			break;
		case R.id.checkbox_register_special_days:
			if(isChecked){
				specialDayId="Y";
			}else{
				specialDayId="N";
			}
			break;
		}
	}

	@Override
	public void onCallBack(int groupIndex, int index, int type) {
		switch (type) {
		case App.SINGLE_CHOICE_FUNCTIONS:
			SelectedFunction selectedF = new SelectedFunction();
			String groupId = singleJobFunctionGroupList.get(groupIndex)
					.getFunctionGroupID();
			String functionId = singleJobFunctionGroupList.get(groupIndex)
					.getFunction().get(index).getFunctionID();
			selectedF.setGroupid(groupId);
			selectedF.setFunctionid(functionId);
			newFunctionIds = new ArrayList<SelectedFunction>();
			newFunctionIds.add(selectedF);
			functionName1 = singleJobFunctionGroupList.get(groupIndex)
					.getFunction().get(index).getFunctionNameE();
			tvFunction1.setText(functionName1);
			singleFunctionPopWindow.dismiss();
			break;
		case App.SINGLE_CHOICE_GENDER:// call back for get user select gender(id index and name)
			genderId = genderList.get(index).getSexId();
			genderName = genderList.get(index).getSexName();
			tvGender.setText(genderName);
			singleGenderPopWindow.dismiss();
			break;

		case App.SINGLE_CHOICE_AGE:// call back for get user select age
			birthYear = ageList.get(index);
			birthYearName = ageList.get(index); // name same as id
			tvAge.setText(birthYearName);
			singleAgePopWindow.dismiss();
			break;

		case App.MULTI_CHOICE_FUNCTIONS:
			SelectedFunction selectedF1 = new SelectedFunction();
			String groupId1 = jobFunctionGroupList.get(groupIndex)
					.getFunctionGroupID();
			String functionId1 = jobFunctionGroupList.get(groupIndex)
					.getFunction().get(index).getFunctionID();
			selectedF1.setGroupid(groupId1);
			selectedF1.setFunctionid(functionId1);
			boolean hasFunction = false;
			for (SelectedFunction selectedF2 : functionIds) {
				String groupId2 = selectedF2.getGroupid();
				String functionId2 = selectedF2.getFunctionid();
				if (groupId2.equalsIgnoreCase(groupId1)
						&& functionId2.equalsIgnoreCase(functionId1)) {
					hasFunction = true;
					selectedF1 = selectedF2;
				}
			}
			if (!hasFunction && functionIds.size() < 3) {
				functionIds.add(selectedF1);
			}
			final String functionNameE = jobFunctionGroupList.get(groupIndex)
					.getFunction().get(index).getFunctionNameE();
			Boolean isExistence = jobFunctionGroupList.get(groupIndex)
					.getFunction().get(index).isChecked();
			if (isExistence) {
				functionIds.remove(selectedF1);
				if (functionNameList.contains(functionNameE)) {
					functionNameList.remove(functionNameE);
				}
			} else {
				if (!functionNameList.contains(functionNameE)&& functionNameList.size() < 3) {
					functionNameList.add(functionNameE);
				}
			}

			functionAdapter = new AlertListAdapter(activity, functionNameList);
			listFuction.setAdapter(functionAdapter);
			break;

		case App.MULTI_CHOICE_INDUSTRY:
			HashMap<String, String> idMap = new HashMap<String, String>();
			String industryId = jobIndustryList.get(index).getIndustryID();
			idMap.put("id", industryId);
			final String industryName = jobIndustryList.get(index)
					.getEIndustryName();
			if (jobIndustryList.get(index).isChecked()) {
				if (industryIds.contains(idMap)) {
					industryIds.remove(idMap);
				}
				if (industryNameList.contains(industryName)) {
					industryNameList.remove(industryName);
				}
			} else {
				if (!industryIds.contains(idMap)) {
					industryIds.clear();
					industryIds.add(idMap);
				}
				if (!industryNameList.contains(industryName)) {
					industryNameList.clear();
					industryNameList.add(industryName);
				}
			}

			industryAdapter = new AlertListAdapter(activity, industryNameList);
			listIndustry.setAdapter(industryAdapter);
			mutiIndustryPopWindow.dismiss();
			break;

		case App.MULTI_CHOICE_LOCATION:
			SelectedLocation selectedL2 = new SelectedLocation();
			String groupId3 = jobLocationGroupList.get(groupIndex)
					.getLocationGroupID();
			String locationId = jobLocationGroupList.get(groupIndex)
					.getLocation().get(index).getLocationID();
			selectedL2.setGroupid(groupId3);
			selectedL2.setLocationid(locationId);
			boolean hasLocation = false;
			for (SelectedLocation selectedL1 : locationIds) {
				String groupId4 = selectedL1.getGroupid();
				String locationId2 = selectedL1.getLocationid();
				if (groupId4.equalsIgnoreCase(groupId3)
						&& locationId2.equalsIgnoreCase(locationId)) {
					hasLocation = true;
					selectedL2 = selectedL1;
				}
			}
			if (!hasLocation && locationIds.size() < 3) {
				locationIds.add(selectedL2);
			}
			final String locationName = jobLocationGroupList.get(groupIndex)
					.getLocation().get(index).getLocationNameE();
			Boolean isExistence2 = jobLocationGroupList.get(groupIndex)
					.getLocation().get(index).isChecked();
			if (isExistence2) {
				locationIds.remove(selectedL2);
				if (locationNameList.contains(locationName)) {
					locationNameList.remove(locationName);
				}
			} else {
				if (!locationNameList.contains(locationName)
						&& locationNameList.size() < 3) {
					locationNameList.add(locationName);
				}
			}

			locationAdapter = new AlertListAdapter(activity, locationNameList);
			listLocation.setAdapter(locationAdapter);
			break;
		case App.MULTI_CHOICE_SALARY:
			salaryNameList = new ArrayList<String>();
			salarayId = jobSalaryList.get(index).getSalaryID();
			final String salaryName = jobSalaryList.get(index).getESalary();
			if (jobSalaryList.get(index).isChecked()) {
				salarayId = "";
				if (salaryNameList.contains(salaryName)) {
					salaryNameList.remove(salaryName);
				}
			} else {
				if (!salaryNameList.contains(salaryName)) {
					salaryNameList.add(salaryName);
				}
			}

			salaryAdapter = new AlertListAdapter(activity, salaryNameList);
			listSalary.setAdapter(salaryAdapter);
			mutiSalaryPopWindow.dismiss();
			break;
		case App.MULTI_CHOICE_COURSE_TYPE:
			SelectedCourseType selectedT = new SelectedCourseType();
			String groupId6 = courseTypeGroupList.get(groupIndex)
					.getCourseTypeGroupID();
			String courseTypeId = courseTypeGroupList.get(groupIndex)
					.getCourseType().get(index).getCourseTypeID();
			selectedT.setGroupid(groupId6);
			selectedT.setCourseTypeID(courseTypeId);
			boolean hasCourseType = false;
			for (SelectedCourseType selectedT1 : coursetypeIds) {
				String groupId7 = selectedT1.getGroupid();
				String courseTypeId2 = selectedT1.getCourseTypeID();
				if (groupId7.equalsIgnoreCase(groupId6)
						&& courseTypeId2.equalsIgnoreCase(courseTypeId)) {
					hasCourseType = true;
					selectedT = selectedT1;
				}
			}
			if (!hasCourseType) {
				coursetypeIds.clear();
				coursetypeIds.add(selectedT);
			}
			final String coursetypeNameE = courseTypeGroupList.get(groupIndex)
					.getCourseType().get(index).getCourseTypeNameE();
			Boolean isExistence4 = courseTypeGroupList.get(groupIndex)
					.getCourseType().get(index).isChecked();
			if (isExistence4) {
				coursetypeIds.remove(selectedT);
				if (coursetypeNameList.contains(coursetypeNameE)) {
					coursetypeNameList.remove(coursetypeNameE);
				}
			} else {
				if (!coursetypeNameList.contains(coursetypeNameE)) {
					coursetypeNameList.clear();
					coursetypeNameList.add(coursetypeNameE);
				}
			}

			courseTypeAdapter = new AlertListAdapter(activity,
					coursetypeNameList);
			listCourseType.setAdapter(courseTypeAdapter);
			mutiCourseTypePopWindow.dismiss();
			break;
		case App.MULTI_CHOICE_QUALIFICATION:
			HashMap<String, String> idMap1 = new HashMap<String, String>();
			String qualificationId = qualificationList.get(index)
					.getQualification_code();
			idMap1.put("id", qualificationId);
			if (!qualificationIds.contains(idMap1) && qualificationIds.size() < 3) {
				qualificationIds.add(idMap1);
			}
			final String qualificationName = qualificationList.get(index)
					.getQualification_ename();
			if (qualificationList.get(index).isChecked()) {
				if (qualificationIds.contains(idMap1)) {
					qualificationIds.remove(idMap1);
				}
				if (qualificationNameList.contains(qualificationName)) {
					qualificationNameList.remove(qualificationName);
				}
			} else {
				if (!qualificationIds.contains(idMap1)
						&& qualificationIds.size() < 3) {
					qualificationIds.add(idMap1);
				}
				if (!qualificationNameList.contains(qualificationName)
						&& qualificationNameList.size() < 3) {
					qualificationNameList.add(qualificationName);
				}
			}

			qualificationAdapter = new AlertListAdapter(activity,
					qualificationNameList);
			listQualification.setAdapter(qualificationAdapter);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (((MyListView) parent).getId()) {
		case R.id.list_functions: // user remove function id
			if (jobFunctionGroupList != null) {
				SelectedFunction selectedF = functionIds.get(position);
				String groupId3 = selectedF.getGroupid();
				String functionId2 = selectedF.getFunctionid();
				for (JobFunctionGroup jobFunctionG : jobFunctionGroupList) {
					if (jobFunctionG.getFunctionGroupID().equalsIgnoreCase(
							groupId3)) {
						for (JobFunction jobFunction : jobFunctionG
								.getFunction()) {
							if (jobFunction.getFunctionID().equalsIgnoreCase(
									functionId2)) {
								jobFunctionG.setChecked(false);
								jobFunction.setChecked(false);
							}
						}
					}
				}
			}

			functionIds.remove(position);
			functionNameList.remove(position);
			functionAdapter.notifyDataSetChanged();
			break;
		case R.id.list_industry:
			if (jobIndustryList != null) {
				String industryId = industryIds.get(position).get("id");
				for (JobIndustry jobIndustry : jobIndustryList) {
					if (jobIndustry.getIndustryID().equalsIgnoreCase(industryId)) {
						jobIndustry.setChecked(false);
					}
				}
			}
			industryIds.remove(position);
			industryNameList.remove(position);
			industryAdapter.notifyDataSetChanged();
			break;
		case R.id.list_location: // user remove location id
			if (jobLocationGroupList != null) {
				SelectedLocation selectedL2 = locationIds.get(position);
				String groupId4 = selectedL2.getGroupid();
				String locationId2 = selectedL2.getLocationid();
				for (JobLocationGroup jobLocationG : jobLocationGroupList) {
					if (jobLocationG.getLocationGroupID().equalsIgnoreCase(
							groupId4)) {
						for (JobLocation jobLocation : jobLocationG
								.getLocation()) {
							if (jobLocation.getLocationID().equalsIgnoreCase(
									locationId2)) {
								jobLocationG.setChecked(false);
								jobLocation.setChecked(false);
							}
						}
					}
				}
			}
			locationIds.remove(position);
			locationNameList.remove(position);
			locationAdapter.notifyDataSetChanged();
			break;
		case R.id.list_salary: // user remove salary id
			if (jobSalaryList != null) {
				for (JobSalary jobSalary : jobSalaryList) {
					if (jobSalary.getSalaryID().equalsIgnoreCase(salarayId)) {
						jobSalary.setChecked(false);
					}
				}
			}
			salarayId = "";
			salaryNameList.remove(position);
			salaryAdapter.notifyDataSetChanged();
			break;
		case R.id.list_course_type: // user remove coursetype id
			if (courseTypeGroupList != null) {
				SelectedCourseType selectedT2 = coursetypeIds.get(position);
				String groupId5 = selectedT2.getGroupid();
				String coursetypeId2 = selectedT2.getCourseTypeID();
				for (CourseTypeGroup couserTypeG : courseTypeGroupList) {
					if (couserTypeG.getCourseTypeGroupID().equalsIgnoreCase(
							groupId5)) {
						for (CourseType courseType : couserTypeG
								.getCourseType()) {
							if (courseType.getCourseTypeID().equalsIgnoreCase(
									coursetypeId2)) {
								couserTypeG.setChecked(false);
								courseType.setChecked(false);
							}
						}
					}
				}
			}
			coursetypeIds.remove(position);
			coursetypeNameList.remove(position);
			courseTypeAdapter.notifyDataSetChanged();
			break;

		case R.id.list_qualification:
			if (qualificationList != null) {
				String qualificationId = qualificationIds.get(position).get(
						"id");
				for (Qualification qualification : qualificationList) {
					if (qualification.getQualification_code()
							.equalsIgnoreCase(qualificationId)) {
						qualification.setChecked(false);
					}
				}
			}
			qualificationIds.remove(position);
			qualificationNameList.remove(position);
			qualificationAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	@Override
	public void onPreExecute() {
		ivLoading.setVisibility(View.VISIBLE);
		Animation loadingAnimation = AnimationUtils.loadAnimation(
				activity, R.anim.loading_dialog_anim);
		ivLoading.startAnimation(loadingAnimation);
	}
	
	@Override
	public void onProgressUpdate(Integer... values) {
	}

	@Override
	public Object doInBackground(Object... params) {
		requireType=(Integer) params[0];
		switch (requireType) {
		case REQUIRE_TYPE_NORMAL:
			singleJobFunctionGroupList = App.getJobFunctionGroup(activity, "https://jobsapi.example/asp/WS/Service.svc/rest/JobFunctionGroup_ByJson", true,dbManager);
			jobFunctionGroupList = App.getJobFunctionGroup(activity, "https://jobsapi.example/asp/WS/Service.svc/rest/JobFunctionGroup_ByJson", true,dbManager);
			jobIndustryList = App.getJobIndustry(activity, "https://jobsapi.example/asp/WS/Service.svc/rest/JobIndustry_ByJson", true,dbManager);
			jobSalaryList = App.getJobSalary(activity, "https://jobsapi.example/asp/WS/Service.svc/rest/JobSalary_ByJson", true,dbManager);
			jobLocationGroupList = App.getJobLocationGroup(activity,
					"https://jobsapi.example/asp/WS/Service.svc/rest/JobLocationGroup_ByJson", true,dbManager);
			courseTypeGroupList = App.getCourseTypeGroup(activity,
					"https://jobsapi.example/asp/WS/Service.svc/rest/CourseType_ByJson", true,dbManager);
			qualificationList = App.getQualification(activity,
					"https://jobsapi.example/asp/WS/Service.svc/rest/Qualification_ByJson", true,dbManager);
			break;
		case REQUIRE_TYPE_REGISTER:
			if (newJobFunction == null)
				newJobFunction = "";
			if (newsLetterId == null)
				newsLetterId = "";
			if (specialDayId == null)
				specialDayId = "";
			if (salarayId == null)
				salarayId = "";
			StringBuffer registerP = new StringBuffer();
			String STR = registerP.append("{'UserName':'").append(jsonText(userName))
					.append("','Password':'").append(jsonText(password))
					.append("','LastName':'").append(jsonText(lastName))
					.append("','FirstName':'").append(jsonText(firstName))
					.append("','Gender':'").append(jsonText(genderId))
					.append("','BirthYear':'").append(jsonText(birthYear))
					.append("','PhoneNo1':'").append(jsonText(contactNo))
					.append("','PhoneNo2':'").append(jsonText(contactNo2))
					.append("','Address':'").append("")
					.append("','IndustryID':'").append("")
					.append("','NewJobFunction':").append(newJobFunction)
					.append(",'EducationID':'").append("")
					.append("','SalaryID':'").append(jsonText(salarayId))
					.append("','JobReminder':'").append(jsonText(JobReminder))
					.append("','NewsLetter':'").append(jsonText(newsLetterId))
					.append("','CMignore1':'").append("")
					.append("','CMignore2':'").append("")
					.append("','CMignore3':'").append("")
					.append("','DiscloseINFO':'").append("")
					.append("','SpecialDayEdm':'").append(jsonText(specialDayId))
					.append("','LastUpdateIPAddr':'").append("")
					.append("','IPAddr':'").append("")
					.append("','JobAlert_JobFunction':").append(function)
					.append(",'JobAlert_JobIndustry':").append(industry)
					.append(",'JobAlert_JobLocation':").append(location)
					.append(",'CourseAlert_CourseType':").append(coursetype)
					.append(",'CourseAlert_Qualification':").append(qualification)
					.append(",'ExpectSalaryID':'").append(jsonText(salarayId))
					.append("'}").toString();
		
			registerResult = App.register(activity,  "https://jobsapi.example/asp/WS3/post/WebJumpMemberInsert/", "value", STR,true,dbManager);
			break;
		case REQUIRE_TYPE_CHECK_EMAIL:
			StringBuffer userNameP = new StringBuffer();
			String stringBuffer = userNameP.append("{'UserName':'").append(jsonText(userName)).append("'}").toString();
			checkEmail = App.checkEmail(activity,  "https://jobsapi.example/asp/WS3/post/WebJumpCheckEmail/", "value", stringBuffer,true,dbManager).getData_Msg();
			break;
		}
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		ivLoading.clearAnimation();
		ivLoading.setVisibility(View.GONE);
		switch (requireType) {
		case REQUIRE_TYPE_REGISTER:
			if (registerResult != null) {
				String statusCode=registerResult.getData_Msg().getStatusCode().trim();
				 if(statusCode.equals("561")){
					MsgDialog msgDialog = new MsgDialog(activity,R.mipmap.msg_icon,getResources().getString(R.string.msg_title),
							getResources().getString(R.string.msg_content),getResources().getString(R.string.msg_ok),this);
					msgDialog.show();
			         return;
				 }
				String eMsg = registerResult.getData_Msg().getEN();
				App.toast(activity, eMsg);
			}

			break;

		case REQUIRE_TYPE_CHECK_EMAIL:
			if (checkEmail != null) {
				String statusCode = checkEmail.getStatusCode();
				if (statusCode.equalsIgnoreCase("1252")) {
					ConfirmDialog dialog = new ConfirmDialog(activity,
							activity.getResources().getString(R.string.confirm_dialog_title),
							activity.getResources().getString(R.string.user_name_had_register),
							activity.getResources().getString(R.string.no),
							activity.getResources().getString(R.string.msg_ok), this, ConfirmDialog.FROM_REGISTER_FRAGMENT);
					if(!dialog.isShowing()){
						dialog.show();
					}
				}
			}
			break;
		}
	}
	
	@Override
	public void onConfirmDialogClick(int id) {
		LoginFragment loginFragment = LoginFragment.newInstance(userName);
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.layout_main_content, loginFragment);
		transaction.commit();
	}

	@Override
	public void onDialogClick(String ifLogin) {
			LoginFragment loginFragment = LoginFragment.newInstance();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.layout_main_content, loginFragment);
			transaction.commit();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		ivLoading.clearAnimation();
		ivLoading.setVisibility(View.GONE);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		dbManager.close();
	}

	@Override
	public int setLayoutId() {
		return R.layout.fragment_register;
	}

	private static String jsonText(String value) {
		String json = new Gson().toJson(String.valueOf(value));
		return json.substring(1, json.length() - 1).replace("'", "\\u0027");
	}

	private void resetCourseAlert() {
		functionIds.clear();
		industryIds.clear();
		locationIds.clear();
		coursetypeIds.clear();
		qualificationIds.clear();
		salarayId="";
		functionNameList.clear();
		industryNameList.clear();
		locationNameList.clear();
		coursetypeNameList.clear();
		qualificationNameList.clear();
		if (jobFunctionGroupList != null) {
			for (JobFunctionGroup jobFunctionG1 : jobFunctionGroupList) {
				jobFunctionG1.setChecked(false);
				for (JobFunction jobFunction1 : jobFunctionG1.getFunction()) {
					jobFunction1.setChecked(false);
				}
			}
		}
		if (jobIndustryList != null) {
			for (JobIndustry jobIndustry : jobIndustryList) {
				jobIndustry.setChecked(false);
			}
		}
		if (jobLocationGroupList != null) {
			for (JobLocationGroup jobLocationG1 : jobLocationGroupList) {
				for (JobLocation jobLocation1 : jobLocationG1.getLocation()) {
					jobLocationG1.setChecked(false);
					jobLocation1.setChecked(false);
				}
			}
		}
		if (jobSalaryList != null) {
			for (JobSalary jobSalary : jobSalaryList) {
				jobSalary.setChecked(false);
			}
		}
		
		if (courseTypeGroupList != null) {
			for (CourseTypeGroup couserTypeG : courseTypeGroupList) {
				for (CourseType courseType : couserTypeG.getCourseType()) {
					couserTypeG.setChecked(false);
					courseType.setChecked(false);
				}
			}
		}
		if (qualificationList != null) {
			for (Qualification qualification : qualificationList) {
				qualification.setChecked(false);
			}
		}
		
		if (salaryNameList != null) {
			salaryNameList.clear();
		}
		if (functionAdapter != null) {
			functionAdapter.notifyDataSetChanged();
		}
		if (industryAdapter != null) {
			industryAdapter.notifyDataSetChanged();
		}
		if (locationAdapter != null) {
			locationAdapter.notifyDataSetChanged();
		}
		if (courseTypeAdapter != null) {
			courseTypeAdapter.notifyDataSetChanged();
		}
		if (qualificationAdapter != null) {
			qualificationAdapter.notifyDataSetChanged();
		}
		if (salaryAdapter != null) {
			salaryAdapter.notifyDataSetChanged();
		}
	}
	
	private void register() {
		userName=editUserName.getText().toString();
		password=editPassword.getText().toString();
		confirm=editConfirm.getText().toString();
		firstName=editFirstName.getText().toString();
		lastName = editLastName.getText().toString();
		contactNo = editContactNo.getText().toString();
		contactNo2 = editContactNo2.getText().toString();
		Gson gson=new Gson();
		newJobFunction = gson.toJson(newFunctionIds);
		function = gson.toJson(functionIds);// User selected functions
		industry = gson.toJson(industryIds);// User selected industries
		location = gson.toJson(locationIds);// User selected locations
		coursetype = gson.toJson(coursetypeIds);// User selected course types
		qualification = gson.toJson(qualificationIds); 
		
		if(TextUtils.isEmpty(userName)){
			App.toast(activity, getResources().getString(R.string.username_empty));
		}else if(!App.isEmail(userName)){
			App.toast(activity, activity.getResources().getString(R.string.invalid_email));
		}else if(TextUtils.isEmpty(password)){
			App.toast(activity, getResources().getString(R.string.password_empty));
		}else if(password.length()<6){
			App.toast(activity, activity.getResources().getString(R.string.password_len_not_enough));
		}else if(!password.equals(confirm)){
			App.toast(activity, activity.getResources().getString(R.string.password_not_match));
		}else if (newFunctionIds==null) {
			App.toast(activity, getResources().getString(R.string.function_empty));
		}else if(newFunctionIds.size()< 1){
			App.toast(activity, getResources().getString(R.string.function_empty));
		}else if(TextUtils.isEmpty(firstName)){
			App.toast(activity, getResources().getString(R.string.first_name_empty));
		}else if(TextUtils.isEmpty(lastName)){
			App.toast(activity, getResources().getString(R.string.last_name_empty));
		}else{
			if(TextUtils.isEmpty(genderId)){
				genderId="";
			}
			if(TextUtils.isEmpty(birthYear)){
				App.toast(activity, getResources().getString(R.string.birth_year_empty));
				return;
			}
			if(TextUtils.isEmpty(contactNo)){
				contactNo="";
			}
			if(checkBoxCourseAlert.isChecked()){
				if(functionIds!=null && functionIds.size()<1){
					App.toast(activity, getResources().getString(R.string.alerts_criteria_empty));
				}else if(industryIds!=null && industryIds.size()<1){
					App.toast(activity, getResources().getString(R.string.alerts_criteria_empty));
				}else if(TextUtils.isEmpty(salarayId)){
					App.toast(activity, getResources().getString(R.string.alerts_criteria_empty));
				}else if(coursetypeIds!=null && coursetypeIds.size()<1){
					App.toast(activity, getResources().getString(R.string.alerts_criteria_empty));
				}else if(qualificationIds!=null && qualificationIds.size()<1){
					App.toast(activity, getResources().getString(R.string.alerts_criteria_empty));
				}else {
					JobReminder = "Y";
					HttpAsyncTask.getInstance(this, REQUIRE_TYPE_REGISTER);
				} 
			}else{
				HttpAsyncTask.getInstance(this, REQUIRE_TYPE_REGISTER);
			}
		}
	}

}
