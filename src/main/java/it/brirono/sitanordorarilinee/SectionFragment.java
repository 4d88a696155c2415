/*
 * Builds the two pager pages: the search menu and the pull-to-refresh list of notices. Each view
 * creation first reloads every search field from the extras of MainActivity.launchIntent into
 * MainActivity's static fields. When search attributes are present, it then fills the gaps: stored
 * stops (kept only if the attributes still list them), the stored change count, the first offered
 * date, MainActivity.getTimeSlot(), and a default change label. The menu page wires the swap and
 * search buttons and MenuItemClickListener. The notices page wires RefreshListener and shows a
 * placeholder notice when none loaded. All listeners read and write the same static fields, so
 * launchIntent must be set before any page is created.
 */
package it.brirono.sitanordorarilinee;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

/**
 * Fragment showing one section: the search menu or the latest notices.
 */
public class SectionFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static SectionFragment newInstance(int sectionNumber) {
		// The section number goes into the arguments bundle, which the framework keeps when it
		// recreates the fragment.
		SectionFragment fragment = new SectionFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework needs a public no-argument constructor to recreate the fragment; state comes
	 * only through newInstance's arguments.
	 */
	public SectionFragment() {
	}

	// Builds the view of the section given in the arguments
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cleared first so that a section number other than 1 or 2 returns null through the
		// default branch.
		MainActivity.sectionView = null;
		// Every field is overwritten from the intent on each call, and getSerializableExtra gives
		// null for an absent extra. Intent values therefore win over anything set in the static
		// fields since the intent was built.
		MainActivity.noticeList = (ListaAvvisi) MainActivity.launchIntent.
				getSerializableExtra(
				MainActivity.packageName + ".ListaAvvisi");
		MainActivity.searchAttributes = (SearchResult) MainActivity.launchIntent
				.getSerializableExtra(MainActivity.packageName + ".Attributi");
		MainActivity.departureStop = (Fermata) MainActivity.launchIntent
				.getSerializableExtra(MainActivity.packageName + ".FermataPartenza");
		MainActivity.arrivalStop = (Fermata) MainActivity.launchIntent
				.getSerializableExtra(MainActivity.packageName + ".FermataArrivo");
		MainActivity.departureDate = (DateOption) MainActivity.launchIntent
				.getSerializableExtra(MainActivity.packageName + ".DataPartenza");
		MainActivity.filterText = MainActivity.launchIntent
				.getStringExtra(MainActivity.packageName + ".Response");
		MainActivity.departureTime = (TimeFilter) MainActivity.launchIntent
				.getSerializableExtra(MainActivity.packageName + ".OraPartenza");
		MainActivity.maxChanges = MainActivity.launchIntent
				.getStringExtra(MainActivity.packageName + ".NumeroCambi");
		// Defaults are filled only when search attributes arrived. Without them, unset fields stay
		// null and the menu rows show no value.
		if (MainActivity.searchAttributes != null) {
			if (MainActivity.rememberStop) {
				final ArrayList<String> storedStops = TravelPreferences
						.loadStops(getActivity());
				// Stored list layout is departure name, departure code, arrival name, arrival
				// code, as written by TravelPreferences.saveStops.
				if (storedStops.size() > 1) {
					if (MainActivity.departureStop == null) {
						MainActivity.departureStop = new Fermata(
								storedStops.get(0), storedStops.get(1));
						// A remembered stop whose name the current attributes no longer list is
						// dropped. Both stored stops are cleared, so the warning is not repeated
						// on the next launch.
						if (!MainActivity.searchAttributes.hasStop(MainActivity.departureStop
								.getName())) {
							MainActivity.departureStop = null;
							TravelPreferences.clearStops(getActivity());
							Toast.makeText(
									getActivity(),
									"Una o piu' fermate memorizzate sono state "
											+ "rimosse oppure hanno cambiato nome.\nProvare a "
											+ "cercarle nuovamente...",
									Toast.LENGTH_LONG).show();
						}
					}
					if (MainActivity.arrivalStop == null) {
						MainActivity.arrivalStop = new Fermata(
								storedStops.get(2), storedStops.get(3));
						if (!MainActivity.searchAttributes.hasStop(MainActivity.arrivalStop
								.getName())) {
							MainActivity.arrivalStop = null;
							TravelPreferences.clearStops(getActivity());
							Toast.makeText(
									getActivity(),
									"Una o piu' fermate memorizzate sono state "
											+ "rimosse oppure hanno cambiato nome.\nProvare a "
											+ "cercarle nuovamente...",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			// The stored change count only fills an unset field; a value from the intent takes
			// precedence.
			if (MainActivity.rememberChanges) {
				String numeroCambi = TravelPreferences.loadNumeroCambi(getActivity());
				if (numeroCambi != null) {
					if (MainActivity.maxChanges == null) {
						MainActivity.maxChanges = numeroCambi;
					}
				}
			}
			ArrayList<DateOption> options = MainActivity.searchAttributes
					.getDates();
			// Example: if no date came in the intent and getDates returns two options, the first
			// option becomes the departure date.
			if (MainActivity.departureDate == null) {
				if (options != null) {
					// The first date is the default; a null or empty list leaves the
					// date unset.
					if (options.size() > 0) {
						MainActivity.departureDate = options.get(0);
					}
				}
			}
			if ((MainActivity.departureTime == null)) {
				MainActivity.departureTime = MainActivity.getTimeSlot();
			}
			if (MainActivity.maxChanges == null) {
				// This label is shown as the changes row value when neither the intent nor the
				// preferences gave one.
				MainActivity.maxChanges = "Massimo 1 cambio";
			}
		}
		// SectionsPagerAdapter passes position plus one, so page 0 is section 1 (menu) and page 1
		// is section 2 (notices).
		switch (this.getArguments().getInt(ARG_SECTION_NUMBER)) {
		case 1:
			MainActivity.sectionView = inflater.inflate(
					R.layout.activity_home_page, container, false);
			MainActivity.listView = (ListView) MainActivity.sectionView
					.findViewById(R.id.listViewMenu);
			MainActivity.fabSearch = (FloatingActionButton) MainActivity.sectionView
					.findViewById(R.id.bottone_ok);
			MainActivity.fabSwap = (FloatingActionButton) MainActivity.sectionView
					.findViewById(R.id.bottone_inverti);
			// Ties both floating buttons to the menu list's scrolling.
			MainActivity.fabSwap.attachToListView(MainActivity.listView);
			MainActivity.fabSearch.attachToListView(MainActivity.listView);
			// Inserisco i dati nella Lista
			final ArrayList<String[]> listView_data = new ArrayList<String[]>();
			// Each row is a label and a value, with null when unset. The row order must match the
			// position cases in MenuItemClickListener.
			listView_data
					.add(new String[] {
							"Luogo di partenza",
							(MainActivity.departureStop != null) ? MainActivity.departureStop
									.getName() : null });
			listView_data
					.add(new String[] {
							"Luogo di arrivo",
							(MainActivity.arrivalStop != null) ? MainActivity.arrivalStop
									.getName() : null });
			listView_data
					.add(new String[] {
							"Data di partenza",
							(MainActivity.departureDate != null) ? MainActivity.departureDate
									.getLabel() : null });
			listView_data
					.add(new String[] {
							"Fascia oraria",
							(MainActivity.departureTime != null) ? MainActivity.departureTime
									.getLabel() : null });
			listView_data
					.add(new String[] {
							"Numero Cambi",
							(MainActivity.maxChanges != null) ? MainActivity.maxChanges
									: null });
			// The trailing blank row is ignored by MenuItemClickListener.
			listView_data.add(new String[] { "", "" });
			// The listeners share the same static fields, so a swap is seen by a later search tap.
			MainActivity.fabSwap
					.setOnClickListener(new SwapStopsClickListener(this));
			MainActivity.fabSearch
					.setOnClickListener(new SearchClickListener(this));
			final MenuRowAdapter adapter = new MenuRowAdapter(
					MainActivity.sectionView.getContext(),
					R.layout.menu_custom_row, listView_data);
			MainActivity.listView.setAdapter(adapter);
			MainActivity.listView.setOnItemClickListener(new MenuItemClickListener(this));
			return MainActivity.sectionView;
		case 2:
			MainActivity.sectionView = inflater.inflate(
					R.layout.activity_ultimi_avvisi, container, false);
			MainActivity.pullToRefreshList = (PullToRefreshListView) MainActivity.sectionView
					.findViewById(R.id.listViewUltimiAvvisi);
			// Imposto il listener di richiesta di aggiornamento
			MainActivity.pullToRefreshList
					.setOnRefreshListener(new RefreshListener(this));
			// A null or empty notice list is replaced by one placeholder notice, so the list never
			// shows empty.
			if (MainActivity.noticeList == null) {
				MainActivity.noticeList = new ListaAvvisi();
				MainActivity.noticeList
						.addNewAvviso(
								"Nessun avviso disponibile",
								"Probabilmente c'e' stato un "
										+ "errore di caricamento, riprovare piu' tardi...\n\nSe "
										+ "il problema persiste per giorni, inviami una mail.");
			}
			else {
				if (MainActivity.noticeList.getAvvisi().size() < 1) {
					MainActivity.noticeList = new ListaAvvisi();
					MainActivity.noticeList
					.addNewAvviso(
							"Nessun avviso disponibile",
							"Probabilmente c'e' stato un "
									+ "errore di caricamento, riprovare piu' tardi...\n\nSe "
									+ "il problema persiste per giorni, inviami una mail.");
				}
				else if (MainActivity.noticeList.getAvvisi().size() > 1) {
					MainActivity.pullToRefreshList
							.setOnItemClickListener(new NoticeItemClickListener(
									this));
				}
			}
			// The adapter wraps the list returned by getAvvisi; LoadNoticesTask later replaces the
			// adapter with a new one after a refresh.
			AvvisoListAdapter noticeAdapter = new AvvisoListAdapter(
					MainActivity.sectionView.getContext(),
					R.layout.lista_avvisi_custom_row,
					MainActivity.noticeList.getAvvisi());
			MainActivity.pullToRefreshList.setAdapter(noticeAdapter);
			return MainActivity.sectionView;
		// Returns null, because sectionView was cleared at the start of the call.
		default:
			return MainActivity.sectionView;
		}
	}

}
