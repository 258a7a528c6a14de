package nl.ixdevan.sunpath;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Plays the phone for the tests and Start: its camera, location and sensors through Robolectric's
 * shadows, and the surface that a device creates behind the overlay.
 */
final class Phone {

	/** The view angles that a device's camera reports, which Robolectric's camera lacks. */
	static void camera(float horizontalAngle, float verticalAngle) {
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		parameters.set("horizontal-view-angle", Float.toString(horizontalAngle));
		parameters.set("vertical-view-angle", Float.toString(verticalAngle));
		camera.setParameters(parameters);
		camera.release();
	}

	static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** GPS on or off, and a last known fix of the GPS. */
	static void location(boolean gpsEnabled, double latitude, double longitude) {
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsEnabled);
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(latitude, longitude));
	}

	static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** The three sensors that MySensorManager listens to. */
	static void sensors() {
		for (int type : new int[] {Sensor.TYPE_ORIENTATION, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
			shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(type));
		}
	}

	/** One reading of a sensor, sent to the listeners registered on it. */
	static void reading(int type, float... values) {
		Sensor sensor = sensorManager().getDefaultSensor(type);
		shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
	}

	/** The surface behind the overlay is created and then given the size of the frame, as a device does. */
	static void surface(MainActivity activity, int width, int height) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surfaceview)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		}
	}

	/** MainActivity's static fields outlive an activity; each test starts as a fresh install. */
	static void freshInstall() {
		MainActivity.TIME = 0;
		MainActivity.FIRST_TIME = false;
		MainActivity.HELP = false;
		MainActivity.amount_clicks = 0;
		MainActivity.roll_rotation = 0;
		MainActivity.magn_force = 0;
		MainActivity.switch_summer = false;
		MainActivity.switch_winter = false;
		MainActivity.switch_indicator = true;
	}

	/** Launches MainActivity with a camera, sensors and a surface the size of its frame. */
	static MainActivity launch() {
		camera(54.8f, 42.5f);
		sensors();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View frame = activity.findViewById(R.id.framelayout);
		surface(activity, frame.getWidth(), frame.getHeight());
		return activity;
	}
}
