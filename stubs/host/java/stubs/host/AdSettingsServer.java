/*
 * Stand-in for the ad service's settings server at https://adconfig.example/mydsXomi/aditsPlayer.php
 * (a plain stand-in, not the service's code). A small HTTPS server on 127.0.0.1:443 that answers a
 * POSTed form "packagename=<pkg>" with {"success":1,"data":<settings array>} for a package it was
 * given settings for, else {"success":0}. Its key pair is the keystore the build makes at the path
 * in the system property "adconfig.keystore" (JKS, store and key password "changeit", alias
 * "adconfig"); the test JVM maps adconfig.example to 127.0.0.1 and trusts that certificate.
 */
package stubs.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdSettingsServer {
    public static final String PATH = "/mydsXomi/aditsPlayer.php";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final HttpsServer server;
    private final ExecutorService executor;

    private AdSettingsServer(HttpsServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /**
     * Starts serving; settingsByPackage maps a package name to the JSON array text of its settings.
     */
    public static AdSettingsServer start(Map<String, String> settingsByPackage) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext(PATH, new SettingsHandler(new HashMap<>(settingsByPackage)));
        // Its own threads, so it answers while the test's main thread loops the main looper.
        ExecutorService executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return new AdSettingsServer(server, executor);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Reads every <package>.json in dir: the key is the file name without ".json", the value its text.
     */
    public static Map<String, String> load(File dir) throws IOException {
        Map<String, String> settings = new HashMap<>();
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("Not a readable directory: " + dir);
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.endsWith(".json")) {
                String pkg = name.substring(0, name.length() - ".json".length());
                settings.put(pkg, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
            }
        }
        return settings;
    }

    private static SSLContext sslContext() throws IOException {
        String path = System.getProperty("adconfig.keystore");
        if (path == null) {
            throw new IOException("System property adconfig.keystore is not set");
        }
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            keyStore.load(in, PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot load the key pair from " + path, e);
        }
    }

    private static class SettingsHandler implements HttpHandler {
        private final Map<String, String> settingsByPackage;

        SettingsHandler(Map<String, String> settingsByPackage) {
            this.settingsByPackage = settingsByPackage;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    return;
                }
                String pkg = formValue(readBody(exchange.getRequestBody()), "packagename");
                String settings = pkg == null ? null : settingsByPackage.get(pkg);
                String body = settings == null
                        ? "{\"success\":0}"
                        : "{\"success\":1,\"data\":" + settings + "}";
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } finally {
                exchange.close();
            }
        }

        private static String readBody(InputStream in) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }

        private static String formValue(String form, String key) throws IOException {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (name.equals(key)) {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
            return null;
        }
    }
}
