/*
 * Shows course search results in a list under a count header, loads further pages as the user
 * scrolls, mixes in matching ads, and opens a detail pager when a course row is tapped. onCreate
 * reads the arguments and sets hasRequired; initView builds the header and list and sends the
 * first request. HttpAsyncTask then calls onPreExecute, doInBackground and onPostExecute, and the
 * fetched page reaches onPostExecute through the courseWithCount field. onLoadMore sets isRefresh
 * and requests the next page. isRefresh separates the first load (spinner, ads, new adapter) from
 * appended pages (adapter notify). positionMap links each course uid to its page in the detail
 * pager.
 */
package com.brinoto.jump.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinoto.jump.R;
import com.brinoto.jump.adapter.CourseAdapter;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Ad;
import com.brinoto.jump.bean.CourseWithCount;
import com.brinoto.jump.bean.HotCourse;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class CourseListFragment extends BaseFragment implements HttpAsyncTask.IHttpAsyncTask,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	@SuppressWarnings("unused")
	private static final String TAG = CourseListFragment.class.getName();

	/**
	 * Argument key, also read back in onCreate; it is public while the other keys are private.
	 */
	public static String COURSE_SERACH_FROM_FCM = "from";
	private static final String PARAM_URL = "url";
	private static final String PARAM_COURSE_TYPE = "courseTypeName";

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	private LinearLayout back_layout;
	private FragmentActivity activity;
	private TextView tvLabelTitle;
	private TextView tvJobCount;
	private XListView hotCourseListView;
	private ImageView ivLoading;
	private String searchUrl;
	private String courseTypeName;
	private View headerView;

	private CourseWithCount courseWithCount;
	private DBManager dbManager;
	private CourseAdapter courseAdapter;
	/**
	 * True while a load-more request is running; it blocks a second load-more until onPostExecute
	 * clears it.
	 */
	private boolean isRefresh = false;
	private ArrayList<HotCourse> hotCourseList = new ArrayList<HotCourse>();
	private Boolean isFromFcm;
	/**
	 * Maps uid to its index among rows that have a uid, which matches the page order
	 * CourseDetailParentFragment builds.
	 */
	private HashMap<String, Integer> positionMap = new HashMap<String, Integer>();

	private CourseDetailParentFragment courseDetailParentFragment;

	/**
	 * Number of ads inserted so far; onLoadMore subtracts it so that server offsets count only
	 * courses.
	 */
	private int adCount = 0;

	/**
	 * Set in onCreate and cleared after the first request, so a later initView call does not send
	 * the request again.
	 */
	private boolean hasRequired = false;

	private final String shareText = "Course Search https://courses.example/course/search/Courses";

	public CourseListFragment() {

	}

	/**
	 * Only a single type name is stored; zero or several are ignored, and onCreate then reads "".
	 */
	public static CourseListFragment newInstance(String url, boolean isFromFcm,
												 String... courseTypeName) {
		CourseListFragment fragment = new CourseListFragment();
		Bundle args = new Bundle();
		args.putString(PARAM_URL, url);
		args.putBoolean(COURSE_SERACH_FROM_FCM, isFromFcm);
		if (courseTypeName != null && courseTypeName.length == 1) {
			args.putString(PARAM_COURSE_TYPE, courseTypeName[0]);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		if (getArguments() != null) {

			isFromFcm = getArguments().getBoolean(COURSE_SERACH_FROM_FCM,
					false);
			searchUrl = getArguments().getString(PARAM_URL);
			courseTypeName = getArguments().getString(PARAM_COURSE_TYPE, "");

			dbManager = new DBManager(activity);
		}

		// The activity's manager serves both the back action here and the transaction that adds
		// the detail screen.
		fragmentManager = activity.getSupportFragmentManager();
		hasRequired = true;
	}

	@Override
	public void initView(View fragment) {
		ivLoading = (ImageView) fragment.findViewById(R.id.iv_loading);

		LayoutInflater layoutInflater = activity.getLayoutInflater();

		headerView = layoutInflater.inflate(R.layout.view_label, null);
		tvJobCount = (TextView) headerView.findViewById(R.id.tv_job_count);
		back_layout = (LinearLayout) headerView.findViewById(R.id.back_label);
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// With the from flag set, the main content is replaced by a new job search screen;
				// otherwise the back stack is popped.
				if (isFromFcm) {
					JobSearchFragment jobSearchFragment = JobSearchFragment
							.newInstance();
					FragmentManager childFragmentManager = getActivity()
							.getSupportFragmentManager();
					FragmentTransaction ft = childFragmentManager
							.beginTransaction();

					ft.replace(R.id.layout_main_content, jobSearchFragment);
					ft.commit();

				} else {
					fragmentManager.popBackStack();
				}

			}
		});

		hotCourseListView = (XListView) fragment
				.findViewById(R.id.list_courses);
		hotCourseListView.addHeaderView(headerView);

		// Pull-to-refresh stays off; load-more stays on until a short page arrives.
		hotCourseListView.setPullRefreshEnable(false);
		hotCourseListView.setPullLoadEnable(true);
		hotCourseListView.setXListViewListener(this);
		hotCourseListView.setOnItemClickListener(this);

		if (hasRequired) {
			// The first page uses the bare search URL; onLoadMore appends offset and size
			// parameters to it.
			HttpAsyncTask.getInstance(this, searchUrl);
			hasRequired = false;
		}

	}

	@Override
	public void initView2(View fragment) {
		super.initView2(fragment);
		// The share text is set when the view is built and again each time the fragment is shown
		// after being hidden.
		App.setShareText(shareText);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			App.setShareText(shareText);
		}
	}

	@Override
	public int setLayoutId() {
		return R.layout.fragment_course_list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// two header rows come before the first course row
		int index = position - 2;
		if (hotCourseList != null && index >= 0 && index < hotCourseList.size()) {
			HotCourse course = hotCourseList.get(index);
			String uid = course.getUid();
			if (uid != null) {
				// The pager index comes from positionMap rather than from the row index: for rows
				// [c1, c2, ad, c3], c3 is at index 3 but page 2.
				courseDetailParentFragment = CourseDetailParentFragment
						.newInstance(hotCourseList, positionMap.get(uid));

				transaction = fragmentManager.beginTransaction();

				// Hiding rather than replacing keeps this list and its loaded rows; the back stack
				// entry lets back show it again.
				transaction.hide(this);
				transaction.add(R.id.layout_main_content,
						courseDetailParentFragment);
				transaction.addToBackStack(null);
				transaction.commit();
			}

		}

	}

	@Override
	public void onPreExecute() {
		// The spinner appears only on the first load; during load-more the list footer shows
		// progress, which is ended later with stopLoadMore.
		if (!isRefresh) {
			ivLoading.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.loading_dialog_anim);
			ivLoading.startAnimation(anim);
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		String url = (String) params[0];

		// The result goes into a field instead of the return value, and onPostExecute reads it
		// from there.
		courseWithCount = App.getHotCourse(activity, url, true, dbManager);

		return null;
	}

	@Override
	public void onProgressUpdate(Integer... values) {

	}

	@Override
	public void onPostExecute(Object result) {
		try {

			if (!isRefresh) {
				ivLoading.clearAnimation();
				ivLoading.setVisibility(View.GONE);
			}

			// Nothing was fetched and nothing is shown yet: the header shows 0, an empty adapter
			// is set, and ads are skipped.
			if (courseWithCount == null && hotCourseList.size() == 0) {

				tvJobCount.setText("0");
				hotCourseList = new ArrayList<HotCourse>();
				courseAdapter = new CourseAdapter(activity, hotCourseList,
						getActivity());
				hotCourseListView.setAdapter(courseAdapter);
				return;
			}

			// A failed load-more (no response) adds nothing and leaves load-more on.
			ArrayList<HotCourse> list = courseWithCount == null ? null : courseWithCount.getCourseList();

			if (list == null) {
				list = new ArrayList<HotCourse>();
			}

			// New rows are appended after the existing rows, including any inserted ads.
			hotCourseList.addAll(list);
			// A page shorter than 10 rows is the last one, so load-more stops asking.
			if (courseWithCount != null && list.size() < 10) {
				hotCourseListView.setPullLoadEnable(false);
			}

			boolean isCourses; 

			// Ads, the adapter and the total count are set up only on the first load.
			if (!isRefresh) {

				ArrayList<Ad> adList = App.getAd(activity, "https://api.careers.example/dat/app/ads_v3.xml", false,
						dbManager);
				if (adList != null) {
					// course search ads go in at index 2 and then every third row
					int k = 2;
					for (Ad ad : adList) {
						// Pattern.matches tests the whole title, so it must begin with the prefix
						// followed by whitespace.
						if (ad.getTitle() != null && Pattern.matches("^coursesearchresult\\s.*", ad.getTitle())) {
							String adId = ad.getAdSlot();

							HotCourse hotCourse = new HotCourse();
							hotCourse.setIsAd(true);
							hotCourse.setAdId(adId);
							hotCourse.setAd(ad);
							isCourses = hasAddAd(hotCourseList, adId);
							if (hotCourseList.size() >= k && !isCourses) {
								hotCourseList.add(k, hotCourse);
								adCount++;
								k += 3;
							}
						}
					}
				}

				if (hotCourseList == null) {
					hotCourseList = new ArrayList<HotCourse>();
				}

				courseAdapter = new CourseAdapter(activity, hotCourseList,
						getActivity());

				tvJobCount.setText(courseWithCount.getRequireResult().getCount());
			}

			if (isRefresh) {
				// Rows were appended to the list that was given to the adapter, so the adapter is
				// notified rather than rebuilt.
				if (courseAdapter != null) {
					hotCourseListView.stopLoadMore();
					courseAdapter.notifyDataSetChanged();
					isRefresh = false;
				}
			} else {
				hotCourseListView.setAdapter(courseAdapter);
			}

			// Rebuilt on every load, skipping rows without a uid such as ad rows, so the indices
			// follow the same rule the detail pager uses.
			int index = 0;

			for (int i = 0; i < hotCourseList.size(); i++) {
				String uid = hotCourseList.get(i).getUid();
				if (uid != null) {
					positionMap.put(uid, index);
					index++;
				}
			}

		} catch (Exception e) {

		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		if (!isRefresh) {
			isRefresh = true;

			// Example: 12 rows, 2 of them ads, gives realCount 13 and frmSID 11, so the request
			// starts at the 11th server row, right after the 10 courses already shown.
			int realCount = hotCourseList.size() + 1;

			// next server row is 1-based and does not count inserted ads
			int frmSID = realCount - adCount;
			String lastUrl = searchUrl + "&FrmSID=" + frmSID + "&MaxRow=10";
			HttpAsyncTask.getInstance(this, lastUrl);

		}

	}

	/**
	 * A match is a trimmed, case-insensitive comparison with each row's ad id; a null or empty
	 * adId always gives false.
	 */
	private boolean hasAddAd(ArrayList<HotCourse> hotCourseList, String adId) {
		if (hotCourseList != null && !TextUtils.isEmpty(adId)) {
			adId = adId.trim();
			for (HotCourse hotCourse : hotCourseList) {
				String origId = hotCourse.getAdId();
				if (!TextUtils.isEmpty(origId)) {
					if (origId.trim().equalsIgnoreCase(adId)) {
						return true;
					}
				}

			}

		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		// This runs only while the list is visible, not while it is hidden under the detail
		// screen.
		if (!isHidden()) {
			comScoreExit();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		dbManager.close();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Stops the loading animation so it does not keep running while the fragment is off
		// screen.
		ivLoading.clearAnimation();
		ivLoading.setVisibility(View.GONE);
	}
}
