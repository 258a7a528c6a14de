package nl.ixdevan.sunpath;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs Sunpath in its host, Robolectric, as a phone would, and writes the screen to
 * target/screen.png. mvn -q test -Dtest=Start -Dlat=52.37 -Dlon=4.89 -Dazimuth=180 -Dpitch=-110
 * -Droll=0 -Dfield=40 -Dtaps=2 (these are the defaults).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	static float value(String name, String defaultValue) {
		return Float.parseFloat(System.getProperty(name, defaultValue));
	}

	@Test
	public void start() throws IOException {
		// The phone: GPS on with a last known fix, and its camera and sensors.
		Phone.location(true, value("lat", "52.37"), value("lon", "4.89"));
		MainActivity activity = Phone.launch();
		View screen = activity.getWindow().getDecorView();

		// Taps on the screen; each frame drawn after them shows where the tutorial is.
		for (int i = 0; i < (int) value("taps", "2"); i++) {
			activity.findViewById(R.id.framelayout).performClick();
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));

		// One reading of each sensor: gravity for the roll, the field's strength, and where the phone points.
		double roll = Math.toRadians(value("roll", "0"));
		Phone.reading(Sensor.TYPE_ACCELEROMETER, (float) (9.81 * Math.sin(roll)), (float) (9.81 * Math.cos(roll)), 0);
		Phone.reading(Sensor.TYPE_MAGNETIC_FIELD, value("field", "40"), 0, 0);
		Phone.reading(Sensor.TYPE_ORIENTATION, value("azimuth", "180"), value("pitch", "-110"), 0);

		bitmap.eraseColor(0);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + file.getAbsolutePath());
	}
}
