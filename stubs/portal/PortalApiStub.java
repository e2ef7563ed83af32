/*
 * Stand-in for the portal's web API, which can't be had here; not the real server. It listens on
 * 127.0.0.1 and answers the four GETs of com.valnoria.ytt.network.Api from the accounts file:
 * GetCustomerLogin and GetSalesmanLogin give the account's ids or 401, LicenceCheck stands in for
 * the licence server and always refuses, GetSession gives a new session id for each call.
 * Start: java stubs/portal/PortalApiStub.java [port [accounts file]]
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PortalApiStub {

    private final List<String[]> accounts = new ArrayList<>();
    private final HttpServer server;

    public PortalApiStub(int port, String accountsFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(accountsFile))) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                accounts.add(line.trim().split("\\s+"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to give the app in the system property ytt.api. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        String call = exchange.getRequestURI().getPath().substring(1);
        String body = answer(call, query);
        byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body != null ? 200 : call.endsWith("Login") ? 401 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON answer, or null where the request is refused or unknown. */
    private String answer(String call, Map<String, String> query) {
        switch (call) {
            case "GetCustomerLogin":
                for (String[] a : accounts) {
                    if (a[0].equals("customer") && a[1].equals(query.get("pCode")) && a[2].equals(query.get("pUserCode")) && a[3].equals(query.get("pPassword"))) {
                        return "{\"users\":{\"authorityUser\":{\"userId\":" + a[4] + "}},\"authorityCustomer\":{\"customerId\":" + a[5] + "}}";
                    }
                }
                return null;
            case "GetSalesmanLogin":
                for (String[] a : accounts) {
                    if (a[0].equals("salesman") && a[1].equals(query.get("pCode")) && a[2].equals(query.get("pPassword"))) {
                        return "{\"authoritySalesman\":{\"salesmanId\":" + a[3] + "}}";
                    }
                }
                return null;
            case "LicenceCheck":
                return "{\"status\":false}";
            case "GetSession":
                return "{\"sessionId\":\"" + UUID.randomUUID() + "\"}";
            default:
                return null;
        }
    }

    public static void main(String[] args) throws IOException {
        PortalApiStub stub = new PortalApiStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/portal/accounts.txt");
        System.out.println("Portal API stand-in at " + stub.url());
    }
}
