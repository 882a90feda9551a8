/*
 * Adapter for an expandable list of friends: each group is one friend from the given list, and its
 * children are that friend's own friends. Both levels are drawn as single text rows holding the
 * first name. Ids are positions, so they are declared not stable.
 */
package com.example.earnapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.earnapp.Constant.Constant;
import com.example.earnapp.model.Level1Model;

import java.util.ArrayList;

/**
 * The user's friends as groups, each one's own friends as its children
 * */
public class ParentLevel extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<Level1Model> friendsList;

    public ParentLevel(Context context, ArrayList<Level1Model> friendsList) {
        this.context = context;
        this.friendsList = friendsList;
    }

    private ArrayList<Level1Model> getChildren(int groupPosition) {
        ArrayList<Level1Model> children = friendsList.get(groupPosition).getFriends();
        // A friend without a friends list counts as having none, so the child count is 0 instead
        // of failing on null.
        return children == null ? new ArrayList<Level1Model>() : children;
    }

    @Override
    public int getGroupCount() {
        return friendsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildren(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return friendsList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within its group, which is what the adapter contract asks of child ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getTextView(android.R.layout.simple_expandable_list_item_1, friendsList.get(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getTextView(android.R.layout.simple_list_item_1, getChildren(groupPosition).get(childPosition), convertView, parent);
    }

    /**
     * Both layouts used here have a TextView as their root, which is why convertView is cast
     * straight to TextView.
     */
    private View getTextView(int layout, Level1Model friend, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            // The font is set only on newly inflated rows; a recycled row keeps the typeface it
            // got then, and only its text is replaced.
            Constant.setFont((TextView) convertView, "Roboto-Regular.ttf");
        }
        ((TextView) convertView).setText(friend.getFirstname());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so a child click listener is not called for them.
        return false;
    }
}
