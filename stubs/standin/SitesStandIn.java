/*
 * Stand-in for the operator's two web sites, which can't be reached here: the news site (the
 * notices page and one page per notice) and the timetable site (the search form, the search
 * POST and one detail page per trip). Every page is computed from the timetable data file
 * beside this one. The app reaches it as an HTTP proxy (http.proxyHost and http.proxyPort on
 * 127.0.0.1), and each request is answered by its absolute URL and Host header.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SitesStandIn {
	static final String TIMETABLE_HOST = "ro.autobus.it";
	static final String NEWS_HOST = "www.fsbusitalia.it";
	static final String NEWS_PATH = "/fsb/Informazioni-per-chi-viaggia/News";
	static final String FORM_PATH = "/ro/asp/ricercaorari.asp";
	static final String DETAIL_PATH = "/ro/asp/dettaglioCorsa.asp";
	static final Charset LATIN = StandardCharsets.ISO_8859_1;
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	/** One stop call of a trip. */
	record Call(String stop, String time) {}
	record Trip(String id, String days, List<Call> calls) {}
	/** One leg of a journey: a trip ridden from one of its calls to a later one. */
	record Leg(Trip trip, Call from, Call to) {}
	record Notice(String title, String headline, String page, String body) {}

	final Map<String, String> stops = new LinkedHashMap<>();
	final Map<String, Trip> trips = new LinkedHashMap<>();
	final List<Notice> notices = new ArrayList<>();
	String validity = "";
	HttpServer server;

	public SitesStandIn(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "validity" -> validity = f[1];
			case "stop" -> stops.put(f[1], f[2]);
			case "trip" -> {
				List<Call> calls = new ArrayList<>();
				for (String call : f[3].split(" ")) {
					calls.add(new Call(call.split("@")[0], call.split("@")[1]));
				}
				trips.put(f[1], new Trip(f[1], f[2], calls));
			}
			case "notice" -> notices.add(new Notice(f[1], f[2], f[3], f[4]));
			default -> { }
			}
		}
	}

	/** Starts the stand-in on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
	public static SitesStandIn startAsProxy(Path data) throws IOException {
		SitesStandIn sites = new SitesStandIn(data);
		sites.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		sites.server.createContext("/", sites::answer);
		sites.server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(sites.server.getAddress().getPort()));
		return sites;
	}

	public void stop() {
		server.stop(0);
	}

	void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost()
				: exchange.getRequestHeaders().getFirst("Host").split(":")[0];
		String path = uri.getPath();
		Map<String, String> query = params(uri.getRawQuery());
		String page = null;
		if (host.equals(TIMETABLE_HOST) && path.equals(FORM_PATH)) {
			page = exchange.getRequestMethod().equals("POST")
					? searchPage(params(new String(exchange.getRequestBody().readAllBytes(), LATIN)))
					: formPage();
		} else if (host.equals(TIMETABLE_HOST) && path.equals(DETAIL_PATH)) {
			page = detailPage(trips.get(query.get("corsa")));
		} else if (host.equals(NEWS_HOST) && path.equals(NEWS_PATH)) {
			page = newsPage();
		} else if (host.equals(NEWS_HOST) && path.startsWith(NEWS_PATH + "/")) {
			for (Notice notice : notices) {
				if (path.equals(NEWS_PATH + "/" + notice.page())) {
					page = "<html><body><div class=\"leafContent\">" + notice.body() + "</div></body></html>";
				}
			}
		}
		byte[] body = page != null ? page.getBytes(LATIN) : "Not found".getBytes(LATIN);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=ISO-8859-1");
		exchange.sendResponseHeaders(page != null ? 200 : 404, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> params(String encoded) {
		Map<String, String> params = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	String formPage() {
		StringBuilder html = new StringBuilder("<html><body><form method=\"post\">");
		html.append("<select id=\"LocPart\" name=\"LocPart\" class=\"SELECTFERMATE\"><option value=\"\">-</option>");
		stops.forEach((code, name) -> html.append("<option value=\"").append(code).append("\">")
				.append(name).append("</option>"));
		html.append("</select><select id=\"dataViaggio\" name=\"dataViaggio\">");
		LocalDate today = LocalDate.now();
		for (int i = 0; i < 7; i++) {
			LocalDate day = today.plusDays(i);
			html.append("<option value=\"").append(day.format(DAY)).append("\">")
					.append(day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ITALIAN))
					.append(" ").append(day.format(DAY)).append("</option>");
		}
		html.append("</select></form><font class=\"DataModifica\"><b>").append(validity)
				.append("</b></font></body></html>");
		return html.toString();
	}

	/** The journeys from LocPart to LocDest, ordered by changes and then first departure. */
	String searchPage(Map<String, String> form) {
		String day = String.valueOf(LocalDate.parse(form.get("dataViaggio"), DAY).getDayOfWeek().getValue());
		List<List<Leg>> journeys = new ArrayList<>();
		collect(new ArrayList<>(), form.get("LocPart"), "00:00", form.get("LocDest"), day,
				Integer.parseInt(form.get("MaxNodi")), journeys);
		journeys.removeIf(j -> j.get(0).from().time().compareTo(form.get("MinOraPart")) < 0
				|| j.get(0).from().time().compareTo(form.get("MaxOraPart")) > 0);
		journeys.sort(Comparator.<List<Leg>>comparingInt(List::size).thenComparing(j -> j.get(0).from().time()));
		StringBuilder html = new StringBuilder("<html><body><table class=\"TABELLASOLUZIONICORSE\"><tr><td>");
		for (int i = 0; i < journeys.size(); i++) {
			String colour = i % 2 == 0 ? "white" : "#cfe8e6";
			List<Leg> journey = journeys.get(i);
			html.append("<table class=\"TABELLASOLUZIONICORSE\"><tr class=\"HeadSoluzioni\" bgcolor=\"#006c67\">")
					.append("<td>Cambi</td><td>Durata</td><td>Partenza</td><td>Ora</td><td>Arrivo</td><td>Ora</td></tr>");
			for (Leg leg : journey) {
				html.append("<tr bgcolor=\"").append(colour).append("\"><td><a href=\"javascript:apriPop('")
						.append("dettaglioCorsa.asp?corsa=").append(leg.trip().id()).append("&amp;data=")
						.append(form.get("dataViaggio")).append("&amp;user=SITA','dettaglio')\">Dettaglio</a></td>");
				if (leg == journey.get(0)) {
					cell(html, String.valueOf(journey.size() - 1));
					cell(html, duration(leg.from().time(), journey.get(journey.size() - 1).to().time()));
				}
				cell(html, stops.get(leg.from().stop()));
				cell(html, leg.from().time());
				cell(html, stops.get(leg.to().stop()));
				cell(html, leg.to().time());
				html.append("</tr>");
			}
			html.append("</table>");
		}
		return html.append("</td></tr></table></body></html>").toString();
	}

	/** Adds to journeys every way on from stop, leaving at after or later, with changes left. */
	void collect(List<Leg> done, String stop, String after, String destination, String day,
			int changesLeft, List<List<Leg>> journeys) {
		for (Trip trip : trips.values()) {
			if (!trip.days().contains(day) || done.stream().anyMatch(leg -> leg.trip() == trip)) {
				continue;
			}
			for (int i = 0; i < trip.calls().size(); i++) {
				Call from = trip.calls().get(i);
				if (!from.stop().equals(stop) || from.time().compareTo(after) < 0) {
					continue;
				}
				for (Call to : trip.calls().subList(i + 1, trip.calls().size())) {
					List<Leg> legs = new ArrayList<>(done);
					legs.add(new Leg(trip, from, to));
					if (to.stop().equals(destination)) {
						journeys.add(legs);
					} else if (changesLeft > 0 && done.stream().noneMatch(leg -> leg.from().stop().equals(to.stop()))) {
						collect(legs, to.stop(), to.time(), destination, day, changesLeft - 1, journeys);
					}
				}
			}
		}
	}

	static void cell(StringBuilder html, String text) {
		html.append("<td class=\"printBorder\">").append(text).append("</td>");
	}

	static String duration(String from, String to) {
		int minutes = minutes(to) - minutes(from);
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}

	static int minutes(String time) {
		return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
	}

	String detailPage(Trip trip) {
		if (trip == null) {
			return null;
		}
		StringBuilder html = new StringBuilder("<html><body><table>");
		for (Call call : trip.calls()) {
			html.append("<tr><td>").append(call.time()).append(" ").append(stops.get(call.stop())).append("</td></tr>");
		}
		return html.append("</table></body></html>").toString();
	}

	String newsPage() {
		StringBuilder html = new StringBuilder("<html><body>");
		for (Notice notice : notices) {
			html.append("<div class=\"newsContent newsContentNoImg\"><strong>").append(notice.title())
					.append("</strong><h2><a href=\"http://").append(NEWS_HOST).append(NEWS_PATH).append("/")
					.append(notice.page()).append("\">").append(notice.headline()).append("</a></h2></div>");
		}
		return html.append("</body></html>").toString();
	}
}
