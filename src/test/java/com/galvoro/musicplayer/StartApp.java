package com.galvoro.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: with the stand-in site running, opens the app's MAIN/LAUNCHER activity as the
 * launcher would, prints what it shows, picks a home (-Dhome=hindi, else Punjabi) as the user
 * would and prints the home screen once its albums are in.
 * Run with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends SiteHost {

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcherInfo = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		main.setClassName(launcherInfo.activityInfo.packageName, launcherInfo.activityInfo.name);
		Activity launcher = open(main);
		show(launcher);

		boolean hindi = "hindi".equalsIgnoreCase(System.getProperty("home"));
		launcher.findViewById(hindi ? R.id.hindi : R.id.punjabi).performClick();
		final Activity home = open(shadowOf(launcher).getNextStartedActivity());
		final ListView albums = (ListView) home.findViewById(R.id.mListView);
		waitFor(() -> rows(albums) > 0 && background.isEmpty());
		show(home);
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		print(activity.getWindow().getDecorView(), "  ");
	}

	/** Prints the shown text of a view tree; a list prints each of its rows. */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < rows(list); i++) {
				System.out.println(indent + "row " + (i + 1) + ":");
				print(list.getAdapter().getView(i, null, list), indent + "    ");
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
	}
}
