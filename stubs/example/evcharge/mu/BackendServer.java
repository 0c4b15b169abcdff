/*
 * Stand-in for the app's backend (not the real server). A small HTTP JSON server that replaces
 * http://mu.evcharge.example/Charge/... for cn.torrerex.charge.mu under test: the app's
 * HttpURLConnection reaches it through the JVM proxy settings (http.proxyHost/http.proxyPort),
 * so requests arrive in absolute form and are routed on the URI path. State is real and in memory
 * (see BackendState); payments go to a billing service that never pays.
 *
 * Conventions (from the app's callers):
 * - Every /Charge/api/... call except the access-token call needs "Authorization: Basic <accessToken>"
 *   (a token handed out by getAccessToken); missing/unknown gives HTTP 401 {success:false,errorCode:401}.
 *   /Charge/op/global/cars (SignUpActivity calls it before it has a token) and the card-bind web
 *   page /Charge/unionPay/bind (opened in a WebView) need none.
 * - Business errors are HTTP 200 {success:false, errorCode:N[, extraData]}; an unknown user token is 1400.
 *   Exception: SIGNIN, whose reply MainActivity only checks with HTTP_STATUS_CODE < 400, answers
 *   unregistered mobile (1400) with HTTP 404 and wrong password (1411) with HTTP 403.
 * - Form fields and query parameters are read alike; any HTTP method is accepted on API paths.
 * - Money: station prices, sync elecFee and balance are cents (the app divides by 100); the
 *   expenses list/detail, clearing and payment amounts are currency units (the app shows them raw).
 *   Charge durations (sync chargeTimeLen, expenses chargeSeconds) are minutes: the app shows them
 *   with Util.convertMinute.
 * - Card status update (UNIONPAY_CARD_STATUS_UPDATE, from CreditCardOperationActivity): form
 *   "cardNumber" (full number, the masked number from getBindCardRecord, or its last digits),
 *   "status" = ACTIVE (enable) | DISABLED (disable) | UNBIND (remove) (ENABLE/DISABLE accepted too),
 *   optional "password" = the account password (DisableOrEnableDialog has such a field): wrong -> 1411.
 */
package example.evcharge.mu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import example.evcharge.mu.BackendState.Card;
import example.evcharge.mu.BackendState.Code;
import example.evcharge.mu.BackendState.Order;
import example.evcharge.mu.BackendState.Pile;
import example.evcharge.mu.BackendState.Station;
import example.evcharge.mu.BackendState.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the app's HTTP API from one in-memory BackendState: each request is parsed, then routed
 * and answered under the server's monitor, so handlers and the two query helpers below never run
 * at the same time.
 */
public final class BackendServer {
    static final String HOST = "http://mu.evcharge.example";
    private final HttpServer server;
    /**
     * All accounts, tokens, stations, piles, orders and codes live here; every read or write of it
     * happens inside a method synchronized on this server.
     */
    private final BackendState st = new BackendState();

    private BackendServer(int port) throws IOException {
        // Backlog 0 lets the JDK pick its default; port 0 binds a free ephemeral port, which
        // port() then reports.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One catch-all context: all dispatching is done by route() on the path string, not by
        // HttpServer contexts.
        server.createContext("/", this::serve);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            // Wraps the checked bind failure (port in use, no permission) so callers can start the
            // server without a try block.
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        // The bound port, not the requested one, so a server started on port 0 can tell clients
        // where it is.
        return server.getAddress().getPort();
    }

    public void stop() {
        // Delay 0 closes the listener and ends in-flight exchanges at once.
        server.stop(0);
    }

    /** The verify code last "texted" to this mobile (as the app sent it, country code first). */
    public synchronized String lastVerifyCode(String mobile) {
        // Codes are stored under the mobile exactly as sendVerifyCode received it, so an exact
        // lookup is tried first.
        Code c = st.codes.get(mobile);
        // Fallback for a mobile passed without its country code: any stored key ending with it
        // matches, and if several do, the last one seen while iterating wins.
        if (c == null) for (Map.Entry<String, Code> e : st.codes.entrySet()) if (e.getKey().endsWith(mobile)) c = e.getValue();
        return c == null ? null : c.code;
    }

    /** The push registration id bound (BINDING) for this user, by mobile with its country code, or null. */
    public synchronized String pushId(String mobile) {
        // Keyed by the full mobile (country code plus number), the same key signUp stores.
        User u = st.usersByMobile.get(mobile);
        return u == null ? null : u.registId;
    }

    public static void main(String[] args) {
        // Optional first argument is the port; without one it listens on 8080. A non-numeric
        // argument throws NumberFormatException before anything starts.
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on 127.0.0.1:" + s.port());
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static final class Reply {
        /**
         * HTTP status, MIME type (charset is appended when sent) and the already-serialized body
         * of one response.
         */
        final int status;
        final String type, body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /**
     * Reads the request, builds a Reply and always writes exactly one response, even when parsing
     * or a handler throws.
     */
    private void serve(HttpExchange ex) throws IOException {
        Reply r;
        String path = ex.getRequestURI().getPath();
        try {
            // Parameters are read outside the lock, since reading the body is blocking I/O that
            // needs no shared state.
            Map<String, String> p = params(ex);
            synchronized (this) {
                // State is advanced to the current time before each call, so expired bookings and
                // time-driven order changes are applied before the handler looks at them.
                st.tick(System.currentTimeMillis());
                r = route(ex.getRequestMethod(), path, p, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including malformed JSON in the body, becomes HTTP 500 with errorCode
            // 500 instead of a dropped connection.
            r = json(500, err(500));
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> " + r.status);
        // Length is taken from the UTF-8 bytes, not the string, so non-ASCII names give a correct
        // Content-Length.
        byte[] b = r.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type + ";charset=UTF-8");
        ex.sendResponseHeaders(r.status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /**
     * Merges query parameters and body fields into one flat map; a body field overwrites a query
     * parameter of the same name.
     */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        // The raw query is used so that parseForm decodes each key and value only once.
        parseForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        // Trimmed so that a JSON body with leading whitespace is still recognised by its first
        // brace.
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            // JSON fields with null values are skipped, so they read as absent; nested objects and
            // arrays are kept as their JSON text via String.valueOf.
            for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet())
                if (e.getValue() != null) p.put(e.getKey(), String.valueOf(e.getValue()));
        } else {
            // Anything that is not a JSON object is treated as application/x-www-form-urlencoded,
            // including an empty body, which adds nothing.
            parseForm(body, p);
        }
        return p;
    }

    /**
     * Splits on "&"; a pair without "=" such as "flag" is stored as "flag" mapped to "", and pairs
     * whose decoded key is empty are dropped.
     */
    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
            if (!k.isEmpty()) p.put(k, v);
        }
    }

    /**
     * URLDecoder also turns "+" into a space; a malformed escape such as "%zz" makes it throw, and
     * the undecoded text is kept instead.
     */
    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static JSONObject ok() {
        // Passing true makes the JSONObject keep insertion order, so "success" comes first in
        // every reply.
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        return o;
    }

    private static JSONObject err(int code) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("errorCode", code);
        return o;
    }

    /**
     * extraData is sent as a string; callers pass an order id, so an order 42 conflict becomes
     * {"success":false,"errorCode":1409,"extraData":"42"}.
     */
    private static JSONObject err(int code, Object extraData) {
        JSONObject o = err(code);
        o.put("extraData", String.valueOf(extraData));
        return o;
    }

    private static Reply json(JSONObject o) {
        return json(200, o);
    }

    private static Reply json(int status, JSONObject o) {
        // Circular-reference detection is off so that an object put twice (as bill() results are)
        // is written out in full each time, not as a "$ref" pointer.
        return new Reply(status, "application/json",
                JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** Matches "/"-separated segments; "*" matches one segment and is captured. */
    private static String[] match(String path, String pattern) {
        String[] a = path.split("/", -1), b = pattern.split("/", -1);
        if (a.length != b.length) return null;
        List<String> got = new ArrayList<>();
        for (int i = 0; i < a.length; i++) {
            if (b[i].equals("*")) {
                // A wildcard must cover a non-empty segment, so "user//sync" does not match.
                if (a[i].isEmpty()) return null;
                got.add(dec(a[i]));
            } else if (!b[i].equals(a[i])) return null;
        }
        return got.toArray(new String[0]);
    }

    private static boolean empty(String s) {
        // The literal text "null" counts as empty because clients can serialize a missing value
        // that way.
        return s == null || s.trim().isEmpty() || s.equals("null");
    }

    private static String fmt(long t) {
        // Zero stands for "no time", giving an empty string; other values are formatted in the
        // JVM's default time zone.
        return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    private static BigDecimal units(long cents) {
        // Scale 2 turns cents into units exactly, e.g. 1234 becomes 12.34, with no floating-point
        // rounding.
        return BigDecimal.valueOf(cents, 2);
    }

    /**
     * Absent or empty values give the default; anything unparseable gives Integer.MIN_VALUE, which
     * the callers' range checks then reject or clamp.
     */
    private static int intParam(Map<String, String> p, String k, int dflt) {
        String v = p.get(k);
        if (empty(v)) return dflt;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    // ------------------------------------------------------------------ routing

    private Reply route(String method, String path, Map<String, String> p, String auth) {
        String[] m;
        // The access-token, car-list and bind-page paths are handled before the Authorization
        // check, so they work without a token.
        if (path.equals("/Charge/api/token/getAccessToken")) return json(accessToken(p));
        if (path.equals("/Charge/op/global/cars")) return json(ok().fluentPut("content", st.cars));
        if (path.equals("/Charge/unionPay/bind")) return bindPage(method, p);
        // Only /Charge/api/ paths reach the Authorization check; any other path is 404.
        if (!path.startsWith("/Charge/api/")) return json(404, err(404));
        String a = auth == null ? "" : auth.trim();
        // The scheme word is matched case-insensitively and the token is what follows it, trimmed;
        // it must be one handed out by accessToken().
        if (!a.regionMatches(true, 0, "Basic ", 0, 6) || !st.accessTokens.contains(a.substring(6).trim()))
            return json(401, err(401));
        // Checked after authorization, so an unknown /Charge/api/ path without a valid token
        // yields 401, not 404.
        if (!path.startsWith("/Charge/api/app/")) return json(404, err(404));
        String r = path.substring("/Charge/api/app/".length());

        if (r.equals("vcr/sendVerifyCode")) return json(sendVerifyCode(p));
        if (r.equals("user/signup")) return json(signUp(p));
        if (r.equals("user/signin")) return signIn(p);
        if (r.equals("user/resettingPwd")) return json(resetPwd(p));
        if (r.equals("jpush/binding")) return json(bindPush(p));
        if (r.equals("station/newList")) return json(stationList(p));
        if (r.equals("station/stationIdList")) return json(stationIdList());
        if (r.equals("station/chargers")) return json(pileList(p));
        // Must be tested before the wildcard route below, which would otherwise read "clearing" as
        // an order id.
        if (r.equals("order/expenses/clearing")) return json(clearing(p));
        if ((m = match(r, "order/expenses/*")) != null) return json(expenseDetail(m[0]));
        // the first "*" of these is the user token (Util.configBean.getToken())
        if ((m = match(r, "order/*/expenses/list")) != null) return user(m, (u, g) -> expenses(u, p));
        // For user/... routes g[0] is the user token, passed on so replies can echo it.
        if ((m = match(r, "user/*/getUserInfo")) != null) return user(m, (u, g) -> userJson(u, g[0]));
        if ((m = match(r, "user/*/setUserInfo")) != null) return user(m, (u, g) -> setUserInfo(u, g[0], p));
        if ((m = match(r, "user/*/modifyPassword")) != null) return user(m, (u, g) -> modifyPwd(u, p));
        if ((m = match(r, "user/*/sync")) != null) return user(m, (u, g) -> sync(u));
        // Here g[1], the second wildcard, is the pile serial; the first is the user token.
        if ((m = match(r, "charger/*/book/*")) != null) return user(m, (u, g) -> book(u, g[1], p));
        if ((m = match(r, "charger/*/book")) != null) return user(m, (u, g) -> cancelBook(u));
        if ((m = match(r, "station/*/cancelBook")) != null) return user(m, (u, g) -> cancelBook(u));
        if ((m = match(r, "charger/*/claim/*")) != null) return user(m, (u, g) -> claim(u, g[1], p));
        if ((m = match(r, "charger/*/startCharge")) != null) return user(m, (u, g) -> startCharge(u));
        if ((m = match(r, "charger/*/stopCharge")) != null) return user(m, (u, g) -> stopCharge(u));
        if ((m = match(r, "mpay/*/pay")) != null) return user(m, (u, g) -> pay(u, g[0], p));
        if ((m = match(r, "mpay/*/query")) != null) return user(m, (u, g) -> payQuery(u, p));
        if ((m = match(r, "unionPay/*/getBindCardRecord")) != null) return user(m, (u, g) -> cardRecord(u));
        // Gives the same link under two keys, each pointing at the bind page for this user token.
        if ((m = match(r, "unionPay/*/getBindUnionCardParm")) != null)
            return user(m, (u, g) -> ok().fluentPut("bindUrl", bindUrl(g[0])).fluentPut("content", bindUrl(g[0])));
        if ((m = match(r, "unionPay/*/cardTokenUpdate")) != null) return user(m, (u, g) -> cardUpdate(u, p));
        return json(404, err(404));
    }

    /**
     * A handler for a user-scoped route; pathParts are the wildcard captures, with the user token
     * at index 0.
     */
    private interface UserCall {
        JSONObject run(User u, String[] pathParts);
    }

    /** Runs a call for the user whose token is the first path part; unknown token -> 1400. */
    private Reply user(String[] parts, UserCall call) {
        // Token lookup goes through usersByToken, so tokens dropped by a password change or reset
        // get 1400 here.
        User u = st.usersByToken.get(parts[0]);
        return json(u == null ? err(1400) : call.run(u, parts));
    }

    // ------------------------------------------------------------------ accounts

    private JSONObject accessToken(Map<String, String> p) {
        // Any non-empty apiKey is accepted; its value is not checked against anything.
        if (empty(p.get("apiKey"))) return err(1425);
        // Each call adds a new token and none are removed here, so earlier access tokens stay
        // valid.
        String t = st.newToken();
        st.accessTokens.add(t);
        return ok().fluentPut("accessToken", t);
    }

    private JSONObject sendVerifyCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        // Mobile must be 6 to 15 digits after trimming; a leading "+" or spaces inside fail with
        // 1451.
        if (empty(mobile) || !mobile.trim().matches("\\d{6,15}")) return err(1451);
        mobile = mobile.trim();
        long now = System.currentTimeMillis();
        Code old = st.codes.get(mobile);
        // A code for the same mobile younger than CODE_RESEND_MS is kept and the request refused
        // with 1410; an older one is replaced.
        if (old != null && now - old.sentAt < BackendState.CODE_RESEND_MS) return err(1410);
        Code c = new Code();
        // nextInt(1_000_000) yields 0 to 999999 and %06d pads it, so 4217 is sent as "004217".
        c.code = String.format("%06d", st.random.nextInt(1_000_000));
        c.sentAt = now;
        st.codes.put(mobile, c);
        System.out.println("[backend] verify code for " + mobile + ": " + c.code);
        return ok();
    }

    private JSONObject signUp(Map<String, String> p) {
        String cc = empty(p.get("countryCode")) ? "" : p.get("countryCode").trim();
        String mobile = p.get("mobile");
        // Mobile alone may be 4 to 15 digits here, since the country code is joined on separately.
        if (empty(mobile) || !mobile.trim().matches("\\d{4,15}")) return err(1451);
        // Account key is country code followed by mobile with no separator, e.g. "853" and
        // "61234567" give "85361234567"; sign-in and code lookups use this joined form.
        String full = cc + mobile.trim();
        String pwd = p.get("password");
        // Password length must be 6 to 15 characters; it is stored as sent.
        if (empty(pwd) || pwd.length() < 6 || pwd.length() > 15) return err(1001);
        // Duplicate accounts are rejected before the code is checked, so the code is not consumed
        // by a failed sign-up.
        if (st.usersByMobile.containsKey(full)) return err(1409);
        // checkCode returns 0 on a match and otherwise the error code to send.
        int c = st.checkCode(full, p.get("verificationCode"));
        if (c != 0) return err(c);
        // A used code is deleted so it cannot register or reset twice.
        st.codes.remove(full);
        User u = new User();
        u.countryCode = cc;
        u.mobile = mobile.trim();
        u.fullMobile = full;
        u.password = pwd;
        u.email = p.get("email");
        u.plateNumber = p.get("plateNumber");
        u.brandId = p.get("brandId");
        u.brandName = p.get("brandName");
        u.modelId = p.get("modelId");
        u.modelName = p.get("modelName");
        u.batteryCapacity = p.get("batteryCapacity");
        u.manufacturingYear = p.get("manufacturingYear");
        // Post-increment numbers accounts in order: nextVip 12 gives "MU000012", then 13.
        u.vipCode = String.format("MU%06d", st.nextVip++);
        st.usersByMobile.put(full, u);
        return ok().fluentPut("mobile", u.mobile).fluentPut("vipCode", u.vipCode);
    }

    private Reply signIn(Map<String, String> p) {
        String mobile = p.get("mobile");
        // The mobile is looked up as sent, so it must include the country code exactly as signUp
        // joined it.
        User u = empty(mobile) ? null : st.usersByMobile.get(mobile.trim());
        if (u == null) return json(404, err(1400));
        // Comparison is exact and case-sensitive; a missing password fails since equals(null) is
        // false.
        if (!u.password.equals(p.get("password"))) return json(403, err(1411));
        // Each sign-in issues a fresh token; tokens from earlier sign-ins remain valid until a
        // password change or reset.
        String token = st.newToken();
        st.usersByToken.put(token, u);
        return json(userJson(u, token));
    }

    /** Shaped as ConfigBean reads it (token, vipCode, mobile, email, plateNumber, countryCode, balance). */
    private JSONObject userJson(User u, String token) {
        int cc;
        try {
            // The country code is sent as a number; an empty or non-numeric code (parseInt throws
            // on both and on null) is sent as 0.
            cc = Integer.parseInt(u.countryCode);
        } catch (NumberFormatException e) {
            cc = 0;
        }
        return ok().fluentPut("token", token).fluentPut("vipCode", u.vipCode).fluentPut("mobile", u.mobile)
                .fluentPut("email", u.email).fluentPut("plateNumber", u.plateNumber).fluentPut("countryCode", cc)
                .fluentPut("balance", u.balance).fluentPut("brandId", u.brandId).fluentPut("brandName", u.brandName)
                .fluentPut("modelId", u.modelId).fluentPut("modelName", u.modelName)
                .fluentPut("batteryCapacity", u.batteryCapacity).fluentPut("manufacturingYear", u.manufacturingYear);
    }

    private JSONObject setUserInfo(User u, String token, Map<String, String> p) {
        String email = p.get("email");
        if (email != null) {
            // An email field that is present but blank or malformed is rejected with 1001; an
            // absent field leaves the email unchanged.
            if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err(1001);
            u.email = email.trim();
        }
        // Plate number changes only when a non-empty value is given, so it cannot be cleared here.
        if (!empty(p.get("plateNumber"))) u.plateNumber = p.get("plateNumber").trim();
        return userJson(u, token);
    }

    private void dropTokens(User u) {
        // Removes every token mapped to this very User object, compared by identity, ending all of
        // the user's sessions at once.
        st.usersByToken.values().removeIf(x -> x == u);
    }

    private JSONObject modifyPwd(User u, Map<String, String> p) {
        // Checked before the new password so a wrong old password leaves the account untouched.
        if (!u.password.equals(p.get("oldPassword"))) return err(1411);
        String np = p.get("newPassword");
        if (empty(np) || np.length() < 6 || np.length() > 15) return err(1001);
        u.password = np;
        dropTokens(u); // the app logs the user out after a change
        return ok();
    }

    private JSONObject resetPwd(Map<String, String> p) {
        String mobile = empty(p.get("mobile")) ? "" : p.get("mobile").trim();
        // The code is checked before the account lookup, so an unknown mobile with a wrong code
        // reports the code error.
        int c = st.checkCode(mobile, p.get("verificationCode"));
        if (c != 0) return err(c);
        User u = st.usersByMobile.get(mobile);
        if (u == null) return err(1405); // no account record for this mobile ("userNotExist")
        String np = p.get("newPwd");
        if (empty(np) || np.length() < 6 || np.length() > 15) return err(1001);
        // The code is removed only after every check passed, so a rejected new password leaves the
        // code usable for another try.
        st.codes.remove(mobile);
        u.password = np;
        dropTokens(u);
        return ok();
    }

    private JSONObject bindPush(Map<String, String> p) {
        // This call takes the user token from a form field rather than the path.
        User u = empty(p.get("token")) ? null : st.usersByToken.get(p.get("token"));
        if (u == null) return err(1400);
        u.registId = p.get("registId");
        return ok();
    }

    // ------------------------------------------------------------------ stations and piles

    private static double[] lonLat(String s) {
        try {
            String[] a = s.split(",");
            return new double[]{Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim())};
        } catch (Exception e) {
            return null;
        }
    }

    private static double meters(double[] a, double[] b) {
        // Haversine great-circle distance; index 1 is latitude and index 0 longitude, matching
        // lonLat().
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
        double dLa = la1 - la2, dLo = Math.toRadians(a[0] - b[0]);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLa / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2)));
        // 6378137 m is the WGS-84 equatorial radius; the result is rounded to whole metres.
        return Math.round(s * 6378137.0);
    }

    private static int free(Station s, String type) {
        int n = 0;
        // A pile counts as free only if it is of the given type, not lost and its status is
        // exactly "FREE".
        for (Pile p : s.piles) if (p.type.equals(type) && !p.lost && "FREE".equals(p.status)) n++;
        return n;
    }

    private static int total(Station s, String type) {
        int n = 0;
        // Unlike free(), lost and busy piles are counted too.
        for (Pile p : s.piles) if (p.type.equals(type)) n++;
        return n;
    }

    /**
     * Filters as the params say: isPublicCharge=1 public stations, isPrivate=1 private stations,
     * isFreePublicCharge=1 only public stations with a free pile; name: substring of name or address.
     */
    private JSONObject stationList(Map<String, String> p) {
        // Asking for free public stations implies public stations.
        boolean freeOnly = "1".equals(p.get("isFreePublicCharge"));
        boolean pub = "1".equals(p.get("isPublicCharge")) || freeOnly;
        boolean priv = "1".equals(p.get("isPrivate"));
        // Only when none of the three filters is sent are both kinds listed; once any is present,
        // each kind needs its own "1", so a request with only isPrivate=0 lists nothing.
        if (p.get("isPublicCharge") == null && p.get("isPrivate") == null && p.get("isFreePublicCharge") == null)
            pub = priv = true;
        String name = empty(p.get("name")) ? null : p.get("name").trim().toLowerCase();
        // An unparseable userLonLat is treated as no position: distances are 0.0 and the list
        // keeps state order.
        double[] user = p.get("userLonLat") == null ? null : lonLat(p.get("userLonLat"));
        List<JSONObject> out = new ArrayList<>();
        for (Station s : st.stations) {
            if (s.privateStation ? !priv : !pub) continue;
            // The free-pile filter applies to public stations only; private ones pass it even with
            // no free pile.
            if (!s.privateStation && freeOnly && free(s, "AC") + free(s, "DC") == 0) continue;
            if (name != null && !s.name.toLowerCase().contains(name) && !s.addr.toLowerCase().contains(name)) continue;
            double maxPower = 0;
            for (Pile pl : s.piles) maxPower = Math.max(maxPower, pl.power);
            JSONObject o = new JSONObject(true);
            o.put("stationId", s.id);
            o.put("stationName", s.name);
            o.put("stationPhone", s.phone);
            o.put("addr", s.addr);
            o.put("privateStation", s.privateStation);
            o.put("contactType", s.contactType);
            o.put("acChargerFreeNum", free(s, "AC"));
            o.put("acChargerTotalNum", total(s, "AC"));
            o.put("dcChargerFreeNum", free(s, "DC"));
            o.put("dcChargerTotalNum", total(s, "DC"));
            o.put("onePhasePrice", s.onePhasePrice);
            o.put("threePhasePrice", s.threePhasePrice);
            // Private stations are never reported bookable, whatever their own flag says.
            o.put("bookable", s.bookable && !s.privateStation);
            o.put("lonLat", s.lonLat);
            o.put("stationDist", user == null ? 0.0 : meters(user, lonLat(s.lonLat)));
            o.put("maxOutputPower", maxPower);
            out.add(o);
        }
        // Nearest first when a position was given; a stable sort, so equal distances keep state
        // order.
        if (user != null) out.sort((x, y) -> Double.compare(x.getDoubleValue("stationDist"), y.getDoubleValue("stationDist")));
        return ok().fluentPut("content", out);
    }

    private JSONObject stationIdList() {
        JSONArray a = new JSONArray();
        // Station ids are strings in state but sent here as numbers, so they must parse as long.
        for (Station s : st.stations)
            a.add(new JSONObject(true).fluentPut("stationId", Long.parseLong(s.id)).fluentPut("stationName", s.name));
        return ok().fluentPut("content", a);
    }

    private JSONObject pileList(Map<String, String> p) {
        // An absent, empty or unknown station id gives 1432.
        Station s = empty(p.get("stationId")) ? null : st.station(p.get("stationId").trim());
        if (s == null) return err(1432);
        JSONArray a = new JSONArray();
        for (Pile pl : s.piles) {
            // Type "DC" is reported as "FAST" and every other type as "SLOW".
            a.add(new JSONObject(true).fluentPut("chargerCode", pl.code).fluentPut("chargerStatus", pl.status)
                    .fluentPut("chargerSerialNum", pl.serial).fluentPut("lost", pl.lost)
                    .fluentPut("chargerType", "DC".equals(pl.type) ? "FAST" : "SLOW").fluentPut("power", pl.power));
        }
        return ok().fluentPut("stationId", s.id).fluentPut("stationName", s.name).fluentPut("content", a);
    }

    // ------------------------------------------------------------------ orders

    /** The order as SynchronizationBean reads it. */
    private static JSONObject syncInfo(Order o, long now) {
        Pile p = o.pile;
        JSONObject i = new JSONObject(true);
        i.put("csno", p.serial);
        i.put("stationName", p.station.name);
        i.put("orderId", o.id);
        i.put("status", o.status);
        i.put("addr", p.station.addr);
        // e.g. a DC pile of 22.4 kW is shown as "DC 22kW".
        i.put("typeName", p.type + " " + Math.round(p.power) + "kW");
        i.put("desc", "DC".equals(p.type) ? "Fast charging (DC)" : "Slow charging (AC)");
        i.put("lockStatus", 0);
        i.put("alias", p.code);
        i.put("protocolVer", "OCPP16J");
        i.put("finish", o.finish);
        i.put("elecFee", BackendState.feeCents(o, now));
        // Whole minutes charged, truncated: 119 seconds show as 1.
        i.put("chargeTimeLen", (int) (BackendState.chargedMs(o, now) / 60_000L));
        // Minutes left on a booking, rounded up: 61 seconds left gives (61000 + 59999) / 60000 =
        // 2; 0 for other statuses.
        i.put("retain", BackendState.BOOKED.equals(o.status) ? (int) ((o.bookExpireAt - now + 59_999L) / 60_000L) : 0);
        i.put("stationId", p.station.id);
        return i;
    }

    private JSONObject orderReply(Order o, long now) {
        return ok().fluentPut("total", 1).fluentPut("info", syncInfo(o, now));
    }

    private JSONObject sync(User u) {
        Order o = st.openOrder(u);
        // With no open order the reply has total 0 and an empty info object rather than an error.
        return o == null ? ok().fluentPut("total", 0).fluentPut("info", new JSONObject())
                : orderReply(o, System.currentTimeMillis());
    }

    /** Common checks of book and claim; null when the pile may be taken. */
    private JSONObject pileCheck(User u, Pile p, boolean claim) {
        // Unknown pile serial gives 1422.
        if (p == null) return err(1422);
        Order open = st.openOrder(u);
        // Any open order blocks a new one, except when claiming the very pile this user booked;
        // the reply's extraData is the blocking order id.
        if (open != null && !(claim && open.pile == p && BackendState.BOOKED.equals(open.status)))
            return err(1409, open.id);
        Order unpaid = st.unpaidOrder(u);
        // An ended but unpaid order also blocks, with its id in extraData.
        if (unpaid != null) return err(1409, unpaid.id);
        // Reached only for the user's own booking, so the pile-status checks below are skipped;
        // they would see "BOOKED" and refuse with 1403.
        if (open != null) return null; // claiming the pile this user booked
        // Private stations: claiming gives 1452, booking 1507.
        if (p.station.privateStation) return err(claim ? 1452 : 1507);
        if (!claim && !p.station.bookable) return err(1507);
        if (p.lost) return err(1423);
        if ("BOOKED".equals(p.status)) return err(1403);
        // A pile that is neither FREE nor BOOKED gives 1427 for a claim and 1403 for a booking.
        if (!"FREE".equals(p.status)) return err(claim ? 1427 : 1403);
        // A pile without a positive price is refused, so fees computed later are never charged at
        // a zero rate.
        if (BackendState.price(p) <= 0) return err(1431);
        return null;
    }

    private JSONObject book(User u, String serial, Map<String, String> p) {
        long now = System.currentTimeMillis();
        Pile pile = st.pile(serial);
        JSONObject e = pileCheck(u, pile, false);
        if (e != null) return e;
        // chargeTime in minutes, 720 if absent; out-of-range or unparseable values (MIN_VALUE)
        // give 1001.
        int limit = intParam(p, "chargeTime", 720);
        if (limit <= 0 || limit > 1440) return err(1001);
        // The pile is marked BOOKED by hand after the order is made, which is what makes other
        // users' checks return 1403.
        Order o = st.newOrder(u, pile, now);
        o.status = BackendState.BOOKED;
        o.bookExpireAt = now + BackendState.BOOK_HOLD_MS;
        o.limitMin = limit;
        pile.status = "BOOKED";
        JSONObject r = orderReply(o, now);
        // Adds the order fields at the top level too, beside "info", overwriting nothing but
        // adding keys.
        r.putAll(syncInfo(o, now)); // the booking reply is also read as a SynchronizationBean as a whole
        return r;
    }

    private JSONObject cancelBook(User u) {
        Order o = st.openOrder(u);
        if (o == null) return err(1405);
        // An open order that is already charging cannot be cancelled as a booking: 1420.
        if (!BackendState.BOOKED.equals(o.status)) return err(1420);
        // cancel() is expected to release the pile along with the order.
        st.cancel(o, System.currentTimeMillis());
        return ok().fluentPut("orderId", o.id);
    }

    private JSONObject claim(User u, String serial, Map<String, String> p) {
        long now = System.currentTimeMillis();
        Pile pile = st.pile(serial);
        JSONObject e = pileCheck(u, pile, true);
        if (e != null) return e;
        int limit = intParam(p, "chargeTime", 720); // minutes
        if (limit <= 0 || limit > 1440) return err(1001);
        // After pileCheck an open order can only be this user's booking on the same pile, which is
        // then turned into the charge; otherwise a new order is made.
        Order o = st.openOrder(u);
        if (o == null) o = st.newOrder(u, pile, now);
        // Claiming passes the chargeTime limit; startCharge below passes 0 instead.
        st.startCharging(o, limit, now);
        return orderReply(o, now).fluentPut("orderId", o.id);
    }

    private JSONObject startCharge(User u) {
        long now = System.currentTimeMillis();
        Order o = st.openOrder(u);
        if (o == null) return err(1405);
        if (o.finish) return err(1408); // charge is over: unplug
        // Starting an order already charging just reports it; a booked or parked one is
        // (re)started.
        if (!BackendState.CHARGING.equals(o.status)) st.startCharging(o, 0, now);
        return orderReply(o, now);
    }

    private JSONObject stopCharge(User u) {
        long now = System.currentTimeMillis();
        Order o = st.openOrder(u);
        // A mere booking has no charge to stop and gives 1405, like no order at all.
        if (o == null || BackendState.BOOKED.equals(o.status)) return err(1405);
        // A finished charge is left as it is and only reported; otherwise the order is moved to
        // PARKED.
        if (!o.finish) st.stopCharging(o, now, BackendState.PARKED);
        return orderReply(o, now);
    }

    private Order findOrder(String id) {
        try {
            // Ids that are not numbers give null rather than an error.
            return empty(id) ? null : st.orders.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JSONObject bill(Order o, long now) {
        long fee = BackendState.feeCents(o, now);
        // Amounts use units() while "chargeSeconds" reuses the minute count of chargedMs;
        // startTime falls back to the creation time for an order never started, and endTime is ""
        // until charging ends.
        return new JSONObject(true).fluentPut("orderId", o.id).fluentPut("orderCode", o.code)
                .fluentPut("stationName", o.pile.station.name).fluentPut("chargerSerialNum", o.pile.serial)
                .fluentPut("startTime", fmt(o.startAt != 0 ? o.startAt : o.createdAt))
                .fluentPut("endTime", fmt(o.chargeEndAt))
                .fluentPut("chargeSeconds", (int) (BackendState.chargedMs(o, now) / 60_000L))
                .fluentPut("chargeFee", units(fee)).fluentPut("totalCost", units(fee)).fluentPut("paid", o.paid);
    }

    /** Settlement: form token, optional orderId (without it: the user's latest finished order). */
    private JSONObject clearing(Map<String, String> p) {
        // The user token comes from a form field here, not the path.
        User u = empty(p.get("token")) ? null : st.usersByToken.get(p.get("token"));
        if (u == null) return err(1400);
        long now = System.currentTimeMillis();
        Order o;
        if (!empty(p.get("orderId"))) {
            o = findOrder(p.get("orderId"));
        } else {
            o = st.openOrder(u);
            // Without an open order, the ENDED order of this user met last while iterating
            // st.orders is taken.
            if (o == null) for (Order x : st.orders.values()) if (x.user == u && BackendState.ENDED.equals(x.status)) o = x;
        }
        // Orders of other users and cancelled orders are reported as not found, not as forbidden.
        if (o == null || o.user != u || BackendState.CANCELLED.equals(o.status)) return err(1405);
        // An open order still charging cannot be settled; 1409 carries its id.
        if (BackendState.isOpen(o) && !o.finish) return err(1409, o.id);
        // Ending here makes the order ENDED, which pay() requires.
        if (BackendState.isOpen(o)) st.end(o, now); // settling a finished charge ends it
        return ok().fluentPut("content", bill(o, now));
    }

    /** page is a row offset (the app sends 0, 10, 20 with pageSize 10); times "yyyy-MM-dd HH:mm:ss". */
    private JSONObject expenses(User u, Map<String, String> p) {
        // A negative or unparseable page is clamped to 0; pageSize falls back to 10 below when
        // missing, zero, negative or unparseable.
        int page = Math.max(0, intParam(p, "page", 0)), size = intParam(p, "pageSize", 10);
        if (size <= 0) size = 10;
        // Missing or unparseable bounds leave that side open; both bounds are inclusive.
        long from = time(p.get("startTime"), Long.MIN_VALUE), to = time(p.get("endTime"), Long.MAX_VALUE);
        // A stationId of "0" means all stations.
        String stationId = empty(p.get("stationId")) || "0".equals(p.get("stationId")) ? null : p.get("stationId").trim();
        List<Order> mine = new ArrayList<>();
        for (Order o : st.orders.values()) {
            // Only ended orders that actually started charging are listed.
            if (o.user != u || !BackendState.ENDED.equals(o.status) || o.startAt == 0) continue;
            if (o.startAt < from || o.startAt > to) continue;
            if (stationId != null && !o.pile.station.id.equals(stationId)) continue;
            mine.add(0, o); // newest first
        }
        JSONArray a = new JSONArray();
        long now = System.currentTimeMillis();
        // page is a row offset, so page 10 with size 10 returns rows 10 to 19, fewer at the end.
        for (int i = page; i < mine.size() && i < page + size; i++) {
            JSONObject b = bill(mine.get(i), now);
            a.add(new JSONObject(true).fluentPut("orderId", b.get("orderId")).fluentPut("stationName", b.get("stationName"))
                    .fluentPut("chargeSeconds", b.get("chargeSeconds")).fluentPut("totalCost", b.get("totalCost"))
                    .fluentPut("paid", b.get("paid")).fluentPut("startTime", b.get("startTime"))
                    .fluentPut("endTime", b.get("endTime")));
        }
        // total counts every matching order, not only this page.
        return ok().fluentPut("content", a).fluentPut("total", mine.size());
    }

    private static long time(String s, long dflt) {
        if (empty(s)) return dflt;
        try {
            // Parsed in the JVM's default time zone, the same zone fmt() writes in.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.trim()).getTime();
        } catch (ParseException e) {
            return dflt;
        }
    }

    /** Read by ExpensesDetailActivity as an ExpensesDetailBean from the whole body. */
    private JSONObject expenseDetail(String id) {
        // No user check here: any valid order id is returned, whoever owns it.
        Order o = findOrder(id);
        if (o == null) return err(1405);
        JSONObject r = ok();
        // The bill fields go at the top level next to "success".
        r.putAll(bill(o, System.currentTimeMillis()));
        return r;
    }

    // ------------------------------------------------------------------ payment (never paid)

    private JSONObject pay(User u, String token, Map<String, String> p) {
        Order o = findOrder(p.get("orderId"));
        if (o == null || o.user != u || BackendState.CANCELLED.equals(o.status)) return err(1405);
        if (!BackendState.ENDED.equals(o.status)) return err(1409, o.id); // still open: settle first
        if (o.paid) return err(1450); // nothing to pay
        String channel = p.get("payChannel");
        long now = System.currentTimeMillis();
        // Counted before the channel is checked, so even a rejected channel uses up an attempt
        // number.
        o.payAttempts++;
        if ("mpay".equalsIgnoreCase(channel)) {
            // Each attempt gets its own number, e.g. order 7 on its third try gives "MP7-3".
            JSONObject order = new JSONObject(true).fluentPut("payOrderNo", "MP" + o.id + "-" + o.payAttempts)
                    .fluentPut("merchantOrderNo", o.code).fluentPut("subject", "EV charging at " + o.pile.station.name)
                    .fluentPut("amount", units(BackendState.feeCents(o, now)).toPlainString()).fluentPut("currency", "MOP");
            // content is the payment order as a JSON string, not a nested object; nothing here
            // marks the order paid.
            return ok().fluentPut("content", order.toJSONString());
        }
        if ("unionFreePay".equalsIgnoreCase(channel)) {
            boolean disabled = false;
            // Any ACTIVE card gives 2222 when it is reached; a card in any other status only sets
            // the flag and the loop goes on.
            for (Card c : u.cards) {
                if ("ACTIVE".equals(c.status)) return err(2222); // declined by the billing service
                disabled = true;
            }
            // Only non-active cards bound: 2221.
            if (disabled) return err(2221);
            // No card at all: 2106 with a link to bind one.
            return err(2106).fluentPut("bindUrl", bindUrl(token));
        }
        // Any other or missing payChannel gives 1001.
        return err(1001);
    }

    private JSONObject payQuery(User u, Map<String, String> p) {
        Order o = findOrder(p.get("orderId"));
        // Reports the stored paid flag; this does not change it.
        if (o == null || o.user != u) return err(1405);
        return ok().fluentPut("content", new JSONObject(true).fluentPut("orderId", o.id).fluentPut("orderCode", o.code)
                .fluentPut("paid", o.paid).fluentPut("payStatus", o.paid ? "PAID" : "UNPAID"));
    }

    // ------------------------------------------------------------------ UnionPay cards

    private static String bindUrl(String token) {
        // The user token goes into the query unescaped.
        return HOST + "/Charge/unionPay/bind?token=" + token;
    }

    private static String mask(String n) {
        // Keeps the first 4 and last 6 digits: a 16-digit number keeps 4 + 6 stars + 6, a 12-digit
        // one 4 + 2 stars + 6, and a 19-digit one shrinks to 16 characters.
        return n.substring(0, 4) + "******".substring(0, Math.min(6, n.length() - 10)) + n.substring(n.length() - 6);
    }

    private JSONObject cardRecord(User u) {
        JSONArray a = new JSONArray();
        for (Card c : u.cards) a.add(new JSONObject(true).fluentPut("status", c.status).fluentPut("cardNumber", mask(c.number)));
        // The same array is sent under two keys.
        return ok().fluentPut("data", a).fluentPut("content", a);
    }

    private JSONObject cardUpdate(User u, Map<String, String> p) {
        // The password is checked only when the field is sent; sent but wrong gives 1411.
        if (p.get("password") != null && !u.password.equals(p.get("password"))) return err(1411);
        // Spaces are removed so a number typed in groups still matches.
        String n = empty(p.get("cardNumber")) ? null : p.get("cardNumber").replace(" ", "");
        Card card = null;
        // Accepts the full number, its masked form, or a suffix of at least 4 digits; if several
        // cards match, the last one wins.
        for (Card c : u.cards)
            if (n != null && (c.number.equals(n) || mask(c.number).equals(n) || (n.length() >= 4 && n.matches("\\d+") && c.number.endsWith(n))))
                card = c;
        if (card == null) return err(1405);
        // Status is case-insensitive; an unknown status gives 1001 after the card was found,
        // leaving it unchanged.
        String s = p.get("status") == null ? "" : p.get("status").trim().toUpperCase();
        if (s.equals("ACTIVE") || s.equals("ENABLE")) card.status = "ACTIVE";
        else if (s.equals("DISABLED") || s.equals("DISABLE")) card.status = "DISABLED";
        else if (s.equals("UNBIND")) u.cards.remove(card);
        else return err(1001);
        // For UNBIND the card is already removed from the list but its masked number is still sent
        // back.
        return ok().fluentPut("status", s.equals("UNBIND") ? "UNBIND" : card.status).fluentPut("cardNumber", mask(card.number));
    }

    private static String esc(String s) {
        // Escapes the four characters that matter inside element text and double-quoted
        // attributes; null becomes "".
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Reply html(int status, String title, String body) {
        return new Reply(status, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>");
    }

    /** GET: a card-number form; POST (token, cardNumber): records the card as ACTIVE for the user. */
    private Reply bindPage(String method, Map<String, String> p) {
        String token = p.get("token");
        User u = empty(token) ? null : st.usersByToken.get(token);
        if (u == null) return html(400, "Bind card", "<h3>Invalid or expired link</h3>");
        // The token travels as a hidden field, so the POST carries it in its form body, which
        // params() merges like a query parameter.
        String form = "<form method=\"post\" action=\"/Charge/unionPay/bind\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + esc(token) + "\">"
                + "<label>Card number <input name=\"cardNumber\" inputmode=\"numeric\" autocomplete=\"cc-number\"></label> "
                + "<button type=\"submit\">Bind</button></form>";
        // GET only shows the form; a missing or unknown token was already answered with 400 above.
        if ("GET".equalsIgnoreCase(method)) return html(200, "Bind card", "<h3>Bind a UnionPay card</h3>" + form);
        if (!"POST".equalsIgnoreCase(method)) return html(405, "Bind card", "<h3>Method not allowed</h3>");
        // Spaces and dashes are dropped before the 12 to 19 digit check.
        String n = p.get("cardNumber") == null ? "" : p.get("cardNumber").replace(" ", "").replace("-", "");
        if (!n.matches("\\d{12,19}")) return html(400, "Bind card", "<h3>Invalid card number</h3>" + form);
        // Binding the same number twice only reports it; no second card is added.
        for (Card c : u.cards)
            if (c.number.equals(n)) return html(200, "Bind card", "<h3>Card " + esc(mask(n)) + " is already bound</h3>");
        Card c = new Card();
        c.number = n;
        // A newly bound card starts ACTIVE, so the next card payment attempt takes the declined
        // branch in pay().
        c.status = "ACTIVE";
        u.cards.add(c);
        return html(200, "Card bound", "<h3>Card " + esc(mask(n)) + " bound</h3>");
    }
}
