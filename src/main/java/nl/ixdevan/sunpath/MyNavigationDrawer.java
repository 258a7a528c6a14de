/*
 * Wires the activity's drawer layout to its option list and to the action bar. The list's rows
 * come from MyListAdapter, and an ActionBarDrawerToggle opens and closes the drawer from the home
 * button.
 */
package nl.ixdevan.sunpath;

import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

public class MyNavigationDrawer {
	//INSTANCES
	MainActivity mainActivity;
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;

	public MyNavigationDrawer(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		mDrawerLayout = (DrawerLayout) mainActivity.findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) mainActivity.findViewById(R.id.left_drawer);

		//THE ROWS OF THE OPTIONS
		mDrawerList.setAdapter(new MyListAdapter(mainActivity));

		//THE TOGGLE IN THE ACTION BAR OPENS AND CLOSES THE DRAWER
		mDrawerToggle = new ActionBarDrawerToggle(mainActivity, mDrawerLayout, R.drawable.ic_drawer,
				R.string.drawer_open, R.string.drawer_close);
		// The toggle only follows the drawer once it is registered as a listener, and the two
		// calls below make the home button show and take taps.
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		mainActivity.getActionBar().setDisplayHomeAsUpEnabled(true);
		mainActivity.getActionBar().setHomeButtonEnabled(true);
	}

}
