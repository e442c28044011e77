package com.galvoro.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher: the user picks the Punjabi or the Hindi home.
 */
public class Splash_2 extends Activity {
	/**
	 * The chosen home, read by every home button: 0 is Hindi (Albums_Activity2), any other value
	 * Punjabi (Albums_Activity).
	 */
	public static int chosenHome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		findViewById(R.id.punjabi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openHome(1);
			}
		});
		findViewById(R.id.hindi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openHome(0);
			}
		});
	}

	private void openHome(int choice) {
		chosenHome = choice;
		startActivity(new Intent(this, choice == 0 ? Albums_Activity2.class : Albums_Activity.class));
		finish();
	}
}
