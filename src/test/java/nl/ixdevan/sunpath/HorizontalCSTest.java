package nl.ixdevan.sunpath;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HorizontalCSTest {

	/** A place at 52 N 5 E, computed for a date; months count from 0, as Calendar's do. */
	static HorizontalCS sunFor(int month, int day) {
		HorizontalCS cor = new HorizontalCS(52, 5, Robolectric.buildActivity(MainActivity.class).get());
		cor.calculate(2026, month, day);
		return cor;
	}

	static Point at(ArrayList<Point> points, int hour, int min) {
		for (Point point : points) {
			if (point.hour == hour && point.min == min) {
				return point;
			}
		}
		return null;
	}

	@Test
	public void sunStandsSouthAtSolarNoonOfTheLongestDay() {
		// 13:40 summer time is 11:40 UT, when the sun crosses 5 E on 21 June; its height is then
		// 90 - 52 + 23.44 degrees.
		Position position = new Position(21, 5, 2026, 13, 40, 0, 52, 5, 2);
		assertEquals(180, position.sunAzimuth, 2);
		assertEquals(61.44, position.sunHeight, 0.5);
	}

	@Test
	public void leapDayIsCountedFromMarchOn() {
		// Months count from 0, so 2 is March: 1 March is day 61 in 2024 and day 60 in 2026.
		assertEquals(61, Position.dayOfYear(2024, 2, 1));
		assertEquals(60, Position.dayOfYear(2026, 2, 1));
	}

	@Test
	public void sunriseAndSunsetAreWhereTheSunCrossesTheHorizon() {
		HorizontalCS cor = sunFor(5, 21);
		int[] rise = cor.determineSunRise(21, 5, 2026);
		int[] set = cor.determineSunSet(21, 5, 2026);
		assertTrue(new Position(21, 5, 2026, rise[0], rise[1], 0, 52, 5, 2).sunHeight >= 0);
		assertTrue(new Position(21, 5, 2026, rise[0], rise[1] - 1, 0, 52, 5, 2).sunHeight < 0);
		assertTrue(new Position(21, 5, 2026, set[0], set[1], 0, 52, 5, 2).sunHeight <= 0);
		assertTrue(new Position(21, 5, 2026, set[0], set[1] - 1, 0, 52, 5, 2).sunHeight > 0);
		// Sunrise near 5:20 and sunset near 22:05 summer time, as almanacs give for 52 N 5 E.
		assertEquals(5 * 60 + 20, rise[0] * 60 + rise[1], 10);
		assertEquals(22 * 60 + 5, set[0] * 60 + set[1], 10);
		assertEquals(rise[0], cor.sunInfo.get(0).hour);
		assertEquals(set[1], cor.sunInfo.get(1).min);
	}

	@Test
	public void pointsInsideTheViewBoxAreScaledToPixels() {
		HorizontalCS cor = sunFor(5, 21);
		Position noon = cor.sunPositions.get(26);
		// The first angle spans the view's height and the second its width.
		cor.setData(40, 60, 600, 800, noon.sunAzimuth, noon.sunHeight);
		ArrayList<Point> points = cor.getSunPointsPixels(false, false, false);
		Point centre = at(points, noon.hour, noon.min);
		assertEquals(300, centre.px, 1);
		assertEquals(400, centre.py, 1);
		for (Point point : points) {
			assertTrue(point.px >= 0 && point.px <= 600 && point.py >= 0 && point.py <= 800);
		}
		cor.setData(40, 60, 600, 800, noon.sunAzimuth + 180, noon.sunHeight);
		assertTrue(cor.getSunPointsPixels(false, false, false).isEmpty());
	}

	@Test
	public void sunsetIsShownWhileHalfHoursBelowTheHorizonAreNot() {
		HorizontalCS cor = sunFor(5, 21);
		Position sunset = cor.sunInfo.get(1);
		cor.setData(40, 60, 600, 800, sunset.sunAzimuth, 0);
		assertNotNull(at(cor.getSunPointsPixels(false, false, true), sunset.hour, sunset.min));
		for (Point point : cor.getSunPointsPixels(false, false, false)) {
			assertTrue(point.py >= 400);
		}
	}

	@Test
	public void longestAndShortestDayDoNotDependOnTheChosenDate() {
		assertTrue(new HorizontalCS(52, 5, null).getSunPointsPixels(false, false, false).isEmpty());
		HorizontalCS cor = sunFor(11, 21);
		// High in the south: only the longest day's sun stands there.
		cor.setData(40, 60, 600, 800, 180, 61);
		assertFalse(cor.getSunPointsPixels(false, true, false).isEmpty());
		assertTrue(cor.getSunPointsPixels(true, false, false).isEmpty());
		assertTrue(cor.getSunPointsPixels(false, false, false).isEmpty());
		// Low in the south: the shortest day's noon, which the flag for it picks over the other.
		cor.setData(20, 60, 600, 800, 180, 14);
		assertFalse(cor.getSunPointsPixels(true, true, false).isEmpty());
	}
}
