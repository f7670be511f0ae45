// Stand-in for the app's server, which can't be had: java stubs/BackendStub.java PORT CANDIDATE_ID...
// Logs in the candidates it was started with, and keeps and prints the details saved for them.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

public class BackendStub {

    static List<String> candidates;
    static Map<String, Map<String, String>> details = new HashMap<>();

    public static void main(String[] args) throws IOException {
        candidates = Arrays.asList(args).subList(1, args.length);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/api/login", exchange -> answer(exchange, form(exchange.getRequestURI().getRawQuery()).get("uid")));
        server.createContext("/api/save/add", exchange -> {
            Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            String id = fields.get("id");
            if (candidates.contains(id)) {
                details.put(id, fields);
                System.out.println("saved " + fields);
            }
            answer(exchange, id);
        });
        server.start();
    }

    static Map<String, String> form(String text) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            String[] field = pair.split("=", 2);
            fields.put(field[0], URLDecoder.decode(field.length < 2 ? "" : field[1], "UTF-8"));
        }
        return fields;
    }

    static void answer(HttpExchange exchange, String id) throws IOException {
        int index = candidates.indexOf(id);
        byte[] body = ("{\"status\":" + (index >= 0) + ",\"data\":["
                + (index < 0 ? "" : "{\"id\":\"" + (index + 1) + "\",\"candidateId\":\"" + id + "\"}") + "]}").getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
