package nl.ixdevan.sunpath;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

public class MyListAdapter extends ArrayAdapter<String> {
	
	//NAMES OF THE ROWS
	String[] optionsList = new String[] {"Longest day","Shortest day","Date","Indicator", "help"};
	Activity activity;
	
	MyListAdapter(Activity activity) {
		super(activity, R.layout.row_switch_summer, new String[] {"Longest day","Shortest day","Date","Indicator", "Help"});
		this.activity = activity; //GET THE ACTIVITY FROM MA
	}

	
	// Each position has a row layout of its own, so the list hands a row back only to its own position.
	@Override
	public int getViewTypeCount() {
		return optionsList.length;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;		
		 
		// The row layout is chosen only when a new view is inflated; a reused view has this position's layout.
		if(item == null) { //NOT YET INFLATED
			
			//SUMMER DAY
			if (position == 0) {
				 
				item = activity.getLayoutInflater().inflate(R.layout.row_switch_summer, parent, false);
				item.findViewById(R.id.item_summer).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {//WITH V I CAN ACCESS TO THE SWITCH OF SUMMER								
						// v is the clicked switch itself, and findViewById on a view matches the
						// view itself.
						MainActivity.switch_summer = ((Switch)v.findViewById(R.id.item_summer)).isChecked();
					}
				});
				
			}
			//WINTER DAY
			else if (position == 1) {
				item = activity.getLayoutInflater().inflate(R.layout.row_switch_winter, parent, false);
				item.findViewById(R.id.item_winter).setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {//WITH V I CAN ACCESS TO THE SWITCH OF WINTER
						MainActivity.switch_winter = ((Switch)v.findViewById(R.id.item_winter)).isChecked();
					}
				});
			}
			//DATE
			else if (position == 2) {
				item = activity.getLayoutInflater().inflate(R.layout.row_date, parent, false);	
			}
			
			//INDICATOR
			else if (position == 3) {
				item = activity.getLayoutInflater().inflate(R.layout.row_indicator, parent, false);
				item.findViewById(R.id.item_indicator).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {//WITH V I CAN ACCESS TO THE SWITCH OF INDICATOR
						MainActivity.switch_indicator = ((Switch)v.findViewById(R.id.item_indicator)).isChecked();
					}
				});
				
			}
			else {
				// Handles position 4 and any later position.
				item = activity.getLayoutInflater().inflate(R.layout.row_help, parent, false);
				item.findViewById(R.id.item_help).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {//TOGGLE THE HELP MODE AND CLOSE THE DRAWER
						if (MainActivity.HELP) {
							MainActivity.HELP=false;
							
						}
						else {
							MainActivity.HELP=true;
						}
						
						// The click count restarts whenever help mode is switched.
						MainActivity.amount_clicks=0;
						MainActivity.myNavigationDrawer.mDrawerLayout.closeDrawers();
					}
				});
			}
			
		}
		
		// GET THE TEXTVIEW OF THE CURRENT ITEM AND SET THE TEXTVIEW OF THE ITEM
		TextView t = (TextView) item.findViewById(R.id.item_text);
		// Every row layout must contain R.id.item_text, or t is null here.
		t.setText(optionsList[position]);
							
		return item;	
		
	}

}
