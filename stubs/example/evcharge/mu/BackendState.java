/*
 * Stand-in for the app's backend (not the real server). In-memory state behind BackendServer:
 * access tokens, users and their session tokens, verify codes, stations and piles (seeded from
 * data.json), orders and bound cards. Not thread-safe by itself: BackendServer serializes access.
 *
 * Order status values are the ones AboutStopActivity.ReservationSynchronization reads:
 *   "5" booked (pile reserved, "retain" minutes left), "3" charging,
 *   "4" parked: plugged in, not charging (finish=true: the charge is over, unplug),
 *   "6" charge finished (time limit reached), unplug.
 *   ("2" queued and "9" parked-ready-to-start are understood by the app but never produced here.)
 * Closed orders are ENDED (billed; appear in expenses) or CANCELLED (booking cancelled/expired);
 * USERS_SYNC reports no order for them.
 * After a charge stops, the car is taken to be unplugged UNPLUG_MS later (system property
 * evcharge.unplugSeconds, default 30), which frees the pile and ends the order.
 * A verify code expires after 5 minutes (system property evcharge.codeTtlSeconds, read at each check).
 * Fees: the station price is cents per kWh (AC pile: onePhasePrice, DC pile: threePhasePrice);
 * energy = pile power (kW) x charged time.
 */
package example.evcharge.mu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BackendState {
    static final String BOOKED = "5", CHARGING = "3", PARKED = "4", FINISHED = "6";
    static final String ENDED = "ENDED", CANCELLED = "CANCELLED";
    static final long BOOK_HOLD_MS = 15 * 60_000L;
    static final long CODE_TTL_MS = 5 * 60_000L;
    static final long CODE_RESEND_MS = 60_000L;
    static final long UNPLUG_MS = Long.getLong("evcharge.unplugSeconds", 30L) * 1000L;

    static final class User {
        String mobile, countryCode, fullMobile, password, email, plateNumber, vipCode, registId;
        String brandId, brandName, modelId, modelName, batteryCapacity, manufacturingYear;
        long balance; // cents
        final List<Card> cards = new ArrayList<>();
    }

    static final class Card {
        String number, status; // status: ACTIVE or DISABLED
    }

    static final class Station {
        String id, name, phone, addr, contactType, lonLat;
        boolean privateStation, bookable;
        int onePhasePrice, threePhasePrice; // cents per kWh
        final List<Pile> piles = new ArrayList<>();
    }

    static final class Pile {
        Station station;
        String code, serial, type, status; // type AC|DC; status FREE|BOOKED|CHARGING|PARK|FAULT
        double power;
        boolean lost;
    }

    static final class Order {
        long id;
        String code, status;
        User user;
        Pile pile;
        boolean finish;
        int limitMin;
        long createdAt, bookExpireAt, startAt, segmentStart, chargedMs, chargeEndAt, closedAt;
        boolean paid;
        int payAttempts;
    }

    static final class Code {
        String code;
        long sentAt;
    }

    final SecureRandom random = new SecureRandom();
    final java.util.Set<String> accessTokens = new java.util.HashSet<>();
    final Map<String, User> usersByMobile = new LinkedHashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final List<Station> stations = new ArrayList<>();
    final Map<String, Pile> pilesBySerial = new HashMap<>(); // key: upper-case serial
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final JSONArray cars;
    long nextOrderId = 100001;
    int nextVip = 1;

    BackendState() {
        JSONObject data = JSON.parseObject(readResource("/example/evcharge/mu/data.json"));
        for (Object so : data.getJSONArray("stations")) {
            JSONObject s = (JSONObject) so;
            Station st = new Station();
            st.id = s.getString("stationId");
            st.name = s.getString("stationName");
            st.phone = s.getString("stationPhone");
            st.addr = s.getString("addr");
            st.lonLat = s.getString("lonLat");
            st.contactType = s.getString("contactType");
            st.privateStation = s.getBooleanValue("privateStation");
            st.bookable = s.getBooleanValue("bookable");
            st.onePhasePrice = s.getIntValue("onePhasePrice");
            st.threePhasePrice = s.getIntValue("threePhasePrice");
            for (Object po : s.getJSONArray("piles")) {
                JSONObject p = (JSONObject) po;
                Pile pile = new Pile();
                pile.station = st;
                pile.code = p.getString("chargerCode");
                pile.serial = p.getString("chargerSerialNum");
                pile.type = p.getString("type");
                pile.power = p.getDoubleValue("power");
                pile.status = p.getString("status");
                pile.lost = p.getBooleanValue("lost");
                st.piles.add(pile);
                pilesBySerial.put(pile.serial.toUpperCase(Locale.ROOT), pile);
            }
            stations.add(st);
        }
        cars = data.getJSONArray("cars");
    }

    private static String readResource(String name) {
        try (InputStream in = BackendState.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing class-path resource " + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** 0 when the code matches and is fresh, 1406 when expired, 1407 when wrong or never sent. */
    int checkCode(String mobile, String code) {
        Code c = codes.get(mobile);
        if (c == null || code == null || !c.code.equals(code.trim())) return 1407;
        if (System.currentTimeMillis() - c.sentAt > Long.getLong("evcharge.codeTtlSeconds", CODE_TTL_MS / 1000) * 1000L) return 1406;
        return 0;
    }

    Station station(String id) {
        for (Station s : stations) if (s.id.equals(id)) return s;
        return null;
    }

    Pile pile(String serial) {
        return serial == null ? null : pilesBySerial.get(serial.trim().toUpperCase(Locale.ROOT));
    }

    static boolean isOpen(Order o) {
        return BOOKED.equals(o.status) || CHARGING.equals(o.status) || PARKED.equals(o.status) || FINISHED.equals(o.status);
    }

    Order openOrder(User u) {
        for (Order o : orders.values()) if (o.user == u && isOpen(o)) return o;
        return null;
    }

    Order unpaidOrder(User u) {
        Order last = null;
        for (Order o : orders.values()) if (o.user == u && ENDED.equals(o.status) && !o.paid) last = o;
        return last;
    }

    Order newOrder(User u, Pile p, long now) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.code = "MU" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(now)) + o.id;
        o.user = u;
        o.pile = p;
        o.createdAt = now;
        orders.put(o.id, o);
        return o;
    }

    static int price(Pile p) {
        return "DC".equals(p.type) ? p.station.threePhasePrice : p.station.onePhasePrice;
    }

    static long chargedMs(Order o, long now) {
        return o.chargedMs + (CHARGING.equals(o.status) ? Math.max(0, now - o.segmentStart) : 0);
    }

    static long feeCents(Order o, long now) {
        return Math.round(chargedMs(o, now) / 3_600_000.0 * o.pile.power * price(o.pile));
    }

    void startCharging(Order o, int limitMin, long now) {
        if (o.startAt == 0) o.startAt = now;
        if (limitMin > 0) o.limitMin = limitMin;
        o.status = CHARGING;
        o.finish = false;
        o.segmentStart = now;
        o.pile.status = "CHARGING";
    }

    /** Ends the charging part of the order at time {@code at}; the car stays parked until unplugged. */
    void stopCharging(Order o, long at, String status) {
        if (CHARGING.equals(o.status)) o.chargedMs += Math.max(0, at - o.segmentStart);
        o.status = status;
        o.finish = true;
        o.chargeEndAt = at;
        o.pile.status = "PARK";
    }

    /** The car leaves: the order is billed and closed, the pile is free again. */
    void end(Order o, long at) {
        if (o.chargeEndAt == 0) o.chargeEndAt = at;
        o.status = ENDED;
        o.closedAt = at;
        o.paid = feeCents(o, at) == 0; // nothing to pay
        o.pile.status = "FREE";
    }

    void cancel(Order o, long at) {
        o.status = CANCELLED;
        o.closedAt = at;
        o.pile.status = "FREE";
    }

    /** Applies what the clock did since the last request: booking expiry, charge limit, unplug. */
    void tick(long now) {
        for (Order o : orders.values()) {
            if (BOOKED.equals(o.status) && now >= o.bookExpireAt) cancel(o, o.bookExpireAt);
            if (CHARGING.equals(o.status) && o.limitMin > 0
                    && chargedMs(o, now) >= o.limitMin * 60_000L) {
                stopCharging(o, o.segmentStart + (o.limitMin * 60_000L - o.chargedMs), FINISHED);
            }
            if ((FINISHED.equals(o.status) || PARKED.equals(o.status)) && o.finish
                    && now >= o.chargeEndAt + UNPLUG_MS) {
                end(o, o.chargeEndAt + UNPLUG_MS);
            }
        }
    }
}
