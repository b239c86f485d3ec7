/*
 * Backs a job list in which each row either hosts a banner ad or shows a job with a "saved"
 * checkbox. getView builds each row once per position and caches it in viewHashMap; removeDate and
 * setData clear that cache. Toggling the checkbox while logged in sends a save or delete request
 * through HttpAsyncTask, with this adapter as the callback. onPreExecute, doInBackground and
 * onPostExecute then share the savedJob and deleteJob fields. While logged out, the saved list is
 * kept as JSON in shared preferences under "saved_job_list" and holds at most 30 jobs. In
 * saved-list mode, a removed row is reported to onDeletedListener.
 */
package com.brinoto.jump.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.brinoto.jump.bean.Job;
import com.brinoto.jump.bean.SavedJob;
import com.brinoto.jump.db.DBManager;
import com.brinoto.jump.tool.HttpAsyncTask;
import com.brinoto.jump.tool.JsonParser;
import com.brinoto.jump.widget.LoadingDialog;
import com.brinoto.jump.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Des Job列表的适配器
 */
public class JobsAdapter extends BaseAdapter implements HttpAsyncTask.IHttpAsyncTask {
    private static final String TAG = JobsAdapter.class.getName();
    /**
     * Request codes passed to HttpAsyncTask and read back as values[0] in doInBackground to choose
     * between the save call and the delete call.
     */
    private static final int REQUIRE_TYPE_SAVED = 1;
    private static final int REQUIRE_TYPE_DELETE = 2;
    Activity mActivity;
    /**
     * Result of the last save request. onPreExecute clears it, doInBackground sets it, and
     * onPostExecute reads it. At most one of savedJob and deleteJob is set per request.
     */
    private SavedJob savedJob;
    private SavedJob deleteJob;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Passed to the App save and delete calls, then closed in onPostExecute at the end of each
     * request.
     */
    private DBManager dbManager;
    /**
     * Called by removeDate with no null check, so it must be set before any row can be removed.
     */
    private onDeletedListener mOnDeletedListener;
    private String userId;
    private String token;
    private ArrayList<Job> data;
    //缓存中的views
    private HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();
    //savedjob中使用的适配器视图类型
    private int viewType = -1;

    /**
     * The first optional type value selects the mode. App.VIEW_TYPE_SAVED means the saved-jobs list,
     * where rows are numbered from 1 and are removed on unsave. With no value, viewType stays -1.
     * userId and token are read only here, so a later login or logout does not change them for this
     * adapter.
     */
    public JobsAdapter(Activity activity, Context context, ArrayList<Job> datas, int... type) {
        dbManager = new DBManager(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = datas;
        this.mActivity = activity;
        userId = App.getData4SP(context, "user_info", "user_id");
        token = App.getData4SP(context, "user_info", "user_token");
        if (type != null && type.length > 0) {
            viewType = type[0];
        }

    }

    /**
     * 更新数据
     *
     * @param datas
     */
    public void setData(ArrayList<Job> datas) {
        // Rows cached for another list show other jobs, so a new list drops them all.
        if (datas != this.data) {
            viewHashMap.clear();
        }
        this.data = datas;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty here, but getItem and getView still read data directly.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift down by one for every row after a removed
        // one.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Job job = data.get(position);
        // Rows are built once per position and cached. A cached row is returned untouched, so
        // changes to the job at that position show only after removeDate, removeViewHasMap or
        // setData with another list clears it. convertView is not used.
        View view = viewHashMap.get(position);
        if (viewHashMap.get(position) == null) {
            view = inflater.inflate(R.layout.item_jobs, parent, false);
        } else {
            return view;
        }
        LinearLayout content = (LinearLayout) ViewHolder.get(view, R.id.layout_item_jobs_content);
        TextView tv_item_job_id = (TextView) ViewHolder.get(view, R.id.tv_item_job_id);
        TextView tv_item_job_title = (TextView) ViewHolder.get(view, R.id.tv_item_job_title);
        TextView tv_item_job_companyname = (TextView) ViewHolder.get(view, R.id.tv_item_job_companyname);
        TextView tv_item_job_publishdate = (TextView) ViewHolder.get(view, R.id.tv_item_job_publishdate);
        final CheckBox checkbox_item_job_saved = (CheckBox) ViewHolder.get(view, R.id.checkbox_item_job_saved);
        // Container for the AdView. The ad listener below collapses it when loading fails and
        // shows it again when an ad loads.
        final LinearLayout ll_ad = (LinearLayout) ViewHolder.get(view, R.id.iv_item_jobs_ad);

        if (job != null) {
            if (job.isAd()) {
                ll_ad.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                String adId = job.getAdId();
                // App.getAdView builds the banner from the item's ad id and ad data. The overrides
                // below that only call super change no behaviour.
                final AdView ad = App.getAdView(mActivity, adId, job.getAd());
                ad.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        ad.setVisibility(View.GONE);
                        ll_ad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        ll_ad.setVisibility(View.VISIBLE);
                        ad.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                });
                // Runs only when the row is first built, because later getView calls for this
                // position return the cached row before reaching this line.
                ll_ad.addView(ad);
            } else {
                content.setVisibility(View.VISIBLE);
                ll_ad.setVisibility(View.GONE);
                // Logged out, the saved flag comes from the locally stored list, matched by AdID
                // ignoring case. This loop only ever sets "Y". A job missing from the list keeps
                // whatever flag it already had. A stored value of "{}" or nothing is replaced by a
                // default object that holds the key the parser reads.
                if (!App.isLogin(context)) {
                    String saved_job_list = App.getData4SP(context, "user_info", "saved_job_list");
                    if (saved_job_list.equalsIgnoreCase("{}") || saved_job_list.equalsIgnoreCase("")) {
                        saved_job_list = "{'data_usp_WebGetSavedJob':''}";
                    }
                    ArrayList<Job> parserSavedJobs = JsonParser.parserJobLocal(saved_job_list);
                    if (parserSavedJobs != null) {
                        for (int i = 0; i < parserSavedJobs.size(); i++) {
                            Job item = parserSavedJobs.get(i);
                            if (item.getAdID().equalsIgnoreCase(job.getAdID())) {
                                job.setSaved("Y");
                            }
                        }
                    }
                }
                if (viewType == App.VIEW_TYPE_SAVED) {//savejobs
                    // Saved-list rows are numbered from their position, e.g. position 0 shows "1".
                    // Other lists show the job's own ID.
                    tv_item_job_id.setText((position + 1) + "");
                } else {
                    tv_item_job_id.setText(job.getID());
                }
                String job_title = job.getEJobTitle();
                // Falls back to getCJobTitle when getEJobTitle is empty; the company name falls
                // back the same way.
                if (TextUtils.isEmpty(job_title))
                    job_title = job.getCJobTitle();
                String company_name = job.getECompanyName();
                if (TextUtils.isEmpty(company_name))
                    company_name = job.getCCompanyName();
                App.removeHtml(tv_item_job_title, job_title);
                App.removeHtml(tv_item_job_companyname, company_name);
                tv_item_job_publishdate.setText(App.reFormat(job.getPublishDate()));
                // The checked state is set before the listener is attached, so building the row
                // does not trigger a save or delete.
                if (job.getSaved().equalsIgnoreCase("Y")) {
                    checkbox_item_job_saved.setChecked(true);
                } else {
                    checkbox_item_job_saved.setChecked(false);
                }
                checkbox_item_job_saved.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // The listener keeps the job and position the row was built with, and
                        // reads them again at each toggle.
                        String adID = job.getAdID();
                        if (isChecked) {
                            if (App.isLogin(context)) {
                                // Builds the save payload as single-quoted JSON from userId, the
                                // job's AdID and token, all read when the adapter was created.
                                StringBuffer sb = new StringBuffer("{'UserID':'");
                                sb.append(userId);
                                sb.append("','AdIDGroup':['");
                                sb.append(adID);
                                sb.append("'],'Token':'");
                                sb.append(token);
                                sb.append("'}");
                                String jsonString = sb.toString();
                                // The request type and, for deletes, the row position travel with
                                // the request. doInBackground reads them as values[0] and
                                // values[4].
                                HttpAsyncTask.getInstance(
                                        JobsAdapter.this,
                                        REQUIRE_TYPE_SAVED,
                                        "https://api.careers.example/asp/WS3/post/WebJumpSavedJobInsert/",
                                        "value", jsonString);
                                // The flag changes at once, without waiting for the server's
                                // answer.
                                job.setSaved("Y");
                            } else {
                                // Logged-out save: reads the stored list, appends this job and
                                // serialises the list with Gson under the data_usp_WebGetSavedJob
                                // key. AdIDs already in the list are not checked, so saving the
                                // same job twice stores it twice.
                                Gson gson = new Gson();
                                String saved_job_list = App.getData4SP(context, "user_info", "saved_job_list");
                                String defaultValue = "{'data_usp_WebGetSavedJob':''}";
                                if (saved_job_list.equalsIgnoreCase("{}") || saved_job_list.equalsIgnoreCase("")) {
                                    saved_job_list = defaultValue;
                                }
                                ArrayList<Job> parserSavedJobs = JsonParser.parserJobLocal(saved_job_list);
                                if (parserSavedJobs == null)
                                    parserSavedJobs = new ArrayList<Job>();
                                job.setSaved("Y");
                                parserSavedJobs.add(job);
                                String jsonArray = gson.toJson(parserSavedJobs);
                                JSONObject jsonobject = new JSONObject();
                                try {
                                    jsonobject.put("data_usp_WebGetSavedJob", new JSONArray(jsonArray));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The list is written only while it holds 30 jobs or fewer. With
                                // 30 already stored, adding one gives 31, so nothing is written.
                                // The checkbox is then unchecked, which fires this listener again
                                // with false and runs the logged-out unsave branch below.
                                if (parserSavedJobs.size() <= 30) {
                                    App.saveData2SP(context, "user_info", "saved_job_list", jsonobject.toString());
                                    App.toast(context, context.getResources().getString(R.string.save_success));
                                } else {
                                    checkbox_item_job_saved.setChecked(false);
                                    App.toast(context, context.getResources().getString(R.string.save_fail));
                                }
                            }
                        } else {
                            // Logged-in unsave: the payload is built with JSONObject, and the row
                            // position is added as an extra value so doInBackground can return it
                            // for the saved-list mode.
                            if (App.isLogin(context)) {
                                JSONObject jsonobject = new JSONObject();
                                try {
                                    jsonobject.put("UserID", userId);
                                    jsonobject.put("Token", token);
                                    jsonobject.put("AdID", adID);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String jsonString = jsonobject.toString();
                                HttpAsyncTask.getInstance(
                                        JobsAdapter.this,
                                        REQUIRE_TYPE_DELETE,
                                        "https://api.careers.example/asp/WS3/post/WebJumpDeleteSavedJob/",
                                        "value", jsonString, position);
                                job.setSaved("N");
                            } else {
                                // Logged-out unsave: removes every stored entry with this AdID and
                                // writes the rest back. If the parser returns null, nothing is
                                // written and no toast is shown.
                                job.setSaved("N");
                                Gson gson = new Gson();
                                String saved_job_list = App.getData4SP(context, "user_info", "saved_job_list");
                                String defaultValue = "{'data_usp_WebGetSavedJob':''}";
                                if (saved_job_list.equalsIgnoreCase("{}") || saved_job_list.equalsIgnoreCase("")) {
                                    saved_job_list = defaultValue;
                                }
                                ArrayList<Job> parserSavedJobs = JsonParser.parserJobLocal(saved_job_list);
                                if (parserSavedJobs != null) {
                                    for (int i = 0; i < parserSavedJobs.size(); i++) {
                                        Job item = parserSavedJobs.get(i);
                                        if (item.getAdID().equalsIgnoreCase(adID)) {
                                            // The index steps back after each removal so the
                                            // element that moved into slot i is checked too. For
                                            // example, matches at 2 and 3 are both removed.
                                            parserSavedJobs.remove(i--);
                                        }
                                    }
                                    JSONObject jsonobject = new JSONObject();
                                    String jsonArray = gson.toJson(parserSavedJobs);
                                    try {
                                        jsonobject.put("data_usp_WebGetSavedJob", new JSONArray(jsonArray));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    App.saveData2SP(context, "user_info", "saved_job_list", jsonobject.toString());
                                    if (viewType == App.VIEW_TYPE_SAVED) {//savejobs
                                        // Logged out, the row leaves the saved list at once.
                                        // Logged in, it leaves only when the server answers
                                        // "Deleted.".
                                        removeDate(position);
                                    }
                                    App.toast(context, context.getResources().getString(R.string.unsave_success));
                                }
                            }
                        }
                    }
                });
            }
        }
        // Only rows built in this call reach here; cached rows returned earlier.
        viewHashMap.put(position, view);
        return view;
    }

    @Override
    public void onPreExecute() {
        // Clearing both results keeps a reply from an earlier request from being shown again by
        // this request's onPostExecute.
        LoadingDialog.showDialog(context);
        savedJob = null;
        deleteJob = null;
    }

    @Override
    public Object doInBackground(Object... values) {
        // values[0] is the request type. Only delete requests carry a fifth value, the row
        // position.
        int type = (Integer) values[0];
        String host = String.valueOf(values[1]);
        String uri = String.valueOf(values[2]);
        String queryString = String.valueOf(values[3]);
        if (type == REQUIRE_TYPE_SAVED) {
            savedJob = App.savedJob(
                    context,
                    host,
                    uri,
                    queryString,
                    true, dbManager);
        } else if (type == REQUIRE_TYPE_DELETE) {
            deleteJob = App.deleteSavedJob(
                    context,
                    host,
                    uri,
                    queryString,
                    true, dbManager);

        }
        // The position becomes onPostExecute's result only for deletes in the saved list. In every
        // other case the result is null and is not read.
        if (type == REQUIRE_TYPE_DELETE && viewType == App.VIEW_TYPE_SAVED)//savejobs
            return (Integer) values[4];
        else
            return null;
    }

    @Override
    public void onPostExecute(Object result) {
        LoadingDialog.dismissDialog();
        if (savedJob != null) {
            // Shows the server's message from getData_Msg().getEN() for either kind of request.
            App.toast(context, savedJob.getData_Msg().getEN());
        }
        if (deleteJob != null) {
            App.toast(context, deleteJob.getData_Msg().getEN());
            if (viewType == App.VIEW_TYPE_SAVED) {//savejobs
                // Only the exact message "Deleted." removes the row, using the position returned
                // by doInBackground.
                if (deleteJob.getData_Msg().getEN().equals("Deleted.")) {
                    removeDate((Integer) result);
                }
            }
        }

        dbManager.close();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    /**
     * Removes the item, drops every cached row, tells the listener, then refreshes the list. The
     * whole cache is cleared because positions shift. After removing position 2, the job that was
     * at 3 now sits at 2, and a row cached for 2 would show the removed job.
     */
    public void removeDate(int position) {
        data.remove(position);
        viewHashMap.clear();
        mOnDeletedListener.deleted(position);
        notifyDataSetChanged();
    }

    /**
     * Drops one cached row so the next getView for that position rebuilds it from the current job.
     */
    public void removeViewHasMap(int position) {
        viewHashMap.remove(position);
    }

    /**
     * Told the position of each row removed by removeDate.
     */
    public interface onDeletedListener {
        void deleted(int position);
    }

    public void setonDeletedListener(onDeletedListener l) {
        this.mOnDeletedListener = l;
    }
}
