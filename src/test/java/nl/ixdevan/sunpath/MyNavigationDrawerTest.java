/*
 * Checks the drawer's rows and what each one sets: the five row texts, the switches that write
 * MainActivity's static flags, the toggle and the help row, and the date row that rebuilds the sun
 * for a picked day. Each test starts from a fresh install with a GPS fix, so the activity has a
 * sun to compute.
 */
package nl.ixdevan.sunpath;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyNavigationDrawerTest {
	MainActivity activity;
	ListView list;

	@Before
	public void launch() {
		Phone.freshInstall();
		Phone.location(true, 52.37, 4.89);
		activity = Phone.launch();
		list = (ListView) activity.findViewById(R.id.left_drawer);
	}

	/** The drawer slides while the screen draws frames; one frame after its animation time ends the slide. */
	void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = activity.getWindow().getDecorView();
		// The frame is drawn off screen into a bitmap the size of the window.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void drawerHoldsTheFiveRowsAndSwitchesSetOptions() {
		String[] texts = {"Longest day", "Shortest day", "Date", "Indicator", "help"};
		assertEquals(5, list.getChildCount());
		for (int i = 0; i < texts.length; i++) {
			assertEquals(texts[i], ((TextView) list.getChildAt(i).findViewById(R.id.item_text)).getText().toString());
		}
		// After a fresh install the summer and winter switches are off and the indicator is on, so
		// each click flips one of them.
		list.findViewById(R.id.item_summer).performClick();
		list.findViewById(R.id.item_winter).performClick();
		list.findViewById(R.id.item_indicator).performClick();
		assertTrue(MainActivity.switch_summer);
		assertTrue(MainActivity.switch_winter);
		assertFalse(MainActivity.switch_indicator);
	}

	@Test
	@Config(qualifiers = "w240dp-h240dp")
	public void rowsKeepTheirOwnLayoutWhenTheListScrolls() {
		// Half a phone's screen, as in split screen, holds three rows, so scrolling hands rows over for reuse.
		list.scrollListBy(list.getHeight());
		// The recycled rows are still found by their own widget ids, so no row took another's
		// layout.
		assertNotNull(list.findViewById(R.id.item_indicator));
		assertNotNull(list.findViewById(R.id.item_help));
	}

	@Test
	public void toggleOpensDrawerAndHelpRowStartsHelpAndClosesIt() {
		// clickMenuItem returns true only when the activity handles the home item.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		settle();
		assertTrue(MainActivity.myNavigationDrawer.mDrawerLayout.isDrawerOpen(Gravity.START));

		// The count starts at 1 so the test can show that starting help resets it to 0.
		MainActivity.amount_clicks = 1;
		list.findViewById(R.id.item_help).performClick();
		settle();
		assertTrue(MainActivity.HELP);
		assertEquals(0, MainActivity.amount_clicks);
		assertFalse(MainActivity.myNavigationDrawer.mDrawerLayout.isDrawerOpen(Gravity.START));
	}

	@Test
	public void datePickedShowsInRowAndRecomputesTheSun() {
		HorizontalCS before = activity.cor;
		list.findViewById(R.id.item_date).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Months count from 0, so 5 is June. The row below shows it as 6.
		dialog.updateDate(2026, 5, 21);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("21-6-2026", ((EditText) list.findViewById(R.id.item_date)).getText().toString());
		// Picking a date builds a new HorizontalCS rather than changing the old one.
		assertNotSame(before, activity.cor);
		Position first = activity.cor.sunPositions.get(0);
		// Positions keep the month counting from 0, as the picker gave it.
		assertEquals(5, first.month);
		assertEquals(21, first.day);
	}
}
