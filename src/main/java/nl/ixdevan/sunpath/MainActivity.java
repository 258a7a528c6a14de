/*
 * Runs the camera screen that overlays sun positions by building the overlay view, the drawer and
 * the camera, location and sensor managers, then letting those managers drive it. A location fix
 * leads to getNewHCS, which builds a fresh HorizontalCS for the stored latitude, longitude and
 * date and fills its position lists. Each orientation event from the sensor manager leads to
 * updateSun, which refreshes the view corners and hands four pixel lists to the overlay. Many
 * fields are static or package-visible because the managers and the list adapter read and write
 * them directly.
 */
package nl.ixdevan.sunpath;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends Activity{
	/**
	 * Time in System.nanoTime units of the last location refresh; MySensorManager compares against
	 * it to refresh roughly every 30 seconds.
	 */
	static long TIME;
	MyLocationManager myLocationManager;
	MySensorManager mySensorManager;
	MyCameraManager myCameraManager;

	/**
	 * Set in onCreate on the first launch; while it or HELP is true, taps on the frame layout are
	 * counted in amount_clicks, and the help row in the drawer toggles HELP and resets that count.
	 */
	static boolean FIRST_TIME = false;
	static boolean HELP = false;
	static int amount_clicks = 0;

	//################################## ANDROID SENSORS ################################################//
	float vertical, horizontal;
	static int roll_rotation;
	/**
	 * Holds the last 20 roll angles in degrees, filled and shifted by MySensorManager, which
	 * averages them into roll_rotation to damp sensor noise.
	 */
	double[] rollSmoother = new double[20];
	static double magn_force;
	/**
	 * Latest orientation values from MySensorManager: index 0 is passed as the phone azimuth and
	 * index 1, already turned into an altitude by the sensor manager, as the phone altitude in
	 * setDataHCS.
	 */
	float[] mOldOrientation = new float[3];
	//###################################################################################################//

	//################################## POSITIONS ################################################//
	double latitude, longitude;
	//###################################################################################################//

	//################################## DRAWER - NAVIGATION ################################################//
	static MyNavigationDrawer myNavigationDrawer;
	static boolean switch_summer = false;
	static boolean switch_winter = false;
	static boolean switch_indicator = true;
	float touchX = 0, touchY = 0;
	//###################################################################################################//

	//################################## OTHER VARIABLES ################################################//
	OverlayView overlay;
	/**
	 * Null until the first location fix reaches getNewHCS, so updateSun draws nothing before then.
	 */
	HorizontalCS cor;
	Calendar calendar = Calendar.getInstance();
	int year = calendar.get(Calendar.YEAR);
	int month = calendar.get(Calendar.MONTH);
	int day = calendar.get(Calendar.DAY_OF_MONTH); 
	/**
	 * Pixel offsets that HorizontalCS subtracts only from the half-hour points of the chosen day,
	 * not from the other lists.
	 */
	int[] correct = new int[2];
	final int DATE_DIALOG_ID = 0;
	int height, width;
	//###################################################################################################//


	//FIRST TIME I OPEN THE APPLICATION THIS WILL BECOME TRUE
	final String PREFS_NAME = "MyPrefsFile";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		

		overlay = new OverlayView( this, this);
		final FrameLayout layout = (FrameLayout) findViewById(R.id.framelayout);
		layout.addView(overlay);

		//CREATES INSTANCE OF THE DRAWER MENU
		myNavigationDrawer = new MyNavigationDrawer(this);

		myCameraManager = new MyCameraManager(this,overlay, (SurfaceView) findViewById(R.id.surfaceview));
		myLocationManager = new MyLocationManager(this,(LocationManager) getSystemService(Context.LOCATION_SERVICE));	
		mySensorManager = new MySensorManager(this,(SensorManager) getSystemService(Context.SENSOR_SERVICE));


		//THIS CODE CHECKS IF THE APP IS OPENED THE FIRST TIME, SO IF IT IS MAKE FIRST_TIME TRUE
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The flag defaults to true when absent, so this branch runs only until the first launch
		// writes false.
		if (settings.getBoolean("my_first_time", true)) {
			//the app is being launched for first time, do something
			FIRST_TIME = true;
			// first time task
			// record the fact that the app has been started at least once
			settings.edit().putBoolean("my_first_time", false).commit();
		}


		findViewById(R.id.framelayout).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				if (FIRST_TIME || HELP) {
					amount_clicks = amount_clicks +1;
				}
			}
		});

		//HAVE TO GET LOCATION EVEN IF THE OTHER APP DOES IT
		myLocationManager.getLocation();
		// getLocation registers for updates at its end; removing them right away leaves
		// registration to onResume, which calls getLocation again, so updates run only while the
		// activity is resumed.
		myLocationManager.onPause();


	}

	@Override
	protected void onResume() {
		super.onResume();
		mySensorManager.onResume();
		myLocationManager.onResume();
		myCameraManager.onResume();	
	}


	@Override
	protected void onPause() {
		super.onPause();
		mySensorManager.onPause();
		myLocationManager.onPause();
		myCameraManager.onPause();
	}

	//SYNC THE DRAWER
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		myNavigationDrawer.mDrawerToggle.syncState();		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		myNavigationDrawer.mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {			
		if (myNavigationDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	} 

	//SHOW THE DATE DIALOG
	public void onDateClick(View v) {	
		showDialog(DATE_DIALOG_ID);
	}

	//GET THE NEW DATE
	private DatePickerDialog.OnDateSetListener dateSetListener = 
			new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int yearOfYear, int monthOfYear,
				int dayOfMonth) {

			year = yearOfYear;
			month = monthOfYear;
			day = dayOfMonth;
			EditText dialogItemDate = (EditText) findViewById(R.id.item_date);
			// The month is shown plus one because the picker reports zero-based months.
			dialogItemDate.setText(day+"-"+(month+1)+"-"+year);

			getNewHCS();
		}
	};

	// CREATE THE DIALOG TO SHOW DATE
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this,
					dateSetListener,
					year, month, day);
			break;
		}
		return dialog;
	}	

	//UPDATE SUN POSITIONS
	public void updateSun() {
		if (cor == null) {
			return;
		}					
		// Corners are refreshed first, since each call follows a new orientation and the pixel
		// mapping reads them.
		setDataHCS();
		// The flags pick the list: none set gives the half-hour points of the chosen day, min or
		// max gives one of the two fixed-date lists, and info gives the sunrise and sunset
		// positions.
		ArrayList<Point> points = cor.getSunPointsPixels(false, false, false);
		ArrayList<Point> shortestPoints = cor.getSunPointsPixels(true,false, false);
		ArrayList<Point> longestPoints = cor.getSunPointsPixels(false,true, false);
		ArrayList<Point> sunInfo = cor.getSunPointsPixels(false,false, true);
		overlay.longestPoints = longestPoints;
		overlay.shortestPoints = shortestPoints;
		overlay.points = points;
		overlay.sunInfo = sunInfo;
		overlay.touchX = touchX;
		overlay.touchY = touchY;
		overlay.invalidate();

	}

	//CREATE NEW HCS WITH NEW CALCULATION
	public void getNewHCS() {
		// A new object is made each time because calculate appends to its lists, while the pixel
		// mapping reads only the first 48 and 480 entries, so reusing one would keep stale
		// positions.
		cor = new HorizontalCS(latitude, longitude, this);
		setDataHCS();
		cor.calculate(year, month,day);

	}

	//SET THE DATA OF THE HCS
	public void setDataHCS() {
		cor.setData(horizontal, vertical, width, height, mOldOrientation[0], mOldOrientation[1]);
	}

}//END MainActivity
