package it.brirono.sitanordorarilinee;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen opened from the options menu with request code 1: whether to remember the
 * route (prefMemTratta) and the number of changes (prefMemNumeroCambi).
 */
public class UserSettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The switches are stored in the default shared preferences under prefMemTratta and
		// prefMemNumeroCambi, the keys the main screen reads back.
		addPreferencesFromResource(R.xml.user_settings);
	}
}
