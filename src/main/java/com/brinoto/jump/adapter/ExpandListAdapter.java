/*
 * Feeds an ExpandableListView with selectable groups of job functions, job locations or course
 * types, each shown with its name and a check mark. The constructor pulls each group's own item
 * list into child, so child.get(i) holds the items of group i. Every count, view and getChild call
 * indexes both lists by the same positions. Row views are inflated once per position, kept in
 * groupViews and childViews, and rebound from the bean's isChecked flag on every call, so changing
 * a bean's checked state and refreshing the list updates the mark.
 */
package com.brinoto.jump.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoto.jump.R;
import com.brinoto.jump.bean.CourseType;
import com.brinoto.jump.bean.CourseTypeGroup;
import com.brinoto.jump.bean.JobFunction;
import com.brinoto.jump.bean.JobFunctionGroup;
import com.brinoto.jump.bean.JobLocation;
import com.brinoto.jump.bean.JobLocationGroup;
import com.brinoto.jump.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandListAdapter extends BaseExpandableListAdapter {

    private static final String TAG = ExpandListAdapter.class.getName();

    /**
     * Group beans as passed in, one JobFunctionGroup, JobLocationGroup or CourseTypeGroup per row;
     * may be null, which makes the list empty.
     */
    private ArrayList<?> group;
    /**
     * Item lists of each group, filled in the constructor in the same order as group; an entry can
     * be null when a group's getter returns null.
     */
    private ArrayList<ArrayList<?>> child = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    /**
     * Row views cached by group position; getGroupView returns these instead of the recycled
     * convertView, so each position keeps its own view.
     */
    HashMap<Integer, View> groupViews = new HashMap<>();
    /**
     * Child row views cached by group position and then by child position.
     */
    HashMap<Integer,HashMap<Integer, View>> childViews = new HashMap<>();

    public ExpandListAdapter(Context context, ArrayList<?> group) {
        this.context = context;
        this.group = group;
        // With no groups nothing else is set up, not even the inflater; getGroupCount then returns
        // 0, so no row is asked for.
        if (group == null) {
            return;
        }

        // Child lists line up with groups by index only when every entry is one of the three group
        // types, since any other object adds nothing here.
        for (Object obj : group) {
            if (obj instanceof JobFunctionGroup) {
                child.add(((JobFunctionGroup) obj).getFunction());
            } else if (obj instanceof JobLocationGroup) {
                child.add(((JobLocationGroup) obj).getLocation());
            } else if (obj instanceof CourseTypeGroup) {
                child.add(((CourseTypeGroup) obj).getCourseType());
            }
        }

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        if (group == null) {
            return 0;
        }
        return group.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        // The first call for a position inflates the row without attaching it to parent; later
        // calls get the same view back and only rebind its text and check mark.
        if (groupViews.get(groupPosition) == null) {
            view = inflater.inflate(R.layout.expand_group_item, parent, false);
            groupViews.put(groupPosition, view);
        } else {
            view = groupViews.get(groupPosition);
        }

        TextView nameText = (TextView) ViewHolder.get(view, R.id.tv_expand_group_name);
        ImageView checkedImage = (ImageView) ViewHolder.get(view, R.id.iv_checked);

        // Each group type has its own name getter; an object of any other type leaves the view's
        // text and mark as they were.
        Object object = group.get(groupPosition);
        if (object instanceof JobFunctionGroup) {
            JobFunctionGroup group = (JobFunctionGroup) object;
            nameText.setText(group.getFunctionGroupNameE());
            if (group.isChecked()) {
                checkedImage.setVisibility(View.VISIBLE);
            } else {
                checkedImage.setVisibility(View.GONE);
            }
        } else if (object instanceof JobLocationGroup) {
            JobLocationGroup group = (JobLocationGroup) object;
            nameText.setText(group.getLocationGroupNameE());
            if (group.isChecked()) {
                checkedImage.setVisibility(View.VISIBLE);
            } else {
                checkedImage.setVisibility(View.GONE);
            }
        } else if (object instanceof CourseTypeGroup) {
            CourseTypeGroup group = (CourseTypeGroup) object;
            nameText.setText(group.getCourseTypeGroupNameE());
            if (group.isChecked()) {
                checkedImage.setVisibility(View.VISIBLE);
            } else {
                checkedImage.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null item list, from a group whose getter returned null, counts as zero children.
        if (child.get(groupPosition) != null) {
            return child.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, for groups and children alike, and hasStableIds
        // reports them as stable.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        // A view is reused only when both the group's map and the child slot in it exist.
        if (childViews.get(groupPosition) != null && childViews.get(groupPosition).get(childPosition) != null) {
            view = childViews.get(groupPosition).get(childPosition);
        } else {
            // On a miss, a new map holding just this child's view is put under the group position,
            // replacing any map already stored there.
            HashMap<Integer, View> hashMap = new HashMap<>();
            view = inflater.inflate(R.layout.expand_child_item, parent, false);
            hashMap.put(childPosition, view);
            childViews.put(groupPosition, hashMap);
        }

        TextView nameText = (TextView) ViewHolder.get(view, R.id.tv_expand_child_name);
        ImageView checkedImage = (ImageView) ViewHolder.get(view, R.id.iv_checked);

        // Items are bound the same way as groups: the type picks the name getter, and isChecked
        // shows or hides iv_checked.
        Object object = child.get(groupPosition).get(childPosition);
        if (object instanceof JobFunction) {
            JobFunction jobFunction = (JobFunction) object;
            nameText.setText(jobFunction.getFunctionNameE());
            if (jobFunction.isChecked()) {
                checkedImage.setVisibility(View.VISIBLE);
            } else {
                checkedImage.setVisibility(View.GONE);
            }
        } else if (object instanceof JobLocation){
            JobLocation jobLocation = (JobLocation) object;
            nameText.setText(jobLocation.getLocationNameE());
            if (jobLocation.isChecked()) {
                checkedImage.setVisibility(View.VISIBLE);
            } else {
                checkedImage.setVisibility(View.GONE);
            }
        } else if (object instanceof CourseType) {
            CourseType courseType = (CourseType) object;
            nameText.setText(courseType.getCourseTypeNameE());
            if (courseType.isChecked()) {
                checkedImage.setVisibility(View.VISIBLE);
            } else {
                checkedImage.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows.
        return true;
    }
}
