package nl.ixdevan.sunpath;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class MySensorManager implements SensorEventListener {
	OverlayView OW;
	
	MainActivity MA;
	SensorManager SM;
	/**
	 * Number of filled rollSmoother slots. Once it reaches the array length, the window is shifted
	 * instead.
	 */
	int TOTAL=0;
	
	public MySensorManager(MainActivity mainActivity, SensorManager SM){
		MA = mainActivity;
		this.SM = SM;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			
			//STARTPUT FOR VERTICAL ROLL ROTATION LINE - start

			float[] gravity = event.values.clone();
	    	// Normalize the gravity vector
	    	double norm_Of_g = Math.sqrt(gravity[0] * gravity[0] + gravity[1]
	    	    	* gravity[1] + gravity[2] * gravity[2]);
	    		    	// Scales to unit length so acos receives a cosine. For example, (0, 0,
	    		    	// 9.81) becomes (0, 0, 1), which gives 0 degrees, a phone lying flat.
	    		    	gravity[0] = (float) (gravity[0] / norm_Of_g);
	    		    	gravity[1] = (float) (gravity[1] / norm_Of_g);
	    		    	gravity[2] = (float) (gravity[2] / norm_Of_g);
	    		 
	    		    	// Inclination = rotation from the vertical z-axis
	    		    	int inclination = (int) Math.round(Math.toDegrees(Math.acos(gravity[2])));
	    		    	
	    		    	// Near flat, face up or down, the x and y parts are too small for a usable
	    		    	// roll, so the reading is skipped.
	    		    	if(inclination < 25 || inclination > 155) {
	    		    		return;
	    		    	}
	    		   
	    		    // Roll = rotation from the x-axis
	    		    	if(TOTAL < MA.rollSmoother.length){
	    		    		
	    		    		// atan2 gives the roll in degrees, from -180 to 180.
	    		    		MA.rollSmoother[TOTAL] = Math.toDegrees(Math.atan2(gravity[0],gravity[1]));//MAKE A NEW ROLL VALUE
	    		    		TOTAL++;
	    		    		double ALL=0;
	    		    	
	    		    		for(int i=0; i<TOTAL; i++) {
	    		    		
	    		    			ALL+=MA.rollSmoother[i]; //GET ALL THE VALUES IN	A VARIABLE	    		    		
	    		  
	    		    		}
	    		    	
	    		    		MainActivity.roll_rotation=(int) (ALL/TOTAL); //CALCULATE AVERAGE - BECAUSE SENSORS IS NOISY IN THE BEGIN
	    		    		
	    		    		// Leaves the switch, so the shifting code below runs only once the
	    		    		// window is full.
	    		    		break;
	    		    	}
	    		    	//OTHERWISE MA.rollSmoother.length <= TOTAL
	    		    	for(int i=1; i<=MA.rollSmoother.length; i++){//STARTPUT FOR VERTICAL ROLL ROTATION LINE - start
	    		    		
	    		    			int INDEX = MA.rollSmoother.length-i;
	    		    		
	    		    			if(INDEX==0){
	    		    				//PUT THE NEWEST ROLL VALUE AT MA.rollSmoother[0]
	    		    				MA.rollSmoother[0] = Math.toDegrees(Math.atan2(gravity[0],gravity[1]));
	    		    				
	    		    			}
	    		    			else{// INDEX IS NOT THE LATEST
	    		    				
	    		    				MA.rollSmoother[INDEX] = MA.rollSmoother[INDEX-1]; //OTHER VALUES SHIFTED	  		    				
	    		    			}	    		    			    		    		  
	    		    		}//END for(int i=1; i<=MA.rollSmoother.length; i++)	    		    	
	    		    		
	    		    		double ALL=0;	    		    		
	    		    		for(int i=0; i<MA.rollSmoother.length; i++) {
	    		    		
	    		    			ALL+=MA.rollSmoother[i];	    		    		
	    		    		}	    		    		 
	    		    		// The int cast truncates toward zero, so -12.7 becomes -12.
	    		    		MainActivity.roll_rotation=(int) (ALL/MA.rollSmoother.length);//END MAKE THE AVERAGES	    		    		

	    		    	break;
		case Sensor.TYPE_MAGNETIC_FIELD:		
			// Field strength in microtesla as the length of the x, y, z vector.
			MainActivity.magn_force = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]);			
			break;
		case Sensor.TYPE_ORIENTATION:			
			// Cloned because the framework may reuse the event's values array.
			MA.mOldOrientation = event.values.clone();
			// This equals pitch + 90, cast to int and then negated. For example, pitch -90 gives 0
			// and pitch -120 gives 30.
			MA.mOldOrientation[1] = (int) Math.toDegrees(Math.toRadians(MA.mOldOrientation[1])+Math.PI/2) * -1;			
			// Redraws on every orientation event, at the fastest sensor rate.
			MA.updateSun();
			//IF THE LAST LOCATION REFRESH WAS MORE THAN 30 SECONDS AGO
			if((System.nanoTime() - MainActivity.TIME) / 1000 > 30000000) {
				MainActivity.TIME = System.nanoTime();
				// onPause removes the updates, then onResume reads the last known fix and registers
				// for them again, so updates go on arriving after the refresh.
				MA.myLocationManager.onPause();			
				MA.myLocationManager.onResume(); //REFRESH LOCATION REQUEST TO FAKE A CALL FROM LOCAL				
			}
			break;
		default:
			Log.e("SENSOR", "THIS CAN'T HAPPEN @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			break;

		}			
	}
	
	//REGISTER THE LISTENERS
	protected void onResume() {		
			// All three sensors report to this listener, and onSensorChanged tells them apart by
			// type.
			SM.registerListener(this, SM.getDefaultSensor(Sensor.TYPE_ORIENTATION),
					SensorManager.SENSOR_DELAY_FASTEST);
			SM.registerListener(this, SM.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
					SensorManager.SENSOR_DELAY_FASTEST);
			SM.registerListener(this, SM.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_FASTEST);	
	}


	protected void onPause() {
		// Unregisters this listener from all three sensors at once.
		SM.unregisterListener(this);
	}


}
