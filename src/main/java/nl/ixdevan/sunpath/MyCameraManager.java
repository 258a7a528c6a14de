package nl.ixdevan.sunpath;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class MyCameraManager implements SurfaceHolder.Callback {
	//INSTANCES
	MainActivity mainActivity;
	OverlayView overlay;
	SurfaceHolder holder;
	Camera camera;
	/**
	 * True between surfaceCreated and surfaceDestroyed; only then can the preview be shown.
	 */
	boolean surfaceExists = false;

	public MyCameraManager(MainActivity mainActivity, OverlayView overlay, SurfaceView surfaceView) {
		this.mainActivity = mainActivity;
		this.overlay = overlay;
		holder = surfaceView.getHolder();
		holder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceExists = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The surface fills the frame that holds the overlay, so this is the size of the view box.
		mainActivity.width = width;
		mainActivity.height = height;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceExists = false;
	}

	//START THE PREVIEW BEHIND THE OVERLAY
	void startPreview() {
		if (camera == null || !surfaceExists) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		camera.startPreview();
	}

	//OPEN THE CAMERA AND READ ITS VIEW ANGLES
	protected void onResume() {
		camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		mainActivity.horizontal = parameters.getHorizontalViewAngle();
		mainActivity.vertical = parameters.getVerticalViewAngle();
		// The screen is portrait and the camera sensor landscape.
		camera.setDisplayOrientation(90);
		startPreview();
	}

	//RELEASE THE CAMERA SO IT CAN BE OPENED AGAIN
	protected void onPause() {
		camera.stopPreview();
		camera.release();
		camera = null;
	}

}
