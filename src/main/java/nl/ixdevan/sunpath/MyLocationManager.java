/*
 * Finds the device position and passes it to MainActivity, which rebuilds the sun positions
 * through getNewHCS whenever a fix is known. getLocation reads a last known fix, warns once if GPS
 * is off and then registers this listener with three providers, so later fixes arrive through
 * onLocationChanged. onPause removes those registrations and onResume repeats getLocation, so the
 * two run in pairs to keep updates flowing.
 */
package nl.ixdevan.sunpath;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

public class MyLocationManager implements LocationListener {
	//INSTANCES
	MainActivity mainActivity;
	LocationManager locationManager;
	String provider;
	Location location;

	
	//DATA
	double longitude;
	double latitude;
	/**
	 * Keeps the GPS dialog to one showing per instance.
	 */
	boolean alert = false;

	public MyLocationManager(MainActivity mainActivity, LocationManager locationManager){
		this.mainActivity = mainActivity;
		this.locationManager = locationManager;
		
	}
	//SOMEBODY MOVED
	@Override
	public void onLocationChanged(Location loc) {		
		mainActivity.longitude = loc.getLongitude();
		mainActivity.latitude = loc.getLatitude();
		
		//CALCULATE THE SUN
		mainActivity.getNewHCS();
	}
	
	
	@Override
	public void onProviderDisabled(String provider) {
		Log.e("LOCATION", "onProviderDisabled");	
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.e("LOCATION", "onProviderEnabled");		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.e("LOCATION", "onStatusChanged");		
	}
	
	public void getLocation() {
		boolean gpsEnabledOld = false;	
		// Includes disabled providers, so the fallback below can use any stored fix.
		List<String> providers = locationManager.getProviders(false);
		provider = locationManager.getBestProvider(new Criteria(), false);
		location = locationManager.getLastKnownLocation(provider);
		if (location == null) {
			// The loop does not stop at the first fix: a later provider with a fix overwrites an
			// earlier one, so with fixes from the first and third providers the third is used.
			for (int i = 0; i < providers.size(); i++) {
				location = locationManager.getLastKnownLocation(providers.get(i));
				if (location != null) {
					Log.e("LOACTION", i + " provider = " + providers.get(i));
					gpsEnabledOld = true;
					longitude = location.getLongitude();
					latitude = location.getLatitude();
				}
			}
		} else {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			gpsEnabledOld = true;
		}	
		boolean gpsEnabled = locationManager.isProviderEnabled(
					LocationManager.GPS_PROVIDER);

		if (!gpsEnabled && !alert) {
			alert = true;					
			disabledGPS();	
		}
		
		if(gpsEnabledOld) {
	
			mainActivity.longitude = longitude;
			mainActivity.latitude = latitude;				
			mainActivity.getNewHCS();
		}
		else{
			// With no fix the activity gets 0, 0 and no new HCS is built, so an existing one keeps
			// its old position.
			mainActivity.longitude = 0;
			mainActivity.latitude = 0;	
		}
		
		// Registration happens whether or not a fix was found, so a first fix can still arrive
		// later.
		requestLocation();
		
	}	
	
	/**
	 * Each provider is asked for updates at most every 5000 ms and after a move of 10 m; since the
	 * same listener is used, one removeUpdates in onPause stops all three.
	 */
	public void requestLocation () {
		
		//REQUEST LOCATION AFTER AT LEAST EVERY 5 SECONDS IF CHANGED 10 METER
			locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 5000, 10, this);			
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, this);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
		
	}
	
	public void disabledGPS() {
				
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mainActivity);
 
		// set dialog message
		alertDialogBuilder
			.setMessage("GPS is disabled, for better accuracy enable your GPS.")
			.setCancelable(false)
			.setPositiveButton("Goto settings page", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					Intent callGPSSettingIntent = new Intent(
							android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					mainActivity.startActivity(callGPSSettingIntent);
				}				
			});
		alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			}
		});	
		
			AlertDialog alert = alertDialogBuilder.create();
			alert.show();
	
	}
	
	protected void onResume() {
		getLocation();
		
	}


	protected void onPause() {	
		locationManager.removeUpdates(this);
	}
	

}
