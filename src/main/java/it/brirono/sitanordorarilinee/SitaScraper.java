/*
 * Scrapes the bus operator's web pages with Jsoup and turns them into app objects. These are a
 * news list of Avviso items, the search form's stops, dates and update text, the trip solutions
 * returned by a POSTed timetable search, the HTML body of a single notice and the text of every
 * table cell on a page. Each method does blocking network I/O and reports network failures through
 * its return value: 0 from loadNews, null from the form, search and stop-name methods, and an
 * error message from fetchNoticeText.
 */
package it.brirono.sitanordorarilinee;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SitaScraper {

	/**
	 * Shared by loadNews and fetchNoticeText, which both store their fetched page here, so each
	 * call replaces the page kept by the previous one.
	 */
	static Document document;
		
	/**
	 * Adds to avvisi one Avviso for each bold title in the news blocks, pairing the i-th title
	 * with the i-th h2 link. It returns the size of avvisi's whole list, which also counts any
	 * notices that were there before the call.
	 */
	public static int loadNews(ListaAvvisi avvisi) {
		try {
			document = Jsoup.connect("http://www.fsbusitalia.it/fsb/Informazioni-per-chi-viaggia/News").timeout(20000).get();

	        Elements titoliAvvisi = document.select("div.newsContent.newsContentNoImg>strong");
	        Elements figliDivs = document.select("div.newsContent.newsContentNoImg>h2>a");
	        Iterator<Element> titoliIt = titoliAvvisi.iterator();
	        Iterator<Element> divsIt = figliDivs.iterator();
	        // Walks the two lists in step. If there are fewer links than titles, divsIt.next()
	        // throws NoSuchElementException, which is caught below as a generic Exception, and the
	        // notices added up to that point stay in avvisi.
	        while(titoliIt.hasNext()) {
	            String titoloAvviso = "AVVISO";
	            String titoloProvvisorio = titoliIt.next().text();
	            // A title of zero or one characters falls back to "AVVISO"; for example, an empty
	            // strong element yields "AVVISO".
	            if(titoloProvvisorio.length() > 1) {
	                titoloAvviso = titoloProvvisorio;
	            }
	       	    Element titoloDescrivente = divsIt.next();
	    		String descrizioneAvviso = titoloDescrivente.text();
	    		Avviso a = new Avviso(titoloAvviso, descrizioneAvviso);
	    		a.setUrl(titoloDescrivente.attr("href"));
	    		avvisi.addAvviso(a);
	        }
		} catch(IOException ioe) {
			ioe.printStackTrace();
			// Any failure returns 0, the same value an empty news page with an empty list would
			// give.
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
        	        
		return (avvisi != null) ? avvisi.getAvvisi().size() : 0;
	}
	
	/**
	 * Downloads the search page and fills a new SearchResult with the departure stops, the
	 * selectable travel dates and the timetable update text. It returns null if the page cannot be
	 * fetched.
	 */
	public static SearchResult loadSearchForm() {
		SearchResult search;
		try {
			 search = new SearchResult();
			Connection.Response resp = Jsoup.connect("http://ro.autobus.it/ro/asp/ricercaorari.asp?user=SITA").timeout(20000).execute();
			//La pagina viene decodificata come ISO-8859-1
			Document doc = Jsoup.parse(new String(resp.bodyAsBytes(), "ISO-8859-1"));
	
			
			// Legge le fermate, le date di viaggio e la data di modifica degli orari
			Elements fermateAlternative = doc.select("#LocPart.SELECTFERMATE>option");
			Elements dateAlternative = doc.select("#dataViaggio>option");	
			Elements DataECorsa = doc.select("font.DataModifica>b");
			
			Iterator<Element> itFermate = fermateAlternative.iterator();
			Iterator<Element> itDateAlternative = dateAlternative.iterator();
			Iterator<Element> itDataECorsa = DataECorsa.iterator();
			
			while(itFermate.hasNext()) {
				Element fermata = itFermate.next();
				// Options whose text is shorter than two characters are skipped, so a blank
				// placeholder entry does not become a stop; the option's value attribute is kept
				// as the stop code.
				if(fermata.text().length() > 1) {
					String nome = fermata.text();
					String codice = fermata.attr("value");
					Fermata tempF = new Fermata(nome, codice);
					search.getStops().add(tempF);
				}
			}
			
			// Every date option is kept, with its visible text and its value attribute.
			while(itDateAlternative.hasNext()) {
				Element data = itDateAlternative.next();
				String dataAlternativa = data.text();
				String valoreData = data.attr("value");
				DateOption tempD = new DateOption(dataAlternativa, valoreData);
				search.getDates().add(tempD);
			}
			
			// Each element overwrites the update text, so only the text of the last match is kept.
			while(itDataECorsa.hasNext()) {
				Element dataEcorsa = itDataECorsa.next();
				String dataEoraDescrittiva = dataEcorsa.text();
				search.setUpdateText(dataEoraDescrittiva);
			}
			
			return search;
		} catch(MalformedURLException mue) {
			mue.printStackTrace();
			return null;
		} catch(IOException ioe) {
			ioe.printStackTrace();
			return null;
		}
	}
	
	/**
	 * POSTs the timetable search form with the chosen stops, date, time window and change limit.
	 * It then converts every result row, in page order, into a Corsa inside a new Soluzioni, and
	 * returns null on a network failure.
	 */
	public static Soluzioni searchSolutions(Fermata departureStop, Fermata arrivalStop, DateOption departureDate, TimeFilter schedule, String changes) {
		try {
			// Creare una connessione per fare la ricerca
			
            int y = 1;// Di default e' ammesso 1 cambio.
            
            // Only the three exact labels change the limit: "Corsa Diretta" gives 0, "Massimo 1
            // cambio" gives 1 and "Massimo 2 cambi" gives 2. Null or any other text keeps the
            // default 1, which is sent as MaxNodi.
            if(changes != null) {
            	if(changes.compareTo("Corsa Diretta") == 0)
            	y = 0;
            	if(changes.compareTo("Massimo 1 cambio") == 0)
            	y = 1;	
            	if(changes.compareTo("Massimo 2 cambi") == 0)
            	y = 2;
            }
            	
            
			// The later timeout(25000) replaces the 5000 set first, because each call overwrites
			// the request timeout. The time window from schedule is sent twice, as
			// MinOraPart/OREDalSel and MaxOraPart/OREAlSel, and the departure name is sent as both
			// DesLocPart and PARTENZA.
			Connection.Response rs = Jsoup.connect("http://ro.autobus.it/ro/asp/ricercaorari.asp?user=SITA")
					.timeout(5000)
					.userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0")
			                .referrer("http://www.google.com")
			                .method(Connection.Method.POST)
			                	
			                	
			                .data("ARRIVO",  "")
			                .data("CAMBIOCOMUNE",  "0")
			                .data("CERCA_ANDATA",  "corse di ANDATA")
			                .data("DesLocDest", arrivalStop.getName())
			                .data("DesLocPart", departureStop.getName())
			                .data("LocDest", arrivalStop.getCode())
			                .data("LocPart", departureStop.getCode())
			                .data("MaxNodi",  Integer.toString(y))
			                .data("MaxOraPart", schedule.endTime)
			                .data("MinOraPart", schedule.startTime)
			                .data("MinimoV",  "0")
			                .data("OREAlSel", schedule.endTime)
			                .data("OREDalSel", schedule.startTime)
			                .data("PARTENZA",  departureStop.getName())
			                .data("TIPOVIS",  "FERMATE")
			                .data("controlloEsisteFermata",  "0")
			                .data("dataViaggio", departureDate.getValue())
			                .data("direzione",  "ANDATA")
			                .data("fascia",  "libera")
			                .data("gg",  "")
			                .data("meseanno",  "")
			                .data("ordine",  "NumCambi, OraPart")
			                .timeout(25000)
					.execute();
	
			// Ottenere il risultato dalla ricerca
			Document doc = Jsoup.parse(rs.body());
			Soluzioni solutions = new Soluzioni();
			
			
			// Selects only the tables of this class that sit inside another table of the same
			// class, and each one is scanned row by row.
			Elements orari = doc.select("table.TABELLASOLUZIONICORSE table.TABELLASOLUZIONICORSE");
	    	Iterator<Element> tabelleIt = orari.iterator();
	    	
	    	while(tabelleIt.hasNext()) {
	    		Element tabella = tabelleIt.next();
	    		
	    		// Gathers every anchor in the data rows. The iterator advances once per row, so
	    		// the i-th link goes with the i-th row, and running out of links makes next()
	    		// throw NoSuchElementException, which none of the catches here handles.
	    		Elements linkUtili = tabella.select("tr[bgcolor]:not(.HeadSoluzioni)").select("a");
	    		Iterator<Element> linkUtiliIt = linkUtili.iterator();
	    		
	    		// Rows that have a bgcolor attribute and lack the HeadSoluzioni class are the data
	    		// rows, so header rows are left out.
	    		Elements righe = tabella.select("tr[bgcolor]:not(.HeadSoluzioni)");
	    		
	    		Iterator<Element> righeIt = righe.iterator();
	    		while(righeIt.hasNext()) {
	    			Element riga = righeIt.next();
	    			List<String> dettagliRiga = new ArrayList<String>();
	    			
	    			Element capturedLink = linkUtiliIt.next();
	    			
	    			String detailsLink = capturedLink.attr("href").trim();
	    			detailsLink = "http://ro.autobus.it/ro/asp/" + detailsLink.substring(20, detailsLink.indexOf("user=SITA") + 9);
	    			dettagliRiga.add(detailsLink);
	    			
	    			// dettagliRiga holds the details link at index 0 and the row colour at index
	    			// 1. From index 2 on it holds the text of each bordered cell that is not a
	    			// marquee or printOrario cell.
	    			String colore = riga.attr("bgcolor");
	    			dettagliRiga.add(colore);
	    			
	    			Elements dettagli = riga.select("td.printBorder:not(.marquee, .printOrario)");
	    			
	    			Iterator<Element> dettagliIt = dettagli.iterator();
	    			
	        		while(dettagliIt.hasNext()) {
	        			Element dettaglio = dettagliIt.next();
	        			String dettaglioTesto = dettaglio.text();
	        			dettagliRiga.add(dettaglioTesto);
	        		}

	        		
	        		Corsa prop;
	        		
	        		// The first row of the whole result always opens a new Corsa. It needs at
	        		// least eight entries, with cells up to index 7, or get throws
	        		// IndexOutOfBoundsException.
	        		if(solutions.getCount() == 0) {
	        			prop = new Corsa(dettagliRiga.get(4), dettagliRiga.get(5), dettagliRiga.get(6), dettagliRiga.get(7), dettagliRiga.get(1), dettagliRiga.get(3));
	        			prop.setDetailLink(dettagliRiga.get(0));
	        			solutions.addCorsa(prop);
	        		}
	        		else {        				
	        			// The comparison is with the Corsa added last, which may come from an
	        			// earlier table, since solutions spans all tables.
	        			Corsa lastCorsa = solutions.getCorse().get(solutions.getCount() - 1);

	        			// Stesso colore della corsa precedente: riga di una soluzione con cambio
	        			if(lastCorsa.getColorScheme().compareTo(dettagliRiga.get(1)) == 0) {
	            			// A continuation row reads its fields two positions earlier, entries 2
	            			// to 5, and uses the five-argument constructor, so it needs only six
	            			// entries. For example, a row coloured like the previous Corsa with
	            			// cells A, B, C, D yields Corsa(A, B, C, D, colour).
	            			Corsa c = new Corsa(dettagliRiga.get(2), dettagliRiga.get(3), dettagliRiga.get(4), dettagliRiga.get(5), dettagliRiga.get(1));
	            			c.setDetailLink(dettagliRiga.get(0));
	            			solutions.addCorsa(c);          					
	        		    }
	            		else {
	            			// A row with a different colour starts another solution and is read
	            			// like the first row: entries 4 to 7, then the colour and entry 3.
	            			Corsa p = new Corsa(dettagliRiga.get(4), dettagliRiga.get(5), dettagliRiga.get(6), dettagliRiga.get(7), dettagliRiga.get(1), dettagliRiga.get(3));
	            			p.setDetailLink(dettagliRiga.get(0));
	            			solutions.addCorsa(p);
	            		}
	        		}
	    		}	    		
	    	}
	    	
			return solutions;
		} catch(SocketTimeoutException ste) {
			// SocketTimeoutException and MalformedURLException are both IOException subclasses, so
			// they must be caught before the general IOException; all three paths return null.
			ste.printStackTrace();
			return null;
		} catch(MalformedURLException mue) {
			mue.printStackTrace();
			return null;
		} catch(IOException ioe) {
			ioe.printStackTrace();
			return null;
		}
	}
    
    /**
     * Downloads the page at url and returns the inner HTML of every div.leafContent, joined in
     * document order. A page with none of these gives an empty string, and any failure returns the
     * fixed error message rather than null.
     */
    public static String fetchNoticeText(String url, boolean pageRequest) {
        String testoAvviso = "";
        if(!pageRequest) {
            try {
                document = Jsoup.connect(url).timeout(20000).get();

                Iterator<Element> elArray = document.select("div.leafContent").iterator();
                while(elArray.hasNext()) {
                    // Each block's inner HTML is appended as is, with no separator, so the result
                    // is markup rather than plain text.
                    testoAvviso += elArray.next().html();
                }

                return testoAvviso;
            } catch(IOException ioe) {
                ioe.printStackTrace();
		        testoAvviso = "Errore nella lettura dell'avviso...";
            } catch (Exception e) {
                e.printStackTrace();
		        testoAvviso = "Errore nella lettura dell'avviso...";
            }
        }
        else {
            try {
            	//Attreverso la connessione con doc carico tutta la pagina
                document = Jsoup.connect(url).timeout(20000).get();

                Iterator<Element> elArray = document.select("div.leafContent").iterator();
                while(elArray.hasNext()) {
                    testoAvviso += elArray.next().html();
                }

            } catch(IOException ioe) {
                ioe.printStackTrace();
		        testoAvviso = "Errore nella lettura dell'avviso...";
            } catch (Exception e) {
                e.printStackTrace();
		        testoAvviso = "Errore nella lettura dell'avviso...";
            }
        }
        return testoAvviso;
    }
    
    /**
     * Fetches the page at webAddress, decodes it as ISO-8859-1 and returns the text of every td
     * cell in document order, empty cells included. It returns null if the URL is malformed or the
     * read fails, because new URL throws MalformedURLException, which is an IOException.
     */
    public static ArrayList<String> fetchStopNames(String webAddress) {
    	ArrayList<String> nomiFermate = new ArrayList<String>(); 
    	try {
			//Attreverso la connessione con doc carico tutta la pagina
	    	URL sitanordUrl = new URL(webAddress);
	    	// The third argument is the base URI that Jsoup uses to resolve relative links in the
	    	// parsed page.
	    	Document doc = Jsoup.parse(sitanordUrl.openStream(),"ISO-8859-1",webAddress);
	    	
	    	
            Elements Table = doc.select("td");
            Iterator<Element> itTable = Table.iterator();
            while(itTable.hasNext()) {
            	nomiFermate.add(itTable.next().text());
            }
	    		    	
		} catch(IOException ioe) {
		    ioe.printStackTrace();
		    nomiFermate = null;
		} 
    	return nomiFermate;
    }
}
