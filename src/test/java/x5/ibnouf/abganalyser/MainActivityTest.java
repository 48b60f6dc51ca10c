/*
 * Robolectric tests that drive MainActivity through its real views: launch builds a fresh activity
 * after clearing the support library's snackbar singleton, then each test fills the ten analyser
 * boxes, presses Analyse or the share button, or picks drawer items, and checks the result text,
 * started intents, snackbars, scheduled alarms and posted notifications. Helpers find views by id
 * or by text prefix and move the main looper's clock so snackbars show and expire in order. Report
 * checks match substrings, so each case names only the phrase its branch should produce.
 */
package x5.ibnouf.abganalyser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The analyser's boxes in submitForm's order; report() takes their values in this order. */
	private static final int[] BOXES = {R.id.phEditText, R.id.pcoEditText, R.id.hcoEditText, R.id.beEditText,
		R.id.fioEditText, R.id.poEditText, R.id.naEditText, R.id.clEditText, R.id.albEditText, R.id.ageEditText};
	/**
	 * Target of the purchase action and the Get on Google Play button, and the link the invitation
	 * ends with.
	 */
	private static final String PRO = "https://play.google.com/store/apps/details?id=com.example.abganalyserpro";
	/**
	 * One day in milliseconds, 86,400,000; reminders are checked at 1, 3 and 7 of these, and the L
	 * suffix keeps those products in long arithmetic.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/**
	 * Rebuilt by launch before every test, so no test sees another's typed values or screen.
	 */
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		// The support library's SnackbarManager is a static singleton that outlives each test: a
		// snackbar that an earlier test left current, such as the purchase prompt, would hold this
		// test's snackbars back. Each test starts with a new one.
		Field manager = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
		// The field is private, so it must be made accessible before it can be written.
		manager.setAccessible(true);
		// Field.set ignores the object argument for a static field, so null here just clears the
		// singleton.
		manager.set(null, null);
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views are laid out and isShown can be true.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void launchShowsTheAnalyserAndSchedulesTheDailyReminder() {
		for (int id : BOXES) {
			assertTrue(activity.findViewById(id).isShown());
			// TextInputLayout keeps its EditText in an inner frame, so the check climbs two
			// parents to reach it.
			assertTrue(activity.findViewById(id).getParent().getParent() instanceof TextInputLayout);
		}
		assertTrue(analyseButton().isShown());
		assertTrue(activity.findViewById(R.id.resultTextView).isShown());
		// Setting a title through the action bar and reading it back from the toolbar shows the
		// toolbar is the activity's support action bar.
		activity.getSupportActionBar().setTitle("ABG");
		assertEquals("ABG", toolbar().getTitle());
		assertTrue(activity.findViewById(R.id.fab).isShown());
		// The one-day reminder is already armed after setup, with no menu action.
		assertAlarm(NotificationPublisher1.class, DAY);
	}

	@Test
	public void analyseShowsTheWholeReport() {
		// In BOXES order this is pH 7.40, PCO² 40, HCO³ 24, BE 0, FiO² 21, PaO² 90, Na 140, Cl
		// 104, albumin 4 and age 40, giving every report section its normal case.
		String report = report("7.40,40,24,0,21,90,140,104,4,40");
		assertTrue(report.contains("• This is a Normal Acid-Base Status."));
		assertTrue(report.contains("• Normal Base Excess."));
		assertTrue(report.contains("• There is Normal Oxygen Level.."));
		assertTrue(report.contains("• Normal PaO²/FiO² ratio"));
		assertTrue(report.contains("• Normal A-a gradiant."));
		assertSnackbar("ABG Analysing Finished");
	}

	@Test
	public void analyseMarksAndFocusesTheFirstBlankBoxUntilItIsFilled() {
		// Nine commas give ten empty fields, since fill keeps trailing empties.
		assertTrue(report(",,,,,,,,,").contains("pH, PCO², and HCO³ not entered, Data is missing!"));
		assertEquals("Required", box(R.id.phEditText).getError());
		assertTrue(box(R.id.phEditText).hasFocus());
		// Typing a digit clears the error and deleting it back to empty sets it again, so the
		// marking follows edits and not only presses of Analyse.
		type(R.id.phEditText, KeyEvent.KEYCODE_7);
		assertEquals("7", box(R.id.phEditText).getText().toString());
		assertNull(box(R.id.phEditText).getError());
		type(R.id.phEditText, KeyEvent.KEYCODE_DEL);
		assertEquals("Required", box(R.id.phEditText).getError());

		// With pH, PCO² and HCO³ present the first blank box is BE, which takes the focus and a
		// different message, Empty.
		report("7.3,40,18,,,,,,,");
		assertEquals("Empty", box(R.id.beEditText).getError());
		assertTrue(box(R.id.beEditText).hasFocus());
	}

	@Test
	public void shareSendsTheValuesWithTheConclusionOrTheAnalysisAlone() {
		// FiO² is 40 here, not 21, and comes back in the shared text as 40.0.
		fill("7.40,40,24,0,40,90,140,104,4,40");
		activity.findViewById(R.id.fab).performClick();
		String shared = sharedText();
		// Values are shared as parsed doubles, so 7.40 reads 7.4 and whole numbers gain .0.
		assertTrue(shared.startsWith("*  ABG Parameters: pH=7.4, PCO²=40.0mmHg, HCO³=24.0mmol/L, BE=0.0, PaO²=90.0mmHg,"
			+ " FiO²=40.0, Na=140.0mmol/L, Cl=104.0mmol/L, Albumin=4.0mg/dL, Age=40.0years old."));
		assertTrue(shared.contains("*  Conclusion:\n* For knowing"));
		assertSnackbar("Thank you for Sharing");

		// Lets the thank-you snackbar time out so the next one shows at once instead of waiting
		// behind it.
		letTheSnackbarGo();
		// Blanking only the age is enough to switch from the full share to the analysis-only one.
		box(R.id.ageEditText).setText("");
		activity.findViewById(R.id.fab).performClick();
		shared = sharedText();
		assertTrue(shared.startsWith("* For knowing the accuracy"));
		assertTrue(shared.contains("• This is a Normal Acid-Base Status."));
		// The analysis-only text that is shared is also written to the result view, under the
		// prompt to fill every box.
		assertTrue(result().startsWith("Please fill all the above boxes to start full sharing!\n\n" + shared));
		assertSnackbar("Fill them up to share them all");
	}

	@Test
	public void acidBaseBranches() {
		// Each case is pH, PCO² and HCO³ with the other boxes blank, so only the acid-base
		// section's wording is tested, one branch per case; x is a non-numeric entry with its own
		// message.
		String[][] cases = {
			{"7.30,55,26", "This is most likely to be Acute Primary uncompensated Respiratory Acidosis. Expected HCO³ = 25±2"},
			{"7.32,50,25", "This is Acute Primary uncompensated Respiratory Acidosis. Expected HCO³ = 25±2"},
			{"7.34,60,28", "This is Chronic Primary uncompensated Respiratory Acidosis. Expected HCO³ = 32±2"},
			{"7.56,20,22", "This is Acute Primary uncompensated Respiratory Alkalosis. Expected HCO³ = 20±2"},
			{"7.43,30,22", "This is Chronic Primary uncompensated Respiratory Alkalosis. Expected HCO³ = 20±2"},
			{"7.34,60,32", "This is Chronic Primary Respiratory Acidosis with partialy still compensating Metabolic Alkalosis. Expected HCO³ = 32±2"},
			{"7.48,30,18", "This is Acute Primary Respiratory Alkalosis with partialy still compensating Metabolic Acidosis. Expected HCO³ = 22±2"},
			{"7.30,40,14", "This is Primary uncompensated Metabolic Acidosis. , Expected PCO² = 28±2."},
			{"7.35,40,23", "Error! Heparine level is high or sample timeout!"},
			{"7.50,30,24", "This is Primary uncompensated Respiratory Alkalosis.±2. Possible Causes"},
			{"7.50,42.5,32", "This is Primary uncompensated Metabolic Alkalosis. , Expected PCO² = 45±2."},
			{"7.50,37.5,32", "This is Primary uncompensated Metabolic Alkalosis."},
			{"7.35,60,32", "This is Primary Respiratory Acidosis with partialy still compensating Metabolic Alkalosis.\n"},
			{"7.30,30,15", "This is Primary Metabolic Acidosis with partialy still compensating Respiratory Alkalosis. Expected PCO² = 29±2."},
			{"7.45,30,18", "This is Primary Respiratory Alkalosis with partialy still compensating Metabolic Acidosis.\n"},
			{"7.50,48,33", "This is Primary Metabolic Alkalosis with partialy still compensating Respiratory Acidosis. Expected PCO² = 46±2."},
			{"7.40,50,30", "This is Primary Respiratory Acidosis fully compensated with Metabolic Alkalosis."},
			{"7.40,30,18", "This is Primary Respiratory Alkalosis fully compensated with Metabolic Acidosis."},
			{"7.30,50,18", "This is Mixed Metabolic Acidosis and Respiratory Acidosis."},
			{"7.50,30,32", "This is Mixed Metabolic Alkalosis and Respiratory Alkalosis."},
			{"7.40,40,24", "This is a Normal Acid-Base Status."},
			{"7.50,40,24", "Invalid Parameters! Out of Range!"},
			{"7.40,,", "PCO² not entered, Data is missing! Please fill the above boxes."},
			{",40,24", "pH not entered, Data is missing!"},
			{"7.40,40,", "HCO³ not entered, Data is missing!"},
			{"7.40,40,x", "pH, PCO² or HCO³ not entered, Data is missing!"},
		};
		// The three %s take the case's fields, and the seven trailing commas blank the rest;
		// "7.40,," still splits into three fields (7.40 and two empties), so the format gets all
		// its arguments.
		assertReports("%s,%s,%s,,,,,,,", cases);
	}

	@Test
	public void baseExcessBandsAndTheirEdges() {
		// The values probe both sides of each band: ±2 still count as normal and ±13 as marked,
		// while ±13.5 is already severe.
		String[][] cases = {{"2", "Normal Base Excess."}, {"-2", "Normal Base Excess."},
			{"4", "Minimal Metabolic Alkalosis"}, {"6", "Mild Metabolic Alkalosis"}, {"9", "Moderate Metabolic Alkalosis"},
			{"13", "Marked Metabolic Alkalosis"}, {"13.5", "Severe Metabolic Alkalosis"},
			{"-4", "Minimal Metabolic Acidosis"}, {"-6", "Mild Metabolic Acidosis"}, {"-9", "Moderate Metabolic Acidosis"},
			{"-13", "Marked Metabolic Acidosis"}, {"-13.5", "Severe Metabolic Acidosis"}, {"", "BE not entered!"}};
		// BE is the fourth box; the empty case splits into one empty string, leaving BE blank.
		assertReports(",,,%s,,,,,,", cases);
	}

	@Test
	public void anionGapWithAndWithoutAlbumin() {
		// With Na 140 and HCO³ 18 fixed, Cl 106 gives a high gap and 110 a normal one, and
		// lowering albumin from 4 to 2 turns the 110 case high; pH 7.40 drops the acidosis verdict
		// but keeps the delta gap advice.
		String[][] cases = {
			{"7.30,18,140,106,4", "• There is High Anion Gap Metabolic Acidosis. Possible Causes: Acute or Chronic Renal Failure, Diabetic or alcoholic ketoacidosis, Lactic acidosis, Drug intoxication. See Delta"},
			{"7.30,18,140,110,4", "• There is Normal Anion Gap Metabolic Acidosis. Possible Causes: Addisons, Bicarb loss (GI or renal, incl Renal Tubular Acidosis), Chloride, Drugs (e.g. acetazolamide, acids).\n"},
			{"7.30,18,140,110,2", "• There is High Anion Gap"},
			{"7.30,18,140,106,", "• There is High Anion Gap Metabolic Acidosis. Possible Causes: Acute or Chronic Renal Failure, Diabetic or alcoholic ketoacidosis, Lactic acidosis, Drug intoxication. For more acurate AG please enter S.Albumin. See Delta"},
			{"7.30,18,140,110,", "• There is Normal Anion Gap Metabolic Acidosis. Possible Causes: Addisons, Bicarb loss (GI or renal, incl Renal Tubular Acidosis), Chloride, Drugs (e.g. acetazolamide, acids). For more acurate AG please enter S.Albumin."},
			{"7.40,18,140,106,4", "\n \n For knowing the Delta Gap"},
			{",,,,", "• pH not entered, AG can not be calculated."},
			{"7.30,,,,", "• Na, HCO³ and Cl not entered, AG can not be calculated."},
			{"7.30,,140,106,", "• HCO³ not entered, AG"},
			{"7.30,18,,106,", "• Na not entered, AG"},
			{"7.30,18,140,,", "• Cl not entered, AG"},
			{"7.30,18,140,x,", "• Some data not entered, AG"},
		};
		// Fields go to pH, HCO³, Na, Cl and albumin; PCO², the boxes between and age stay blank.
		assertReports("%s,,%s,,,,%s,%s,%s,", cases);
	}

	@Test
	public void paoFioRatioBands() {
		String[][] cases = {{"50,151", "Normal PaO²/FiO² ratio (Normal Carrico index)"},
			{"50,150", "Acute Lung Injury according to PaO²/FiO² ratio, or Mild ARDS"},
			{"50,100", "ARDS is highly suspected according to PaO²/FiO² ratio; or Moderate ARDS"},
			{"50,50", "ARDS is highly suspected according to PaO²/FiO² ratio; or Severe ARDS"},
			{",", "PaO² and FiO² not entered, Unable to calculate the PaO²:FiO² Ratio."},
			{"50,", "PaO² not entered, Unable to calculate the PaO²:FiO²"}, {",90", "FiO² not entered, Unable to calculate the PaO²:FiO²"},
			{"50,x", "PaO² or FiO² not entered, Unable"}};
		// The first field is FiO² and the second PaO², the fifth and sixth boxes; 50,151 against
		// 50,150 pins the normal band's edge on a one-unit PaO² change.
		assertReports(",,,,%s,%s,,,,", cases);
	}

	@Test
	public void aaGradientWithAndWithoutAge() {
		// Age changes the verdict: FiO² 21, PaCO² 40, PaO² 87 is normal at age 40 but increased
		// with age blank, while PaO² 90 is normal even without age.
		String[][] cases = {
			{"21,40,87,40", "Normal A-a gradiant.\n"},
			{"30,50,140,40", "Normal A-a gradiant, Hypoventilation Respiratory Failure is expected"},
			{"40,50,110,40", "Increased A-a gradiant, Respiratory Failure due to increased Dead Space is expected"},
			{"40,40,90,40", "Increased A-a gradiant, Respiratory Failure due to increased Shunt Fraction is expected, maybe due to Congestive Heart Failure, ARDS or Lobar Pneumonia.\n"},
			{"21,40,60,40", "Increased A-a gradiant, Respiratory Failure due to increased Shunt Fraction is expected, maybe due to Congestive Heart Failure, ARDS or Lobar Pneumonia. OR Respiratory"},
			{"21,50,80,40", "Normal A-a gradiant.\n"},
			{"21,40,90,", "Normal A-a gradiant. Enter the age for more accurate result.\n"},
			{"21,40,87,", "Increased A-a gradiant, Enter the age for more accurate result, Respiratory Failure due to increased Shunt"},
			{"30,50,145,", "Normal A-a gradiant, Enter the age for more accurate result, Hypoventilation"},
			{"40,50,110,", "Increased A-a gradiant, Enter the age for more accurate result, Respiratory Failure due to increased Dead Space"},
			{",,,", "PaO², PaCO² and FiO² not entered, Unable to calculate the A-a gradiant."},
			{"21,,90,", "PaCO² not entered, Unable"}, {"21,40,,", "PaO² not entered, Unable to calculate the A-a"},
			{",40,90,", "FiO² not entered, Unable to calculate the A-a"}, {"21,40,x,", "PaO², PaCO² or FiO² not entered, Unable"},
		};
		// Explicit indexes reorder each case: field 1 (FiO²) goes to box five, 2 (PaCO²) to box
		// two, 3 (PaO²) to box six and 4 (age) to the last box.
		assertReports(",%2$s,,,%1$s,%3$s,,,,%4$s", cases);
	}

	@Test
	public void oxygenBandsAndRespiratoryFailureTypes() {
		String[][] cases = {{"90,40", "Normal Oxygen Level."}, {"110,40", "High Oxygen Level, Check PO²/FiO² ratio."},
			{"65,35", "Type I Respiratory Failure, Mild Hypoxaemia"}, {"65,45", "Type II Respiratory Failure, Mild Hypoxaemia"},
			{"55,35", "Type I Respiratory Failure, Moderate Hypoxaemia"}, {"55,60", "Type II Respiratory Failure, Moderate Hypoxaemia"},
			{"30,35", "Type I Respiratory Failure, Venous sample or Sever Hypoxaemia"},
			{"30,60", "Type II Respiratory Failure, Venous sample or Sever Hypoxaemia"},
			{"65,", "There is Mild Hypoxaemia"}, {"55,", "There is Moderate Hypoxaemia"},
			{"30,", "There is Venous sample or Sever Hypoxaemia"}, {",40", "There is PaO² not entered."}};
		assertReports(",%2$s,,,,%1$s,,,,", cases);
	}

	@Test
	public void analyserItemShowsTheAnalyserAndTheShareButton() {
		// Leaving for a Pro screen first means choosing the analyser must rebuild it and bring the
		// share button back.
		select(R.id.techn);
		select(R.id.analyser);
		assertTrue(activity.findViewById(R.id.phEditText).isShown());
		assertEquals(activity.getString(R.string.title_analyser), toolbar().getTitle());
		assertTrue(activity.findViewById(R.id.fab).isShown());
	}

	@Test
	public void proItemsShowTheirScreenAndOfferThePurchase() {
		int[][] items = {{R.id.techn, R.string.title_techn}, {R.id.teacher, R.string.title_teacher}, {R.id.links, R.string.title_links}};
		for (int[] item : items) {
			select(item[0]);
			assertEquals(activity.getString(item[1]), toolbar().getTitle());
			assertTrue(proButton().isShown());
			// The share button is hidden on Pro screens.
			assertFalse(activity.findViewById(R.id.fab).isShown());
			assertSnackbar("Available only after purchase");
			// Presses the snackbar's action, found by its label inside the coordinator layout.
			find(activity.findViewById(R.id.mCoordinatorLayout), "Purchase").performClick();
			assertEquals(PRO, shadowOf(activity).getNextStartedActivity().getDataString());
			// Each round moves the clock 3.5 s (2 s and 1 s in select, 0.5 s in assertSnackbar),
			// past assertAlarm's 2 s tolerance, so later rounds pass only if that round set the
			// alarm again.
			assertAlarm(NotificationPublisher2.class, 3 * DAY);
		}
	}

	@Test
	public void aboutItemShowsAboutAndSchedulesTheWeeklyReminder() {
		select(R.id.about);
		assertEquals(activity.getString(R.string.title_about), toolbar().getTitle());
		// find matches by prefix, so only the start of the about text has to match.
		assertNotNull(find(activity.findViewById(R.id.containerView), activity.getString(R.string.about_text)));
		assertAlarm(NotificationPublisher3.class, 7 * DAY);
	}

	@Test
	public void rateItemOpensThisAppsListing() {
		select(R.id.rate);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.abganalyser", intent.getDataString());
	}

	@Test
	public void shareItemSendsTheInvitation() {
		select(R.id.share);
		assertTrue(sharedText().contains("check it out on Google Play Store. I swear you won't regret it; here is the link:\n" + PRO));
		assertSnackbar("Thank you for telling your friends");
	}

	@Test
	public void getOnGooglePlayOpensTheProListing() {
		select(R.id.links);
		proButton().performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(PRO, intent.getDataString());
	}

	@Test
	public void backAsksBeforeExiting() {
		// No dialog is open yet, so the first back press must raise the confirmation instead of
		// finishing.
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The button's dismissal is queued on the main looper, which must run before the dialog
		// reports itself hidden.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachReminderPostsItsNotificationWhenItsAlarmGoesOff() throws Exception {
		// Visiting a Pro item and then About arms the three- and seven-day alarms beside the
		// one-day alarm from launch, so all three receivers have one to fire.
		select(R.id.techn);
		select(R.id.about);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Object[][] reminders = {{NotificationPublisher1.class, "The new Pro version has been launched, check it out."},
			{NotificationPublisher2.class, "Download now the Pro version of this app.\nHave a nice day😊"},
			{NotificationPublisher3.class, "Ads free, better analysis and a complete ABG library.\nJust download the Pro version from here exclusively."}};
		for (Object[] reminder : reminders) {
			// Sending the alarm's PendingIntent delivers the broadcast, and the receiver runs once
			// the looper is idled.
			alarm((Class<?>) reminder[0]).operation.send();
			ShadowLooper.idleMainLooper();
			// Every reminder is read under id 1, each replacing the one before, which the final
			// count of one confirms.
			Notification notification = shadowOf(notifications).getNotification(1);
			assertEquals("ABG Analyser Pro", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals(reminder[1], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(reminder[1], notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
			assertEquals("Download now", notification.actions[0].title.toString());
		}
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}

	/** Types the comma-separated values into the boxes in BOXES order, an empty one leaving its box blank. */
	private void fill(String values) {
		// The -1 limit keeps trailing empty fields, so a string ending in commas still yields ten
		// entries; fewer than ten fields would overrun the array.
		String[] v = values.split(",", -1);
		for (int i = 0; i < BOXES.length; i++) {
			box(BOXES[i]).setText(v[i]);
		}
	}

	/**
	 * For each case, puts its comma-separated values into the template's fields (the boxes in BOXES
	 * order), presses Analyse and checks that the report holds the case's text.
	 */
	private void assertReports(String template, String[][] cases) {
		for (String[] c : cases) {
			// Casting to Object[] spreads the fields over the format's arguments; String.format
			// ignores extra ones but throws MissingFormatArgumentException for a missing one.
			String report = report(String.format(template, (Object[]) c[0].split(",", -1)));
			// The message names the input and the whole report, so a failure shows which case
			// broke and what came out.
			assertTrue(c[0] + " gave " + report, report.contains(c[1]));
		}
	}

	/** Presses the key on the box as a user's typing does. */
	private void type(int id, int keyCode) {
		// A down and up pair goes through the EditText's key handling, which edits the text as
		// typing does and so fires its listeners.
		box(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		box(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** Fills the boxes, presses Analyse and returns the result text. */
	private String report(String values) {
		fill(values);
		analyseButton().performClick();
		return result();
	}

	private String result() {
		return ((TextView) activity.findViewById(R.id.resultTextView)).getText().toString();
	}

	private EditText box(int id) {
		return (EditText) activity.findViewById(id);
	}

	private View analyseButton() {
		// Found by its label under the fragment container rather than by id, as a user would see
		// it.
		return find(activity.findViewById(R.id.containerView), activity.getString(R.string.analyse));
	}

	private View proButton() {
		return find(activity.findViewById(R.id.containerView), activity.getString(R.string.get_on_google_play));
	}

	private Toolbar toolbar() {
		return (Toolbar) activity.findViewById(R.id.toolbar);
	}

	private void select(int item) {
		// Clears any snackbar left on screen so the one this item shows is not queued behind it.
		letTheSnackbarGo();
		((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Moves the clock on two seconds, so that a short snackbar times out and one on its way out is
	 * gone. The support library's SnackbarManager holds a snackbar that waits behind the current one
	 * only weakly, so a garbage collection could drop it before it shows.
	 */
	private void letTheSnackbarGo() {
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The text a chooser was started with, read from the SEND intent inside it. */
	private String sharedText() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity removes what it returns, so each call consumes one share and a
		// second share must start a new chooser.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	/**
	 * The clock moves on half a second for the snackbar to show. No more: a short snackbar is gone
	 * 1.5 s after it slides in, and select has moved a second.
	 */
	private void assertSnackbar(String text) {
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Passing the text as the message names the missing snackbar when this fails.
		assertNotNull(text, find(activity.findViewById(R.id.mCoordinatorLayout), text));
	}

	/** The first TextView under root whose text starts with the given text. */
	private static TextView find(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
			return (TextView) root;
		}
		// Searches depth first in child order, so when several views share the prefix the earliest
		// wins; null means none matched.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private ScheduledAlarm alarm(Class<?> receiver) {
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			// The three reminders differ only by receiver, so each alarm is told apart by the
			// class named in its PendingIntent's saved intent.
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				return alarm;
			}
		}
		// Failing here, rather than returning null, reports which receiver had no alarm.
		throw new AssertionError("no alarm for " + receiver);
	}

	private void assertAlarm(Class<?> receiver, long delay) {
		ScheduledAlarm alarm = alarm(receiver);
		// The alarm must count elapsed time since boot and wake the device.
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
		// The trigger must equal now plus the delay within 2000 ms, as the clock may have moved
		// since the alarm was set.
		assertEquals(SystemClock.elapsedRealtime() + delay, alarm.triggerAtTime, 2000);
	}
}
