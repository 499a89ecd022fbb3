package contentservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * STAND-IN for the app's content web service, which can't be had here: a small HTTP server on
 * 127.0.0.1:18089, the address that WS_URL1 and WS_URL2 in strings.xml name. Its data files lie
 * beside this class.
 * <ul>
 * <li>/categories: the category list, categories.xml as it is;</li>
 * <li>/videos?catId=ID: the videos of videos.xml whose CatID is ID;</li>
 * <li>/img/...: one placeholder image for every icon and thumbnail address.</li>
 * </ul>
 */
public class ContentServer {
    private static HttpServer server;

    /**
     * Starts the server, once: later calls find it running.
     */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18089), 0);
        server.createContext("/categories", exchange -> send(exchange, "text/xml; charset=utf-8", read("categories.xml")));
        server.createContext("/videos", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            send(exchange, "text/xml; charset=utf-8", videosOf(query == null ? "" : query.replace("catId=", "")));
        });
        server.createContext("/img/", exchange -> send(exchange, "image/png", read("placeholder.png")));
        server.start();
    }

    /**
     * videos.xml without the videos of other categories than catId.
     */
    static byte[] videosOf(String catId) throws IOException {
        try (InputStream in = ContentServer.class.getResourceAsStream("videos.xml")) {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            NodeList videos = doc.getElementsByTagName("video");
            for (int i = videos.getLength() - 1; i >= 0; i--) {
                Element video = (Element) videos.item(i);
                if (!video.getElementsByTagName("CatID").item(0).getTextContent().trim().equals(catId))
                    video.getParentNode().removeChild(video);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return out.toByteArray();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = ContentServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
