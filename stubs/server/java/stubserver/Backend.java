package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The endpoints of the backend stand-in (see {@link BackendServer}). Every answer is the
 * {"result","message","objects"} envelope computed from the request and the in-memory data, which
 * the app's updates change. Consignment records hold the app's Cons JSON under "cons", beside the
 * server's own fields (delivery_man, pickup_man, history, pod_code, ...).
 */
class Backend {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Endpoints that need a valid token; update_status_array checks one only when it is sent. */
    static final Set<String> AUTH = new HashSet<>(Arrays.asList("refresh_token", "runsheet", "pickup_sheet",
            "update_status", "update_status_multi", "pickup_request", "resendPOD", "fetch_shipping_method"));
    static final String[] USER_KEYS = {"user_no", "username", "full_name", "first_name", "last_name", "national_code",
            "mobile_number", "token", "access", "city_name", "city_no", "region_name", "region_no", "last_login"};
    static final long TOKEN_LIFE = 12 * 3600_000L;
    /** Cons fields the app needs present (numeric strings, ints, non-null flags). */
    static final JsonObject CONS_DEFAULTS = JsonParser.parseString("{\"isPickup\":\"false\",\"TermsOfPayment\":\"0\","
            + "\"Cash_Method\":1,\"PODRequired\":false,\"Transport\":\"0\",\"Insurance\":\"0\",\"VAT\":\"0\",\"Packing\":\"0\","
            + "\"Service_Charge\":\"0\",\"COD\":\"0\",\"Extra\":\"0\",\"Value\":\"0\",\"Extra_To\":0,\"Extra_From\":0,"
            + "\"Fuel_Charge\":0,\"Total\":0,\"Payable\":0,\"packageCount\":\"1\",\"paymentCode\":\"\",\"Note\":\"\","
            + "\"item\":[],\"Sender\":{},\"Receiver\":{}}").getAsJsonObject();

    static class Answer {
        final int status;
        final JsonObject body;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    final JsonObject data;
    String baseUrl = "";
    private final Random random = new Random();

    Backend(JsonObject data) {
        this.data = data;
        for (String k : new String[]{"geo_points", "notifications", "trackings", "manifests"}) {
            if (!data.has(k)) data.add(k, new JsonArray());
        }
    }

    synchronized Answer answer(BackendServer.Req r) {
        JsonObject in = obj(r.input);
        JsonObject user = null;
        if (AUTH.contains(r.endpoint) || (r.endpoint.equals("update_status_array") && r.auth != null)) {
            // refresh_token renews any live token; whether the account may work is checkStatus's answer
            user = r.endpoint.equals("refresh_token") ? live(r.auth) : byToken(r.auth);
            if (user == null) return new Answer(403, envelope(false, "Invalid or expired token; please log in again", null));
        }
        JsonObject body;
        switch (r.endpoint) {
            case "": body = envelope(true, "backend stand-in", null); break;
            case "version": body = version(in); break;
            case "refresh_token": body = refreshToken(user); break;
            case "checkStatus": body = checkStatus(in); break;
            case "update_token": body = updateToken(in); break;
            case "login": body = login(in); break;
            case "update_profile": body = updateProfile(in); break;
            case "remain_available": body = remainAvailable(in); break;
            case "fetch_credit": body = fetchCredit(in); break;
            case "add_credit": body = addCredit(in); break;
            case "get_state": body = envelope(true, "", single("states", list("states", "no", "name"))); break;
            case "get_city": body = envelope(true, "", single("cities", list("cities", "state_no", "no", "name"))); break;
            case "my_customer": body = myCustomer(in); break;
            case "runsheet": body = runsheet(in); break;
            case "pickup_sheet": body = pickupSheet(in); break;
            case "fetch_pickup_announce_list": body = announcements(in); break;
            case "fetch_cn": body = fetchCn(in); break;
            case "tracking": body = tracking(in); break;
            case "status_list": body = statusList(in); break;
            case "update_status": body = updateStatus(in, user, r); break;
            case "update_status_array": body = updateStatusArray(in, user, r); break;
            case "update_status_multi":
                body = r.contentType.toLowerCase().startsWith("multipart/") ? updateStatusMulti(in, user, r) : manifest(in, user, r);
                break;
            case "updateCN": body = updateCn(in, r); break;
            case "pickup_request": body = pickupRequest(in, user, r); break;
            case "resendPOD": body = resendPod(in); break;
            case "updateReceiver": body = updateReceiver(in); break;
            case "notify_cn": body = notifyCn(in); break;
            case "get_quote": body = quote(in); break;
            case "fetch_content": body = envelope(true, "", single("list", list("contents", "id", "name"))); break;
            case "fetch_shipping_method": body = envelope(true, "", single("method", list("methods", "no", "name"))); break;
            case "getBoxSize": body = envelope(true, "", list("boxes", "id", "title", "size", "weight", "volume")); break;
            case "check_sender_mobile": body = checkSenderMobile(in); break;
            case "search_consignee": body = searchConsignee(in); break;
            case "fetch_next_available": body = nextAvailable(in); break;
            case "fetch_neighbor": body = neighbors(in); break;
            case "fetch_driver": body = drivers(); break;
            case "geo/add-status":
            case "geo/add": body = geo(r); break;
            default: return new Answer(404, envelope(false, "Unknown endpoint: " + r.path, null));
        }
        return new Answer(200, body);
    }

    // ---- start and session

    private JsonObject version(JsonObject in) {
        boolean current = num(in, "version") >= num(data.getAsJsonObject("app"), "min_version");
        JsonObject o = envelope(current, current ? "The app is up to date" : "Please update the app", null);
        o.addProperty("url", baseUrl + str(data.getAsJsonObject("app"), "apk"));
        return o;
    }

    private JsonObject refreshToken(JsonObject user) {
        newToken(user);
        return envelope(true, "Token renewed", single("user", userOut(user)));
    }

    private JsonObject checkStatus(JsonObject in) {
        JsonObject u = find("users", "user_no", str(in, "user_no"));
        if (u == null) return envelope(false, "User not found", null);
        if (!bool(u, "active")) return envelope(false, "Your account is disabled", null);
        return envelope(true, "Account active", null);
    }

    private JsonObject updateToken(JsonObject in) {
        JsonObject u = find("users", "user_no", str(in, "user_no"));
        if (u == null) return envelope(false, "User not found", null);
        u.addProperty("fcm_token", str(in, "token", ""));
        return envelope(true, "Token saved", null);
    }

    private JsonObject login(JsonObject in) {
        JsonObject creds = obj(in.get("user"));
        JsonObject u = find("users", "username", str(creds, "username"));
        if (u == null || !str(u, "password", "").equals(str(creds, "password"))) {
            return envelope(false, "Wrong username or password", null);
        }
        if (!bool(u, "active")) return envelope(false, "Your account is disabled", null);
        if (byToken(str(u, "token")) != u) newToken(u);
        u.addProperty("last_login", date(System.currentTimeMillis()));
        return envelope(true, "Welcome " + str(u, "full_name"), single("user", userOut(u)));
    }

    private JsonObject updateProfile(JsonObject in) {
        JsonObject p = obj(in.get("user"));
        JsonObject u = find("users", "user_no", str(p, "user_no"));
        if (u == null) u = find("users", "username", str(p, "username"));
        if (u == null) return envelope(false, "User not found", null);
        for (String k : new String[]{"national_code", "mobile_number", "first_name", "last_name"}) {
            if (str(p, k) != null) u.addProperty(k, str(p, k));
        }
        u.addProperty("full_name", str(u, "first_name", "") + " " + str(u, "last_name", ""));
        return envelope(true, "Profile saved", single("user", userOut(u)));
    }

    // ---- home screen lists

    private JsonObject remainAvailable(JsonObject in) {
        JsonObject u = find("users", "user_no", str(in, "current_user"));
        if (u == null) return envelope(false, "User not found", null);
        int[] left = remaining(u);
        JsonObject o = new JsonObject();
        o.addProperty("cn", String.valueOf(left[0]));
        o.addProperty("package", String.valueOf(left[1]));
        return envelope(true, "", o);
    }

    /** Virtual waybill numbers and package barcodes the user has left after their new pickups. */
    private int[] remaining(JsonObject u) {
        int cn = (int) num(u, "virtual_cn"), pk = (int) num(u, "virtual_package");
        for (JsonElement e : data.getAsJsonArray("consignments")) {
            if (str(u, "username").equals(str(e.getAsJsonObject(), "created_by"))) {
                cn--;
                pk -= cons(e.getAsJsonObject()).getAsJsonArray("item").size();
            }
        }
        return new int[]{cn, pk};
    }

    private JsonObject fetchCredit(JsonObject in) {
        JsonObject u = find("users", "username", str(in, "agent"));
        if (u == null) return envelope(false, "User not found", null);
        if (num(u, "access") != 4) return envelope(false, "Only agents have a credit account", null);
        double collected = 0;
        for (JsonElement e : data.getAsJsonArray("consignments")) {
            JsonObject c = cons(e.getAsJsonObject());
            if (str(u, "username").equals(str(e.getAsJsonObject(), "delivered_by")) && "1".equals(str(c, "TermsOfPayment"))) {
                collected += num(c, "Payable");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("credit_value", String.valueOf((long) num(u, "credit_value")));
        o.addProperty("remain_value", String.valueOf((long) (num(u, "credit_value") - collected)));
        return envelope(true, "", o);
    }

    /** Tops up an agent's wallet by "amount" (whole rials); fetch_credit/ then reports it. */
    private JsonObject addCredit(JsonObject in) {
        JsonObject u = find("users", "username", str(in, "agent"));
        if (u == null) return envelope(false, "User not found", null);
        if (num(u, "access") != 4) return envelope(false, "Only agents have a credit account", null);
        long amount = (long) num(in, "amount");
        if (amount <= 0) return envelope(false, "Enter an amount above zero", null);
        u.addProperty("credit_value", (long) num(u, "credit_value") + amount);
        return envelope(true, "Credit added: " + amount, null);
    }

    private JsonObject myCustomer(JsonObject in) {
        JsonObject u = find("users", "user_no", str(in, "current_user"));
        if (u == null) return envelope(false, "User not found", null);
        JsonArray users = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("customers")) {
            if (str(u, "region_no").equals(str(e.getAsJsonObject(), "region_no"))) users.add(e.deepCopy());
        }
        return envelope(true, "", single("users", users));
    }

    private JsonObject runsheet(JsonObject in) {
        String man = str(obj(in.get("delivery_man")), "no");
        JsonArray list = new JsonArray();
        int packages = 0;
        double payable = 0;
        for (JsonElement e : data.getAsJsonArray("consignments")) {
            JsonObject rec = e.getAsJsonObject();
            if (man == null || !man.equals(str(rec, "delivery_man")) || isPickup(rec)) continue;
            JsonObject c = consOut(rec);
            list.add(c);
            packages += (int) num(c, "packageCount");
            if (!"OK".equals(str(c, "Status"))) payable += num(c, "Payable");
        }
        JsonObject o = new JsonObject();
        o.addProperty("wbCount", String.valueOf(list.size()));
        o.addProperty("packageCount", String.valueOf(packages));
        o.addProperty("totalPayable", payable);
        o.add("cons", list);
        return envelope(true, "", o);
    }

    private JsonObject pickupSheet(JsonObject in) {
        String man = str(obj(in.get("pickup_man")), "no");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("consignments")) {
            JsonObject rec = e.getAsJsonObject();
            if (man != null && man.equals(str(rec, "pickup_man")) && isPickup(rec) && !isFinal(str(cons(rec), "Status"))) {
                list.add(consOut(rec));
            }
        }
        return envelope(true, "", single("cons", list));
    }

    private JsonObject announcements(JsonObject in) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("announcements")) {
            JsonObject a = e.getAsJsonObject();
            if (String.valueOf(str(in, "user_no")).equals(str(a, "user_no")) && !bool(a, "done")) {
                list.add(pick(a, "id", "time", "body", "full_name", "company_name", "code"));
            }
        }
        return envelope(true, "", single("pickup", list));
    }

    // ---- one consignment

    private JsonObject fetchCn(JsonObject in) {
        JsonObject rec = rec(str(in, "cn"));
        if (rec == null) return envelope(false, "Consignment " + str(in, "cn") + " not found", null);
        JsonArray list = new JsonArray();
        list.add(consOut(rec));
        return envelope(true, "", single("cons", list));
    }

    private JsonObject tracking(JsonObject in) {
        JsonObject order = obj(in.get("order"));
        JsonObject rec = rec(str(order, "reference"));
        if (rec == null) return envelope(false, "Consignment " + str(order, "reference") + " not found", null);
        boolean english = "en".equals(str(order, "lang"));
        JsonArray history = new JsonArray();
        for (JsonElement e : rec.getAsJsonArray("history")) {
            JsonObject h = e.getAsJsonObject();
            JsonObject st = find("statuses", "code", str(h, "code"));
            JsonObject o = new JsonObject();
            o.addProperty("timestamp_date", (long) num(h, "time"));
            o.addProperty("date", date((long) num(h, "time")));
            o.addProperty("loc", str(h, "loc", ""));
            o.addProperty("status", str(h, "code") + "(" + (st == null ? "" : str(st, english ? "english_note" : "persian_note")) + ")");
            history.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("reference", str(order, "reference"));
        for (String k : new String[]{"delivered_to", "delivery_time", "signature"}) o.addProperty(k, str(rec, k, ""));
        o.add("history", history);
        return envelope(true, "", single("order", o));
    }

    private JsonObject statusList(JsonObject in) {
        boolean group = "1".equals(str(in, "group")), negative = "1".equals(str(in, "negative"));
        JsonPrimitive type = new JsonPrimitive((int) num(in, "type"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("statuses")) {
            JsonObject s = e.getAsJsonObject();
            boolean typed = s.getAsJsonArray("types").contains(type);
            if (group ? bool(s, "group") : typed && (!negative || bool(s, "negative"))) {
                list.add(pick(s, "code", "english_note", "persian_short", "persian_note", "is_final"));
            }
        }
        return envelope(true, "", single("status", list));
    }

    private JsonObject updateStatus(JsonObject in, JsonObject user, BackendServer.Req r) {
        JsonObject order = obj(in.get("order"));
        String no = str(order, "consignment_no");
        String error = apply(rec(no), str(order, "status"), order, user, r);
        return error == null ? envelope(true, "Status " + str(order, "status") + " saved for " + no, null) : envelope(false, error, null);
    }

    /** Group delivery: with check true the numbers are only checked, otherwise the status is applied. */
    private JsonObject updateStatusArray(JsonObject in, JsonObject user, BackendServer.Req r) {
        JsonObject order = obj(in.get("order"));
        String status = str(order, "status");
        boolean check = bool(order, "check");
        if (user == null) user = find("users", "user_no", str(order, "delivery_man"));
        JsonArray success = new JsonArray(), error = new JsonArray();
        for (String no : strings(order.get("consignment_no"))) {
            JsonObject rec = rec(no);
            String e = rec == null ? "not found" : isPickup(rec) ? "is a pickup"
                    : isFinal(str(cons(rec), "Status")) ? "already closed as " + str(cons(rec), "Status")
                    : find("statuses", "code", status) == null ? "unknown status " + status : null;
            if (e == null && !check) e = apply(rec, status, order, user, r);
            if (e == null) success.add(no);
            else error.add(no + "@" + e);
        }
        boolean ok = error.size() == 0 && success.size() > 0;
        return envelope(ok, ok ? (check ? "Ready for delivery" : success.size() + " consignments updated")
                : error.size() + " consignments failed", multiObjects(success, error, ""));
    }

    /** The signature screen's multi upload: applies the status and files a tracking record. */
    private JsonObject updateStatusMulti(JsonObject in, JsonObject user, BackendServer.Req r) {
        JsonObject order = obj(in.get("order"));
        List<String> errors = new ArrayList<>();
        for (String no : strings(order.get("consignment_no"))) {
            String e = apply(rec(no), str(order, "status"), order, user, r);
            if (e != null) errors.add(no + ": " + e);
        }
        if (!errors.isEmpty()) return envelope(false, String.join("; ", errors), null);
        long tracking = next("tracking");
        JsonObject t = new JsonObject();
        t.addProperty("tracking", tracking);
        t.addProperty("by", str(user, "username"));
        t.addProperty("time", System.currentTimeMillis());
        t.add("order", order);
        t.add("files", fileNames(r));
        data.getAsJsonArray("trackings").add(t);
        return envelope(true, "Saved with tracking number " + tracking, single("tracking", new JsonPrimitive(tracking)));
    }

    /** The manifest screen: sets a group status, hands the consignments to a driver and/or agent. */
    private JsonObject manifest(JsonObject in, JsonObject user, BackendServer.Req r) {
        JsonObject order = obj(in.get("order"));
        String status = str(order, "status"), driverNo = str(order, "driver", ""), agent = str(order, "agent_no", "");
        JsonObject st = find("statuses", "code", status);
        JsonObject driver = find("users", "user_no", driverNo);
        JsonArray success = new JsonArray(), error = new JsonArray();
        List<JsonObject> valid = new ArrayList<>();
        for (String no : strings(order.get("consignment_no"))) {
            JsonObject rec = rec(no);
            String e = st == null || !bool(st, "group") ? "status " + status + " is not a manifest status"
                    : !driverNo.isEmpty() && driver == null ? "driver " + driverNo + " not found"
                    : rec == null ? "not found" : isPickup(rec) ? "is a pickup" : refusal(rec, status, order);
            if (e != null) {
                error.add(no + "@" + e);
                continue;
            }
            success.add(no);
            valid.add(rec);
        }
        // any error entry fails the whole list: nothing is applied
        if (error.size() > 0) return envelope(false, error.size() + " consignments failed", multiObjects(success, error, ""));
        for (JsonObject rec : valid) {
            apply(rec, status, order, user, r);
            if (driver != null) rec.addProperty("delivery_man", str(driver, "username"));
            if (!agent.isEmpty()) rec.addProperty("agent_no", agent);
        }
        String runsheet = success.size() > 0 ? String.valueOf(next("runsheet")) : "";
        if (!runsheet.isEmpty()) {
            JsonObject m = new JsonObject();
            m.addProperty("runsheet", runsheet);
            m.add("consignments", success);
            m.addProperty("status", status);
            m.addProperty("driver", driverNo);
            m.addProperty("agent_no", agent);
            m.addProperty("by", str(user, "username"));
            data.getAsJsonArray("manifests").add(m);
        }
        boolean ok = success.size() > 0;
        return envelope(ok, ok ? "Manifest " + runsheet + " created" : "No consignments", multiObjects(success, error, runsheet));
    }

    /** Adds the items and measures of a pickup taken without them, and marks it picked up. */
    private JsonObject updateCn(JsonObject in, BackendServer.Req r) {
        JsonObject order = obj(in.get("order"));
        JsonObject rec = rec(str(order, "consignment_no"));
        if (rec == null) return envelope(false, "Consignment " + str(order, "consignment_no") + " not found", null);
        JsonObject c = cons(rec);
        JsonArray items = new JsonArray();
        for (String p : strings(order.get("packages"))) items.add(p);
        c.add("item", items);
        if (str(order, "weight") != null) c.addProperty("Weight", str(order, "weight"));
        if (str(order, "note") != null) c.addProperty("Note", str(order, "note"));
        String count = str(order, "package_count", "0");
        c.addProperty("packageCount", count.equals("0") ? String.valueOf(items.size()) : count);
        for (String k : new String[]{"width", "length", "height", "reference"}) {
            if (str(order, k) != null) rec.addProperty(k, str(order, k));
        }
        String error = apply(rec, "PU", order, find("users", "username", str(order, "delivery_man")), r);
        return error == null ? envelope(true, "Pickup " + str(c, "ConsignmentNo") + " saved", null) : envelope(false, error, null);
    }

    // ---- new pickup

    private JsonObject pickupRequest(JsonObject in, JsonObject user, BackendServer.Req r) {
        JsonObject cn = obj(in.get("cn")), awb = obj(in.get("awb"));
        String me = str(user, "username");
        String no = str(awb, "cn", "");
        JsonObject old = rec(no);
        if (old != null) {
            if (!me.equals(str(old, "created_by"))) return envelope(false, "Consignment number " + no + " is already used", null);
            return envelope(true, "Pickup already registered", pickupAnswer(no, str(cons(old), "paymentCode")));
        }
        List<String> packages = strings(awb.get("package"));
        int[] left = remaining(user);
        if (left[0] <= 0) return envelope(false, "No virtual waybill numbers left", null);
        if (packages.size() > left[1]) return envelope(false, "Not enough package barcodes left", null);
        if (no.isEmpty()) no = str(user, "reserved_cn") != null && rec(str(user, "reserved_cn")) == null ? str(user, "reserved_cn") : newCn();
        if (no.equals(str(user, "reserved_cn"))) user.remove("reserved_cn");

        JsonObject method = find("methods", "no", str(cn, "service"));
        JsonObject sender = obj(in.get("sender"));
        JsonObject customer = find("customers", "user_name", str(sender, "code"));
        JsonObject c = new JsonObject();
        c.addProperty("ConsignmentNo", no);
        c.addProperty("PickupDate", date(System.currentTimeMillis()));
        c.addProperty("Content", str(cn, "content", ""));
        c.addProperty("Weight", str(cn, "weight", ""));
        c.addProperty("Note", str(cn, "note", ""));
        c.addProperty("Service", method == null ? str(cn, "service", "") : str(method, "name"));
        c.addProperty("paymentCode", String.valueOf(next("payment")));
        c.addProperty("packageCount", str(cn, "packageCount", str(cn, "assiged_pieces", String.valueOf(Math.max(1, packages.size())))));
        c.addProperty("TermsOfPayment", str(cn, "termsOfPayment", str(cn, "payment_term", "0")));
        c.addProperty("Cash_Method", customer == null ? 1 : (int) num(customer, "payment_method"));
        JsonObject price = price(cn, sender, obj(in.get("receiver")));
        String[][] charges = {{"Transport", "fld_Charge_Cost"}, {"Insurance", "fld_Manual_Insurance"}, {"VAT", "fld_Manual_VAT"}, {"Packing", "fld_Pack_Cost"}};
        for (String[] k : charges) c.addProperty(k[0], str(price, k[1], "0"));
        for (String k : new String[]{"Service_Charge", "COD"}) c.addProperty(k, String.valueOf((long) num(cn, k)));
        c.addProperty("Value", str(cn, "value", "0"));
        for (String k : new String[]{"Extra_From", "Extra_To", "Fuel_Charge"}) c.addProperty(k, (int) num(cn, k));
        c.addProperty("Total", num(price, "fld_Total_Cost"));
        c.addProperty("Payable", num(price, "fld_Total_Cost"));
        JsonArray items = new JsonArray();
        for (String p : packages) items.add(p);
        c.add("item", items);
        c.add("Sender", party(sender));
        c.add("Receiver", party(obj(in.get("receiver"))));
        JsonObject rec = new JsonObject();
        rec.addProperty("created_by", me);
        rec.addProperty("pickup_man", str(in, "pickup_man", me));
        rec.add("payment", in.get("payment"));
        rec.add("history", new JsonArray());
        rec.add("cons", c);
        data.getAsJsonArray("consignments").add(rec);
        apply(rec, "PU", new JsonObject(), user, r);
        JsonObject announcement = find("announcements", "id", str(cn, "pickup_sheet_number"));
        if (announcement != null) announcement.addProperty("done", true);
        return envelope(true, "Pickup " + no + " registered", pickupAnswer(no, str(c, "paymentCode")));
    }

    /** The price list that the stand-in's quote gives for a pickup form's order; empty when it can't price it. */
    private JsonObject price(JsonObject cn, JsonObject sender, JsonObject receiver) {
        JsonObject o = new JsonObject();
        o.addProperty("origin", str(sender, "city_no"));
        o.addProperty("destination", str(receiver, "city_no"));
        o.addProperty("method", str(cn, "service"));
        for (String[] k : new String[][]{{"weight", "weight"}, {"value", "value"}, {"packing", "Packing"}, {"extra_from", "Extra_From"}, {"extra_to", "Extra_To"}}) {
            o.addProperty(k[0], str(cn, k[1]));
        }
        JsonObject q = quote(single("order", o));
        return bool(q, "result") ? q.getAsJsonObject("objects").getAsJsonObject("order").getAsJsonObject("price") : new JsonObject();
    }

    private static JsonObject pickupAnswer(String no, String paymentCode) {
        JsonObject o = new JsonObject();
        o.addProperty("cons", no);
        o.addProperty("paymentCode", paymentCode);
        return o;
    }

    /** A pickup form's sender or receiver, in the keys of a runsheet consignment. */
    private static JsonObject party(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("FullName", str(p, "person", str(p, "company", "")));
        o.addProperty("Phone", str(p, "telephone", ""));
        o.addProperty("Mobile", str(p, "mobile", ""));
        o.addProperty("Address", str(p, "address", ""));
        o.addProperty("CityNo", str(p, "city_no", ""));
        o.addProperty("Code", str(p, "code", ""));
        o.addProperty("Email", str(p, "email", ""));
        if (p.has("GEO")) o.add("GEO", p.get("GEO"));
        return o;
    }

    private JsonObject nextAvailable(JsonObject in) {
        JsonObject u = find("users", "user_no", str(in, "current_user"));
        if (u == null) return envelope(false, "User not found", null);
        if (str(u, "reserved_cn") == null || rec(str(u, "reserved_cn")) != null) u.addProperty("reserved_cn", newCn());
        return envelope(true, "", single("ConsignmentNo", new JsonPrimitive(str(u, "reserved_cn"))));
    }

    private String newCn() {
        String no;
        do {
            no = String.format("54103%09d101", next("cn"));
        } while (rec(no) != null);
        return no;
    }

    private JsonObject resendPod(JsonObject in) {
        JsonObject rec = rec(str(in, "consignment_no"));
        if (rec == null) return envelope(false, "Consignment " + str(in, "consignment_no") + " not found", null);
        if (!bool(cons(rec), "PODRequired")) return envelope(false, "This consignment needs no delivery code", null);
        rec.addProperty("pod_code", String.format("%04d", random.nextInt(10000)));
        rec.addProperty("pod_sent", (int) num(rec, "pod_sent") + 1);
        return envelope(true, "Delivery code sent to " + str(obj(cons(rec).get("Receiver")), "Mobile", "the receiver"), null);
    }

    private JsonObject updateReceiver(JsonObject in) {
        JsonObject order = obj(in.get("order"));
        JsonObject rec = rec(str(order, "consignment_no"));
        if (rec == null) return envelope(false, "Consignment " + str(order, "consignment_no") + " not found", null);
        JsonObject receiver = obj(cons(rec).get("Receiver"));
        if (str(order, "receiver") != null) {
            JsonObject cu = find("customers", "user_no", str(order, "receiver"));
            if (cu == null) return envelope(false, "Customer " + str(order, "receiver") + " not found", null);
            receiver.addProperty("FullName", str(cu, "full_name"));
            receiver.addProperty("Phone", str(cu, "telephone"));
            receiver.addProperty("Mobile", str(cu, "mobile"));
            receiver.addProperty("Address", str(cu, "address"));
            receiver.addProperty("CityNo", str(cu, "city_no"));
            receiver.addProperty("Code", str(cu, "user_name"));
            receiver.addProperty("Email", str(cu, "email"));
        }
        if (order.has("geo")) receiver.add("GEO", order.get("geo"));
        if (str(order, "tax_id") != null) rec.addProperty("tax_id", str(order, "tax_id"));
        cons(rec).add("Receiver", receiver);
        return envelope(true, "Receiver saved", null);
    }

    private JsonObject notifyCn(JsonObject in) {
        Matcher m = Pattern.compile("\\d{17}").matcher(str(in, "cn", ""));
        if (!m.find() || rec(m.group()) == null) return envelope(false, "Consignment not found", null);
        JsonObject n = new JsonObject();
        n.addProperty("cn", m.group());
        n.add("email", in.get("email"));
        n.add("mobile", in.get("mobile"));
        n.addProperty("time", System.currentTimeMillis());
        data.getAsJsonArray("notifications").add(n);
        return envelope(true, "Waybill " + m.group() + " sent", null);
    }

    /**
     * Prices a shipment: the method asked for when it can carry the weight, else the first one
     * that can (the app then shows the recommended method). Zone 1 same city, 2 same state, 3 other.
     */
    private JsonObject quote(JsonObject in) {
        JsonObject o = obj(in.get("order"));
        JsonObject from = find("cities", "no", str(o, "origin")), to = find("cities", "no", str(o, "destination"));
        if (from == null || to == null) return envelope(false, "Unknown origin or destination city", null);
        double weight = Math.max(num(o, "weight"), 0.5);
        JsonObject method = find("methods", "no", str(o, "method"));
        if (method == null || num(method, "max_weight") < weight) {
            method = null;
            for (JsonElement e : data.getAsJsonArray("methods")) {
                if (method == null && num(e.getAsJsonObject(), "max_weight") >= weight) method = e.getAsJsonObject();
            }
            if (method == null) return envelope(false, "No service carries " + weight + " kg", null);
        }
        int zone = str(from, "no").equals(str(to, "no")) ? 1 : str(from, "state_no").equals(str(to, "state_no")) ? 2 : 3;
        long transport = Math.round((num(method, "base") + num(method, "per_kg") * Math.ceil(weight)) * (1 + (zone - 1) * 0.25));
        long insurance = Math.round(Math.max(0, num(o, "value")) * num(method, "ins_rate"));
        long packing = (long) num(o, "packing"), extra = (long) (num(o, "extra_from") + num(o, "extra_to"));
        long vat = Math.round((transport + insurance + packing + extra) * 0.1);
        long total = transport + insurance + packing + extra + vat;
        JsonObject price = new JsonObject();
        price.addProperty("fld_Total_Cost", String.valueOf(total));
        price.addProperty("fld_Manual_VAT", String.valueOf(vat));
        price.addProperty("fld_Lab_Cost", String.valueOf(extra));
        price.addProperty("min_ins", (int) num(method, "min_ins"));
        price.addProperty("fld_Manual_Insurance", String.valueOf(insurance));
        price.addProperty("fld_Charge_Cost", String.valueOf(transport));
        price.addProperty("fld_Pack_Cost", String.valueOf(packing));
        price.addProperty("price_list", str(method, "no"));
        price.addProperty("fld_Manual_Cost", String.valueOf(transport));
        price.addProperty("zone", String.valueOf(zone));
        JsonObject order = new JsonObject();
        order.addProperty("quote", total);
        order.add("price", price);
        order.addProperty("method_no", str(method, "no"));
        order.addProperty("method_name", str(method, "name"));
        boolean asked = str(method, "no").equals(str(o, "method"));
        return envelope(true, asked ? "Price: " + total : str(method, "name") + " is recommended for " + weight + " kg", single("order", order));
    }

    /** True for the given customer's own mobile or one no customer owns; else false with the customers it belongs to. */
    private JsonObject checkSenderMobile(JsonObject in) {
        String mobile = str(in, "mobile", ""), code = str(in, "code", "");
        boolean own = false;
        JsonArray owners = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!mobile.equals(str(c, "mobile"))) continue;
            if (code.equals(str(c, "user_name"))) {
                own = true;
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("code", str(c, "user_name"));
            m.addProperty("name", str(c, "company_name", str(c, "full_name")));
            m.addProperty("no", str(c, "user_no"));
            owners.add(m);
        }
        boolean ok = own || owners.size() == 0;
        return envelope(ok, ok ? "Sender verified" : "The mobile does not belong to sender " + code, owners);
    }

    /** Customers and past senders and receivers with this mobile or phone. */
    private JsonObject searchConsignee(JsonObject in) {
        String tel = str(in, "tel", "");
        JsonArray found = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : data.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!tel.isEmpty() && (tel.equals(str(c, "mobile")) || tel.equals(str(c, "telephone")))) {
                address(found, seen, str(c, "full_name"), str(c, "company_name"), str(c, "address"), str(c, "telephone"),
                        str(c, "email"), str(c, "user_name"), str(c, "city_no"));
            }
        }
        for (JsonElement e : data.getAsJsonArray("consignments")) {
            for (String side : new String[]{"Sender", "Receiver"}) {
                JsonObject p = obj(cons(e.getAsJsonObject()).get(side));
                if (!tel.isEmpty() && (tel.equals(str(p, "Mobile")) || tel.equals(str(p, "Phone")))) {
                    address(found, seen, str(p, "FullName"), null, str(p, "Address"), blank(str(p, "Phone")),
                            blank(str(p, "Email")), blank(str(p, "Code")), str(p, "CityNo"));
                }
            }
        }
        return envelope(found.size() > 0, found.size() > 0 ? "" : "No customer with this number", single("address", found));
    }

    private static void address(JsonArray into, Set<String> seen, String contact, String company, String address,
                                String telephone, String email, String code, String city) {
        if (!seen.add(contact + "|" + address + "|" + city)) return;
        JsonObject a = new JsonObject();
        a.addProperty("contact", contact);
        a.addProperty("company", company);
        a.addProperty("address", address);
        a.addProperty("telephone", telephone);
        a.addProperty("postcode", (String) null);
        a.addProperty("email", email);
        a.addProperty("code", code);
        a.addProperty("city", city);
        into.add(a);
    }

    // ---- manifests and geo

    private JsonObject neighbors(JsonObject in) {
        JsonObject u = find("users", "user_no", str(in, "current_user"));
        if (u == null) return envelope(false, "User not found", null);
        JsonArray agents = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("agents")) {
            if (str(u, "region_no").equals(str(e.getAsJsonObject(), "region_no"))) agents.add(pick(e.getAsJsonObject(), "no", "name"));
        }
        return envelope(true, "", single("agent", agents));
    }

    private JsonObject drivers() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (bool(u, "driver") && bool(u, "active")) {
                JsonObject d = new JsonObject();
                d.addProperty("user_no", str(u, "user_no"));
                d.addProperty("user_name", str(u, "username"));
                d.addProperty("full_name", str(u, "full_name"));
                list.add(d);
            }
        }
        return envelope(true, "", single("user", list));
    }

    private JsonObject geo(BackendServer.Req r) {
        JsonObject p = new JsonObject();
        p.addProperty("endpoint", r.endpoint);
        p.addProperty("time", System.currentTimeMillis());
        p.add("body", r.json);
        JsonArray points = data.getAsJsonArray("geo_points");
        points.add(p);
        return envelope(true, "Stored", single("id", new JsonPrimitive(points.size())));
    }

    // ---- status changes

    /** Why the status can't be applied to the consignment, or null. */
    private String refusal(JsonObject rec, String status, JsonObject order) {
        if (rec == null) return "Consignment not found";
        if (find("statuses", "code", status) == null) return "Unknown status " + status;
        if ("OK".equals(status) && bool(cons(rec), "PODRequired") && !str(rec, "pod_code", "").equals(str(order, "signature"))) {
            return "Wrong delivery code";
        }
        return null;
    }

    /**
     * Sets a consignment's status and adds it to its history (once, so a repeated request changes
     * nothing more). OK needs the delivery code as the signature when the consignment asks for one;
     * PU turns a pickup into a consignment. Returns an error text, or null.
     */
    private String apply(JsonObject rec, String status, JsonObject order, JsonObject actor, BackendServer.Req r) {
        String refused = refusal(rec, status, order);
        if (refused != null) return refused;
        JsonObject c = cons(rec);
        String signature = str(order, "signature");
        c.addProperty("Status", status);
        if ("PU".equals(status)) c.addProperty("isPickup", "false");
        if ("OK".equals(status)) {
            rec.addProperty("delivered_to", signature);
            rec.addProperty("signature", signature);
            rec.addProperty("delivery_time", date(System.currentTimeMillis()));
            rec.addProperty("delivered_by", str(actor, "username"));
            if (order.has("payment")) rec.add("payment", order.get("payment"));
        }
        if (str(order, "note") != null) rec.addProperty("note", str(order, "note"));
        JsonArray history = rec.getAsJsonArray("history");
        if (history.size() > 0 && status.equals(str(history.get(history.size() - 1).getAsJsonObject(), "code"))) return null;
        JsonObject h = new JsonObject();
        h.addProperty("code", status);
        h.addProperty("time", System.currentTimeMillis());
        h.addProperty("loc", str(actor, "city_name", ""));
        h.addProperty("by", str(actor, "username"));
        if (order.has("geo")) h.add("geo", order.get("geo"));
        h.add("files", fileNames(r));
        history.add(h);
        return null;
    }

    private static JsonArray fileNames(BackendServer.Req r) {
        JsonArray files = new JsonArray();
        for (BackendServer.FilePart f : r.files) files.add(f.name + ":" + f.filename + ":" + f.size);
        return files;
    }

    private static JsonObject multiObjects(JsonArray success, JsonArray error, String runsheet) {
        JsonObject o = new JsonObject();
        o.add("success", success);
        o.add("error", error);
        o.addProperty("runsheet", runsheet);
        return o;
    }

    // ---- data helpers

    private JsonObject rec(String no) {
        if (no == null) return null;
        for (JsonElement e : data.getAsJsonArray("consignments")) {
            if (no.equals(str(cons(e.getAsJsonObject()), "ConsignmentNo"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject cons(JsonObject rec) {
        JsonObject c = rec.getAsJsonObject("cons");
        if (!c.has("item")) c.add("item", new JsonArray());
        return c;
    }

    private static boolean isPickup(JsonObject rec) {
        return "true".equals(str(cons(rec), "isPickup"));
    }

    private boolean isFinal(String status) {
        JsonObject s = find("statuses", "code", status);
        return s != null && "1".equals(str(s, "is_final"));
    }

    /** The app's Cons JSON: the stored fields over the defaults, city names from the city numbers. */
    private JsonObject consOut(JsonObject rec) {
        JsonObject o = CONS_DEFAULTS.deepCopy();
        for (java.util.Map.Entry<String, JsonElement> e : cons(rec).entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        JsonObject from = find("cities", "no", str(obj(o.get("Sender")), "CityNo"));
        JsonObject to = find("cities", "no", str(obj(o.get("Receiver")), "CityNo"));
        if (!o.has("CityFrom")) o.addProperty("CityFrom", from == null ? "" : str(from, "name"));
        if (!o.has("CityTo")) o.addProperty("CityTo", to == null ? "" : str(to, "name"));
        return o;
    }

    private JsonObject byToken(String token) {
        JsonObject u = live(token);
        return u == null || !bool(u, "active") ? null : u;
    }

    private JsonObject live(String token) {
        JsonObject u = find("users", "token", token);
        if (u == null) return null;
        long expires = (long) num(u, "token_expires");
        return expires == 0 || expires > System.currentTimeMillis() ? u : null;
    }

    private void newToken(JsonObject u) {
        u.addProperty("token", "tok-" + Long.toHexString(random.nextLong()));
        u.addProperty("token_expires", System.currentTimeMillis() + TOKEN_LIFE);
    }

    private static JsonObject userOut(JsonObject u) {
        return pick(u, USER_KEYS);
    }

    private long next(String key) {
        JsonObject seq = data.getAsJsonObject("seq");
        long v = (long) num(seq, key);
        seq.addProperty(key, v + 1);
        return v;
    }

    private JsonObject find(String array, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray list(String array, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(array)) out.add(pick(e.getAsJsonObject(), keys));
        return out;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k).deepCopy() : JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject single(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static JsonObject envelope(boolean result, String message, JsonElement objects) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        o.add("objects", objects == null ? JsonNull.INSTANCE : objects);
        return o;
    }

    /** An object from a parsed input, also when it came as a JSON string; else an empty one. */
    static JsonObject obj(JsonElement e) {
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ignored) {
            }
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key, String fallback) {
        String s = str(o, key);
        return s == null ? fallback : s;
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key, "0").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    private static String blank(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    /** A list of strings from an array, a single value, or nothing. */
    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        } else if (e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
            out.add(e.getAsString());
        }
        return out;
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(ms));
    }
}
