/*
 * Builds one editable profile row (work experience, education, qualification, language or skill)
 * inside a parent layout and sends that row's saves and deletes to a web service. The constructor
 * reads the stored user id and token, keeps the choice lists the row kind needs, and calls
 * addView, which inflates the row, fills it from the record and wires its click, focus and
 * date-picker handlers. The handlers post request text through HttpAsyncTask with this object as
 * the callback. doInBackground picks the insert or delete call from viewType and the request type
 * and stores the reply in requireResult, which onPostExecute shows as a toast. Popup picks come
 * back through getDataCallBack, which writes the chosen codes into fields that the save handlers
 * read later.
 */
package com.brinoto.jump.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobIndustry;
import com.brinoto.jump.bean.JobSalary;
import com.brinoto.jump.bean.Language;
import com.brinoto.jump.bean.MyEducation;
import com.brinoto.jump.bean.MyLanguage;
import com.brinoto.jump.bean.MyQualification;
import com.brinoto.jump.bean.MySkill;
import com.brinoto.jump.bean.MyWorkExperience;
import com.brinoto.jump.bean.Qualification;
import com.brinoto.jump.bean.RequireResult;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.LoadingDialog;
import com.brinoto.jump.widget.MorePopWindow;
import com.brinoto.jump.widget.MyDatePicker;
import com.brinoto.jump.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one row. The constructor builds the row, and the instance then acts as the
 * HttpAsyncTask callback for every request that row makes, so fields such as requireResult, the id
 * fields and the validation flags belong to that row alone.
 */
public class ExpandMultiChildAdapter implements HttpAsyncTask.IHttpAsyncTask {

	/**
	 * Log tag for the add-request traces written in doInBackground.
	 */
	private static final String TAG = ExpandMultiChildAdapter.class.getName();

	/**
	 * The row view built by addView. The delete handlers remove this view from parent, and it is
	 * the view appended at the end of addView.
	 */
	private View convertView = null;

	/**
	 * Date dialog created at the end of the constructor and shared by every date field of the row.
	 * Each tap replaces its listener, so a pick lands in the field that was tapped last.
	 */
	private MyDatePicker picker;
	/**
	 * Inflated rows keyed by the position passed to the constructor. addView returns the cached
	 * view for a position instead of inflating a second one.
	 */
	private HashMap<Integer, View> views = new HashMap<Integer, View>();
	private Activity mActivity;
	/**
	 * Row kind, one of the App.VIEW_TYPE_ constants. It chooses the layout and handlers in addView
	 * and the endpoint in doInBackground.
	 */
	private int viewType;

	/**
	 * Most recently opened choice popup. The callbacks from getDataCallBack dismiss it through
	 * this field, which holds the right popup because each tap creates a new one and stores it
	 * here before showing it.
	 */
	private MorePopWindow morePopWindow;

	/**
	 * The ids this row's work-experience save sends: seeded from its record, changed by its popups.
	 */
	private String jobFunctionGroupId, jobFunctionId, industryId, salaryId;

	/**
	 * Choice lists for the work-experience popups. Each starts empty and is replaced by the
	 * constructor only when the row kind uses it, so a popup opened without a list shows nothing
	 * rather than failing on null.
	 */
	private ArrayList<JobFunctionGroup> jobFunctionGroupList = new ArrayList<JobFunctionGroup>();
	private ArrayList<JobIndustry> jobIndustryList = new ArrayList<JobIndustry>();
	private ArrayList<JobSalary> jobSalaryList = new ArrayList<JobSalary>();

	/**
	 * Education and language choice lists, set the same way from the constructor's first vararg.
	 */
	private ArrayList<Qualification> qualificationList = new ArrayList<Qualification>();
	private ArrayList<Language> languageList = new ArrayList<Language>();

	/**
	 * Outcome of the last checkDate run. The education save handler calls checkDate and then reads
	 * this value.
	 */
	private boolean canSave;

	/**
	 * Expand state of the row body. It starts false (collapsed), so the first tap on a header
	 * shows the fields and the next tap hides them again.
	 */
	private boolean flag = false;
	/**
	 * Outcome of the last checkExprienceDate run, read by the work-experience save handler just
	 * after it reruns the check.
	 */
	private boolean isExprienceCanAdd;

	/**
	 * Display names of the latest popup picks. getDataCallBack writes each one into the text view
	 * it was built for.
	 */
	private String menuFunctionText, menuIndustryText, menuSalaryText;
	/**
	 * The two id fields hold the codes that go into request bodies. The name fields are only shown
	 * on screen.
	 */
	private String languageId, languageName, qualificationId, qualificationName;

	/**
	 * Sent as the task's first parameter. ADD means params[1] is a JSON body to insert or update,
	 * and DELETE means params[1] is a bare record id.
	 */
	private static final int REQUIRE_TYPE_ADD = 1;
	private static final int REQUIRE_TYPE_DELETE = 2;

	/**
	 * Request type of the running task, set at the start of doInBackground.
	 */
	private int requireType;
	/**
	 * Reply of the last request. doInBackground writes it and onPostExecute reads it. A request
	 * that no branch handles leaves it unchanged.
	 */
	private RequireResult requireResult;

	/**
	 * Local database handle, created once per row and passed into each App add and delete call.
	 */
	private DBManager dbManager;

	/**
	 * Read once from the user_info preferences and put into every request body this row sends.
	 */
	private String userId, token;

	/**
	 * Builds and attaches one row to parent for the given viewType. The varargs lists depend on
	 * viewType: work experience takes function groups, then optionally industries, then salaries,
	 * in that order. Education takes qualifications, and languages take languages. Any other type
	 * ignores them. The casts are unchecked, so a list of the wrong element type fails only when a
	 * popup callback reads it. Lists not passed stay empty rather than null.
	 */
	public ExpandMultiChildAdapter(Activity mActivity, Object data, final int position, int viewType, final ViewGroup parent, ArrayList<?>... objects) {
		this.mActivity = mActivity;
		this.viewType = viewType;

		// Both values are read here only once, so a later change to the stored preferences does
		// not reach a row that already exists.
		userId = App.getData4SP(mActivity, "user_info", "user_id");
		token = App.getData4SP(mActivity, "user_info", "user_token");

		dbManager = new DBManager(mActivity);

		// With no varargs, every list keeps its empty default. Education and languages read only
		// objects[0], and work experience reads at most the first three and ignores any extras.
		if (objects != null && objects.length > 0) {
			switch (viewType) {
				case App.VIEW_TYPE_WORK_EXPERIENCE:
					jobFunctionGroupList = (ArrayList<JobFunctionGroup>) objects[0];

					if (objects.length > 1) {
						jobIndustryList = (ArrayList<JobIndustry>) objects[1];

						if (objects.length > 2) {
							jobSalaryList = (ArrayList<JobSalary>) objects[2];
						}
					}

					break;

				case App.VIEW_TYPE_EDUCATION:
					qualificationList = (ArrayList<Qualification>) objects[0];

					break;

				case App.VIEW_TYPE_LANGUAGES:
					languageList = (ArrayList<Language>) objects[0];

					break;

				default:

					break;
			}
		}

		// picker is assigned after addView, but it is read only inside tap handlers, so it only
		// has to exist by the time the user taps a date field.
		addView(mActivity, data, position, viewType, parent);

		picker = App.date_Selector(mActivity);
	}

	/**
	 * Inflates the layout for viewType, or reuses the one cached for position, and looks up its
	 * child views. The fields are filled and handlers attached only when data is the record class
	 * for that row kind. The row is appended to parent in all five known cases, filled or not, and
	 * a viewType outside those five adds nothing.
	 */
	private void addView(final Activity mActivity, Object data, int position, int viewType, final ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mActivity);

		switch (viewType) {
			case App.VIEW_TYPE_WORK_EXPERIENCE:
				if (views.get(position) == null) {
					convertView = inflater.inflate(R.layout.expand_mutichild_child_experience_item, parent, false);

					views.put(position, convertView);
				} else {
					convertView = views.get(position);
				}

				// ViewHolder.get finds each child by id inside convertView, so these lookups
				// depend on the ids in the inflated layout.
				final RelativeLayout layoutGroupName = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_group_name);
				TextView tvGroupName = (TextView) ViewHolder.get(convertView, R.id.tv_group_name);
				final ImageView ivAddInfoDrop = (ImageView) ViewHolder.get(convertView, R.id.iv_add_info_drop);
				final LinearLayout layoutChildItem = (LinearLayout) ViewHolder.get(convertView, R.id.layout_child_item);

				final EditText editJobTitle = (EditText) ViewHolder.get(convertView, R.id.edit_work_experience_job_name);
				final EditText editCompany = (EditText) ViewHolder.get(convertView, R.id.edit_work_experience_company_name);
				final TextView tvStartDate = (TextView) ViewHolder.get(convertView, R.id.tv_work_experience_start_date);
				final TextView tvEndDate = (TextView) ViewHolder.get(convertView, R.id.tv_work_experience_end_date);
				final TextView tvFunction = (TextView) ViewHolder.get(convertView, R.id.tv_work_experience_job_function);
				final TextView tvIndustry = (TextView) ViewHolder.get(convertView, R.id.tv_work_experience_industry);
				final TextView tvSalaryView = (TextView) ViewHolder.get(convertView, R.id.tv_work_experience_salary);
				final EditText editRolesAndResponsibilities = (EditText) ViewHolder.get(convertView, R.id.edit_work_experience_roles_and_responsibilities);

				final RelativeLayout layoutJobFunction = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_work_experience_job_function);
				final RelativeLayout layoutIndustry = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_work_experience_industry);
				LinearLayout layoutStartDate = (LinearLayout) ViewHolder.get(convertView, R.id.layout_start_date);
				LinearLayout layoutEndDate = (LinearLayout) ViewHolder.get(convertView, R.id.layout_end_date);
				final RelativeLayout layoutSalary = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_search_salary);

				TextView tvDeleteWorkExperience = (TextView) ViewHolder.get(convertView, R.id.tv_delete_work_experience);
				TextView tvSaveWorkExperience = (TextView) ViewHolder.get(convertView, R.id.tv_save_work_experience);

				// Any other data type leaves the inflated row blank and without handlers, but it
				// is still appended to parent below.
				if (data instanceof MyWorkExperience) {
					MyWorkExperience temp = (MyWorkExperience) data;
					final String id = temp.getID();
					String jobTitle = temp.getJobTitle();
					String company = temp.getCompany();
					String startDateText = "";
					// A null date shows as empty text. checkExprienceDate later treats that as
					// incomplete, because splitting an empty string gives one part, not three.
					if (temp.getStartDate() != null) {
						startDateText = App.reFormat(temp.getStartDate());
					}
					String endDateText = "";
					if (temp.getEndDate() != null) {
						endDateText = App.reFormat(temp.getEndDate());
					}
					String jobFunction = temp.getJobFunctionName();
					String jobIndustry = temp.getJobIndustryName();
					String monthlySalary = temp.getMonthlySalaryName();
					String rolesAndResponsibilities = temp.getRemark();

					// The number counts rows already in parent before this one is appended. With
					// two rows present, the title reads Work Experience 3.
					tvGroupName.setText("Work Experience " + (parent.getChildCount() + 1));

					editJobTitle.setText(jobTitle);
					editCompany.setText(company);
					tvStartDate.setText(startDateText);
					tvEndDate.setText(endDateText);
					tvFunction.setText(jobFunction);
					tvIndustry.setText(jobIndustry);
					tvSalaryView.setText(monthlySalary);
					editRolesAndResponsibilities.setText(rolesAndResponsibilities);

					// Seeds the ids from the record so a save without a new popup pick still
					// sends them.
					jobFunctionGroupId = temp.getJobFunctionGroupID();
					jobFunctionId = temp.getJobFunctionID();
					industryId = temp.getJobIndustryID();
					salaryId = temp.getMonthlySalary();

					// Tapping the header flips the body between shown and gone and swaps the arrow
					// image to match, using the shared flag.
					layoutGroupName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!flag) {
								layoutChildItem.setVisibility(View.VISIBLE);
								ivAddInfoDrop.setImageResource(R.mipmap.add_info_drop_up);
							} else {
								layoutChildItem.setVisibility(View.GONE);
								ivAddInfoDrop.setImageResource(R.mipmap.add_info_drop_down);
							}

							flag = !flag;
						}
					});

					// Each tap builds a new popup over the function groups, as wide as the tapped
					// row. Its callback writes the pick into tvFunction and into both job function
					// id fields.
					layoutJobFunction.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							morePopWindow = new MorePopWindow(mActivity, getDataCallBack(tvFunction, null), jobFunctionGroupList, App.SINGLE_CHOICE_FUNCTIONS, layoutJobFunction.getWidth());
							morePopWindow.showPopupWindow(layoutJobFunction);
						}
					});

					// Same popup pattern for the industry list. A pick sets industryId and the
					// industry text.
					layoutIndustry.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							morePopWindow = new MorePopWindow(mActivity, getDataCallBack(tvIndustry, null), jobIndustryList, App.SINGLE_CHOICE_INDUSTRY, layoutIndustry.getWidth());
							morePopWindow.showPopupWindow(layoutIndustry);
						}
					});

					// Same popup pattern for the salary list. A pick sets salaryId and the salary
					// text.
					layoutSalary.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							morePopWindow = new MorePopWindow(mActivity, getDataCallBack(tvSalaryView, null), jobSalaryList, App.SINGLE_CHOICE_SALARY, layoutSalary.getWidth());
							morePopWindow.showPopupWindow(layoutSalary);
						}
					});

					// Registering the listener again on every tap points the shared picker at this
					// field. The range is checked after each pick, so a reversed pair turns red at
					// once.
					layoutStartDate.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							picker.show();
							picker.setOnDatePickListener(new MyDatePicker.OnYearMonthDayPickListener() {

								@Override
								public void onDatePicked(String year, String month, String day) {
									// Writes the date as day, month and year separated by single
									// spaces, the three-part form that checkExprienceDate splits
									// on spaces.
									tvStartDate.setText(day + " " + month + " " + year);

									checkExprienceDate(tvStartDate, tvEndDate);
								}
							});
						}
					});

					layoutEndDate.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							picker.show();
							picker.setOnDatePickListener(new MyDatePicker.OnYearMonthDayPickListener() {

								@Override
								public void onDatePicked(String year, String month, String day) {
									tvEndDate.setText(day + " " + month + " " + year);

									checkExprienceDate(tvStartDate, tvEndDate);
								}
							});
						}
					});

					tvSaveWorkExperience.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The check is rerun on save because the dates may have been filled
							// from the record without any pick, so isExprienceCanAdd could still
							// hold an older outcome or its default of false.
							checkExprienceDate(tvStartDate, tvEndDate);

							// An incomplete or reversed range sends nothing and shows a toast
							// instead.
							if (isExprienceCanAdd) {
								JSONObject object = new JSONObject();
								try {
									object.put("UserID", String.valueOf(userId));
									object.put("Token", String.valueOf(token));
									object.put("JobTitle", editJobTitle.getText());
									object.put("Company", editCompany.getText());
									object.put("StartDate", tvStartDate.getText());
									object.put("EndDate", tvEndDate.getText());
									// String.valueOf turns a null id field into the text null
									// instead of leaving the key out.
									object.put("JobFunctionGroupID", String.valueOf(jobFunctionGroupId));
									object.put("JobFunctionID", String.valueOf(jobFunctionId));
									object.put("JobIndustryID", String.valueOf(industryId));
									object.put("Remark", editRolesAndResponsibilities.getText());
									// ID is added only for a row loaded with a non-null id.
									// Without one, the body carries no ID key.
									if (id != null) {
										object.put("ID", id);
									}
									object.put("MonthlySalary", String.valueOf(salaryId));
								} catch (JSONException e) {
									e.printStackTrace();
								}

								final String value = object.toString();
								// Starts the add request with the JSON text as params[1]. The
								// loading dialog, the request and the reply toast all go through
								// this instance's task callbacks below.
								HttpAsyncTask.getInstance(ExpandMultiChildAdapter.this, REQUIRE_TYPE_ADD, value);
							} else {
								App.toast(mActivity, mActivity.getResources().getString(R.string.profile_date_check2));
							}
						}
					});

					tvDeleteWorkExperience.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// delete on server, then remove the view
							if (id != null && !TextUtils.isEmpty(id)) {
								// A row with a null or empty id sends no request. The view is
								// removed either way, without waiting for the server's reply.
								HttpAsyncTask.getInstance(ExpandMultiChildAdapter.this, REQUIRE_TYPE_DELETE, id);
							}
							parent.removeView(convertView);

							// renumber titles
							int count = parent.getChildCount();
							// Walks the rows left in parent so titles stay consecutive. Deleting
							// the second of three rows renames the old third to Work Experience 2.
							// Every child of parent must hold a tv_group_name view for this
							// lookup.
							for (int i = 0; i < count; i++) {
								TextView tv = (TextView) ViewHolder.get(parent.getChildAt(i), R.id.tv_group_name);
								tv.setText("Work Experience " + (i + 1));
							}
						}
					});
				}

				// Appended after the handlers are set. The delete handlers later remove this same
				// view.
				parent.addView(convertView);

				break;

			case App.VIEW_TYPE_EDUCATION:
				if (views.get(position) == null) {
					convertView = inflater.inflate(R.layout.expand_mutichild_child_education_item, parent, false);

					views.put(position, convertView);
				} else {
					convertView = views.get(position);
				}

				final RelativeLayout layoutEducationGroupName = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_education_group_name);
				TextView tvEducationGroupName = (TextView) ViewHolder.get(convertView, R.id.tv_education_group_name);
				final ImageView ivEduAddInfoDrop = (ImageView) ViewHolder.get(convertView, R.id.iv_add_info_drop);
				final LinearLayout layoutEducationChildItem = (LinearLayout) ViewHolder.get(convertView, R.id.layout_education_child_item);

				final EditText editEducationInstitution = (EditText) ViewHolder.get(convertView, R.id.edit_education_institution);
				final RelativeLayout layoutEducationQualification = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_education_qualification);
				final TextView tvEducationQualification = (TextView) ViewHolder.get(convertView, R.id.tv_education_qualification);
				final EditText editEducationField = (EditText) ViewHolder.get(convertView, R.id.edit_education_field);
				final LinearLayout layoutEduStartDate = (LinearLayout) ViewHolder.get(convertView, R.id.layout_education_start_date);
				final TextView tvEduStartDate = (TextView) ViewHolder.get(convertView, R.id.tv_education_start_date);
				final LinearLayout layoutEduEndDate = (LinearLayout) ViewHolder.get(convertView, R.id.layout_education_end_date);
				final TextView tvEduEndDate = (TextView) ViewHolder.get(convertView, R.id.tv_education_end_date);
				final EditText editEducationGPA = (EditText) ViewHolder.get(convertView, R.id.edt_education_gpa);
				TextView tvDeleteEducation = (TextView) ViewHolder.get(convertView, R.id.tv_delete_education);
				TextView tvSaveEducation = (TextView) ViewHolder.get(convertView, R.id.tv_save_education);

				// Same flow as work experience, using MyEducation. The only popup is the
				// qualification list, and the save is gated by checkDate instead of
				// checkExprienceDate.
				if (data instanceof MyEducation) {
					final MyEducation temp = (MyEducation) data;
					final String id = temp.getID();
					String institution = temp.getInstitution();
					String qualification = temp.getQualificationName();

					String startDateText = "";
					if (temp.getStartDate() != null) {
						startDateText = App.reFormat(temp.getStartDate());
					}
					String endDateText = "";
					if (temp.getEndDate() != null) {
						endDateText = App.reFormat(temp.getEndDate());
					}

					String fieldOfStudy = temp.getFieldOfStudy();
					String gPA = temp.getGPA();

					// As with work experience, the number is one more than the rows already in
					// parent when this row is built.
					tvEducationGroupName.setText("Education " + (parent.getChildCount() + 1));

					editEducationInstitution.setText(institution);
					tvEducationQualification.setText(qualification);
					editEducationField.setText(fieldOfStudy);
					tvEduStartDate.setText(startDateText);
					tvEduEndDate.setText(endDateText);
					editEducationGPA.setText(gPA);

					// Seeded from the record so a save made without a new qualification pick still
					// sends the stored code.
					qualificationId = temp.getQualification();

					layoutEducationGroupName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!flag) {
								layoutEducationChildItem.setVisibility(View.VISIBLE);
								ivEduAddInfoDrop.setImageResource(R.mipmap.add_info_drop_up);
							} else {
								layoutEducationChildItem.setVisibility(View.GONE);
								ivEduAddInfoDrop.setImageResource(R.mipmap.add_info_drop_down);
							}

							flag = !flag;
						}
					});

					layoutEducationQualification.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							morePopWindow = new MorePopWindow(mActivity, getDataCallBack(tvEducationQualification, null), qualificationList, App.SINGLE_CHOICE_QUALIFICATION,
									layoutEducationQualification.getWidth());
							morePopWindow.showPopupWindow(layoutEducationQualification);
						}
					});

					layoutEduStartDate.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							picker.show();
							picker.setOnDatePickListener(new MyDatePicker.OnYearMonthDayPickListener() {

								@Override
								public void onDatePicked(String year, String month, String day) {
									tvEduStartDate.setText(day + " " + month + " " + year);

									// checkDate takes the end field first and the start field
									// second, the reverse of checkExprienceDate's order.
									checkDate(tvEduEndDate, tvEduStartDate);
								}
							});
						}
					});

					layoutEduEndDate.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							picker.show();
							picker.setOnDatePickListener(new MyDatePicker.OnYearMonthDayPickListener() {

								@Override
								public void onDatePicked(String year, String month, String day) {
									tvEduEndDate.setText(day + " " + month + " " + year);

									checkDate(tvEduEndDate, tvEduStartDate);
								}
							});
						}
					});

					tvDeleteEducation.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// delete on server, then remove the view
							if (id != null && !TextUtils.isEmpty(id)) {
								HttpAsyncTask.getInstance(ExpandMultiChildAdapter.this, REQUIRE_TYPE_DELETE, id);
							}
							parent.removeView(convertView);

							// renumber titles
							int count = parent.getChildCount();
							for (int i = 0; i < count; i++) {
								TextView tv = (TextView) ViewHolder.get(parent.getChildAt(i), R.id.tv_education_group_name);
								tv.setText("Education " + (i + 1));
							}
						}
					});

					tvSaveEducation.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Rerun so canSave reflects the dates shown now, including dates
							// loaded from the record that no pick has checked yet.
							checkDate(tvEduEndDate, tvEduStartDate);

							if (canSave) {
								JSONObject object = new JSONObject();
								try {
									object.put("UserID", userId);
									object.put("Token", token);
									object.put("Institution", editEducationInstitution.getText());
									// The code comes from the record or from the last popup pick,
									// whichever came last.
									object.put("QualificationID", qualificationId);
									object.put("StartDate", tvEduStartDate.getText());
									object.put("EndDate", tvEduEndDate.getText());
									object.put("FieldOfStudy", editEducationField.getText());
									object.put("GPA", editEducationGPA.getText());
									if (id != null) {
										object.put("ID", id);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								final String value = object.toString();
								HttpAsyncTask.getInstance(
										ExpandMultiChildAdapter.this, REQUIRE_TYPE_ADD, value);
							} else {
								App.toast(mActivity, mActivity.getResources().getString(R.string.profile_date_check2));
							}
						}
					});
				}

				parent.addView(convertView);

				break;

			case App.VIEW_TYPE_QULIFICATION:
				if (views.get(position) == null) {
					convertView = inflater.inflate(R.layout.expand_mutichild_child_qualifications_item, parent, false);

					views.put(position, convertView);
				} else {
					convertView = views.get(position);
				}

				final RelativeLayout layoutQualificationGroupName = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_qualification_group_name);
				final LinearLayout layoutQualificationChildItem = (LinearLayout) ViewHolder.get(convertView, R.id.layout_qualification_child_item);
				TextView tvQualificationGroupName = (TextView) ViewHolder.get(convertView, R.id.tv_qualification_group_name);
				final ImageView ivQualificationAddInfoDrop = (ImageView) ViewHolder.get(convertView, R.id.iv_add_info_drop);

				final EditText editQualificationCertificateName = (EditText) ViewHolder.get(convertView, R.id.edit_qualification_certificate_name);
				final EditText editQualificationOrganizationIssued = (EditText) ViewHolder.get(convertView, R.id.edit_qualification_organization_issued);
				final RelativeLayout layoutQualificationYearIssued = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_work_experience_industry);
				final TextView tvQualificationYearIssued = (TextView) ViewHolder.get(convertView, R.id.tv_qualification_year_issued);
				TextView tvDeleteQulification = (TextView) ViewHolder.get(convertView, R.id.tv_delete_qulification);
				TextView tvSaveQulification = (TextView) ViewHolder.get(convertView, R.id.tv_save_qulification);

				// Qualification rows have no date check. The year-issued field takes whatever the
				// picker returns, and the save sends it unchanged.
				if (data instanceof MyQualification) {
					final MyQualification temp = (MyQualification) data;
					final String id = temp.getID();
					String certificateName = temp.getCertificateName();
					String organizationIssued = temp.getOrganizationIssued();
					String yearIssued = "";
					if (temp.getYearIssued() != null) {
						yearIssued = App.reFormat(temp.getYearIssued());
					}

					// Numbered the same way as the other sections, from the rows already in
					// parent.
					tvQualificationGroupName.setText("Qualification " + (parent.getChildCount() + 1));
					editQualificationCertificateName.setText(certificateName);
					editQualificationOrganizationIssued.setText(organizationIssued);
					tvQualificationYearIssued.setText(yearIssued);

					layoutQualificationGroupName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!flag) {
								layoutQualificationChildItem.setVisibility(View.VISIBLE);
								ivQualificationAddInfoDrop.setImageResource(R.mipmap.add_info_drop_up);
							} else {
								layoutQualificationChildItem.setVisibility(View.GONE);
								ivQualificationAddInfoDrop.setImageResource(R.mipmap.add_info_drop_down);
							}

							flag = !flag;
						}
					});

					layoutQualificationYearIssued.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							picker.show();
							picker.setOnDatePickListener(new MyDatePicker.OnYearMonthDayPickListener() {

								@Override
								public void onDatePicked(String year, String month, String day) {
									// The whole picked date is shown here and later sent as
									// YearIssued.
									tvQualificationYearIssued.setText(day + " " + month + " " + year);
								}
							});
						}
					});

					tvSaveQulification.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Saved on every tap with no field checks. Empty fields are sent as
							// empty text.
							JSONObject object = new JSONObject();
							try {
								object.put("UserID", userId);
								object.put("Token", token);
								object.put("CertificateName", editQualificationCertificateName.getText());
								object.put("OrganizationIssued", editQualificationOrganizationIssued.getText());
								object.put("YearIssued", tvQualificationYearIssued.getText());
								if (id != null) {
									object.put("ID", id);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							final String value = object.toString();

							HttpAsyncTask.getInstance(ExpandMultiChildAdapter.this, REQUIRE_TYPE_ADD, value);
						}
					});

					tvDeleteQulification.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (id != null && !TextUtils.isEmpty(id)) {
								HttpAsyncTask.getInstance(ExpandMultiChildAdapter.this, REQUIRE_TYPE_DELETE, id);
							}
							parent.removeView(convertView);

							// renumber titles
							int count = parent.getChildCount();
							// Keeps Qualification titles consecutive after a removal, as in the
							// work-experience section.
							for (int i = 0; i < count; i++) {
								TextView tv = (TextView) ViewHolder.get(parent.getChildAt(i), R.id.tv_qualification_group_name);
								tv.setText("Qualification " + (i + 1));
							}
						}
					});
				}
				parent.addView(convertView);
				break;

			case App.VIEW_TYPE_LANGUAGES:
				if (views.get(position) == null) {
					convertView = inflater.inflate(R.layout.expand_mutichild_child_languages_item, parent, false);

					views.put(position, convertView);
				} else {
					convertView = views.get(position);
				}

				final RelativeLayout layoutLanguage = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_language);
				final TextView tvLanguageName = (TextView) ViewHolder.get(convertView, R.id.tv_language_name);
				ImageView ivDeleteLanguage = (ImageView) ViewHolder.get(convertView, R.id.iv_delete_language);

				// Language rows have no title, no expand state and no save button. A new pick is
				// saved at once by the popup callback, which receives the record id so the body
				// can carry it.
				if (data instanceof MyLanguage) {
					final MyLanguage temp = (MyLanguage) data;
					final String id = temp.getID();
					String languageName = temp.getLanguageName();

					tvLanguageName.setText(languageName);

					layoutLanguage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							morePopWindow = new MorePopWindow(mActivity, getDataCallBack(tvLanguageName, id), languageList, App.SINGLE_CHOICE_LANGUAGE, layoutLanguage.getWidth());
							morePopWindow.showPopupWindow(layoutLanguage);
						}
					});

					ivDeleteLanguage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (id != null && !TextUtils.isEmpty(id)) {
								HttpAsyncTask.getInstance(ExpandMultiChildAdapter.this, REQUIRE_TYPE_DELETE, id);
							}
							// No renumbering here, because language rows carry no number.
							parent.removeView(convertView);
						}
					});
				}

				parent.addView(convertView);

				break;

			case App.VIEW_TYPE_SKILLS:
				if (views.get(position) == null) {
					convertView = inflater.inflate(R.layout.expand_mutichild_child_skills_item, parent, false);

					views.put(position, convertView);
				} else {
					convertView = views.get(position);
				}

				final EditText editSkillName = (EditText) ViewHolder.get(convertView, R.id.edit_skill_name);
				ImageView ivDeleteSkill = (ImageView) ViewHolder.get(convertView, R.id.iv_delete_skill);

				// Skill rows save from the text field itself. There is no popup and no save
				// button.
				if (data instanceof MySkill) {
					final MySkill temp = (MySkill) data;
					final String id = temp.getID();
					String skill = temp.getSkill();

					editSkillName.setText(skill);

					// save the skill once the field loses focus
					editSkillName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// Only losing focus triggers a save, so a skill that is typed and left
							// while the field still has focus is not sent.
							if (!hasFocus) {
								final String value = editSkillName.getText().toString();
								// An empty field sends nothing, so clearing the text does not
								// change the stored skill. Removal goes through the delete icon.
								if (value != null && !TextUtils.isEmpty(editSkillName.getText())) {
									JSONObject object = new JSONObject();
									try {
										object.put("UserID", userId);
										object.put("Token", token);
										object.put("Skill", value);
										if (id != null) {
											object.put("ID", id);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									final String json = object.toString();
									HttpAsyncTask.getInstance(ExpandMultiChildAdapter.this, REQUIRE_TYPE_ADD, json);
								}
							}
						}
					});

					ivDeleteSkill.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (id != null && !TextUtils.isEmpty(id)) {
								HttpAsyncTask.getInstance(ExpandMultiChildAdapter.this, REQUIRE_TYPE_DELETE, id);
							}
							// Removes the row at once, the same as the other sections, with no
							// renumbering.
							parent.removeView(convertView);
						}
					});
				}

				parent.addView(convertView);

				break;

			default:

				break;
		}

	}

	/**
	 * Validates the work-experience range in the two text views and records the outcome in
	 * isExprienceCanAdd. It compares the year, then the month via App.monthSwitchNumber, then the
	 * day, each only when the parts before it are equal, and equal dates pass. Example: start and
	 * end share year and month, with days 10 and 3. Because 10 > 3, both fields turn red, a toast
	 * shows and the flag becomes false.
	 */
	private void checkExprienceDate(TextView tvStartDate, TextView tvEndDate) {

		// Both the flag and the colours are reset first, so a range fixed since the last check
		// loses its red.
		isExprienceCanAdd = true;
		tvEndDate.setTextColor(mActivity.getResources().getColor(R.color.gray));
		tvStartDate.setTextColor(mActivity.getResources().getColor(R.color.gray));

		String dateStart = tvStartDate.getText().toString();
		String dateEnd = tvEndDate.getText().toString();

		String dateStartL[] = dateStart.split(" ");
		String dateEndL[] = dateEnd.split(" ");

		// An unset date yields one part, so the check fails quietly with no toast or red. The save
		// handler then shows its own message.
		if (dateStartL.length != 3 || dateEndL.length != 3) {

			isExprienceCanAdd = false;

			return;
		}

		// Parts are day, month and year at indexes 0, 1 and 2. Integer.parseInt throws
		// NumberFormatException if the year or day part is not a number.
		if (Integer.parseInt(dateStartL[2]) > Integer.parseInt(dateEndL[2])) {
			App.toast(mActivity, mActivity.getResources().getString(R.string.profile_date_check));
			tvEndDate.setTextColor(mActivity.getResources().getColor(R.color.red));
			tvStartDate.setTextColor(mActivity.getResources().getColor(R.color.red));

			isExprienceCanAdd = false;

			return;
		}

		// The month matters only when the years match. A later start year has already failed
		// above, and an earlier start year passes without further checks.
		if (Integer.parseInt(dateStartL[2]) == Integer.parseInt(dateEndL[2])) {

			int dateStartNumber = App.monthSwitchNumber(dateStartL[1]);
			int dateEndNumber = App.monthSwitchNumber(dateEndL[1]);

			if (dateStartNumber > dateEndNumber) {
				App.toast(mActivity, mActivity.getResources().getString(R.string.profile_date_check));
				tvEndDate.setTextColor(mActivity.getResources().getColor(R.color.red));
				tvStartDate.setTextColor(mActivity.getResources().getColor(R.color.red));

				isExprienceCanAdd = false;

				return;
			}

			if (dateStartNumber == dateEndNumber) {
				// Same month and year, so only the day decides. A start day equal to the end day
				// passes.
				if (Integer.parseInt(dateStartL[0]) > Integer.parseInt(dateEndL[0])) {
					App.toast(mActivity, mActivity.getResources().getString(R.string.profile_date_check));
					tvEndDate.setTextColor(mActivity.getResources().getColor(R.color.red));
					tvStartDate.setTextColor(mActivity.getResources().getColor(R.color.red));

					isExprienceCanAdd = false;

					return;
				}
			}
		}
	}

	/**
	 * Same comparison as checkExprienceDate, but the outcome goes to canSave and the end field
	 * comes first. The education handlers pass their views in that order.
	 */
	private void checkDate(TextView tvEndDate, TextView tvStartDate) {

		canSave = true;
		tvEndDate.setTextColor(mActivity.getResources().getColor(R.color.gray));
		tvStartDate.setTextColor(mActivity.getResources().getColor(R.color.gray));

		String dateStart = tvStartDate.getText().toString();
		String dateEnd = tvEndDate.getText().toString();

		String dateStartL[] = dateStart.split(" ");
		String dateEndL[] = dateEnd.split(" ");

		// As above, an empty date fails with no toast, and the education save handler shows the
		// message.
		if (dateStartL.length != 3 || dateEndL.length != 3) {

			canSave = false;

			return;
		}

		if (Integer.parseInt(dateStartL[2]) > Integer.parseInt(dateEndL[2])) {
			App.toast(mActivity, mActivity.getResources().getString(R.string.profile_date_check));
			tvEndDate.setTextColor(mActivity.getResources().getColor(R.color.red));
			tvStartDate.setTextColor(mActivity.getResources().getColor(R.color.red));

			canSave = false;

			return;
		}

		if (Integer.parseInt(dateStartL[2]) == Integer.parseInt(dateEndL[2])) {

			int dateStartNumber = App.monthSwitchNumber(dateStartL[1]);
			int dateEndNumber = App.monthSwitchNumber(dateEndL[1]);

			if (dateStartNumber > dateEndNumber) {
				App.toast(mActivity, mActivity.getResources().getString(R.string.profile_date_check));
				tvEndDate.setTextColor(mActivity.getResources().getColor(R.color.red));
				tvStartDate.setTextColor(mActivity.getResources().getColor(R.color.red));

				canSave = false;

				return;
			}

			if (dateStartNumber == dateEndNumber) {
				if (Integer.parseInt(dateStartL[0]) > Integer.parseInt(dateEndL[0])) {
					App.toast(mActivity, mActivity.getResources().getString(R.string.profile_date_check));
					tvEndDate.setTextColor(mActivity.getResources().getColor(R.color.red));
					tvStartDate.setTextColor(mActivity.getResources().getColor(R.color.red));

					canSave = false;

					return;
				}
			}
		}
	}

	/**
	 * Shows the loading dialog before the request runs. onPostExecute dismisses it.
	 */
	@Override
	public void onPreExecute() {
		LoadingDialog.showDialog(mActivity);
	}

	/**
	 * Runs the request named by params[0] and keeps the reply in requireResult instead of
	 * returning it, so the null return value carries nothing.
	 */
	@Override
	public Object doInBackground(Object... params) {
		// params[0] must be an Integer. params[1] is the JSON body for an add, or the bare record
		// id for a delete, as the row handlers pass them.
		requireType = (Integer) params[0];

		String value = null;

		// Endpoint choice follows this instance's viewType, so one adapter instance only ever
		// posts to the endpoints for its own row kind. A viewType outside the five sections sends
		// nothing and leaves requireResult unchanged.
		switch (viewType) {
			case App.VIEW_TYPE_WORK_EXPERIENCE:
				switch (requireType) {
					case REQUIRE_TYPE_ADD:
						value = (String) params[1];
						App.log(TAG, "---------add work experience--------->");
						// The App helper posts the body under the form key value and receives
						// dbManager along with it. The add calls in the other sections follow the
						// same pattern.
						requireResult = App.addMyWorkExperience(mActivity, "https://jobs-api.example/asp/WS3/post/WebJumpWorkingExperienceInsert/", "value", value, true, dbManager);

						break;

					case REQUIRE_TYPE_DELETE:
						value = (String) params[1];
						// A delete sends only the credentials and the record id, built here into
						// one text body around the id from the delete handler.
						StringBuffer sb = new StringBuffer("{'UserID':'" + userId + "','Token':'" + token + "'," + "'ID':'" + value + "'" + "}");
						value = sb.toString();
						requireResult = App.deleteMyWorkExperience(mActivity, "https://jobs-api.example/asp/WS3/post/WebJumpWorkingExperienceDelete/", "value", value, true, dbManager);

						break;

					default:

						break;
				}

				break;

			case App.VIEW_TYPE_EDUCATION:
				switch (requireType) {
					case REQUIRE_TYPE_ADD:
						value = (String) params[1];
						App.log(TAG, "---------add education--------->");
						// Education inserts and updates go through the same add path, using the
						// body from the education save handler.
						requireResult = App.addMyEducation(mActivity, "https://jobs-api.example/asp/WS3/post/WebJumpEducationInsert/", "value", value, true, dbManager);

						break;

					case REQUIRE_TYPE_DELETE:
						value = (String) params[1];
						StringBuffer sb = new StringBuffer("{'UserID':'" + userId + "','Token':'" + token + "'," + "'ID':'" + value + "'" + "}");
						value = sb.toString();
						requireResult = App.deleteMyEducation(mActivity, "https://jobs-api.example/asp/WS3/post/WebJumpEducationDelete/", "value", value, true, dbManager);

						break;

					default:
						break;
				}

				break;

			case App.VIEW_TYPE_QULIFICATION:
				switch (requireType) {
					case REQUIRE_TYPE_ADD:
						value = (String) params[1];
						App.log(TAG, "---------add qualification--------->");
						// Qualification bodies come from the save handler with no field checks.
						requireResult = App.addMyQualification(mActivity, "https://jobs-api.example/asp/WS3/post/WebJumpQualificationsInsert/", "value", value, true, dbManager);

						break;

					case REQUIRE_TYPE_DELETE:
						value = (String) params[1];
						StringBuffer sb = new StringBuffer("{'UserID':'" + userId + "','Token':'" + token + "'," + "'ID':'" + value + "'" + "}");
						value = sb.toString();
						requireResult = App.deleteMyQualification(mActivity, "https://jobs-api.example/asp/WS3/post/WebJumpQualificationsDelete/", "value", value, true, dbManager);

						break;

					default:
						break;
				}

				break;

			case App.VIEW_TYPE_LANGUAGES:
				switch (requireType) {
					case REQUIRE_TYPE_ADD:
						value = (String) params[1];
						App.log(TAG, "---------add language--------->");
						// Language adds come from the popup callback, right after a pick.
						requireResult = App.addMyLanguage(mActivity, "https://jobs-api.example/asp/WS3/post/WebJumpLanguagesInsert/", "value", value, true, dbManager);

						break;

					case REQUIRE_TYPE_DELETE:
						value = (String) params[1];
						StringBuffer sb = new StringBuffer("{'UserID':'" + userId + "','Token':'" + token + "'," + "'ID':'" + value + "'" + "}");
						value = sb.toString();
						requireResult = App.deleteMyLanguage(mActivity, "https://jobs-api.example/asp/WS3/post/WebJumpLanguagesDelete/", "value", value, true, dbManager);

						break;

					default:

						break;
				}

				break;

			case App.VIEW_TYPE_SKILLS:
				switch (requireType) {
					case REQUIRE_TYPE_ADD:
						value = (String) params[1];
						App.log(TAG, "---------add skill--------->");
						// Skill adds come from the focus-loss handler.
						requireResult = App.addMySkill(mActivity, "https://jobs-api.example/asp/WS3/post/WebJumpSkillsInsert/", "value", value, true, dbManager);

						break;

					case REQUIRE_TYPE_DELETE:
						value = (String) params[1];
						StringBuffer sb = new StringBuffer("{'UserID':'" + userId + "','Token':'" + token + "'," + "'ID':'" + value + "'" + "}");
						value = sb.toString();
						requireResult = App.deleteMySkill(mActivity, "https://jobs-api.example/asp/WS3/post/WebJumpSkillsDelete/", "value", value, true, dbManager);

						break;

					default:

						break;
				}

				break;

			default:

				break;
		}

		return null;
	}

	/**
	 * No progress is reported.
	 */
	@Override
	public void onProgressUpdate(Integer... values) {
	}

	/**
	 * Closes the dialog, then shows the reply's getEN text as a toast.
	 */
	@Override
	public void onPostExecute(Object result) {
		LoadingDialog.dismissDialog();

		// Null means no request made by this instance has set a reply yet, for example when no
		// branch handled the viewType or request type.
		if (requireResult == null) {
			return;
		}

		final String back = requireResult.getEN();
		App.toast(mActivity, back);

	}

	/**
	 * Builds the popup callback for one target text view. The SINGLE_CHOICE_ type it switches on
	 * must match the type passed to the MorePopWindow that uses this callback. For job functions,
	 * groupPosition indexes the group and childPosition the function within it. All other types
	 * use only childPosition as an index into their list.
	 */
	private MorePopWindow.IDataCallBack getDataCallBack(final TextView textView, final String id) {
		// The callback closes over textView and id, so each popup writes back to its own field
		// and, for languages, sends its own record id.
		return new MorePopWindow.IDataCallBack() {

			@Override
			public void onCallBack(int groupPosition, int childPosition, int type) {
				switch (type) {
					// job function
					case App.SINGLE_CHOICE_FUNCTIONS:
						if (jobFunctionGroupList != null) {
							// The text and both ids come from the same group and function entry,
							// so the codes sent on save match the text shown.
							menuFunctionText = (jobFunctionGroupList.get(groupPosition)).getFunction().get(childPosition).getFunctionNameE();
							textView.setText(menuFunctionText);

							jobFunctionGroupId = jobFunctionGroupList.get(groupPosition).getFunctionGroupID();
							jobFunctionId = jobFunctionGroupList.get(groupPosition).getFunction().get(childPosition).getFunctionID();
						}

						// Dismisses through the field, which holds the popup that was just opened.
						morePopWindow.dismiss();

						break;

					// industry
					case App.SINGLE_CHOICE_INDUSTRY:
						if (jobIndustryList != null) {
							menuIndustryText = jobIndustryList.get(childPosition).getEIndustryName();
							textView.setText(menuIndustryText);

							// Replaces the id seeded from the record, so the next save sends the
							// new industry.
							industryId = jobIndustryList.get(childPosition).getIndustryID();
						}

						morePopWindow.dismiss();

						break;

					// salary
					case App.SINGLE_CHOICE_SALARY:
						if (jobSalaryList != null) {
							menuSalaryText = jobSalaryList.get(childPosition).getESalary();
							textView.setText(menuSalaryText);

							// salaryId is what the save puts into MonthlySalary.
							salaryId = jobSalaryList.get(childPosition).getSalaryID();
						}

						morePopWindow.dismiss();

						break;

					// qualification
					case App.SINGLE_CHOICE_QUALIFICATION:
						// The stored code is what the education save sends as QualificationID. The
						// name is only shown.
						qualificationId = qualificationList.get(childPosition).getQualification_code();
						qualificationName = qualificationList.get(childPosition).getQualification_ename();
						textView.setText(qualificationName);

						morePopWindow.dismiss();

						break;

					// language: saved right after selection
					case App.SINGLE_CHOICE_LANGUAGE:
						languageId = languageList.get(childPosition).getLanguage_code();
						languageName = languageList.get(childPosition).getLanguage_name();
						textView.setText(languageName);

						morePopWindow.dismiss();

						// The language pick is saved right away. The body carries the chosen code
						// and, when the row was loaded with one, the record id passed to
						// getDataCallBack.
						JSONObject object = new JSONObject();
						try {
							object.put("UserID", userId);
							object.put("Token", token);
							object.put("LanguageID", languageId);
							if (id != null) {
								object.put("ID", id);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						final String value = object.toString();

						// Starts the add request. Its reply is shown by onPostExecute like any
						// other save.
						HttpAsyncTask.getInstance(ExpandMultiChildAdapter.this, REQUIRE_TYPE_ADD, value);
						break;

					default:
						break;
				}
			}

		};
	}

}
