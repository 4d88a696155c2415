/*
 * Stores the user's last stops and change-count choice in two private SharedPreferences files,
 * "Memory" for the stops and "MemoryNumeroCambi" for the change count, so clearing one leaves the
 * other intact. Every write uses commit, which writes synchronously and returns whether it
 * succeeded, and the save and clear methods return that result.
 */
package it.brirono.sitanordorarilinee;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class TravelPreferences {
	/**
	 * The stops file holds four entries, a name and a value for each of the departure and arrival
	 * stops, under the keys below.
	 */
	private static String stopsPrefsName = "Memory";
	private static String stopDepartureKey = "chiaveFermataPartenza";
	private static String stopDepartureValue = "valoreFermataPartenza";
	private static String stopArrivalKey = "chiaveFermataArrivo";
	private static String stopArrivalValue = "valoreFermataArrivo";
	private static String cambiPrefsName = "MemoryNumeroCambi";
	private static String cambiKey = "chiaveNumeroCambi";
	
	public static Boolean clearStops(Context context) {
		SharedPreferences fermatePrefs = context.getSharedPreferences(stopsPrefsName, Context.MODE_PRIVATE);
		// Empties only the stops file; the change count in the other file is untouched.
		if(fermatePrefs.edit().clear().commit())
			return true;
		else
			return false;
	}
	
	public static boolean saveNumeroCambi(String cambi, Context context) {
		SharedPreferences cambiPrefs = context.getSharedPreferences(cambiPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = cambiPrefs.edit();
		editor.putString(cambiKey, cambi);
		if(editor.commit())
			return true;
		else
			return false;
	}
	
	/**
	 * Writes all four strings in one commit, which applies them together. A null argument removes
	 * its key, as SharedPreferences.Editor.putString does for null values.
	 */
	public static boolean saveStops(String departureStop, 
									String departureValue,
									String arrivalStop, 
									String arrivalValue,
									Context context) {
	
		SharedPreferences fermatePrefs = context.getSharedPreferences(stopsPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = fermatePrefs.edit();
		editor.putString(stopDepartureKey, departureStop);
		editor.putString(stopDepartureValue, departureValue);
		editor.putString(stopArrivalKey, arrivalStop);
		editor.putString(stopArrivalValue, arrivalValue);
        if(editor.commit())
		    return true;
        else return false;

	}
	
	/**
	 * Cancella il numero di cambi memorizzato
	 */
	public static Boolean clearNumeroCambi(Context context) {
		SharedPreferences cambiPrefs = context.getSharedPreferences(cambiPrefsName, Context.MODE_PRIVATE);
		if(cambiPrefs.edit().clear().commit())
			return true;
		else
			return false;
	}
	
	/**
	 * Ritorna nella posizione 0 e 2, rispettivamente la fermata di partenza e di arrivo
	 * nella posizione 1 e 3, rispettivamente il valore della fermata di partenza e di arrivo
	 */
	public static ArrayList loadStops(Context context) {
		// Only non-null values are appended, so the documented positions hold only when all four
		// are stored. For example, if the departure value is missing, the list is [departure,
		// arrival, arrival value] and index 1 holds the arrival name. Before any save, or after
		// clearStops, the list is empty.
		ArrayList<String> stopsPreferences = new ArrayList<String>();
		SharedPreferences fermatePrefs = context.getSharedPreferences(stopsPrefsName, Context.MODE_PRIVATE);
		String departureStop = fermatePrefs.getString(stopDepartureKey, null);
		
		if(departureStop != null)
			stopsPreferences.add(departureStop);
		
		String departureValue = fermatePrefs.getString(stopDepartureValue, null);
		if(departureValue != null)
			stopsPreferences.add(departureValue);
		
		String arrivalStop = fermatePrefs.getString(stopArrivalKey, null);
		if(arrivalStop != null)
			stopsPreferences.add(arrivalStop);
		
		String arrivalValue = fermatePrefs.getString(stopArrivalValue, null);
		if(arrivalValue != null)
			stopsPreferences.add(arrivalValue);
		
		return stopsPreferences;
	}
	
	public static String loadNumeroCambi(Context context) {
		SharedPreferences cambiPrefs = context.getSharedPreferences(cambiPrefsName, Context.MODE_PRIVATE);
		// Returns null when no count has been saved or after clearNumeroCambi.
		return cambiPrefs.getString(cambiKey, null);
	}
}
