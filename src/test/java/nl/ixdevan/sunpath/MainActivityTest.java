/*
 * Drives MainActivity under Robolectric through Phone, which plays the camera, GPS, sensors and
 * surface, and checks what the activity makes of them: view angles and surface size, sun positions
 * for the place, and the roll, field strength and tutorial taps kept in MainActivity's static
 * fields. Those statics outlive an activity, so each test starts from a fresh install. A sensor
 * reading reaches the registered listeners before Phone.reading returns, so a test can assert
 * right after each reading.
 */
package nl.ixdevan.sunpath;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void freshInstall() {
		Phone.freshInstall();
	}

	@Test
	public void launchShowsOverlayKeepsScreenOnAndRemembersFirstRun() {
		MainActivity activity = Phone.launch();
		FrameLayout frame = (FrameLayout) activity.findViewById(R.id.framelayout);
		assertSame(activity.overlay, frame.getChildAt(frame.getChildCount() - 1));
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The running activity keeps FIRST_TIME true for its tutorial while the stored flag is
		// already false.
		assertTrue(MainActivity.FIRST_TIME);
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("my_first_time", true));

		// With the stored flag false, a second launch must leave FIRST_TIME false.
		MainActivity.FIRST_TIME = false;
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(MainActivity.FIRST_TIME);
	}

	@Test
	public void cameraGivesViewAnglesAndSizeAndIsReleasedOnPause() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// The angles go on the camera parameters before setup, because the camera manager's
		// onResume reads them as it opens the camera.
		Phone.camera(60f, 45f);
		MainActivity activity = controller.setup().get();
		// Width and height only arrive through surfaceChanged, so the surface is created and sized
		// by hand here.
		Phone.surface(activity, 300, 400);
		assertEquals(60f, activity.horizontal, 0.001);
		assertEquals(45f, activity.vertical, 0.001);
		assertEquals(300, activity.width);
		assertEquals(400, activity.height);
		Camera camera = activity.myCameraManager.camera;
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());

		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		// Resume opens a new camera, and because the surface still exists its preview starts at
		// once.
		controller.resume();
		assertNotSame(camera, activity.myCameraManager.camera);
		assertTrue(shadowOf(activity.myCameraManager.camera).isPreviewing());
	}

	@Test
	public void locationBuildsSunForPlaceAndFollowsUpdates() {
		// The fix is set before setup so the activity finds it as the last known location.
		Phone.location(true, 52.37, 4.89);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		Phone.camera(54.8f, 42.5f);
		MainActivity activity = controller.setup().get();
		assertEquals(52.37, activity.latitude, 1e-9);
		assertEquals(4.89, activity.longitude, 1e-9);
		// 48 is one position for each half hour of the day.
		assertEquals(48, activity.cor.sunPositions.size());

		shadowOf(Phone.locationManager()).simulateLocation(Phone.fix(40.0, -3.7));
		// The simulated fix is delivered through the main looper, so it has to be run before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(40.0, activity.cor.latitude, 1e-9);
		assertEquals(-3.7, activity.cor.longitude, 1e-9);

		controller.pause();
		assertTrue(shadowOf(Phone.locationManager()).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void orientationRefreshesLocationOnlyAfterThirtySeconds() {
		Phone.location(true, 52.37, 4.89);
		MainActivity activity = Phone.launch();
		Phone.location(true, 48.85, 2.35);
		// With TIME set to now, this reading comes less than thirty seconds later and keeps the
		// old place.
		MainActivity.TIME = System.nanoTime();
		Phone.reading(Sensor.TYPE_ORIENTATION, 180, -110, 0);
		assertEquals(52.37, activity.latitude, 1e-9);

		// 31_000_000_000 ns is 31 s, which is past the thirty-second limit, so this reading
		// fetches the new fix.
		MainActivity.TIME = System.nanoTime() - 31_000_000_000L;
		Phone.reading(Sensor.TYPE_ORIENTATION, 180, -110, 0);
		assertEquals(48.85, activity.latitude, 1e-9);
	}

	@Test
	public void gpsOffWarnsOnceAndOpensLocationSettings() {
		Phone.location(false, 52.37, 4.89);
		MainActivity activity = Phone.launch();
		// With GPS off, asking for the location shows exactly one warning dialog.
		activity.myLocationManager.getLocation();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("GPS is disabled, for better accuracy enable your GPS.", shadowOf(dialog).getMessage().toString());

		// The negative button only closes the dialog and starts no activity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// disabledGPS shows the warning again; this time the positive button opens the location
		// settings.
		activity.myLocationManager.disabledGPS();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void orientationTowardsTheSunGivesPointsWithTimesAndAwayNone() {
		Phone.location(true, 52.37, 4.89);
		MainActivity activity = Phone.launch();
		// Half-hour positions that stand above the horizon; the phone points at the first of them.
		Position sun = null;
		for (Position position : activity.cor.sunPositions) {
			if (sun == null && position.sunHeight > 5) {
				sun = position;
			}
		}
		// A pitch of -90 aims at the horizon, and each degree below that aims one degree higher. A
		// sun at 30 degrees gives -120.
		Phone.reading(Sensor.TYPE_ORIENTATION, (float) sun.sunAzimuth, (float) (-90 - Math.round(sun.sunHeight)), 0);
		assertFalse(activity.overlay.points.isEmpty());
		boolean found = false;
		for (Point point : activity.overlay.points) {
			found |= point.hour == sun.hour && point.min == sun.min;
		}
		assertTrue(found);

		// Turned half a circle and aimed at the horizon, the view holds none of the positions.
		Phone.reading(Sensor.TYPE_ORIENTATION, (float) ((sun.sunAzimuth + 180) % 360), -90, 0);
		assertTrue(activity.overlay.points.isEmpty());
	}

	@Test
	public void accelerometerRollIsAveragedOverItsWindowAndFlatSkipped() {
		Phone.launch();
		// Gravity all on y gives a roll of 0, and gravity split evenly between x and y gives 45,
		// so the average is 45 / 2 = 22 in integer division.
		Phone.reading(Sensor.TYPE_ACCELEROMETER, 0, 9.81f, 0);
		Phone.reading(Sensor.TYPE_ACCELEROMETER, 9.81f, 9.81f, 0);
		assertEquals(22, MainActivity.roll_rotation);
		// Gravity mostly on z means the phone is lying flat, and the reading leaves the average
		// unchanged.
		Phone.reading(Sensor.TYPE_ACCELEROMETER, 1f, 0, 9.81f);
		assertEquals(22, MainActivity.roll_rotation);

		for (int i = 0; i < 17; i++) {
			Phone.reading(Sensor.TYPE_ACCELEROMETER, 0, 9.81f, 0);
		}
		Phone.reading(Sensor.TYPE_ACCELEROMETER, 9.81f, 0, 0.5f);
		// The slots now hold 0, 45, seventeen zeros and 90 from gravity all on x. That is 135 / 20
		// = 6.
		assertEquals((45 + 90) / 20, MainActivity.roll_rotation);
		// Once the 20 slots are full, each reading pushes out the oldest.
		for (int i = 0; i < 20; i++) {
			Phone.reading(Sensor.TYPE_ACCELEROMETER, 0, 9.81f, 0);
		}
		assertEquals(0, MainActivity.roll_rotation);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void strongMagneticFieldShowsTheWarning() {
		MainActivity activity = Phone.launch();
		// Clearing FIRST_TIME makes the draw show the normal screen, not the tutorial.
		MainActivity.FIRST_TIME = false;
		Bitmap screen = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
		Phone.reading(Sensor.TYPE_MAGNETIC_FIELD, 30, 40, 0);
		activity.overlay.draw(new Canvas(screen));
		// A pixel still 0 means nothing was drawn there for a field of strength 50, the length of
		// (30, 40).
		assertEquals(0, screen.getPixel(290, 40));

		Phone.reading(Sensor.TYPE_MAGNETIC_FIELD, 48, 64, 0);
		// The field's strength is the vector's length: the length of (48, 64) is 80, strong enough
		// for the warning.
		assertEquals(80, MainActivity.magn_force, 1e-4);
		activity.overlay.draw(new Canvas(screen));
		// The icon stands at the top right, a twentieth of the width from the edges.
		assertEquals(activity.overlay.magnetic_strong.getBitmap().getPixel(24, 24), screen.getPixel(290, 40));
	}

	@Test
	public void tutorialCountsTapsOnlyOnFirstRunOrHelpAndEndsOnDraw() {
		MainActivity activity = Phone.launch();
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888));
		// During the first run each tap on the frame is counted.
		activity.findViewById(R.id.framelayout).performClick();
		activity.findViewById(R.id.framelayout).performClick();
		assertEquals(2, MainActivity.amount_clicks);
		// Drawing the tutorial's last step ends the first run and resets the tap count.
		activity.overlay.draw(canvas);
		assertFalse(MainActivity.FIRST_TIME);
		assertEquals(0, MainActivity.amount_clicks);

		// Once the first run is over, and without help, taps are no longer counted.
		activity.findViewById(R.id.framelayout).performClick();
		assertEquals(0, MainActivity.amount_clicks);
	}
}
