/*
 * Interprets blood-gas values typed into up to ten numeric boxes, shows the interpretation, and
 * runs a navigation drawer that swaps fragments in one container and schedules notifications that
 * open a store listing. Pressing Analyse calls result, which builds one message from ph, AnionGap,
 * BaseExcess, O, ards and AaGradiant in that order. Each of those methods looks up its own boxes
 * and parses them into shared double fields. result then checks the boxes through submitForm. The
 * validators depend on TextInputLayout fields that only result assigns, so the text watchers are
 * attached there after those lookups. The floating button reruns the same analyses and shares the
 * text through a send chooser, and three getNotification methods feed matching
 * scheduleNotification methods that set wake-up alarms on elapsed real time.
 */
package x5.ibnouf.abganalyser;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Activity holding the analyser and the drawer sections. The analysis methods read the boxes of
 * the current screen through findViewById each time they run, so they work from whatever is typed
 * at the moment of the call.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Input boxes. Every method that uses them looks them up again with findViewById first, so
	 * after the drawer swaps in a new analyser fragment these fields point at its views rather
	 * than at those of a replaced fragment.
	 */
	private EditText phET, pcoET, hcoET, beET, clET, poET, albET, naET, ageET, fioET;
	/**
	 * Wrappers of the boxes, assigned only in result. The validate methods clear errors through
	 * them, so no validator may run before result has assigned them, which is why the watchers
	 * that call validators are also added in result.
	 */
	private TextInputLayout phETL, pcoETL, hcoETL, beETL, clETL, poETL, fioETL, albETL, naETL, ageETL;
	/**
	 * Parsed values shared by all methods and overwritten by whichever method parses last. ards
	 * and AaGradiant store FiO² divided by 100 here, so code that wants FiO² as typed must parse
	 * the box again.
	 */
	private double phEntered, pcoEntered, hcoEntered, beEntered, clEntered, poEntered, albEntered, naEntered, ageEntered, fioEntered;
	private String phStatus, agStatus, beStatus, o2Status, ardsStatus, aagradiantStatus, resultMSG;
	/**
	 * The pH box of the analyser screen whose boxes have their watchers.
	 */
	private EditText watchedET;
	private TextView resultTextView;
	private DrawerLayout drawerLayout;
    private Toolbar toolbar;    
	private FloatingActionButton fab;
	private String title;
    private NavigationView navigationView;
	private CoordinatorLayout mCoordinatorLayout;
	/**
	 * Notification delays in milliseconds. An int is wide enough: a week is 604,800,000 ms, below
	 * the int limit of about 2.1 billion.
	 */
	private int delay1, delay2, delay3;
	/**
	 * Title and text of the three notifications, assigned just before each schedule call that uses
	 * them.
	 */
	private CharSequence title1, title2, title3, content1, content2, content3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);            
        // The layout must be set before any findViewById below, which would otherwise find
        // nothing.
        setContentView(R.layout.activity_main);

		mCoordinatorLayout = (CoordinatorLayout)findViewById(R.id.mCoordinatorLayout);  
     
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

		fab = (FloatingActionButton) findViewById(R.id.fab);

		// Runs after fab is assigned because displayView shows or hides it. Position 0 puts the
		// analyser fragment in the container at launch.
		displayView(0);
		

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener());

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // DrawerToggle links the drawer to the toolbar's navigation button, and syncState then
        // sets the button icon to match whether the drawer is open or closed.
        ActionBarDrawerToggle drawerToggle = new DrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
		
		// The floating button reruns the analysis and shares it; see ShareResultListener.
		fab.setOnClickListener(new ShareResultListener());
		

		
		title1 ="ABG Analyser Pro";

		content1 ="The new Pro version has been launched, check it out.";

		// 24 × 60 × 60 × 1000 = 86,400,000 ms.
		delay1 = 24*60*60*1000; //in 1 day
				
		// Runs on every onCreate. scheduleNotification1 reuses one PendingIntent, so each new
		// alarm replaces the pending one and the notification fires one day after the latest
		// creation of the activity, rotations included.
		scheduleNotification1(getNotification1(title1, content1), delay1);



	}   
	
	/**
	 * Classifies the acid-base state from pH, PCO² and HCO³, comparing pH with 7.4 and using PCO²
	 * 37.5–42.5 and HCO³ 22–28 as the normal bands. The else-if chain is checked top to bottom and
	 * the first match wins, so branch order decides overlapping cases. If any of the three boxes
	 * fails to parse, the catch names the blank box instead of classifying.
	 */
	public String ph(String s){
		
		phET = (EditText) findViewById(R.id.phEditText);
		pcoET = (EditText) findViewById(R.id.pcoEditText);
		hcoET = (EditText) findViewById(R.id.hcoEditText);
		
		String response = null;
		
    try{

		// Double.parseDouble throws on a blank or non-numeric box, which jumps straight to the
		// catch before any branch is tried. Leading and trailing spaces are ignored by the parse.
		phEntered = Double.parseDouble(phET.getText().toString());
		pcoEntered = Double.parseDouble(pcoET.getText().toString());
		hcoEntered = Double.parseDouble(hcoET.getText().toString());

		// Respiratory acidosis with HCO³ still inside its normal band: pH below 7.4 and PCO² above
		// 42.5. Acute and chronic are told apart by the pH that each rule expects from PCO²; pH is
		// read to two decimals, so it matches within half a hundredth.
		if(phEntered < 7.4 && pcoEntered > 42.5 &&  (hcoEntered <= 28 && hcoEntered >= 22)){
			//acute
			if(Math.abs(phEntered - (7.4 - 0.008*(pcoEntered - 40))) < 0.005)
			{
			// Acute rule: HCO³ rises 0.1 per mmHg of PCO² above 40, and the int cast truncates.
			// Example: PCO² 50 expects pH 7.32 and HCO³ 24 + 1 = 25. PCO² 45 gives 24.5, which is
			// shown as 24.
			int expectedHco = (int)(24 + 0.1*(pcoEntered - 40));
			response = new StringBuffer().append("This is Acute ")
				.append("Primary uncompensated Respiratory Acidosis.")
				.append(" Expected HCO³ = ").append(expectedHco)
				.append("±2. Possible Causes: Near drowning, asthma attack, respiratory arrest, drug overdose, upper airway obstruction, panic attack. Primarly treat the underlining cause and increase the Respiratory Rate if the patient is on MV, to increase the CO2 washout and normalise the pH.").toString();	
			}
			
			//chronic
			else if(Math.abs(phEntered - (7.4 - 0.003*(pcoEntered - 40))) < 0.005)
			{
			// Chronic rule: HCO³ rises 0.4 per mmHg. Example: PCO² 50 expects pH 7.37. A pH of
			// 7.37 misses the acute test by 0.05, so it reaches here with expected HCO³ 24 + 4 =
			// 28.
			int expectedHco = (int)(24 + 0.4*(pcoEntered - 40));
			response = new StringBuffer().append("This is Chronic ")
				.append("Primary uncompensated Respiratory Acidosis.")
				.append(" Expected HCO³ = ").append(expectedHco)
				.append("±2. Possible Causes: Emphysema, chronic bronchitis, high altitude travel, neuromuscular disease. Primarly treat the underlining cause and increase the Respiratory Rate if the patient is on MV, to increase the CO2 washout and normalise the pH.").toString();	
			}
			
			else
			{
			// When the pH fits neither rule, the text hedges and reports the acute expectation.
			// Example: PCO² 50 with pH 7.35 is 0.03 from the acute value and 0.02 from the chronic
			// one, so it lands here.
			int expectedHco = (int)(24 + 0.1*(pcoEntered - 40));
			response = new StringBuffer().append("This is most likely to be Acute ")
				.append("Primary uncompensated Respiratory Acidosis.")
				.append(" Expected HCO³ = ").append(expectedHco)
				.append("±2. Possible Causes: Near drowning, asthma attack, respiratory arrest, drug overdose, upper airway obstruction, panic attack. Primarly treat the underlining cause and increase the Respiratory Rate if the patient is on MV, to increase the CO2 washout and normalise the pH.").toString();	
			}
		}
		
		else if(phEntered < 7.4 && hcoEntered < 22 && (pcoEntered <= 42.5 && pcoEntered >= 37.5)){

			// Expected PCO² falls 1.2 mmHg per mmol/L below 24. Example: HCO³ 14 gives 40 - 12 = 28.
			int expectedPco = (int)(40 - 1.2*(24 - hcoEntered));
			// This branch needs PCO² still inside 37.5–42.5. A lowered PCO² skips it and reaches
			// the partially compensated metabolic acidosis branch further down.
			response = new StringBuffer().append("This is Primary uncompensated Metabolic Acidosis.").append(" , Expected PCO² = ").append(expectedPco)
				.append("±2.").toString();	
		}

		else if(phEntered > 7.4 && pcoEntered < 37.5 &&  (hcoEntered <= 28 && hcoEntered >= 22)){
			//acute
			if(Math.abs(phEntered - (7.4 + 0.008*(40 - pcoEntered))) < 0.005)
			{
			// Expected HCO³ falls 0.2 per mmHg of PCO² below 40. Example: PCO² 30 gives 24 - 0.2 × 10 = 22.
			int expectedHco = (int)(24 - 0.2*(40 - pcoEntered));
			// Matched when pH is within 0.005 of 7.4 + 0.008 × (40 - PCO²). For PCO² 30 that is
			// 7.48.
			response = new StringBuffer().append("This is Acute ")
				.append("Primary uncompensated Respiratory Alkalosis.")
				.append(" Expected HCO³ = ").append(expectedHco)
				.append("±2. Possible Causes: stimulated respiratory drive (CNS disorders, Hypermetabolic states, liver failure, envinromental or iatrogenic), Hypoxaemia induced (Pulmonary Disease (P.Embolism, P.Oedema, Pneumonia or Asthma), Congenital Heart Diseases, or due to the effect of altitude), or as combensation for Metabolic Acidosis.").toString();	
			}
			
			//chronic
			else if(Math.abs(phEntered - (7.4 + 0.003*(40 - pcoEntered))) < 0.005)
			{
			// Chronic alkalosis uses the smaller pH shift of 0.003 per mmHg and lets HCO³ fall 0.4
			// per mmHg. Example: PCO² 30 expects pH 7.43 and HCO³ 24 - 4 = 20.
			int expectedHco = (int)(24 - 0.4*(40 - pcoEntered));
			response = new StringBuffer().append("This is Chronic ")
				.append("Primary uncompensated Respiratory Alkalosis.")
				.append(" Expected HCO³ = ").append(expectedHco)
				.append("±2. Possible Causes: stimulated respiratory drive (CNS disorders, Hypermetabolic states, liver failure, envinromental or iatrogenic), Hypoxaemia induced (Pulmonary Disease (P.Embolism, P.Oedema, Pneumonia or Asthma), Congenital Heart Diseases, or due to the effect of altitude), or as combensation for Metabolic Acidosis.").toString();	
			}
			
			else
			{
			// No expected HCO³ is computed when neither rule fits, so the text carries only the
			// diagnosis and the causes.
			response = new StringBuffer().append("This is ")
				.append("Primary uncompensated Respiratory Alkalosis.")
				.append("±2. Possible Causes: stimulated respiratory drive (CNS disorders, Hypermetabolic states, liver failure, envinromental or iatrogenic), Hypoxaemia induced (Pulmonary Disease (P.Embolism, P.Oedema, Pneumonia or Asthma), Congenital Heart Diseases, or due to the effect of altitude), or as combensation for Metabolic Acidosis.").toString();	
			}

		}	

		else if(phEntered > 7.4 && hcoEntered > 28 && (pcoEntered <= 42.5 && pcoEntered >= 37.5)){

			// Expected PCO² rises 0.7 mmHg per mmol/L above 24. Example: HCO³ 34 gives 40 + 7 = 47.
			int expectedPco = (int)(40 + 0.7*(hcoEntered - 24));
			// Reached only with PCO² still inside 37.5–42.5. A raised PCO² with the same pH and
			// HCO³ falls to the partially compensated metabolic alkalosis branch below.
			response = new StringBuffer().append("This is Primary uncompensated Metabolic Alkalosis.").append(" , Expected PCO² = ").append(expectedPco)
				.append("±2.").toString();	
		}

		else if(phEntered < 7.4 && pcoEntered > 42.5 &&  hcoEntered > 28){
			//Acute
			if(Math.abs(phEntered - (7.4 - 0.008*(pcoEntered - 40))) < 0.005)
			{
			// Raised PCO² with HCO³ already above 28 and pH still below 7.4. The same acute and
			// chronic pH tests used for the uncompensated case pick which expected HCO³ to show.
			int expectedHco = (int)(24 + 0.1*(pcoEntered - 40));
			response = new StringBuffer().append("This is Acute ")
				.append("Primary Respiratory Acidosis with partialy still compensating Metabolic Alkalosis.")
				.append(" Expected HCO³ = ").append(expectedHco)
				.append("±2. Possible Causes: Near drowning, asthma attack, respiratory arrest, drug overdose, upper airway obstruction, panic attack.").toString();	
			}
			//Chronic
			else if(Math.abs(phEntered - (7.4 - 0.003*(pcoEntered - 40))) < 0.005)
			{
			int expectedHco = (int)(24 + 0.4*(pcoEntered - 40));
			response = new StringBuffer().append("This is Chronic ")
				.append("Primary Respiratory Acidosis with partialy still compensating Metabolic Alkalosis.")
				.append(" Expected HCO³ = ").append(expectedHco)
				.append("±2. Possible Causes: Emphysema, chronic bronchitis, high altitude travel, neuromuscular disease.").toString();	
			}

			else
			{
			// Fallback with no expected value when the pH fits neither rule.
			response = new StringBuffer().append("This is ")
				.append("Primary Respiratory Acidosis with partialy still compensating Metabolic Alkalosis.").toString();	
			}

		}	

		else if(phEntered < 7.4 && hcoEntered < 22 && pcoEntered < 37.5){

			// PCO² is already below 37.5 here, so compensation has begun, and the expected value
			// uses the same 1.2 slope. Example: HCO³ 18 gives 40 - 7.2 = 32.8, truncated to 32.
			int expectedPco = (int)(40 - 1.2*(24 - hcoEntered));
			response = new StringBuffer().append("This is Primary")
				.append(" Metabolic Acidosis with partialy still compensating Respiratory Alkalosis.")
				.append(" Expected PCO² = ").append(expectedPco)
				.append("±2.").toString();	
		}
		
		else if(phEntered > 7.4 && hcoEntered < 22 && pcoEntered < 37.5){
			//acute
			if(Math.abs(phEntered - (7.4 + 0.008*(40 - pcoEntered))) < 0.005)
			{
			// Low PCO² and low HCO³ with pH above 7.4. The acute and chronic pH tests are the same
			// as for uncompensated alkalosis, so PCO² 30 with pH 7.48 takes this acute branch.
			int expectedHco = (int)(24 - 0.2*(40 - pcoEntered));
			response = new StringBuffer().append("This is Acute ")
				.append("Primary Respiratory Alkalosis with partialy still compensating Metabolic Acidosis.")
				.append(" Expected HCO³ = ").append(expectedHco)
				.append("±2. Possible Causes: Near drowning, asthma attack, respiratory arrest, drug overdose, upper airway obstruction, panic attack.").toString();	
			}
			//Chronic
			else if(Math.abs(phEntered - (7.4 + 0.003*(40 - pcoEntered))) < 0.005)
			{
			int expectedHco = (int)(24 - 0.4*(40 - pcoEntered));
			response = new StringBuffer().append("This is Chronic ")
				.append("Primary Respiratory Alkalosis with partialy still compensating Metabolic Acidosis.")
				.append(" Expected HCO³ = ").append(expectedHco)
				.append("±2. Possible Causes: Emphysema, chronic bronchitis, high altitude travel, neuromuscular disease.").toString();	
			}
			
			else
			{
			// Fallback with no expected value when the pH fits neither rule.
			response = new StringBuffer().append("This is ")
				.append("Primary Respiratory Alkalosis with partialy still compensating Metabolic Acidosis.").toString();	
			}

		}

		else if(phEntered > 7.4 && hcoEntered > 28 && pcoEntered > 42.5){

			// Example: HCO³ 30 gives 40 + 0.7 × 6 = 44.2, truncated to 44.
			int expectedPco = (int)(40 + 0.7*(hcoEntered - 24));
			response = new StringBuffer().append("This is Primary Metabolic Alkalosis ")
				.append("with partialy still compensating Respiratory Acidosis.")
				.append(" Expected PCO² = ").append(expectedPco)
				.append("±2.").toString();	
		}

		else if((phEntered >= 7.4 && phEntered <= 7.4) && pcoEntered > 42.5 && hcoEntered > 28){

			// Both bounds are 7.4, so this branch and the three after it match only a pH that
			// parses to exactly 7.4, as 7.4 or 7.40 do. A pH of 7.41 is handled by the alkalosis
			// branches instead.
			response = "This is Primary Respiratory Acidosis fully compensated with Metabolic Alkalosis.";	
		}

		else if((phEntered >= 7.4 && phEntered <= 7.4) && pcoEntered < 37.5 && hcoEntered < 22){

			response = "This is Primary Respiratory Alkalosis fully compensated with Metabolic Acidosis.";	
		}

		else if((phEntered >= 7.4 && phEntered <= 7.4) && hcoEntered < 22 && pcoEntered < 37.5){

			response = "This is Primary Metabolic Acidosis fully compensated with Respiratory Alkalosis.";	
		}

		else if((phEntered >= 7.4 && phEntered <= 7.4) && hcoEntered > 28 && pcoEntered > 42.5){

			response = "This is Primary Metabolic Alkalosis fully compensated with Respiratory Acidosis.";	
		}

		else if(phEntered < 7.4 && hcoEntered < 22 && pcoEntered > 42.5){

			// Both components push pH down: HCO³ below 22 and PCO² above 42.5, with pH below 7.4.
			response = "This is Mixed Metabolic Acidosis and Respiratory Acidosis.";
		}

		else if(phEntered > 7.4 && hcoEntered > 28 && pcoEntered < 37.5){

			// Both components push pH up: HCO³ above 28 and PCO² below 37.5, with pH above 7.4.
			response = "This is Mixed Metabolic Alkalosis and Respiratory Alkalosis.";
		}
		else if(phEntered < 7.4 && (hcoEntered >= 22 && hcoEntered <= 28) && (pcoEntered >= 37.5 && pcoEntered <= 42.5)){

			// pH is below 7.4 while PCO² and HCO³ both sit inside their normal bands.
			response = "Error! Heparine level is high or sample timeout!";
		}

		else if((phEntered >= 7.4 && phEntered <= 7.4) && (hcoEntered >= 22 && hcoEntered <= 28) && (pcoEntered >= 37.5 && pcoEntered <= 42.5) ){

			// Normal only when pH is exactly 7.4 and both other values sit inside their bands.
			response = "This is a Normal Acid-Base Status.";

		}


		else
		{
			// Any combination that no branch covers lands here. Example: pH 7.45 with PCO² 40 and
			// HCO³ 24 matches nothing, because each branch for pH above 7.4 needs PCO² below 37.5
			// or HCO³ above 28.
			response = "Invalid Parameters! Out of Range!";	
		}
	}
	catch (Exception e)
	{
		String msg;
		// The catch reads the boxes again to say which one is blank. All three blank is checked
		// first so that case isn't reported as only pH missing. Text that is present but not a
		// number passes every blank test and gets the last, generic message.
		if (phET.getText().toString().trim().isEmpty() && pcoET.getText().toString().trim().isEmpty() &&
			hcoET.getText().toString().trim().isEmpty()){
			msg = "pH, PCO², and HCO³ not entered";}
		else if (phET.getText().toString().trim().isEmpty()){
			msg = "pH not entered";}
		else if (pcoET.getText().toString().trim().isEmpty()){
			msg = "PCO² not entered";}
		else if (hcoET.getText().toString().trim().isEmpty()){
			msg = "HCO³ not entered";}
		else{
			msg = "pH, PCO² or HCO³ not entered";}
		
		response = new StringBuffer().append(msg).append(", Data is missing! Please fill the above boxes.").toString();
	}
		return response;
	}
	
	/**
	 * Grades base excess by size. Above 2 is alkalosis, below -2 is acidosis, and -2 to 2
	 * inclusive is normal. Moving outward, the bands end at 4 for Minimal, 6 for Mild, 9 for
	 * Moderate and 13 for Marked, and anything beyond is Severe. Example: 7 gives Moderate
	 * Metabolic Alkalosis and -10 gives Marked Metabolic Acidosis.
	 */
	public String BaseExcess(String s){
		String response = s, s1 = s;

		beET = (EditText) findViewById(R.id.beEditText);
		
		// Kept as the result when parsing fails, since the catch returns msg unchanged.
		String msg = "BE not entered!";

		try{
			// A blank or non-numeric box throws here and skips every band test.
			beEntered = Double.parseDouble(beET.getText().toString());

			if(beEntered > 2){

				if(beEntered > 2 && beEntered <= 4){

					s1 = "Minimal";
				}
				else if(beEntered > 4 && beEntered <= 6){

					s1 = "Mild";
				}
				else if(beEntered > 6 && beEntered <= 9){

					s1 = "Moderate";
				}
				else if(beEntered > 9 && beEntered <= 13){

					s1 = "Marked";
				}
				else if(beEntered > 13){

					s1 = "Severe";
				}

				response = s1;

				msg = new StringBuffer().append(response).append(" Metabolic Alkalosis according to Base Excess.").toString();

			}
			else if(beEntered < -2){

				if(beEntered < -2 && beEntered >= -4){

					s1 = "Minimal";
				}
				else if(beEntered < -4 && beEntered >= -6){

					s1 = "Mild";
				}
				else if(beEntered < -6 && beEntered >= -9){

					s1 = "Moderate";
				}
				else if(beEntered < -9 && beEntered >= -13){

					s1 = "Marked";
				}
				else if(beEntered < -13){

					s1 = "Severe";
				}

				response = s1;

				msg = new StringBuffer().append(response).append(" Metabolic Acidosis according to Base Excess.").toString();
			}
			else{

				msg = "Normal Base Excess.";

			}

			// Both band paths and the normal case end here, so the grade word alone is never
			// returned.
			response = msg;
		}

		catch (Exception e)
		{response = msg;}
		
		return response;
	}

	/**
	 * Names the anion gap type only when parsing succeeds and the blood is acidaemic with low
	 * bicarbonate, meaning pH below 7.4 and HCO³ below 22; otherwise it returns an empty string.
	 * The gap is Na - Cl - HCO³ plus 2.5 for each unit of albumin below 4, and 16 or more counts
	 * as high. Example: Na 140, Cl 100, HCO³ 15 and albumin 3 give 25 + 2.5 = 27.5, a high gap.
	 */
	public String AnionGap(String s){
		
		String msg,response,msg2,msg3;

		naET = (EditText) findViewById(R.id.naEditText);
		clET = (EditText) findViewById(R.id.clEditText);
		hcoET = (EditText) findViewById(R.id.hcoEditText);
		phET = (EditText) findViewById(R.id.phEditText);
		albET = (EditText) findViewById(R.id.albEditText);

		// The outer try catches failures of the fallback parse below, so only boxes that stay
		// unreadable there reach the missing-data message.
		try{
			try{
				naEntered = Double.parseDouble(naET.getText().toString());
				clEntered = Double.parseDouble(clET.getText().toString());
				hcoEntered = Double.parseDouble(hcoET.getText().toString());
				phEntered = Double.parseDouble(phET.getText().toString());
				albEntered = Double.parseDouble(albET.getText().toString());

				// Albumin above 4 lowers the corrected gap, because 4 - albumin goes negative.
				if ((naEntered - clEntered - hcoEntered + 2.5*(4 - albEntered)) >= 16 && phEntered < 7.4 && hcoEntered < 22){
					msg = new StringBuffer().append("• There is High Anion Gap Metabolic Acidosis.")
						 .append(" Possible Causes: Acute or Chronic Renal Failure, Diabetic or alcoholic ketoacidosis, Lactic acidosis, Drug intoxication.")
						 .append(" See Delta Ratio for more analysis.").toString();
				}

				else if ((naEntered - clEntered - hcoEntered + 2.5*(4 - albEntered)) < 16 && phEntered < 7.4 && hcoEntered < 22){
					msg = new StringBuffer().append("• There is Normal Anion Gap Metabolic Acidosis.")
						 .append(" Possible Causes: Addisons, Bicarb loss (GI or renal, incl Renal Tubular Acidosis), Chloride, Drugs (e.g. acetazolamide, acids).").toString();
				}
				else{
					// Empty when the acidosis test fails, so result shows a blank line for the
					// gap.
					msg = "";
				}
				response = msg;
			}
			catch (Exception e)
			{
				// Albumin missing: anion gap without albumin correction
				naEntered = Double.parseDouble(naET.getText().toString());
				clEntered = Double.parseDouble(clET.getText().toString());
				hcoEntered = Double.parseDouble(hcoET.getText().toString());
				phEntered = Double.parseDouble(phET.getText().toString());

				// Uncorrected gap, Na - Cl - HCO³. This fallback runs after any parse failure
				// above, not only a blank albumin box. If another box caused it, the reparse
				// throws again and the outer catch reports it.
				if ((naEntered - clEntered - hcoEntered) < 16 && phEntered < 7.4 && hcoEntered < 22){
					msg = new StringBuffer().append("• There is Normal Anion Gap Metabolic Acidosis.")
						 .append(" Possible Causes: Addisons, Bicarb loss (GI or renal, incl Renal Tubular Acidosis), Chloride, Drugs (e.g. acetazolamide, acids).")
						 .append(" For more acurate AG please enter S.Albumin.").toString();
				}

				else if ((naEntered - clEntered - hcoEntered) >= 16 && phEntered < 7.4 && hcoEntered < 22){
					msg = new StringBuffer().append("• There is High Anion Gap Metabolic Acidosis.")
						 .append(" Possible Causes: Acute or Chronic Renal Failure, Diabetic or alcoholic ketoacidosis, Lactic acidosis, Drug intoxication.")
						 .append(" For more acurate AG please enter S.Albumin.")
						 .append(" See Delta Ratio for more analysis.").toString();
				}
				else{
					msg = "";
				}
				response = msg;
			}


			// Both inner paths end here, so a successful parse returns either a classification or
			// an empty string.
			return response;

		}

		catch (Exception e)
		{
			// pH is checked first, so a blank pH is named even when other boxes are blank too.
			// Albumin is never named here, because its absence is handled by the uncorrected path.
			if (phET.getText().toString().trim().isEmpty()){
				msg2 = "pH not entered";} 
			else if (naET.getText().toString().trim().isEmpty() && clET.getText().toString().trim().isEmpty() &&
				hcoET.getText().toString().trim().isEmpty()){
				msg2 = "Na, HCO³ and Cl not entered";} 
			else if (hcoET.getText().toString().trim().isEmpty()){
				msg2 = "HCO³ not entered";} 
			else if (naET.getText().toString().trim().isEmpty()){
				msg2 = "Na not entered";} 
			else if (clET.getText().toString().trim().isEmpty()){
				msg2 = "Cl not entered";}
			else{ 
				msg2 = "Some data not entered";} 
			
			msg3 = ", AG can not be calculated.";

			response = new StringBuffer().append("• ").append(msg2).append(msg3).toString();

			return response;
		}
	}

	/**
	 * Grades the PaO²/FiO² ratio, with FiO² typed as a percentage and divided by 100. Above 300 is
	 * normal; above 200 up to 300 is the mild band, above 100 up to 200 is moderate, and 100 or
	 * less is severe. Example: PaO² 80 at FiO² 40 gives 80 / 0.4 = 200, the moderate band.
	 */
	public String ards(String s){
		
		String msg,response;

		poET = (EditText) findViewById(R.id.poEditText);
		fioET = (EditText) findViewById(R.id.fioEditText);

		try{

			poEntered = Double.parseDouble(poET.getText().toString());
			fioEntered = Double.parseDouble(fioET.getText().toString());

			// The fraction is stored back into the shared field, so later readers of fioEntered
			// see 0.4 for a typed 40.
			fioEntered = fioEntered/100;

			// A typed FiO² of 0 makes the ratio infinite, or NaN when PaO² is also 0. Neither
			// passes any band test, so both read as normal.
			if((poEntered/fioEntered) <= 300 && (poEntered/fioEntered) > 200){

				msg= "Acute Lung Injury according to PaO²/FiO² ratio, or Mild ARDS according to Berlin definition of ARDS (Mortality=27%)";
			}
			else if((poEntered/fioEntered) <= 200 && (poEntered/fioEntered) > 100){

				msg = "ARDS is highly suspected according to PaO²/FiO² ratio;"
					+ " or Moderate ARDS according to Berlin definition of ARDS (Mortality=32%)";
			}
			else if((poEntered/fioEntered) <= 100){

				msg = "ARDS is highly suspected according to PaO²/FiO² ratio;"
					+ " or Severe ARDS according to Berlin definition of ARDS (Mortality=45%)";
			}
			else{

				msg = "Normal PaO²/FiO² ratio (Normal Carrico index)";}

			response = msg;

			return response;
		}
		catch(Exception e){
			// Both blank is tested first, so it isn't reported as PaO² alone. Unparseable text in
			// a box that isn't blank gets the last, generic message.
			if (poET.getText().toString().trim().isEmpty() && fioET.getText().toString().trim().isEmpty()){
				msg = "PaO² and FiO² not entered";} 
			else if (poET.getText().toString().trim().isEmpty()){
				msg = "PaO² not entered";} 
			else if (fioET.getText().toString().trim().isEmpty()){
				msg = "FiO² not entered";}
			else{	
				msg = "PaO² or FiO² not entered";}

			response = new StringBuffer().append(msg).append(", Unable to calculate the PaO²:FiO² Ratio.").toString();

			return response;
		}

		
	}
	
	/**
	 * A-a gradient = FiO² × 713 - PaCO² / 0.8 - PaO², with FiO² as a percentage. It is compared
	 * with an age-based limit of age / 4 + 4. Example: FiO² 21, PaCO² 40 and PaO² 90 give 149.73
	 * - 50 - 90 = 9.73. At age 40 the limit is 14, so the gradient is normal.
	 */
	public String AaGradiant(String s){
		
		String msg, response;

		fioET = (EditText) findViewById(R.id.fioEditText);
		pcoET = (EditText) findViewById(R.id.pcoEditText);
		poET = (EditText) findViewById(R.id.poEditText);
		ageET = (EditText) findViewById(R.id.ageEditText);
		
		
			// Three nested tries. The innermost try and its catch parse the same four boxes, so a
			// failure in either reaches the age-free catch. If FiO², PaCO² or PaO² is the
			// unreadable box, that catch throws again and the outermost catch names the blank box.
			try{
				try{
					try{
						fioEntered = Double.parseDouble(fioET.getText().toString());
						pcoEntered = Double.parseDouble(pcoET.getText().toString());
						poEntered = Double.parseDouble(poET.getText().toString());
						// The constant that FiO² is multiplied by, held in a local in each path.
						double accuratePB = 713; 
						ageEntered = Double.parseDouble(ageET.getText().toString());

						// Age-based limit. Example: age 60 gives 60 / 4 + 4 = 19 mmHg.
						double allowedAg = ageEntered/4 + 4;

						fioEntered = fioEntered/100;

						// Normal needs the gradient within the limit and also PaO² 75–105 with
						// PaCO² at most 45. A normal gradient outside those bands falls to the
						// later branches.
						if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) <= allowedAg && poEntered <= 105 && poEntered >= 75 && pcoEntered <= 45){

							msg = "Normal A-a gradiant.";
						}

						else if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) <= allowedAg && poEntered > 105 && pcoEntered > 45){

							// Normal gradient with both PaO² above 105 and PaCO² above 45.
							msg = "Normal A-a gradiant, Hypoventilation Respiratory Failure is expected, maybe due to Head Injury or Drugs.";
						}
						else if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) > allowedAg && poEntered > 105 && pcoEntered > 45){

							msg = "Increased A-a gradiant, Respiratory Failure due to increased Dead Space is expected, maybe due to Pulmonary Embolism, Atelectasis, Pneumonia, Obstructive Lung Disease (e.g. Asthma, COPD) or Pneumothorax.";
						}
						else if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) > allowedAg && poEntered <= 105 && poEntered >= 75){

							// A raised gradient with PaO² in 75–105 is read as shunt whatever the
							// PaCO².
							msg = "Increased A-a gradiant, Respiratory Failure due to increased Shunt Fraction is expected, maybe due to Congestive Heart Failure, ARDS or Lobar Pneumonia.";
						}
						else if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) > allowedAg){

							// A raised gradient with any other PaO², such as one below 75, gives
							// both explanations.
							msg = "Increased A-a gradiant, Respiratory Failure due to increased Shunt Fraction is expected, maybe due to Congestive Heart Failure, ARDS or Lobar Pneumonia. OR Respiratory Failure due to increased Dead Space is expected, maybe due to Pulmonary Embolism, Atelectasis, Pneumonia, Obstructive Lung Disease (e.g. Asthma, COPD) or Pneumothorax.";
						}
						else if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) <= allowedAg){

							// Normal gradient with values the first two branches don't cover, for
							// example PaO² 70.
							msg = "Normal A-a gradiant.";
						}
						else{


							// Reached only when the gradient is NaN, because the branches above
							// test both <= and > the limit. Double.parseDouble accepts the text
							// NaN.
							double AaG = ((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered;

							msg = new StringBuffer().append("A-a gradiant = ").append(AaG)
								.append("mmHg.").toString();
						}

						response = msg;
						return response;

					}
					catch(Exception e){

						// Repeats the parsing above. An age box that failed there fails again here
						// and passes the exception on to the next catch.
						fioEntered = Double.parseDouble(fioET.getText().toString());
						pcoEntered = Double.parseDouble(pcoET.getText().toString());
						poEntered = Double.parseDouble(poET.getText().toString());
						double accuratePB = 713; 
						ageEntered = Double.parseDouble(ageET.getText().toString());

						double allowedAg = ageEntered/4 + 4;

						fioEntered = fioEntered/100;

						if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) <= allowedAg && poEntered <= 105 && poEntered >= 75 && pcoEntered <= 45){

							msg = "Normal A-a gradiant.";
						}

						else if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) <= allowedAg && poEntered > 105 && pcoEntered > 45){

							msg = "Normal A-a gradiant, Hypoventilation Respiratory Failure is expected, maybe due to Head Injury or Drugs.";
						}
						else if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) > allowedAg && poEntered > 105 && pcoEntered > 45){

							msg = "Increased A-a gradiant, Respiratory Failure due to increased Dead Space is expected, maybe due to Pulmonary Embolism, Atelectasis, Pneumonia, Obstructive Lung Disease (e.g. Asthma, COPD) or Pneumothorax.";
						}
						else if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) > allowedAg && poEntered <= 105 && poEntered >= 75){

							msg = "Increased A-a gradiant, Respiratory Failure due to increased Shunt Fraction is expected, maybe due to Congestive Heart Failure, ARDS or Lobar Pneumonia.";
						}
						else if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) > allowedAg){

							msg = "Increased A-a gradiant, Respiratory Failure due to increased Shunt Fraction is expected, maybe due to Congestive Heart Failure, ARDS or Lobar Pneumonia. OR Respiratory Failure due to increased Dead Space is expected, maybe due to Pulmonary Embolism, Atelectasis, Pneumonia, Obstructive Lung Disease (e.g. Asthma, COPD) or Pneumothorax.";
						}
						else if((((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered) <= allowedAg){

							msg = "Normal A-a gradiant.";
						}
						else{

							double AaG = ((fioEntered*accuratePB) - (pcoEntered/0.8)) - poEntered;

							msg =  new StringBuffer().append("A-a gradiant = ").append(AaG).append("mmHg.").toString();
						}

						response = msg;
						return response;							

					}
				}
				catch (Exception e)
				{
					// Age missing: fixed allowed gradient of 10 mmHg
					double accuratePB = 713;
					// FiO² goes into the local fioFraction, so fioEntered keeps the typed
					// percentage on this path. Example: FiO² 21, PaCO² 40 and PaO² 90 give 9.73,
					// which is within 10.
					fioEntered = Double.parseDouble(fioET.getText().toString());
					pcoEntered = Double.parseDouble(pcoET.getText().toString());
					poEntered = Double.parseDouble(poET.getText().toString());
					double fioFraction = fioEntered/100;

					// The normal band here reaches PaO² 120, against 105 in the age-based path. So
					// PaO² 110 with PaCO² 40 and a gradient within 10 reads as normal here.
					if(((fioFraction*accuratePB) - (pcoEntered/0.8)) - poEntered <= 10 && poEntered <= 120 && poEntered >= 75 && pcoEntered <= 45){

						msg = new StringBuffer().append("Normal A-a gradiant.")
							.append(" Enter the age for more accurate result.").toString();
					}

					else if(((fioFraction*accuratePB) - (pcoEntered/0.8)) - poEntered <= 10 && poEntered > 105 && pcoEntered > 45){

						msg = new StringBuffer().append("Normal A-a gradiant, Enter the age for more accurate result,")
							.append(" Hypoventilation Respiratory Failure is expected, maybe due to Head Injury or Drugs.").toString();
					}
					else if(((fioFraction*accuratePB) - (pcoEntered/0.8)) - poEntered > 10 && poEntered > 105 && pcoEntered > 45){

						msg = new StringBuffer().append("Increased A-a gradiant, Enter the age for more accurate result,")
							.append(" Respiratory Failure due to increased Dead Space is expected, maybe due to Pulmonary Embolism, Atelectasis, Pneumonia, Obstructive Lung Disease (e.g. Asthma, COPD) or Pneumothorax.").toString();
					}
					else if(((fioFraction*accuratePB) - (pcoEntered/0.8)) - poEntered > 10 && poEntered <= 105 && poEntered >= 75){

						msg = new StringBuffer().append("Increased A-a gradiant, Enter the age for more accurate result,")
							.append(" Respiratory Failure due to increased Shunt Fraction is expected, maybe due to Congestive Heart Failure, ARDS or Lobar Pneumonia.").toString();
					}
					else if(((fioFraction*accuratePB) - (pcoEntered/0.8)) - poEntered > 10){

						msg = new StringBuffer().append("Increased A-a gradiant, Enter the age for more accurate result,")
							.append(" Respiratory Failure due to increased Shunt Fraction is expected, maybe due to Congestive Heart Failure, ARDS or Lobar Pneumonia. OR Respiratory Failure due to increased Dead Space is expected, maybe due to Pulmonary Embolism, Atelectasis, Pneumonia, Obstructive Lung Disease (e.g. Asthma, COPD) or Pneumothorax.").toString();
					}
					else if(((fioFraction*accuratePB) - (pcoEntered/0.8)) - poEntered <= 10){

						msg =new StringBuffer().append("Normal A-a gradiant.")
							.append(" Enter the age for more accurate result.").toString();
					}
					else{

						// Reached only for a NaN gradient, as in the age-based path.
						double AaG = ((fioFraction*accuratePB) - (pcoEntered/0.8)) - poEntered;

						msg = new StringBuffer().append("A-a gradiant = ").append(AaG)
							.append(", Enter the age for more accurate result.").toString();
					}

					response = msg;
					return response;	
				}
			}
		catch (Exception e)
		{
			// PaCO² is named before PaO² and FiO². Age is never named, since its absence has its
			// own path.
			if (pcoET.getText().toString().trim().isEmpty() && poET.getText().toString().trim().isEmpty() &&
				fioET.getText().toString().trim().isEmpty()){
				msg = "PaO², PaCO² and FiO² not entered";} 
			else if (pcoET.getText().toString().trim().isEmpty()){
				msg = "PaCO² not entered";} 
			else if (poET.getText().toString().trim().isEmpty()){
				msg = "PaO² not entered";} 
			else if (fioET.getText().toString().trim().isEmpty()){
				msg = "FiO² not entered";}
			else{
				msg = "PaO², PaCO² or FiO² not entered";}

			response = new StringBuffer().append(msg).append(", Unable to calculate the A-a gradiant.").toString();

			return response;
		}
	}
	
	/**
	 * Grades PaO²: 75–105 is normal, above 105 is high, 60 to below 75 is mild, 40 to below 60 is
	 * moderate, and anything lower is severe or venous. Below that normal band, a PaCO² under 45
	 * gives Type I respiratory failure and 45 or more Type II; a blank PaCO² gives no type. A
	 * PaO² that fails to parse returns "PaO² not entered".
	 */
	public String O(String s){
		
		String msg, response, msg1, msg2, msg3, msg4, msg5, msg6;
		
		poET = (EditText) findViewById(R.id.poEditText);
		pcoET = (EditText) findViewById(R.id.pcoEditText);
		
		try{
			poEntered = Double.parseDouble(poET.getText().toString());

			if(poEntered >= 75 && poEntered <= 105){
				msg = "Normal Oxygen Level.";
			}
			else if(poEntered > 105){
				msg = "High Oxygen Level, Check PO²/FiO² ratio. Primarly titrate FiO² or O² flow to maintain the target of SPO² ≥ 94% and FiO²=0.30 or Minimum O² flow.";
			}
			else if(poEntered >= 60 && poEntered <= 75){
				
				// Any unreadable PaCO², not only a blank one, drops the failure type while keeping
				// the hypoxaemia grade.
				try{
					pcoEntered = Double.parseDouble(pcoET.getText().toString());
					if(pcoEntered < 45){

						msg1 = new StringBuffer().append("Type I Respiratory Failure, ").toString();
						msg2 = new StringBuffer().append(msg1).append("Mild Hypoxaemia, Close observation of SPO² needed, Increase O² flow to reach Target SPO² ≥ 94%.").toString();
					}
					else{

						msg3 = new StringBuffer().append("Type II Respiratory Failure, ").toString();
						msg2 = new StringBuffer().append(msg3).append("Mild Hypoxaemia, Close observation of SPO² needed, Increase O² flow to reach Target SPO² ≥ 94%.").toString();
					}
					msg = msg2;
				}
				catch(Exception e){
					msg = "Mild Hypoxaemia, Close observation of SPO² needed, Increase O² flow to reach Target SPO² ≥ 94%.";
				}
			}
			else if(poEntered >= 40 && poEntered <= 60){
				
				try{
					pcoEntered = Double.parseDouble(pcoET.getText().toString());
					if(pcoEntered < 45){

						msg1 = new StringBuffer().append("Type I Respiratory Failure, ").toString();
						msg2 = new StringBuffer().append(msg1).append("Moderate Hypoxaemia, Close observation of SPO² needed, Increase O² flow to reach Target SPO² ≥ 94%.").toString();
					}
					else{

						msg3 = new StringBuffer().append("Type II Respiratory Failure, ").toString();
						msg2 = new StringBuffer().append(msg3).append("Moderate Hypoxaemia, Close observation of SPO² needed, Increase O² flow to reach Target SPO² ≥ 94%.").toString();
					}
					msg = msg2;
				}
				catch(Exception e){
					msg = "Moderate Hypoxaemia, Close observation of SPO² needed, Increase O² flow to reach Target SPO² ≥ 94%.";
				}
			}
			else{
				
				// Everything below 40 lands here, including zero and negative values.
				try{
					pcoEntered = Double.parseDouble(pcoET.getText().toString());
					if(pcoEntered < 45){

						msg4 = new StringBuffer().append("Type I Respiratory Failure, ").toString();
						msg5 = new StringBuffer().append(msg4).append("Venous sample or Sever Hypoxaemia, Close observation of SPO² needed, Increase O² flow to reach Target SPO² ≥ 94%.").toString();
					}
					else{

						msg6 = new StringBuffer().append("Type II Respiratory Failure, ").toString();
						msg5 = new StringBuffer().append(msg6).append("Venous sample or Sever Hypoxaemia, Close observation of SPO² needed, Increase O² flow to reach Target SPO² ≥ 94%.").toString();
					}
					msg = msg5;
				}
				catch(Exception e){
					msg = "Venous sample or Sever Hypoxaemia, Close observation of SPO² needed, Increase O² flow to reach Target SPO² ≥ 94%.";
				}
			}

			response = msg;

		}

		catch (Exception e)
		{
			// Only an unreadable PaO² reaches here; PaCO² failures are handled inside each band.
			response = "PaO² not entered";
		}
		
		return response;
	}

	/**
	 * Handler for the Analyse button. It fetches the ten layouts and ten boxes of the current
	 * screen first, because the validators and watchers use these fields, then builds the text,
	 * shows it and checks the boxes.
	 */
	public void result(View view){
		
		phETL = (TextInputLayout) findViewById(R.id.phETL);
		pcoETL = (TextInputLayout) findViewById(R.id.pcoETL);
		hcoETL = (TextInputLayout) findViewById(R.id.hcoETL);
		beETL = (TextInputLayout) findViewById(R.id.beETL);
		fioETL = (TextInputLayout) findViewById(R.id.fioETL);
		poETL = (TextInputLayout) findViewById(R.id.poETL);
		naETL = (TextInputLayout) findViewById(R.id.naETL);
		clETL = (TextInputLayout) findViewById(R.id.clETL);
		albETL = (TextInputLayout) findViewById(R.id.albETL);
		ageETL = (TextInputLayout) findViewById(R.id.ageETL);
		
		phET = (EditText) findViewById(R.id.phEditText);
		pcoET = (EditText) findViewById(R.id.pcoEditText);
		hcoET = (EditText) findViewById(R.id.hcoEditText);
		beET = (EditText) findViewById(R.id.beEditText);
		fioET = (EditText) findViewById(R.id.fioEditText);
		poET = (EditText) findViewById(R.id.poEditText);
		naET = (EditText) findViewById(R.id.naEditText);
		clET = (EditText) findViewById(R.id.clEditText);
		albET = (EditText) findViewById(R.id.albEditText);
		ageET = (EditText) findViewById(R.id.ageEditText);
		
		// Each watcher re-validates its box as it is edited, setting or clearing the error. They are
		// added once for each analyser screen, so pressing Analyse again doesn't add more.
		if(watchedET != phET){
			watchedET = phET;
			phET.addTextChangedListener(new MyTextWatcher(phET));
			pcoET.addTextChangedListener(new MyTextWatcher(pcoET));
			hcoET.addTextChangedListener(new MyTextWatcher(hcoET));
			beET.addTextChangedListener(new MyTextWatcher(beET));
			fioET.addTextChangedListener(new MyTextWatcher(fioET));
			poET.addTextChangedListener(new MyTextWatcher(poET));
			naET.addTextChangedListener(new MyTextWatcher(naET));
			clET.addTextChangedListener(new MyTextWatcher(clET));
			albET.addTextChangedListener(new MyTextWatcher(albET));
			ageET.addTextChangedListener(new MyTextWatcher(ageET));
		}
		
		// Each line comes from one analysis method, in a fixed order. O's phrase is placed after
		// the fixed words There is and followed by a period. An empty anion gap result still
		// leaves its line break.
		resultMSG= new StringBuffer().append("* ")
			.append("For knowing the accuracy and validity of your parameters please purchase to the PRO version").append("\n• ").append(ph(phStatus))
	        .append("\n ").append(AnionGap(agStatus))
	        .append("\n ").append("For knowing the Delta Gap you have to purchase to the PRO version.")
	    	.append("\n• ").append(BaseExcess(beStatus))
	    	.append("\n\n• There is ").append(O(o2Status)).append(".")
	    	.append("\n• ").append(ards(ardsStatus))
	    	.append("\n• ").append(AaGradiant(aagradiantStatus))
	    	.append("\n\n*Purchase to the PRO vesrion for more informative analysis and learn more from the complete ABG library.").toString();



		resultTextView = (TextView) findViewById(R.id.resultTextView);
       	resultTextView.setText(resultMSG);
		
		// The text views are recoloured by walking the direct children of the Snackbar's view;
		// text nested deeper keeps its colour.
		Snackbar snackbar = Snackbar.make(mCoordinatorLayout, "ABG Analysing Finished 😊", Snackbar.LENGTH_SHORT);
		ViewGroup parent = (ViewGroup) snackbar.getView();
		for(int i = 0 ; i < parent.getChildCount(); i++)
		{
			 View snac =	parent.getChildAt(i);
			if(snac instanceof TextView)
			{
				((TextView)snac).setTextColor(Color.parseColor("#FFFFFF"));
			}
		}
		snackbar.setActionTextColor(Color.parseColor("#FFE700"));
		ColoredSnackbar.gray(snackbar);		
		// Passing a listener is what makes the Dismiss button appear, and the Snackbar hides
		// itself when its action is pressed.
		snackbar.setAction("Dismiss", new ResultDismissListener());
		snackbar.show();
		
		// Runs after the text is shown, so a blank box gets its error and focus while the partial
		// analysis is already on screen.
		submitForm();		

	}

	/**
	 * Does nothing on click; the Snackbar closes itself once its action is pressed.
	 */
	class ResultDismissListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {

		}


	}




	/**
	 * Opens the store listing with an ACTION_VIEW intent, letting the system choose an app that
	 * handles the URI. startActivity throws ActivityNotFoundException if no app does.
	 */
	public void getOnGooglePlay(View view){

		Intent myintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.abganalyserpro"));
		startActivity(myintent);}           
		
	@Override
	public void onBackPressed(){
		// Back doesn't close the activity directly. It asks first, and ExitDialogListener acts on
		// the answer.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("Exit?");

		ExitDialogListener listener = new ExitDialogListener();
		builder.setMessage("Are you sure you want to exit?")
			.setPositiveButton("Yes, exit😢", listener)
			.setNegativeButton("No, return😁", listener);
			AlertDialog exitDialog = builder.create();
			exitDialog.show();

	}

	/**
	 * Handles both dialog buttons. Positive finishes the activity, negative closes the dialog and
	 * leaves the screen as it was, and any other button value is ignored.
	 */
	class ExitDialogListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface parent, int which)
		{
			switch (which)
			{
				case DialogInterface.BUTTON_POSITIVE:
					finish();
					break;
				case DialogInterface.BUTTON_NEGATIVE:	
					parent.cancel();
					parent.dismiss();
					break;
			}
		}
	}	
			
			/**
			 * Checks the boxes in screen order and returns at the first empty one, so only that
			 * box gets an error and the focus. Later boxes are checked on the next press or by
			 * their watchers.
			 */
			public void submitForm() {
				if (!validatePH()) {
					return;
				}

				if (!validatePCO()) {
					return;
				}

				if (!validateHCO()) {
					return;
				}

				if (!validateBE()) {
					return;
				}

				if (!validateFIO()) {
					return;
				}

				if (!validatePO()) {
					return;
				}

				if (!validateNA()) {
					return;
				}

				if (!validateCL()) {
					return;
				}

				if (!validateALB()) {
					return;
				}

				if (!validateAGE()) {
					return;
				}
				
			}

	/**
	 * Marks the box with a Required error and returns false when it is blank or only spaces.
	 * Otherwise it turns off the layout's error display and returns true. It relies on phETL
	 * having been assigned by result.
	 */
	public boolean validatePH() {
		if (phET.getText().toString().trim().isEmpty()) {
			phET.setError("Required");
			requestFocus(phET);
			return false;
		} else {
			phETL.setErrorEnabled(false);
		}

		return true;
	}

	/**
	 * Same pattern for PCO²; pcoETL must already be assigned by result.
	 */
	public boolean validatePCO() {
		if (pcoET.getText().toString().trim().isEmpty()) {
			pcoET.setError("Required");
			requestFocus(pcoET);
			return false;
		} else {
			pcoETL.setErrorEnabled(false);
		}

		return true;
	}

	/**
	 * Same pattern for HCO³; hcoETL must already be assigned by result.
	 */
	public boolean validateHCO() {
		if (hcoET.getText().toString().trim().isEmpty()) {
			hcoET.setError("Required");
			requestFocus(hcoET);
			return false;
		} else {
			hcoETL.setErrorEnabled(false);
		}

		return true;
	}

	/**
	 * From here on the validators use the error text Empty but otherwise follow the same pattern.
	 * Each one needs its layout field from result.
	 */
	public boolean validateBE() {
		if (beET.getText().toString().trim().isEmpty()) {
			beET.setError("Empty");
			requestFocus(beET);
			return false;
		} else {
			beETL.setErrorEnabled(false);
		}

		return true;
	}	
	
	public boolean validateFIO() {
		if (fioET.getText().toString().trim().isEmpty()) {
			fioET.setError("Empty");
			requestFocus(fioET);
			return false;
		} else {
			fioETL.setErrorEnabled(false);
		}

		return true;
	}

	public boolean validatePO() {
		if (poET.getText().toString().trim().isEmpty()) {
			poET.setError("Empty");
			requestFocus(poET);
			return false;
		} else {
			poETL.setErrorEnabled(false);
		}

		return true;
	}
	
	public boolean validateNA() {
		if (naET.getText().toString().trim().isEmpty()) {
			naET.setError("Empty");
			requestFocus(naET);
			return false;
		} else {
			naETL.setErrorEnabled(false);
		}

		return true;
	}

	public boolean validateCL() {
		if (clET.getText().toString().trim().isEmpty()) {
			clET.setError("Empty");
			requestFocus(clET);
			return false;
		} else {
			clETL.setErrorEnabled(false);
		}

		return true;
	}
	
	public boolean validateALB() {
		if (albET.getText().toString().trim().isEmpty()) {
			albET.setError("Empty");
			requestFocus(albET);
			return false;
		} else {
			albETL.setErrorEnabled(false);
		}

		return true;
	}
	
	/**
	 * The last check in submitForm's order, so it runs only when every earlier box has text.
	 */
	public boolean validateAGE() {
		if (ageET.getText().toString().trim().isEmpty()) {
			ageET.setError("Empty");
			requestFocus(ageET);
			return false;
		} else {

			ageETL.setErrorEnabled(false);
		}

		return true;
	}
			

			/**
			 * If the view accepts focus, asks the window to keep the soft keyboard visible, so the
			 * user can type straight into the box that failed.
			 */
			public void requestFocus(View view) {
				if (view.requestFocus()) {
					getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
	

	/**
	 * Reruns the validator for the box it was created with after every edit, choosing it by the
	 * view's id. An id that isn't in the switch does nothing.
	 */
	public class MyTextWatcher implements TextWatcher {

		private View view;

		MyTextWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// afterTextChanged fires once per edit, so each keystroke sets or clears the error for
			// that box alone.
			switch (view.getId()) {
				case R.id.phEditText:
					validatePH();
					break;
				case R.id.pcoEditText:
					validatePCO();
					break;
				case R.id.hcoEditText:
					validateHCO();
					break;
				case R.id.beEditText:
					validateBE();
					break;
				case R.id.fioEditText:
					validateFIO();
					break;
				case R.id.poEditText:
					validatePO();
					break;

				case R.id.naEditText:
					validateNA();
					break;
				case R.id.clEditText:
					validateCL();
					break;
				case R.id.albEditText:
					validateALB();
					break;
				case R.id.ageEditText:
					validateAGE();
					break;					
			}
		}
	}	
			
	/**
	 * Handles drawer selections. Each fragment section replaces the fragment in containerView with
	 * a new instance and sets the toolbar title, while rate and share start intents instead. It
	 * returns true for every item, so the drawer marks the selection. The suppression covers the
	 * deprecated Resources.getColor(int).
	 */
	@SuppressWarnings("deprecation")
		class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener{

			@Override
			public boolean onNavigationItemSelected(final MenuItem item) {

				title = getString(R.string.app_name);
				// Flips the item's checked state on each selection.
				if (item.isChecked()) item.setChecked(false);
				else                  item.setChecked(true);
				// The drawer closes before the new section loads, so the choice is shown behind a
				// closing drawer.
				drawerLayout.closeDrawers();

				switch (item.getItemId()) {

					case R.id.analyser:
						setTitleColor(getResources().getColor(android.R.color.white));
						title = getString(R.string.title_analyser);
						toolbar.setTitle(title);
						AnalyserFragment analyserFragment = new AnalyserFragment();
						// Only the analyser section shows the share button; the others hide it.
						fab.show();
						FragmentTransaction analyserFragmentTransaction = getSupportFragmentManager().beginTransaction();
						// commit schedules the swap instead of running it at once, so the new
						// fragment's boxes exist only once the transaction runs.
						analyserFragmentTransaction.replace(R.id.containerView, analyserFragment);
						analyserFragmentTransaction.commit();

						break;

					case R.id.techn:
						fab.hide();
						title = getString(R.string.title_techn);
						setTitleColor(getResources().getColor(android.R.color.white));
						toolbar.setTitle(title);
						TechniqueFragment techniFragment = new TechniqueFragment();
						FragmentTransaction techniTransaction1 = getSupportFragmentManager().beginTransaction();
						techniTransaction1.replace(R.id.containerView, techniFragment);
						techniTransaction1.commit();
						// LENGTH_INDEFINITE keeps the notice up until its action is pressed or it
						// is swiped away or replaced.
						Snackbar techniPurchase = Snackbar.make(mCoordinatorLayout, "Available only after purchase", Snackbar.LENGTH_INDEFINITE);
						ViewGroup parent = (ViewGroup) techniPurchase.getView();
						for(int i = 0 ; i < parent.getChildCount(); i++)
						{
							 View snac =	parent.getChildAt(i);
							if(snac instanceof TextView)
							{
								((TextView)snac).setTextColor(Color.parseColor("#FFFFFF"));
							}
						}
						techniPurchase.setActionTextColor(Color.parseColor("#FFE700"));
						ColoredSnackbar.gray(techniPurchase);
						techniPurchase.setAction("Purchase", new PurchaseClickListener());
						techniPurchase.show();

						title2 = "ABG Analyser Pro";

						content2 ="Download now the Pro version of this app.\nHave a nice day😊";

						// 3 × 86,400,000 = 259,200,000 ms.
						delay2 = 3*24*60*60*1000; //in 3 days

						// Each visit to a locked section reschedules notification 2 and replaces
						// its pending alarm, so it fires three days after the latest visit.
						scheduleNotification2(getNotification2(title2, content2), delay2);
						break;

					case R.id.teacher:
						fab.hide();
						title = getString(R.string.title_teacher);
						setTitleColor(getResources().getColor(android.R.color.white));
						toolbar.setTitle(title);
						TeacherFragment teacherFragment = new TeacherFragment();
						FragmentTransaction teacherTransaction1 = getSupportFragmentManager().beginTransaction();
						teacherTransaction1.replace(R.id.containerView, teacherFragment);
						teacherTransaction1.commit();
						Snackbar teacherPurchase = Snackbar.make(mCoordinatorLayout, "Available only after purchase", Snackbar.LENGTH_INDEFINITE);
						ViewGroup parent5 = (ViewGroup) teacherPurchase.getView();
						for(int i = 0 ; i < parent5.getChildCount(); i++)
						{
							 View snac =	parent5.getChildAt(i);
							if(snac instanceof TextView)
							{
								((TextView)snac).setTextColor(Color.parseColor("#FFFFFF"));
							}
						}
						teacherPurchase.setActionTextColor(Color.parseColor("#FFE700"));
						ColoredSnackbar.gray(teacherPurchase);
						teacherPurchase.setAction("Purchase", new TeacherPurchaseListener());
						teacherPurchase.show();

						title2 = "ABG Analyser Pro";

						content2 ="Download now the Pro version of this app.\nHave a nice day😊";

						delay2 = 3*24*60*60*1000; //in 3 days

						// Shares notification 2 with the technique section, so a visit to either
						// one resets the same three-day alarm.
						scheduleNotification2(getNotification2(title2, content2), delay2);
						break;

					case R.id.links:
						fab.hide();
						title = getString(R.string.title_links);
						setTitleColor(getResources().getColor(android.R.color.white));
						toolbar.setTitle(title);
						LinksFragment linksFragment = new LinksFragment();
						FragmentTransaction linksTransaction1 = getSupportFragmentManager().beginTransaction();
						linksTransaction1.replace(R.id.containerView, linksFragment);
						linksTransaction1.commit();
						Snackbar linksPurchase = Snackbar.make(mCoordinatorLayout, "Available only after purchase", Snackbar.LENGTH_INDEFINITE);
						ViewGroup parent6 = (ViewGroup) linksPurchase.getView();
						for(int i = 0 ; i < parent6.getChildCount(); i++)
						{
							 View snac =	parent6.getChildAt(i);
							if(snac instanceof TextView)
							{
								((TextView)snac).setTextColor(Color.parseColor("#FFFFFF"));
							}
						}
						linksPurchase.setActionTextColor(Color.parseColor("#FFE700"));
						ColoredSnackbar.gray(linksPurchase);
						linksPurchase.setAction("Purchase", new LinksPurchaseListener());
						linksPurchase.show();

						title2 = "ABG Analyser Pro";

						content2 ="Download now the Pro version of this app.\nHave a nice day😊";

						delay2 = 3*24*60*60*1000; //in 3 days

						// Shares notification 2 with the other locked sections, so a visit here
						// also resets the same three-day alarm.
						scheduleNotification2(getNotification2(title2, content2), delay2);
						break;

					case R.id.about:
						fab.hide();
						title = getString(R.string.title_about);
						setTitleColor(getResources().getColor(android.R.color.white));
						toolbar.setTitle(title);
						AboutFragment aboutFragment = new AboutFragment();
						FragmentTransaction aboutTransaction1 = getSupportFragmentManager().beginTransaction();
						aboutTransaction1.replace(R.id.containerView, aboutFragment);
						aboutTransaction1.commit();

						title3 = "ABG Analyser Pro";

						content3 ="Ads free, better analysis and a complete ABG library." +
							"\nJust download the Pro version from here exclusively.";

						// 7 × 86,400,000 = 604,800,000 ms, still inside int range.
						delay3 = 7*24*60*60*1000; //in 1 week

						// Each visit to About replaces notification 3's pending alarm, so it fires
						// a week after the latest visit.
						scheduleNotification3(getNotification3(title3, content3), delay3);
						break;

					case R.id.rate:
						// Rate opens the listing without changing the fragment or the toolbar
						// title.
						Intent myintent5 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.abganalyser"));
						startActivity(myintent5);
						break;


					case R.id.share:

						String sharelink = new StringBuffer().append("Hello, I'm using an extraordinary 'ABG Analyser Pro' app, check it out on Google Play Store. I swear you won't regret it; here is the link:\n").append("https://play.google.com/store/apps/details?id=com.example.abganalyserpro")
							.append("\nRegards from ABG Analyser Pro Team.").toString();


						Intent shareintent = new Intent(Intent.ACTION_SEND);
						shareintent.setType("text/plain");
						shareintent.putExtra(Intent.EXTRA_TEXT, sharelink);
						shareintent.putExtra(Intent.EXTRA_SUBJECT, "ABG Analyser Pro");
						// createChooser makes the system list the share targets every time,
						// instead of reusing a default app.
						startActivity(Intent.createChooser(shareintent, "Sharing with friends..."));

						// Shown as soon as the chooser starts, since startActivity doesn't wait
						// for the user to finish sharing.
						Snackbar snackbar = Snackbar.make(mCoordinatorLayout, "Thank you for telling your friends 😄", Snackbar.LENGTH_SHORT);
						ViewGroup parent1 = (ViewGroup) snackbar.getView();
						for(int i = 0 ; i < parent1.getChildCount(); i++)
						{
							 View snac =	parent1.getChildAt(i);
							if(snac instanceof TextView)
							{
								((TextView)snac).setTextColor(Color.parseColor("#FFFFFF"));
							}
						}
						snackbar.setActionTextColor(Color.parseColor("#FFE700"));
						ColoredSnackbar.gray(snackbar);		
						snackbar.setAction("Dismiss", new ShareDismissListener());
						snackbar.show();

						break;

				}
				return true;}
				
				/**
				 * The three purchase listeners all open the same listing.
				 */
				class PurchaseClickListener implements View.OnClickListener{
					@Override
					public void onClick(View view) {

						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.abganalyserpro")));

					}}
					
					class TeacherPurchaseListener implements View.OnClickListener{
						@Override
						public void onClick(View view) {

							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.abganalyserpro")));

						}}
						
						class LinksPurchaseListener implements View.OnClickListener{
							@Override
							public void onClick(View view) {

								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.abganalyserpro")));

							}}		
			
			/**
			 * Does nothing on click; it only makes setAction show a Dismiss button.
			 */
			class ShareDismissListener implements View.OnClickListener{

			@Override
			public void onClick(View view) {

			}

			}

		}

		/**
		 * Both overrides only call super, so the toggle behaves as a plain ActionBarDrawerToggle.
		 */
		class DrawerToggle extends ActionBarDrawerToggle {

			DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
				super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}

		}

/**
 * Builds a shareable report. It parses all ten boxes first; if every one is a number, it puts the
 * typed values before the analysis and shares the whole report, and otherwise the catch shares the
 * analysis alone. The analysis methods handle their own missing boxes, so the partial path still
 * holds whatever could be computed.
 */
private class ShareResultListener implements View.OnClickListener {
			@Override
			public void onClick(View view) {

				try{

					phET = (EditText) findViewById(R.id.phEditText);
					pcoET = (EditText) findViewById(R.id.pcoEditText);
					hcoET = (EditText) findViewById(R.id.hcoEditText);
					beET = (EditText) findViewById(R.id.beEditText);
					fioET = (EditText) findViewById(R.id.fioEditText);
					poET = (EditText) findViewById(R.id.poEditText);
					naET = (EditText) findViewById(R.id.naEditText);
					clET = (EditText) findViewById(R.id.clEditText);
					albET = (EditText) findViewById(R.id.albEditText);
					ageET = (EditText) findViewById(R.id.ageEditText);

					// Any blank box throws here, before any text is built, and moves the whole
					// handler to the catch.
					phEntered = Double.parseDouble(phET.getText().toString());
					pcoEntered = Double.parseDouble(pcoET.getText().toString());
					hcoEntered = Double.parseDouble(hcoET.getText().toString());
					beEntered = Double.parseDouble(beET.getText().toString());
					fioEntered = Double.parseDouble(fioET.getText().toString());
					poEntered = Double.parseDouble(poET.getText().toString());
					naEntered = Double.parseDouble(naET.getText().toString());
					clEntered = Double.parseDouble(clET.getText().toString());
					albEntered = Double.parseDouble(albET.getText().toString());
					ageEntered = Double.parseDouble(ageET.getText().toString());

					// The analysis calls parse the boxes again and rewrite the shared fields,
					// including fioEntered as a fraction.
					resultMSG= new StringBuffer().append("* ")
						.append("For knowing the accuracy and validity of your parameters please purchase to the PRO version").append("\n• ").append(ph(phStatus))
						.append("\n ").append(AnionGap(agStatus))
						.append("\n ").append("For knowing the Delta Gap you have to purchase to the PRO version.")
						.append("\n• ").append(BaseExcess(beStatus))
						.append("\n\n• There is ").append(O(o2Status)).append(".")
						.append("\n• ").append(ards(ardsStatus))
						.append("\n• ").append(AaGradiant(aagradiantStatus))
						.append("\n\n*Purchase to the PRO vesrion for more informative analysis.").toString();

					// Units are appended as fixed text. ards and AaGradiant leave FiO² as a fraction,
					// so it is read again to be shown as entered, as a percentage.
					fioEntered = Double.parseDouble(fioET.getText().toString());
					// Values print as doubles, so a typed 7 shows as 7.0.
					String SfinalResult=new StringBuffer().append("*  ABG Parameters: pH=").append(phEntered)
								.append(", PCO²=").append(pcoEntered)
								.append("mmHg, HCO³=").append(hcoEntered)
								.append("mmol/L, BE=").append(beEntered)
								.append(", PaO²=").append(poEntered)
								.append("mmHg, FiO²=").append(fioEntered)
								.append(", Na=").append(naEntered)
								.append("mmol/L, Cl=").append(clEntered)
								.append("mmol/L, Albumin=").append(albEntered)
								.append("mg/dL, Age=").append(ageEntered)
								.append("years old.")
								.append("\n\n*  Conclusion:\n").append(resultMSG)
								.append("\n\n")
								.append("Thank you for using ABG Analyser, It is Made Easy For You 😄")
								.append("\n\n*Purchase to the PRO vesrion for more informative analysis and learn more from the complete ABG library.").toString();


					resultTextView = (TextView) findViewById(R.id.resultTextView);
					// The report replaces the analysis text on screen, so the screen shows what is
					// being shared.
					resultTextView.setText(SfinalResult);

					Intent shareintent = new Intent(Intent.ACTION_SEND);
					shareintent.setType("text/plain");
					shareintent.putExtra(Intent.EXTRA_TEXT, SfinalResult);
					shareintent.putExtra(Intent.EXTRA_SUBJECT, "ABG Analyser Pro Latest Result");
					startActivity(Intent.createChooser(shareintent, "Sharing ABG Result..."));

					Snackbar snackbar = Snackbar.make(mCoordinatorLayout, "Thank you for Sharing 😄", Snackbar.LENGTH_SHORT);
					ViewGroup parent1 = (ViewGroup) snackbar.getView();
					for(int i = 0 ; i < parent1.getChildCount(); i++)
					{
						 View snac =	parent1.getChildAt(i);
						if(snac instanceof TextView)
						{
							((TextView)snac).setTextColor(Color.parseColor("#FFFFFF"));
						}
					}
					snackbar.setActionTextColor(Color.parseColor("#FFE700"));
					ColoredSnackbar.gray(snackbar);		
					snackbar.setAction("Dismiss", new SharedDismissListener());
					snackbar.show();

				}
				catch (Exception e)
				{
					// Some boxes are empty: share the partial analysis only
					resultMSG= new StringBuffer().append("* ")
						.append("For knowing the accuracy and validity of your parameters please purchase to the PRO version").append("\n• ").append(ph(phStatus))
						.append("\n ").append(AnionGap(agStatus))
						.append("\n ").append("For knowing the Delta Gap you have to purchase to the PRO version.")
						.append("\n• ").append(BaseExcess(beStatus))
						.append("\n\n• There is ").append(O(o2Status)).append(".")
						.append("\n• ").append(ards(ardsStatus))
						.append("\n• ").append(AaGradiant(aagradiantStatus))
						.append("\n\n*Purchase to the PRO vesrion for more informative analysis.").toString();

						// The screen shows this prompt with the analysis, but the share intent
						// below carries only resultMSG, without the prompt and the closing lines.
						String Sfinalresult1= new StringBuffer().append("Please fill all the above boxes to start full sharing!\n\n").append(resultMSG).toString();

					String SfinalResult= new StringBuffer().append(Sfinalresult1)
						.append("\n\n")
						.append("Thank you for using ABG Analyser Pro, It is Made Easy For You 😄")
						.append("\n\n*Purchase to the PRO vesrion for more informative analysis and learn more from the complete ABG library.").toString();

					resultTextView = (TextView) findViewById(R.id.resultTextView);
					resultTextView.setText(SfinalResult);

					Intent shareintent = new Intent(Intent.ACTION_SEND);
					shareintent.setType("text/plain");
					shareintent.putExtra(Intent.EXTRA_TEXT, resultMSG);
					shareintent.putExtra(Intent.EXTRA_SUBJECT, "ABG Analyser Latest Result");
					startActivity(Intent.createChooser(shareintent, "Sharing Your ABG Result..."));

					// The prompt reminds the user that only part of the report was shared.
					Snackbar snackbar2 = Snackbar.make(mCoordinatorLayout, "Fill them up to share them all 😉", Snackbar.LENGTH_SHORT);
					ViewGroup parent2 = (ViewGroup) snackbar2.getView();
					for(int i = 0 ; i < parent2.getChildCount(); i++)
					{
						 View snac =	parent2.getChildAt(i);
						if(snac instanceof TextView)
						{
							((TextView)snac).setTextColor(Color.parseColor("#FFFFFF"));
						}
					}
					snackbar2.setActionTextColor(Color.parseColor("#FFE700"));
					ColoredSnackbar.gray(snackbar2);		
					snackbar2.setAction("Dismiss", new UnsharedDismissListener());
					snackbar2.show();
				}
				
				}

			/**
			 * Does nothing on click; it only makes setAction show a Dismiss button.
			 */
			class SharedDismissListener implements View.OnClickListener{

			@Override
			public void onClick(View view) {

			}

			}
			
			
			/**
			 * Does nothing on click; it only makes setAction show a Dismiss button.
			 */
			class UnsharedDismissListener implements View.OnClickListener{

			@Override
			public void onClick(View view) {

			}

			}

		}

		/**
		 * Places the fragment for a drawer position into containerView. Only position 0 creates
		 * one, the analyser, and shows the share button, while any other position hides the
		 * button.
		 */
		private void displayView(int position) {
			Fragment fragment = null;
			switch (position) {
				case 0:
					fragment = new AnalyserFragment();
					fab.show();
					break;
				default:
					fab.hide();
					break;
			}

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.containerView, fragment);
			fragmentTransaction.commit();
		}
		
		/**
		 * Sets an alarm that broadcasts to NotificationPublisher1 with the notification and id 1
		 * as extras. The PendingIntent is matched by request code 0 and that class, and with
		 * FLAG_UPDATE_CURRENT a repeat call reuses it with new extras, so AlarmManager.set
		 * replaces the earlier alarm. ELAPSED_REALTIME_WAKEUP counts from boot, so clock changes
		 * don't move it, and it wakes the device when due. Alarms like this are cleared when the
		 * device restarts.
		 */
		private void scheduleNotification1(Notification notification, int delay) {
			Intent notificationIntent = new Intent(this, NotificationPublisher1.class);
			notificationIntent.putExtra(NotificationPublisher1.NOTIFICATION_ID, 1);
			notificationIntent.putExtra(NotificationPublisher1.NOTIFICATION, notification);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// delay is an int added to a long, so the sum is computed as a long.
			long futureInMillis = SystemClock.elapsedRealtime() + delay;

			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
		}

		/**
		 * Builds a high-priority notification whose tap and Download now action both open the
		 * store listing through one PendingIntent. BigTextStyle shows the full text when the
		 * notification is expanded, and the default notification sound plays.
		 */
		private Notification getNotification1(CharSequence title, CharSequence content) {
			Uri u1 = Uri.parse("https://play.google.com/store/apps/details?id=com.example.abganalyserpro");
			// Request code 0 with an intent equal to those built in getNotification2 and 3, so all
			// three notifications share one PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, new Intent(Intent.ACTION_VIEW, u1), 0);
			NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pendingIntent)
				.addAction(android.R.drawable.ic_media_play, "Download now", pendingIntent)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setSmallIcon(R.drawable.ic_launcher)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
			return builder.build();
		}



		/**
		 * Same as scheduleNotification1 but aimed at NotificationPublisher2. A different target
		 * class makes a distinct PendingIntent, so this alarm doesn't replace the other two.
		 */
		private void scheduleNotification2(Notification notification, int delay) {
			Intent notificationIntent = new Intent(this, NotificationPublisher2.class);
			notificationIntent.putExtra(NotificationPublisher2.NOTIFICATION_ID, 1);
			notificationIntent.putExtra(NotificationPublisher2.NOTIFICATION, notification);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			long futureInMillis = SystemClock.elapsedRealtime() + delay;

			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
		}

		/**
		 * Same content setup as getNotification1, used for the locked sections.
		 */
		private Notification getNotification2(CharSequence title, CharSequence content) {
			Uri u2 = Uri.parse("https://play.google.com/store/apps/details?id=com.example.abganalyserpro");
			PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, new Intent(Intent.ACTION_VIEW, u2), 0);
			NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pendingIntent)
				.addAction(android.R.drawable.ic_media_play, "Download now", pendingIntent)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setSmallIcon(R.drawable.ic_launcher)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
			return builder.build();
		}
		
		/**
		 * Same as scheduleNotification1 but aimed at NotificationPublisher3, so its alarm is
		 * independent of the other two.
		 */
		private void scheduleNotification3(Notification notification, int delay) {
			Intent notificationIntent = new Intent(this, NotificationPublisher3.class);
			notificationIntent.putExtra(NotificationPublisher3.NOTIFICATION_ID, 1);
			notificationIntent.putExtra(NotificationPublisher3.NOTIFICATION, notification);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			long futureInMillis = SystemClock.elapsedRealtime() + delay;

			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
		}

		/**
		 * Same content setup as getNotification1, used for the About section.
		 */
		private Notification getNotification3(CharSequence title, CharSequence content) {
			Uri u3 = Uri.parse("https://play.google.com/store/apps/details?id=com.example.abganalyserpro");
			PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, new Intent(Intent.ACTION_VIEW, u3), 0);
			NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
				.setContentTitle(title)
				.setContentText(content)
				.setContentIntent(pendingIntent)
				.addAction(android.R.drawable.ic_media_play, "Download now", pendingIntent)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setSmallIcon(R.drawable.ic_launcher)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
			return builder.build();
		}
}
