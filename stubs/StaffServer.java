/*
 * Stand-in for the staff server, the app's backend, for runs on this machine (JDK only):
 *   java stubs/StaffServer.java [port] [folder]
 * It keeps one staff account in memory and prints each change of it. POST magic/sendsms sends an
 * SMS code by printing it; POST staff/account/update_mobile and staff/account/update_name change
 * the account. Each takes the form field "data", a JSON object, and answers {"error","message"}:
 * error "0" on success, "1" with the reason otherwise. A GET is answered with the file named by
 * the last part of its path from folder (default "."), so that a run whose JVM proxy setting
 * (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=port) points here downloads the TTS engines.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StaffServer {

    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Path folder;
    private String mobile = "";
    private String name = "";

    StaffServer(Path folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StaffServer staff = new StaffServer(Paths.get(args.length > 1 ? args[1] : "."));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            try {
                staff.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("Staff server on port " + port + ", files from " + staff.folder.toAbsolutePath());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("GET")) {
            Path file = folder.resolve(path.substring(path.lastIndexOf('/') + 1));
            if (path.endsWith("/") || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            System.out.println("Serving " + file);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, Files.size(file));
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file, out);
            }
            return;
        }
        Map<String, String> data = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String reply;
        switch (path) {
            case "/magic/sendsms":
                reply = sendSms(data.getOrDefault("mobile", ""));
                break;
            case "/staff/account/update_mobile":
                reply = updateMobile(data.getOrDefault("mobile", ""), data.getOrDefault("sms_code", ""));
                break;
            case "/staff/account/update_name":
                reply = updateName(data.getOrDefault("name", "").trim());
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String sendSms(String number) {
        if (!number.matches("\\d{11}")) {
            return reply("1", "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(number, code);
        System.out.println("SMS to " + number + ": 验证码 " + code);
        return reply("0", "验证码已发送");
    }

    private String updateMobile(String number, String code) {
        if (code.isEmpty() || !code.equals(codes.get(number))) {
            return reply("1", "验证码错误");
        }
        codes.remove(number);
        mobile = number;
        printAccount();
        return reply("0", "手机号已更改");
    }

    private String updateName(String newName) {
        if (newName.isEmpty()) {
            return reply("1", "姓名不能为空");
        }
        name = newName;
        printAccount();
        return reply("0", "姓名已更改");
    }

    private void printAccount() {
        System.out.println("Account: mobile=" + mobile + ", name=" + name);
    }

    private static String reply(String error, String message) {
        return "{\"error\":\"" + error + "\",\"message\":\"" + message + "\"}";
    }

    /** Reads the string fields of the JSON object in the form field "data". */
    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            if (!pair.startsWith("data=")) {
                continue;
            }
            Matcher m = FIELD.matcher(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
            while (m.find()) {
                fields.put(m.group(1), unescape(m.group(2)));
            }
        }
        return fields;
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') {
                out.append(c);
                continue;
            }
            char e = s.charAt(++i);
            switch (e) {
                case 'u': out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                default: out.append(e);
            }
        }
        return out.toString();
    }
}
