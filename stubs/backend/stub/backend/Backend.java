/*
 * Stand-in for the app's PHP backend, which can't be had here: a small working replacement on the JDK's
 * HTTP server. It answers each endpoint by its file name (getlogin.php ...) with the form parameters the
 * app sends, keeps users and recharge requests in memory and computes every answer from what it holds.
 * It serves HTTPS with a certificate for backend.example that the JDK's keytool makes once per run. The app
 * reaches it through the JVM's https.proxyHost/https.proxyPort: the stand-in's port answers the CONNECT and
 * relays the encrypted bytes to its HTTPS server, which routes by the request's path.
 */
package stub.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class Backend {

    static class User {
        String id, name, email, mobile, password, refcode, parentcode, usertype;
        int earned;
        int[] banner = new int[5], viewad = new int[5], fulladd = new int[5];
    }

    static class RechargeRequest {
        String id, userid, title, subtitle, type, amount, time, status = "0";
    }

    /** The settings that getsync hands out, from settings.properties */
    public final Properties settings = new Properties();
    private final List<User> users = new ArrayList<>();
    private final List<RechargeRequest> requests = new ArrayList<>();
    private final HttpsServer server;
    private final ServerSocket proxy;
    private static SSLContext tls;
    /** The time the stand-in stamps on requests */
    public Clock clock = Clock.systemDefaultZone();
    /** What a test sets to play a faulty server: the next answer's body, in place of the endpoint's own */
    public volatile String faultyBody;

    /** Starts the stand-in on a free port of 127.0.0.1, with the settings of stubs/backend/settings.properties */
    public static Backend start() throws IOException {
        return new Backend();
    }

    private Backend() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get("stubs/backend/settings.properties"))) {
            settings.load(in);
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
    }

    /** The proxy port, which the app's HTTPS goes through */
    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * The stand-in's TLS, made once per run: a certificate for backend.example from the JDK's keytool, whose key
     * the server presents and which clients of the stand-in trust
     */
    public static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                Path store = Files.createTempDirectory("backend").resolve("backend.p12");
                char[] password = "backend".toCharArray();
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keyalg", "RSA", "-dname", "CN=backend.example", "-ext", "SAN=dns:backend.example",
                        "-validity", "2", "-keystore", store.toString(), "-storepass", new String(password)).inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool could not make the stand-in's certificate");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(store)) {
                    keys.load(in, password);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, password);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                tls = SSLContext.getInstance("TLS");
                tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers a client's CONNECT, then relays its bytes to the HTTPS server and back until either side closes */
    private void tunnel(Socket client) {
        try (Socket from = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = from.getInputStream();
            for (int last4 = 0; last4 != 0x0D0A0D0A; ) { // the CONNECT request ends with an empty line
                int b = in.read();
                if (b < 0) {
                    return;
                }
                last4 = last4 << 8 | b;
            }
            from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> {
                try {
                    to.getInputStream().transferTo(from.getOutputStream());
                } catch (IOException ignored) {
                } finally {
                    try {
                        from.close();
                    } catch (IOException ignored) {
                    }
                }
            });
            in.transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, Object> answer;
        synchronized (this) {
            answer = answer(endpoint, params);
        }
        String faulty = faultyBody;
        faultyBody = null;
        byte[] bytes = (faulty != null ? faulty : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "getregister":
                return register(p);
            case "getlogin": {
                User user = findByMobile(p.get("phoneno"));
                return user == null || !user.password.equals(p.get("password"))
                        ? refused("Invalid mobile number or password.") : account(user, "Login successful.");
            }
            case "getforgotpassword": {
                User user = findByMobile(p.get("phoneno"));
                if (user == null || !user.email.equalsIgnoreCase(p.get("email"))) {
                    return refused("No account has this mobile number and e-mail.");
                }
                user.password = p.get("password");
                System.out.println("[backend] mail to " + user.email + ": your new Earn App password is " + user.password);
                return done("A new password has been sent to your e-mail.");
            }
            case "geteditprofile": {
                User user = signedIn(p.get("userid"), p.get("password"));
                if (user == null) {
                    return refused("Invalid current password.");
                }
                user.name = p.get("name");
                user.email = p.get("email");
                user.password = p.get("npassword");
                return account(user, "Profile updated.");
            }
            case "getresetcounter": {
                if (signedIn(p.get("userid"), p.get("pass")) == null) {
                    return refused("Please log in again.");
                }
                for (User user : users) {
                    user.banner = new int[5];
                    user.viewad = new int[5];
                    user.fulladd = new int[5];
                }
                return done("Counters reset.");
            }
            case "getrechargereq":
                return rechargeRequests(p);
            default:
                return userAnswer(endpoint, p);
        }
    }

    /** The endpoints that answer a signed-in user: id or userid with the password in pass */
    private Map<String, Object> userAnswer(String endpoint, Map<String, String> p) {
        User user = signedIn(p.containsKey("id") ? p.get("id") : p.get("userid"), p.get("pass"));
        if (user == null) {
            return refused("Please log in again.");
        }
        switch (endpoint) {
            case "getsync": {
                Map<String, Object> answer = counters(user, "Synced.");
                for (String name : settings.stringPropertyNames()) {
                    answer.put(name, settings.getProperty(name));
                }
                answer.put("note", Integer.parseInt(settings.getProperty("note")));
                return answer;
            }
            case "addpoint":
            case "addviewpoint": {
                boolean view = endpoint.equals("addviewpoint");
                String banner = p.get("banner");
                int[] counter = view ? user.viewad : user.banner;
                int index = Integer.parseInt(banner.substring(banner.length() - 1)) - 1;
                if (counter[index] >= (view ? 5 : 1)) {
                    return refused(view ? "Maximum 5 view per day allows." : "Maximum One click per day allows.");
                }
                counter[index]++;
                user.earned += Integer.parseInt(p.get("point"));
                return counters(user, "Point added successfully");
            }
            case "getwallet": {
                Map<String, Object> answer = done("Wallet.");
                answer.put("level1", String.valueOf(level(user, 1)));
                answer.put("level2", String.valueOf(level(user, 2)));
                answer.put("level3", String.valueOf(level(user, 3)));
                answer.put("currentpoint", String.valueOf(user.earned));
                answer.put("netpoint", String.valueOf(netBalance(user)));
                return answer;
            }
            case "getmobilerecharge":
                return recharge(user, p, p.get("operator") + " " + p.get("otype"), p.get("mobileno") + ", " + p.get("state"), "Mobile");
            case "getbankrecharge":
                return recharge(user, p, p.get("bankname"), p.get("accountname") + ", " + p.get("accountno") + ", " + p.get("isfccode"), "Bank");
            case "getpaytmrecharge":
                return recharge(user, p, "Paytm " + p.get("mobileno"), p.get("email"), "Paytm");
            case "gethistory": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (RechargeRequest request : requests) {
                    if (request.userid.equals(user.id)) {
                        list.add(map("title", request.title, "subtitle", request.subtitle, "amount", request.amount,
                                "status", request.status, "time", request.time));
                    }
                }
                Map<String, Object> answer = done("History.");
                answer.put("list", list);
                return answer;
            }
            case "getfriendslist": {
                List<Map<String, Object>> friends = friends(user, 2);
                if (friends.isEmpty()) {
                    return refused("No friends yet.");
                }
                Map<String, Object> answer = done("Friends.");
                answer.put("allfriends", friends);
                return answer;
            }
            default:
                return null;
        }
    }

    private Map<String, Object> register(Map<String, String> p) {
        if (findByMobile(p.get("phoneno")) != null) {
            return refused("This mobile number is already registered.");
        }
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.name = p.get("name");
        user.email = p.get("email");
        user.mobile = p.get("phoneno");
        user.password = p.get("password");
        user.refcode = p.get("refcode");
        user.parentcode = p.get("parentcode");
        user.usertype = users.isEmpty() ? "Admin" : "Normal";
        users.add(user);
        return account(user, "Registered successfully.");
    }

    private Map<String, Object> recharge(User user, Map<String, String> p, String title, String subtitle, String type) {
        int amount = Integer.parseInt(p.get("amount"));
        if (amount > netBalance(user)) {
            return refused("Your net balance is too low for this recharge.");
        }
        RechargeRequest request = new RechargeRequest();
        request.id = String.valueOf(requests.size() + 1);
        request.userid = user.id;
        request.title = title;
        request.subtitle = subtitle;
        request.type = type;
        request.amount = String.valueOf(amount);
        request.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(clock.millis()));
        requests.add(request);
        Map<String, Object> answer = done("Recharge request sent.");
        answer.put("netbalance", String.valueOf(netBalance(user)));
        return answer;
    }

    private Map<String, Object> rechargeRequests(Map<String, String> p) {
        if ("acceptreq".equals(p.get("tag"))) {
            for (RechargeRequest request : requests) {
                if (request.id.equals(p.get("id"))) {
                    request.status = "1";
                    return done("Request accepted.");
                }
            }
            return refused("No such request.");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (RechargeRequest request : requests) {
            if (request.status.equals("0")) {
                list.add(map("id", request.id, "title", request.title, "subtitle", request.subtitle,
                        "type", request.type, "amount", request.amount, "date", request.time));
            }
        }
        Map<String, Object> answer = done("Recharge requests.");
        answer.put("rechargelist", list);
        return answer;
    }

    /** The users who registered with this user's code, each with their own friends down to depth more steps */
    private List<Map<String, Object>> friends(User user, int depth) {
        List<Map<String, Object>> friends = new ArrayList<>();
        for (User friend : users) {
            if (user.refcode.equals(friend.parentcode)) {
                Map<String, Object> entry = map("firstname", friend.name);
                if (depth > 1) {
                    entry.put("friends", friends(friend, depth - 1));
                }
                friends.add(entry);
            }
        }
        return friends;
    }

    /** The points earned by the friends this many referral steps down */
    private int level(User user, int steps) {
        int points = 0;
        for (User friend : users) {
            if (user.refcode.equals(friend.parentcode)) {
                points += steps == 1 ? friend.earned : level(friend, steps - 1);
            }
        }
        return points;
    }

    private int netBalance(User user) {
        int balance = user.earned + level(user, 1) + level(user, 2) + level(user, 3);
        for (RechargeRequest request : requests) {
            if (request.userid.equals(user.id)) {
                balance -= Integer.parseInt(request.amount);
            }
        }
        return balance;
    }

    private User findByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private User signedIn(String id, String password) {
        for (User user : users) {
            if (user.id.equals(id) && user.password.equals(password)) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> account(User user, String message) {
        Map<String, Object> answer = done(message);
        answer.putAll(map("userid", user.id, "firstname", user.name, "mobileno", user.mobile, "email", user.email,
                "refcode", user.refcode, "password", user.password, "usertype", user.usertype));
        return answer;
    }

    private Map<String, Object> counters(User user, String message) {
        Map<String, Object> answer = done(message);
        for (int i = 0; i < 5; i++) {
            answer.put("banner" + (i + 1), String.valueOf(user.banner[i]));
            answer.put("viewad" + (i + 1), String.valueOf(user.viewad[i]));
            answer.put("fulladd" + (i + 1), String.valueOf(user.fulladd[i]));
        }
        answer.put("netbalance", String.valueOf(netBalance(user)));
        return answer;
    }

    private static Map<String, Object> done(String message) {
        return map("status", "success", "message", message, "code", "100");
    }

    private static Map<String, Object> refused(String message) {
        return map("status", "failure", "message", message, "code", "101");
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
