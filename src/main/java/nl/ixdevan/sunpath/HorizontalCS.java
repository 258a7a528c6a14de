package nl.ixdevan.sunpath;

import java.util.ArrayList;

/*
 * The class that contains the calculations for the corners of the HCS and the sunPositions, which are related to the HCS.
 */
public class HorizontalCS {
	/**
	 * The camera's horizontal field of view in degrees; setData fills it from the verAngle
	 * argument.
	 */
	double horizontalAngle = 0; //the horizontal angle of the view of the camera
	double verticalAngle = 0; //the vertical angle of the view of the camera
	Point leftTop = new Point(); //the top left of the HCS
	Point leftBottom = new Point(); // the bottom left of the hcs
	Point rightBottom = new Point(); //the bottom right of the hcs

	double latitude;
	double longitude;
	MainActivity mainActivity;
	ArrayList<Position> sunPositions = new ArrayList<Position>();  //array list containing one sun position per 30 minutes per day
	ArrayList<Position> minPositions = new ArrayList<Position>(); //array list containing one sun position per 3 minutes per day
	ArrayList<Position> maxPositions = new ArrayList<Position>(); //array list containing one sun position per 3 minutes per day
	
	ArrayList<Position> sunInfo = new ArrayList<Position>();
	int height; //height of the parent of MA.overlay
	int width; //width of the parent of MA.overlay
	double azimuthPhone;
	double altitudePhone;
	double deviationX; //Half the horizontalAngle, this is used to calculate the left and right of the HCS
	double deviationY; //Half the verticalAngle, this is used to calculate the top and bottom of the HCS
	

	HorizontalCS(double lat, double lon, MainActivity mainActivity) {
		latitude = lat;
		longitude = lon;
		this.mainActivity = mainActivity;
	}

	/*
	 *Set the variable data for the current HCS 
	 */
	public void setData(double horAngle, double verAngle, int w, int h,	double az, double al) {
		// The two view angles are stored crosswise, so the horAngle argument ends up in
		// verticalAngle. Every pixel scale below uses these stored values.
		horizontalAngle = verAngle;
		verticalAngle = horAngle;
		azimuthPhone = az;
		altitudePhone = al;
		width = w;
		height = h;
		// Half the view on each side of the phone's direction. For example, a 60 degree angle
		// gives 30, so the box spans azimuth-30 to azimuth+30.
		deviationX = horizontalAngle / 2;
		deviationY = verticalAngle / 2;

		// The box is axis-aligned, so three corners are enough: leftBottom gives the left and
		// bottom edges, rightBottom the right edge and leftTop the top edge.
		leftTop.x = azimuthPhone - deviationX;
		leftTop.y = altitudePhone + deviationY; // check this might be altitudePhone  - deviationY
		leftBottom.x = azimuthPhone - deviationX;
		leftBottom.y = altitudePhone - deviationY;
		rightBottom.x = azimuthPhone + deviationX;
		rightBottom.y = altitudePhone - deviationY;
	}

	/*
	 * calculate all sun positions and fill the arrayList called points
	 */
	public void calculate(int year, int month, int day) {
		// increase half an hour (3 minutes) for 48 times (480 times) to get the sun position every 30 (3) minutes
		int halfHour = 0; //half hour
		int hour = 0;
		// halfHour is incremented before use, so the first entry is 00:30 and index i holds
		// (i+1)*30 minutes. The last entry is hour 24, minute 0.
		for (int i = 0; i < 48; i++) { // 48 positions on 24 hours with an increase of half hours
			halfHour++;
			if (halfHour % 2 == 0) {
				hour++;
				halfHour = 0;
			}
			// one position on an half hour
			Position position = new Position(day, month, year, hour, halfHour * 30, 0,latitude, longitude, 2);
			sunPositions.add(position);
		}
		// create 480 positions to determine shortest and longest day
		// 480 positions for 24 hours with an increase of 3 minutes
		hour = 0;
		int min = 0;
		// Index i holds (i+1)*3 minutes, from 00:03 up to hour 24, minute 0. The day is fixed at
		// 21 of months 5 and 11, so these lists ignore the chosen day.
		for (int i = 0; i < 480; i++) {
			min += 3;
			if (min % 60 == 0) {
				hour++;
				min = 0;
			}
			Position position = new Position( 21, 5, year, hour, min, 0, latitude, longitude, 2);
			maxPositions.add(position);
			Position position1 = new Position(21, 11, year, hour, min, 0, latitude, longitude, 2);
			minPositions.add(position1);
		}
		
		//determine sunrise time
		int arr[] = determineSunRise(day, month, year);
		Position pos = new Position(day, month, year,arr[0], arr[1], 0, latitude, longitude, 2);
		sunInfo.add(pos);
		//determine sunset time
		arr = determineSunSet(day, month, year);
		pos = new Position(day, month, year,arr[0], arr[1], 0, latitude, longitude, 2);
		sunInfo.add(pos);

	}

	/*
	 * return in pixels a list containing all suns positions to a list containing all points
	 */
	public ArrayList<Point> getSunPointsPixels(boolean min, boolean max, boolean info) {
		// Flag priority: info wins; with neither min nor max the half-hour list is used; otherwise
		// min wins over max. An empty list is returned before calculate has run.
		ArrayList<Point> pointsPixels = new ArrayList<Point>(); //give back a list of all points(x,y,time)
		if (sunPositions.size() == 0)
			return pointsPixels;

		// check to want to check that the position is in the horizontal coordinatesystem
		Position pos = null;
		if(info) {

			for (int i = 0; i<2; i++) {
				pos = sunInfo.get(i);
				if (pos.sunAzimuth >= leftBottom.x
						&& pos.sunAzimuth <= rightBottom.x
						&& pos.sunHeight >= leftBottom.y
						&& pos.sunHeight <= leftTop.y) {

					// Degrees are scaled to pixels from the bottom-left corner. With width 600 and
					// horizontalAngle 60, a sun 15 degrees right of the left edge lands at x =
					// 150. y grows upward from the bottom edge.
					Point point = new Point((int) ((pos.sunAzimuth - leftBottom.x) * (width / horizontalAngle)),
												(int) ((pos.sunHeight - leftBottom.y) * (height / verticalAngle)));
					point.setTime(pos.hour, pos.min);
					pointsPixels.add(point);

				}
			}
		} else 
			if(!min && !max) {

			for (int i = 0; i < 48; i++) {
				pos = sunPositions.get(i);
				// Unlike the sunrise/sunset branch, points at or below the horizon are dropped
				// here.
				if (pos.sunHeight > 0 && pos.sunAzimuth >= leftBottom.x && pos.sunAzimuth <= rightBottom.x
							&& pos.sunHeight >= leftBottom.y && pos.sunHeight <= leftTop.y) {

					// Only this list is shifted by mainActivity.correct.
					Point point = new Point( (int) (((pos.sunAzimuth - leftBottom.x) * (width / horizontalAngle)))-mainActivity.correct[0],
												  (int) (((pos.sunHeight - leftBottom.y) * (height / verticalAngle)))-mainActivity.correct[1]);
					point.setTime(pos.hour, pos.min);
					pointsPixels.add(point);

					}
				}
		}else
		
		for (int i = 0; i < 480; i++) {

			if (min) {
				if (minPositions.size() != 0)
					pos = minPositions.get(i);
			} else {
				if (maxPositions.size() != 0)
					pos = maxPositions.get(i);
			}
			
			// pos stays null only when the selected list is empty.
			if (pos != null)
				if (pos.sunHeight > 0 && pos.sunAzimuth >= leftBottom.x
						&& pos.sunAzimuth <= rightBottom.x
						&& pos.sunHeight >= leftBottom.y
						&& pos.sunHeight <= leftTop.y) {

					Point point = new Point((int) ((pos.sunAzimuth - leftBottom.x) * (width / horizontalAngle)),
												(int) ((pos.sunHeight - leftBottom.y) * (height / verticalAngle)));
					point.setTime(pos.hour, pos.min);
					pointsPixels.add(point);
				}

		}
		return pointsPixels;
	}

	/**
	 * Returns {hour, minute} for the first minute from 17:00 on where the sun height is at or
	 * below 0. The first pass turns uur to 1, so the search starts at 16+1.
	 */
	public int[] determineSunSet(int dag, int maand, int jaar) {
		int minuut = 0;
		int uur = 0;
		// we search minute by minute from 17:00 until the sun is below the horizon
		boolean sunIsAbovePlatform = true;
		while (sunIsAbovePlatform) {		
			if (minuut%60==0) {
				uur++;
				minuut = 0;
			}
			Position pos = new Position(dag, maand, jaar, 16 + uur, minuut, 0, latitude, longitude, 2);
			if (pos.sunHeight <= 0) {
				int[] arr = { uur + 16, minuut };
				return arr;
			}
			minuut++;
		}

		return null;
	}

	/**
	 * Returns {hour, minute} for the first minute from 05:00 on where the sun height is at or
	 * above 0. A sunrise before 05:00 is therefore reported as {5, 0}.
	 */
	public int[] determineSunRise(int dag, int maand, int jaar) {
		int minuut = 0;
		int uur = 0;
		// we search minute by minute from 05:00 until the sun is above the horizon
		boolean sunIsAbovePlatform = true;
		while (sunIsAbovePlatform) {
			if (minuut%60==0) {
				uur++;
				minuut = 0;
			}
			Position pos = new Position(dag, maand, jaar, 4 + uur, minuut, 0, latitude, longitude, 2);
			if (pos.sunHeight >= 0) {
				int[] arr = { uur + 4, minuut };
				return arr;
			}
			minuut++;
		}

		return null;
	}
}
