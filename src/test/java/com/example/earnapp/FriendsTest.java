/*
 * Robolectric tests of the friends screen. One checks the two-level list, where the user's direct
 * referrals are groups and their referrals are children; the other checks the text shown when
 * there are none.
 */
package com.example.earnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selnorex.wallpapers.MyFriends;
import com.selnorex.wallpapers.R;

import org.junit.Test;

public class FriendsTest extends AppHarness {

    @Test
    public void friendsAreGroupsOpeningToTheirOwnFriendsOneAtATime() throws Exception {
        register("asha", "9000000001", "secret1", "AAAA1111", "EARNAPPANDRO");
        // ravi and mina give asha's referral code and omar gives mina's, so asha has two groups
        // and mina has one child.
        register("ravi", "9000000002", "secret2", "BBBB2222", "AAAA1111");
        register("mina", "9000000003", "secret3", "CCCC3333", "AAAA1111");
        register("omar", "9000000004", "secret4", "DDDD4444", "CCCC3333");
        loginAndSync("9000000001", "secret1");

        MyFriends friends = open(MyFriends.class);
        ExpandableListView list = (ExpandableListView) find(friends, R.id.ParentLevel);
        // Waits for the adapter, which is set only after the server answer arrives.
        until(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("mina", ((TextView) adapter.getGroupView(1, false, null, list)).getText().toString());
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals("omar", ((TextView) adapter.getChildView(1, 0, true, null, list)).getText().toString());

        // Expanding a second group collapses the first, so only one group is open at a time.
        list.expandGroup(0);
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
    }

    @Test
    public void aUserWithoutFriendsSeesTheNoFriendsText() throws Exception {
        register("asha", "9000000001", "secret1", "AAAA1111", "EARNAPPANDRO");
        loginAndSync("9000000001", "secret1");
        MyFriends friends = open(MyFriends.class);
        // With no friends, the empty text appears once the answer arrives and the list itself is
        // gone.
        until(() -> find(friends, R.id.nofriendsTextView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(friends, R.id.ParentLevel).getVisibility());
    }
}
