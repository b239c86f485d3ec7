/*
 * Feeds an ExpandableListView with app menu entries. Each AppMenuBar is a group showing an icon
 * loaded by Glide, its value text and a drop-down arrow. Its getSubcate list supplies the
 * MenuSubcate children, which show only their value text. The constructor copies each bar's
 * subcategory list into child, so group and child lists share indexes. Group and child row views
 * are inflated once per position, cached in the two maps, and rebound on every call.
 */
package com.brinoto.jump.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brinoto.jump.R;
import com.brinoto.jump.bean.AppMenuBar;
import com.brinoto.jump.bean.MenuSubcate;
import com.brinoto.jump.widget.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandMenuListAdapter extends BaseExpandableListAdapter {

    private static final String TAG = ExpandMenuListAdapter.class.getName();

    /**
     * Menu groups as passed in; must not be null, since the constructor iterates it and
     * getGroupCount calls size() without a check.
     */
    private ArrayList<?> group;
    private ArrayList<ArrayList<?>> child = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    HashMap<Integer, View> groupViews = new HashMap<>();
    HashMap<Integer,HashMap<Integer, View>> childViews = new HashMap<>();

    public ExpandMenuListAdapter(Context context, ArrayList<?> group) {
        this.context = context;
        this.group = group;

        // Only AppMenuBar entries add a child list, so child indexes match group indexes when
        // every entry is an AppMenuBar.
        for (Object obj : group) {
            if (obj instanceof AppMenuBar) {
                child.add(((AppMenuBar) obj).getSubcate());
            }
        }
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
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
        // The first call for a position inflates and stores the row; later calls reuse it and only
        // rebind the icon, text and arrow.
        if (groupViews.get(groupPosition) == null) {
            view = inflater.inflate(R.layout.expand_menu_group_item, parent, false);
            groupViews.put(groupPosition, view);
        } else {
            view = groupViews.get(groupPosition);
        }

        ImageView menuIcon = (ImageView) ViewHolder.get(view, R.id.iv_menu_icon);
        TextView nameText = (TextView) ViewHolder.get(view, R.id.tv_expand_menu_group_name);
        ImageView dropDownImage = (ImageView) ViewHolder.get(view, R.id.iv_drop_down);

        Object object = group.get(groupPosition);
        if (object instanceof AppMenuBar) {
            AppMenuBar group = (AppMenuBar) object;
            // Glide loads getIcon_img into the icon view, scaled with fitCenter.
            Glide.with(menuIcon.getContext()).load(group.getIcon_img()).fitCenter().into(menuIcon);
            nameText.setText(group.getValue());
            // The arrow is only switched on here, for a bar with a non-null subcategory list;
            // nothing in this method hides it.
            if (group.getSubcate() != null) {
                dropDownImage.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A bar whose getSubcate returned null has no children.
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
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        // Child views are looked up by group position, then by child position; on a miss a new
        // one-entry map replaces the group's map.
        if (childViews.get(groupPosition) != null && childViews.get(groupPosition).get(childPosition) != null) {
            view = childViews.get(groupPosition).get(childPosition);
        } else {
            HashMap<Integer, View> hashMap = new HashMap<>();
            view = inflater.inflate(R.layout.expand_menu_child_item, parent, false);
            hashMap.put(childPosition, view);
            childViews.put(groupPosition, hashMap);
        }

        TextView nameText = (TextView) ViewHolder.get(view, R.id.tv_expand_menu_child_name);

        Object object = child.get(groupPosition).get(childPosition);
        // Only MenuSubcate items get their value text set.
        if (object instanceof MenuSubcate) {
            MenuSubcate subcate = (MenuSubcate) object;
            nameText.setText(subcate.getValue());
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
