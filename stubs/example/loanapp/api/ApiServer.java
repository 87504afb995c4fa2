// Stand-in for the loan API server at https://api.loanapp.example, which can't be had here: a small
// working server on 127.0.0.1 (a free port) that keeps each user's data in memory under the
// request's Authorization header (none is a user too). Each answer is
// {"code":"0","msg":"ok","data":...}, or {"code":"1","msg":"<why>"} when it refuses, encrypted
// with EncryptUtils.
package example.loanapp.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weiyun.lib.utils.EncryptUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /** The newest version of the app. */
    private static final String NEWEST = "1.0.0";
    /** The option lists of the forms. */
    private static final String CONFIG = "{\"user_info\":{\"marital\":[\"single\",\"married\"],"
            + "\"education\":[\"high school\",\"university\"]},\"work\":{\"identity\":[\"employee\",\"self-employed\"]},"
            + "\"contact\":{\"relation\":[\"parent\",\"sibling\",\"friend\"]},\"bank\":[\"BCA\",\"BNI\"],\"pay_bank\":[\"BCA\",\"BRI\"]}";
    private static final Pattern IMAGE = Pattern.compile("name=\"image\"; filename=\"([^\"]*)\"\r\n(?:[^\r\n]+\r\n)*\r\n");

    private final HttpServer server;
    private final Map<String, User> users = new HashMap<>();
    private final Set<String> devices = new HashSet<>();
    private int next;

    private static class User {
        final Map<String, JSONObject> sections = new LinkedHashMap<>();
        final List<JSONObject> orders = new ArrayList<>();
        final Map<String, byte[]> images = new HashMap<>();
        JSONObject account;
    }

    /** A refusal; its message is the answer's msg. */
    private static class Refused extends Exception {
        Refused(String why) {
            super(why);
        }
    }

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        User user = users.computeIfAbsent(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")), k -> new User());
        JSONObject answer = new JSONObject();
        try {
            answer.put("data", answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), user, body));
            answer.put("code", "0");
            answer.put("msg", "ok");
        } catch (Refused e) {
            answer.put("code", "1");
            answer.put("msg", e.getMessage());
        } catch (UnsupportedOperationException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out;
        try {
            out = EncryptUtils.encrypt(answer.toJSONString()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Object answer(String method, String path, User user, byte[] body) throws Refused {
        String text = new String(body, StandardCharsets.UTF_8);
        JSONObject params = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        JSONObject order = user.orders.isEmpty() ? null : user.orders.get(user.orders.size() - 1);
        switch (path) {
            case "/auth/login_ak":
                require(params, "code");
                return new JSONObject().fluentPut("token", UUID.randomUUID().toString());
            case "/up/new_activation":
                devices.add(require(params, "device_id"));
                return null;
            case "/index/check_version":
                return new JSONObject().fluentPut("version", NEWEST)
                        .fluentPut("is_update", older(String.valueOf(params.get("version")), NEWEST) ? 1 : 0);
            case "/index/config":
                return JSON.parseObject(CONFIG);
            case "/index/index":
                return order == null ? new JSONObject().fluentPut("status", "none")
                        : new JSONObject().fluentPut("order_id", order.get("order_id")).fluentPut("status", order.get("status"));
            case "/index/me":
                return new JSONObject().fluentPut("finished", user.sections.keySet());
            case "/index/apply":
                if (order != null && "applying".equals(order.get("status"))) {
                    throw new Refused("an order is still being applied for");
                }
                order = new JSONObject().fluentPut("order_id", String.valueOf(++next)).fluentPut("product", params.get("product"))
                        .fluentPut("period", params.get("period")).fluentPut("apply_source", params.get("apply_source"))
                        .fluentPut("status", "applying");
                user.orders.add(order);
                return new JSONObject().fluentPut("order_id", order.get("order_id"));
            case "/index/progress":
                if (order == null) {
                    throw new Refused("no order");
                }
                return order;
            case "/index/cancel":
                user.orders.stream().filter(o -> o.get("order_id").equals(params.getString("order_id"))).findFirst()
                        .orElseThrow(() -> new Refused("unknown order")).put("status", "cancelled");
                return null;
            case "/index/st_face_verify":
                if (text.isEmpty()) {
                    throw new Refused("no face data");
                }
                return new JSONObject().fluentPut("is_pass", 1);
            case "/user/up_repayment_certificate":
                String certificate = require(params, "certificate");
                if (order == null) {
                    throw new Refused("no order");
                }
                order.fluentPut("certificate", certificate).put("remark", params.get("remark"));
                return null;
            case "/user/create_va":
                user.account = new JSONObject().fluentPut("bank_type", require(params, "bankType"))
                        .fluentPut("account_number", String.format("8808%08d", ++next)).fluentPut("amount", params.get("amount"));
                return user.account;
            case "/user/virtual_account":
                if (user.account == null) {
                    throw new Refused("no virtual account");
                }
                return user.account;
            case "/upload/image":
                return upload(user, new String(body, StandardCharsets.ISO_8859_1), body);
            case "/profile/person_info":
            case "/profile/work":
            case "/profile/contact":
            case "/profile/idcard":
            case "/profile/bank":
                String section = path.substring("/profile/".length());
                if (method.equals("GET")) {
                    return user.sections.get(section);
                }
                user.sections.put(section, params);
                return null;
            default:
                throw new UnsupportedOperationException(path);
        }
    }

    /** Keeps the multipart part "image" and gives its URL. */
    private Object upload(User user, String form, byte[] body) throws Refused {
        Matcher part = IMAGE.matcher(form);
        if (!part.find()) {
            throw new Refused("no image");
        }
        int end = form.indexOf("\r\n" + form.substring(0, form.indexOf("\r\n")), part.end());
        user.images.put(part.group(1), Arrays.copyOfRange(body, part.end(), end));
        return new JSONObject().fluentPut("url", url() + "/images/" + part.group(1));
    }

    private static String require(JSONObject params, String key) throws Refused {
        String value = params.getString(key);
        if (value == null || value.isEmpty()) {
            throw new Refused("no " + key);
        }
        return value;
    }

    /** Whether the dotted version is older than newest; a part that is not a number counts as 0. */
    private static boolean older(String version, String newest) {
        String[] a = version.split("\\.");
        String[] b = newest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = number(a, i) - number(b, i);
            if (diff != 0) {
                return diff < 0;
            }
        }
        return false;
    }

    private static int number(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }
}
