/*
 * Unlike a deployed backend, every account, call, order and upload lives only in this object's
 * maps. Orders become paid only through payOrder, never through a payment provider's notice.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * The backend stand-in's in-memory state and its answer to each API path (part of the stand-in
 * for the app's HTTP backend). Pushes are queued and sent by BackendServer through NIM, and
 * notifications through JPush to the registration id each user's phone stored.
 * Tests and runs play another user with createUser(..) and call(userId, path, key, value, ...).
 */
public class State {
    static final String[] GIFT = {"rose", "kiss", "heart", "chocolate", "cake", "ring", "car", "castle"};
    static final int[] PRICE = {1, 5, 10, 20, 52, 99, 188, 520};
    static final int[] CALLTIME = {10, 30, 60, 90, 120, 180, 300, 600};
    static final int BIG_GIFT = 188, CLOSE_GIFT = 3, RICH = 1000, GOLD = 1000, INVITE_BONUS = 10, LABEL_BONUS = 10;
    static final int[] RECHARGE_DIAMONDS = {60, 300, 980, 1980};
    static final int[] RECHARGE_YUAN = {6, 30, 98, 198};
    static final double MIN_WITHDRAWAL = 10, YUAN_PER_DIAMOND = 0.1;
    static final int PAGE = 20;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class Fail extends RuntimeException {
        Fail(String m) {
            super(m);
        }
    }

    static class User {
        int id, sex, completion, noDisturb, anchor, chatPrice = 10, diamonds, given, received;
        int setAddfriend = 1, setCall = 1, setSystem = 1;
        String token = UUID.randomUUID().toString().replace("-", ""), yunxinToken = UUID.randomUUID().toString().replace("-", "");
        String mobile, openId, unionId, nickname, headimg, birthday = "", city = "", province = "", introduce = "", label = "", cover = "", equipmentId = "";
        double balance;
        boolean online, official;
        Set<Integer> friends = new LinkedHashSet<>(), black = new LinkedHashSet<>();

        String chuid() {
            return String.valueOf(600000 + id);
        }
    }

    static class Req {
        int from, to, status = 1; // 1 pending, 2 accepted, 3 rejected
    }

    static class Match {
        int id, a, b, state, closeFrom; // a = caller; state 0 pending, 1 connected, 2 closed, 3 missed, 4 refused
        String kind, channel = "";
        Set<Integer> confirmed = new LinkedHashSet<>();
    }

    static class Priv {
        int id, owner, type, price;
        String img = "", video = "";
        Set<Integer> buyers = new LinkedHashSet<>();
    }

    static class Order {
        String no;
        int user, diamonds, type;
        double price;
        boolean paid;
        long time;
    }

    final String base;
    public String openStart, openEnd; // opening hours "HH:mm", null = all day
    public int minVersion = 0, serverVersion = 1, handShowTime = 10, rankingShowTime = 5;
    public List<Integer> priceLists = new ArrayList<>(Arrays.asList(10, 20, 50));
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final List<Req> reqs = new ArrayList<>();
    final Map<Integer, Match> matches = new LinkedHashMap<>();
    final Map<Integer, Integer> pool = new LinkedHashMap<>(); // waiting user -> wanted sex
    final List<int[]> gifts = new ArrayList<>(); // from, to, gift id, diamonds
    final Map<Integer, Priv> privs = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Object[]> withdrawals = new ArrayList<>(); // user, price, alipay_no, name, status, time
    final List<String[]> messages = new ArrayList<>(); // title, content, time
    final List<Map<String, Object>> banners = new ArrayList<>(); // /plaza/home's bannerLists
    final List<String> feedback = new ArrayList<>();
    final Map<Integer, String> logs = new HashMap<>(); // user -> last uploaded error log
    final Map<String, byte[]> files = new HashMap<>();
    final List<String[]> outbox = new ArrayList<>();
    final Random random = new Random();
    int seq = 1000, mseq = 0, fseq = 0;

    State(String base) {
        this.base = base;
        messages.add(new String[]{"Welcome", "Welcome! Match, call and make friends.", String.valueOf(now())});
        addBanner(1, base + "page/square/1");
    }

    /** A user with a filled profile; returns the id (also its NIM account). */
    public synchronized int createUser(String nickname, int sex) {
        User u = newUser();
        u.nickname = nickname;
        u.sex = sex;
        u.completion = 1;
        u.online = true;
        return u.id;
    }

    /** The SMS code sent to this number (sent now if none was). */
    public synchronized String smsCode(String mobile) {
        if (!sms.containsKey(mobile)) sms.put(mobile, String.format("%04d", random.nextInt(10000)));
        return sms.get(mobile);
    }

    /** The last error log this user's phone uploaded, or null. */
    public synchronized String errorLog(int userId) {
        return logs.get(userId);
    }

    public synchronized int diamonds(int userId) {
        return user(userId).diamonds;
    }

    /** The push id the user's phone last sent (/match/update_equipmentid). */
    public synchronized String equipmentId(int userId) {
        return user(userId).equipmentId;
    }

    public synchronized void addDiamonds(int userId, int n) {
        user(userId).diamonds += n;
    }

    /** Marks an order paid (a billing test's own call) and credits its diamonds. */
    public synchronized void payOrder(String outTradeNo) {
        Order o = orders.get(outTradeNo);
        if (o == null || o.paid) throw new Fail("no unpaid order " + outTradeNo);
        o.paid = true;
        user(o.user).diamonds += o.diamonds;
    }

    /** Adds a system message, notified (type 3, with its page) to each user who has system notices on. */
    public void systemMessage(String title, String content) {
        synchronized (this) {
            messages.add(new String[]{title, content, String.valueOf(now())});
            for (User x : users.values()) jpush(x, x.setSystem, title, 3, m("url", base + "page/message/" + (messages.size() - 1)));
        }
        BackendServer.deliver();
    }

    /** The server's notice to a user, notified as type 2 (it opens the app's home). */
    public void notice(int userId, String text) {
        synchronized (this) {
            User u = user(userId);
            jpush(u, u.setSystem, text, 2, m());
        }
        BackendServer.deliver();
    }

    /** Adds a square banner, as the operator would: type 1 opens the web page expand, another type the anchor whose id expand is. */
    public synchronized void addBanner(int type, String expand) {
        banners.add(m("imageUrl", base + "files/banner/" + (banners.size() + 1) + ".png", "type", type, "expand", expand));
    }

    /** Makes an anchor official (anchor_type 3), as the operator would. */
    public synchronized void setOfficial(int userId) {
        user(userId).official = true;
    }

    /** Runs an API path as this user, as its phone would; returns data's JSON, throws on code 0. */
    public String call(int userId, String path, Object... kv) {
        JsonObject p = GSON.toJsonTree(m(kv)).getAsJsonObject();
        String out;
        synchronized (this) {
            p.addProperty("token", user(userId).token);
            out = request(path, p.toString(), null, null);
        }
        BackendServer.deliver();
        JsonObject r = new JsonParser().parse(out).getAsJsonObject();
        if (r.get("code").getAsInt() != 1) throw new IllegalStateException(r.get("message").getAsString());
        return r.get("data").toString();
    }

    static String envelope(int code, String message, Object data) {
        return GSON.toJson(m("code", code, "message", message, "data", data == null ? m() : data));
    }

    synchronized List<String[]> drain() {
        List<String[]> r = new ArrayList<>(outbox);
        outbox.clear();
        return r;
    }

    synchronized String request(String path, String params, byte[] upload, String uploadName) {
        int mark = outbox.size();
        try {
            JsonObject p = new JsonParser().parse(params).getAsJsonObject();
            User u = null;
            if (!path.equals("/login/send") && !path.equals("/login/tel_login") && !path.equals("/login/match_num")
                    && !path.equals("/login/api_login")) {
                u = byToken(s(p, "token"));
                if (u == null) throw new Fail("invalid token");
            }
            return envelope(1, "ok", handle(path, p, u, upload, uploadName));
        } catch (Fail | IllegalStateException | com.google.gson.JsonParseException e) {
            outbox.subList(mark, outbox.size()).clear(); // a refused request pushes nothing
            return envelope(0, e.getMessage(), null);
        }
    }

    private Object handle(String path, JsonObject p, User u, byte[] upload, String uploadName) {
        User to = p.has("touser_id") ? users.get(i(p, "touser_id")) : null;
        switch (path) {
            case "/login/send": {
                String mobile = s(p, "mobile_number");
                if (!mobile.matches("\\+?\\d{5,15}")) throw new Fail("invalid mobile number");
                // The code is printed to standard output instead of being sent as a text message.
                // smsCode draws one code per number and keeps it, so a repeated send gives the
                // same code.
                System.out.println("[backend] SMS code for " + mobile + ": " + smsCode(mobile));
                return m();
            }
            case "/login/tel_login": {
                String mobile = s(p, "mobile_number");
                if (!sms.containsKey(mobile) || !sms.get(mobile).equals(s(p, "mobile_code"))) throw new Fail("wrong verification code");
                User x = find("mobile", mobile);
                if (x == null) {
                    x = newUser();
                    x.mobile = mobile;
                    User inviter = find("invitCode", s(p, "invit_code"));
                    if (inviter != null) {
                        inviter.diamonds += INVITE_BONUS;
                        x.diamonds += INVITE_BONUS;
                    }
                }
                x.online = true;
                return userEntity(x);
            }
            case "/login/api_login": {
                String open = s(p, "open_id"), union = s(p, "unionid");
                if (open.isEmpty()) throw new Fail("no open_id");
                User x = union.isEmpty() ? null : find("unionId", union);
                if (x == null) x = find("openId", open);
                if (x == null) {
                    x = newUser();
                    x.openId = open;
                    x.nickname = s(p, "nickname").isEmpty() ? x.nickname : s(p, "nickname");
                    x.sex = i(p, "sex");
                    String head = decode(s(p, "headimg_url"));
                    if (head.startsWith(base)) x.headimg = head;
                }
                if (!union.isEmpty()) x.unionId = union;
                x.online = true;
                return userEntity(x);
            }
            case "/login/token_login":
                u.online = true;
                return m();
            case "/login/match_num":
                return m("num", String.format("%,d", users.size()));
            case "/login/gift": {
                List<Object> l = new ArrayList<>();
                for (int g = 1; g <= GIFT.length; g++)
                    l.add(m("giftId", g, "price", PRICE[g - 1], "thumbimg", gift(g, "png"), "calltime", CALLTIME[g - 1],
                            "gifimg", gift(g, "webp"), "wav", gift(g, "mp3"), "duration", 3 + g / 3));
                return m("lists", l);
            }
            case "/login/gift_download": {
                List<Object> l = new ArrayList<>();
                for (int g = 1; g <= GIFT.length; g++)
                    l.add(m("gift_id", g, "thumbimg", gift(g, "png"), "gifimg", gift(g, "webp"), "wav", gift(g, "mp3"), "needDownload", 1));
                return m("lists", l);
            }
            case "/login/perfect_data":
                if (!s(p, "headimg_url").isEmpty()) u.headimg = s(p, "headimg_url");
                if (!s(p, "nickname").isEmpty()) u.nickname = s(p, "nickname");
                if (p.has("sex")) u.sex = i(p, "sex");
                u.birthday = s(p, "birthday");
                u.city = s(p, "city_name");
                u.completion = 1;
                return m();
            case "/login/upload_data":
                return m("headimg_url", store(upload, uploadName));
            case "/member/upload_log":
                store(upload, "log.txt");
                logs.put(u.id, new String(upload, StandardCharsets.UTF_8));
                return m();
            case "/match/new_match": {
                if (!open()) throw new Fail("matching is closed now");
                int want = i(p, "paired_sex");
                for (Map.Entry<Integer, Integer> w : pool.entrySet()) {
                    User x = users.get(w.getKey());
                    if (x == u || (want != 0 && x.sex != want) || (w.getValue() != 0 && u.sex != w.getValue()) || blocked(x, u) || blocked(u, x)) continue;
                    pool.remove(x.id);
                    pool.remove(u.id);
                    Match mt = newMatch("match", x, u);
                    push(0, x, 12, matched(u, x, mt));
                    push(0, u, 12, matched(x, u, mt));
                    return matched(x, u, mt);
                }
                pool.put(u.id, want);
                return m();
            }
            case "/match/cancel":
            case "/match/offLine":
                pool.remove(u.id);
                return m();
            case "/match/false_data":
                return m("num", pool.size());
            case "/match/chu": {
                Match mt = match(u, i(p, "match_id"));
                mt.confirmed.add(u.id);
                return m("confirm", mt.confirmed.size() == 2 ? 1 : 0);
            }
            case "/match/replace":
            case "/call/close": {
                Match mt = match(u, i(p, "match_id"));
                if (mt.state < 2) {
                    push(u, peer(mt, u), path.equals("/call/close") ? 13 : 2, m());
                    outbox.add(new String[]{"hangup", String.valueOf(u.id)}); // AVChat's side of it
                }
                mt.state = mt.state == 0 && !mt.kind.equals("match") ? 3 : Math.max(mt.state, 2);
                return m();
            }
            case "/match/get_headimg": {
                List<String> l = new ArrayList<>();
                for (User x : users.values()) if (x != u && l.size() < 9) l.add(x.headimg);
                return m("headimg_url", l);
            }
            case "/match/update_equipmentid": {
                String id = s(p, "equipmentid");
                for (User x : users.values()) if (x.equipmentId.equals(id)) x.equipmentId = ""; // the phone is now u's
                u.equipmentId = id;
                return m();
            }
            case "/match/check_label":
                return m("need_improve", u.label.isEmpty() ? 1 : 0);
            case "/call/connect": {
                Match mt = match(u, i(p, "match_id"));
                mt.channel = s(p, "channelid");
                mt.state = 1;
                return m();
            }
            case "/call/apply_addfriend": {
                if (to == null || to == u) throw new Fail("no such user");
                if (u.friends.contains(to.id)) throw new Fail("already friends");
                if (blocked(to, u)) throw new Fail("you are blocked");
                Req r = request(u, to);
                if (r == null) {
                    r = new Req();
                    r.from = u.id;
                    r.to = to.id;
                    reqs.add(r);
                }
                r.status = 1;
                push(u, to, 5, m("headimg", u.headimg, "chuid", u.chuid(), "nickname", u.nickname));
                jpush(to, to.setAddfriend, u.nickname + " wants to be your friend", 1, m());
                return m();
            }
            case "/call/addfriend": {
                Req r = to == null ? null : request(to, u);
                if (r == null || r.status != 1) throw new Fail("no friend request");
                int agree = i(p, "agree");
                r.status = agree == 1 ? 2 : 3;
                if (agree == 1) {
                    u.friends.add(to.id);
                    to.friends.add(u.id);
                }
                push(u, to, 6, m("status", agree == 1 ? 1 : 0));
                return m();
            }
            case "/call/give_gift": {
                int g = i(p, "gift_id");
                if (g < 1 || g > GIFT.length) throw new Fail("no such gift");
                give(u, need(to), g);
                push(u, to, 3, m("giftId", g, "calltime", CALLTIME[g - 1]));
                if (PRICE[g - 1] >= BIG_GIFT)
                    for (User x : users.values())
                        push(u, x, 11, m("gift_id", g, "gift_name", GIFT[g - 1], "nickname", u.nickname, "to_nickname", to.nickname,
                                "headimg", u.headimg, "to_headimg", to.headimg));
                return m("surplus", u.diamonds);
            }
            case "/call/seek": {
                List<Object> l = new ArrayList<>();
                for (int g = 1; g <= GIFT.length; g++) l.add(m("seekId", g, "seekImage", gift(g, "png"), "seekName", GIFT[g - 1]));
                return m("lists", l);
            }
            case "/call/seek_gift": {
                int g = i(p, "seek_id");
                if (g < 1 || g > GIFT.length) throw new Fail("no such gift");
                push(u, need(to), 4, m("seekMsg", u.nickname + " asks you for a " + GIFT[g - 1], "seekName", GIFT[g - 1]));
                return m();
            }
            case "/call/report":
                feedback.add("report " + u.id + " match " + i(p, "match_id") + " why " + i(p, "why"));
                return m();
            case "/call/request_close": {
                need(to);
                Match mt = current(u);
                if (mt != null) mt.closeFrom = u.id;
                push(u, to, 7, m("requestContent", u.nickname + " asks for a " + GIFT[CLOSE_GIFT - 1] + " (" + PRICE[CLOSE_GIFT - 1]
                        + " diamonds) to remove the blur", "giftId", CLOSE_GIFT, "time", String.valueOf(CALLTIME[CLOSE_GIFT - 1])));
                return m();
            }
            case "/call/request_ignore": {
                Match mt = current(u);
                if (mt == null || mt.closeFrom == 0 || mt.closeFrom == u.id) throw new Fail("no request to ignore");
                push(u, users.get(mt.closeFrom), 9, m("msg", u.nickname + " ignored the request", "time", "0", "giftId", CLOSE_GIFT));
                mt.closeFrom = 0;
                return m();
            }
            case "/call/request_agree": {
                give(u, need(to), CLOSE_GIFT);
                Match mt = current(u);
                if (mt != null) mt.closeFrom = 0;
                push(u, to, 9, m("msg", "赠送成功", "time", String.valueOf(CALLTIME[CLOSE_GIFT - 1]), "giftId", CLOSE_GIFT));
                return m("surplus", u.diamonds);
            }
            case "/call/default_gift":
                return m("data", m("requestContent", "Ask for a " + GIFT[CLOSE_GIFT - 1] + " (" + PRICE[CLOSE_GIFT - 1]
                        + " diamonds) to remove the blur?"));
            case "/call/recharge_list": {
                List<Object> l = new ArrayList<>();
                for (int r = 1; r <= RECHARGE_YUAN.length; r++)
                    l.add(m("recharge_id", r, "rechargeId", r, "number", RECHARGE_DIAMONDS[r - 1], "price", RECHARGE_YUAN[r - 1]));
                return m("lists", l);
            }
            case "/call/pull_black":
                u.black.add(need(to).id);
                return m();
            case "/call/gift_download":
                need(to);
                return m();
            case "/call/ranking":
                need(to);
                return m("data", m("reward", to.given, "income", to.received, "reward_ranking", rank(to, true), "income_ranking", rank(to, false)));
            case "/call/remove":
                push(u, need(to), 10, m("maskType", i(p, "mask_type")));
                return m();
            case "/commun/get_headimg":
                return m("nickname", need(to).nickname, "headimg", to.headimg);
            case "/commun/call": {
                if (need(to) == u) throw new Fail("cannot call yourself");
                if (blocked(to, u)) throw new Fail("you are blocked");
                if (busy(to)) throw new Fail("the other side is busy");
                Match mt = newMatch("friend", u, to);
                if (u.anchor == 1 && anchorType(u) == 1) // a gold anchor's call: answered from the notification's popup
                    jpush(to, to.setCall, u.nickname + " is calling you", 4,
                            m("headimg", u.headimg, "matchId", String.valueOf(mt.id), "nickname", u.nickname, "userId", u.id));
                return m("matchId", mt.id);
            }
            case "/commun/cancel": {
                Match mt = match(u, i(p, "match_id"));
                if (mt.state == 0) mt.state = 3;
                return m();
            }
            case "/commun/answer":
            case "/plaza/answer": {
                Match mt = pending(need(to), u);
                mt.state = 1;
                return m("match_id", mt.id);
            }
            case "/commun/refuse":
            case "/plaza/refuse":
                pending(need(to), u).state = 4;
                return m();
            case "/commun/friend_apply": {
                List<Object> l = new ArrayList<>();
                for (int k = reqs.size() - 1; k >= 0; k--) {
                    Req r = reqs.get(k);
                    User x = users.get(r.from);
                    if (r.to == u.id)
                        l.add(m("user_id", x.id, "headimg", x.headimg, "nickname", x.nickname, "content", "Hi, I am " + x.nickname,
                                "status", r.status, "type", r.status == 2 ? "Added" : r.status == 3 ? "Rejected" : "Pending"));
                }
                return m("lists", l);
            }
            case "/commun/record": {
                List<Object> l = new ArrayList<>();
                for (int id : page(new ArrayList<>(u.friends), i(p, "page"))) {
                    User x = users.get(id);
                    l.add(m("user_id", String.valueOf(x.id), "headimg", x.headimg, "nickname", x.nickname));
                }
                return m("lists", l);
            }
            case "/commun/search": {
                String q = s(p, "chuid").trim();
                List<Object> l = new ArrayList<>();
                for (User x : users.values())
                    if (x != u && !q.isEmpty() && x.chuid().startsWith(q))
                        l.add(m("user_id", x.id, "headimg", x.headimg, "nickname", x.nickname, "chuid", x.chuid(), "isfriend", u.friends.contains(x.id) ? 1 : 0));
                return m("lists", l);
            }
            case "/commun/del_friend":
                u.friends.remove(need(to).id);
                to.friends.remove(u.id);
                return m();
            case "/chatrecord/chat":
            case "/member/black_lists": {
                List<Integer> ids = new ArrayList<>(path.equals("/chatrecord/chat") ? u.friends : u.black);
                Collections.reverse(ids);
                List<Object> l = new ArrayList<>();
                for (int id : ids) l.add(m("user_id", id, "headimg_url", users.get(id).headimg, "nickname", users.get(id).nickname));
                return m("lists", l);
            }
            case "/chatrecord/lately":
            case "/chatrecord/missed":
                return m("lists", peers(u, null, path.endsWith("missed")));
            case "/member/userinfo":
                return m("headimg", u.headimg, "nickname", u.nickname, "sex", String.valueOf(u.sex), "birthday", u.birthday,
                        "label", u.label, "introduce", u.introduce, "chuid", u.chuid());
            case "/member/user_update":
                if (p.has("headimg")) u.headimg = s(p, "headimg");
                if (p.has("nickname")) u.nickname = s(p, "nickname");
                if (p.has("sex")) u.sex = i(p, "sex");
                if (p.has("birthday")) u.birthday = s(p, "birthday");
                if (p.has("introduce")) u.introduce = s(p, "introduce");
                if (p.has("label")) {
                    if (u.label.isEmpty() && !s(p, "label").isEmpty()) u.diamonds += LABEL_BONUS;
                    u.label = s(p, "label");
                }
                return m();
            case "/member/award_ranking":
            case "/member/revenue_ranking": {
                boolean given = path.contains("award");
                List<Object> l = new ArrayList<>();
                for (User x : page(ranking(given), i(p, "page")))
                    l.add(m("user_id", x.id, "headimg", x.headimg, "nickname", x.nickname, "diamond", given ? x.given : x.received));
                return m("lists", l);
            }
            case "/member/withdrawals_lists": {
                double total = 0;
                List<Object> l = new ArrayList<>();
                for (Object[] w : withdrawals)
                    if ((int) w[0] == u.id) {
                        if ((int) w[4] != 2) total += (double) w[1];
                        l.add(m("alipay_no", w[2], "status", w[4], "createtime", String.valueOf(w[5]), "price", w[1]));
                    }
                return m("total_price", String.format("%.2f", total), "lists", l);
            }
            case "/member/read":
                return m("addfriend", u.setAddfriend, "call", u.setCall, "system", u.setSystem);
            case "/member/set":
                u.setAddfriend = i(p, "addfriend");
                u.setCall = i(p, "call");
                u.setSystem = i(p, "system");
                return m();
            case "/member/label_lists":
                return m("lists", Arrays.asList("Music", "Movies", "Travel", "Sports", "Food", "Games", "Reading", "Pets"));
            case "/member/home": {
                List<Object> recent = peers(need(to), "match", false);
                int matchNums = 0;
                for (Match mt : matches.values()) if (mt.kind.equals("match") && (mt.a == to.id || mt.b == to.id)) matchNums++;
                return m("userData", m("headimg", to.headimg, "nickname", to.nickname, "introduce", to.introduce, "sex", String.valueOf(to.sex),
                                "isfriend", u.friends.contains(to.id) ? 1 : 0),
                        "otherData", m("friendNums", to.friends.size(), "matchNums", matchNums, "ratio", answerRate(to), "reward", to.given,
                                "rewardRanking", rank(to, true), "income", to.received, "incomeRanking", rank(to, false)),
                        "newMatch", recent, "privateLists", privates(to, u));
            }
            case "/member/my_diamonds": {
                Map<Integer, Integer> from = new LinkedHashMap<>();
                for (int[] g : gifts) if (g[1] == u.id) from.merge(g[0], g[3], Integer::sum);
                List<Object> l = new ArrayList<>();
                for (Map.Entry<Integer, Integer> e : from.entrySet())
                    l.add(m("user_id", e.getKey(), "headimg", users.get(e.getKey()).headimg, "total_price", e.getValue()));
                return m("surplus", u.diamonds, "balance", String.format("%.2f", u.balance), "lists", l);
            }
            case "/member/delete_black":
                u.black.remove(i(p, "touser_id"));
                return m();
            case "/member/my_surplus":
                return m("surplus", u.diamonds);
            case "/member/add_withdrawals": {
                double price = p.has("price") ? p.get("price").getAsDouble() : 0;
                if (price < MIN_WITHDRAWAL) throw new Fail("the minimum withdrawal is " + MIN_WITHDRAWAL);
                if (price > u.balance + 1e-9) throw new Fail("not enough balance");
                if (s(p, "alipay_no").isEmpty() || s(p, "alipay_name").isEmpty()) throw new Fail("no account");
                u.balance -= price;
                withdrawals.add(new Object[]{u.id, price, s(p, "alipay_no"), s(p, "alipay_name"), 0, now()});
                return m();
            }
            case "/member/check_mobile":
                return m("mobile_status", u.mobile == null ? 0 : 1);
            case "/member/bind_mobile": {
                String mobile = s(p, "mobile_number");
                if (!sms.containsKey(mobile) || !sms.get(mobile).equals(s(p, "mobile_code"))) throw new Fail("wrong verification code");
                User x = find("mobile", mobile);
                if (x != null && x != u) throw new Fail("this number is bound to another account");
                u.mobile = mobile;
                return m();
            }
            case "/member/end":
                u.online = false;
                pool.remove(u.id);
                return m();
            case "/member/start":
                u.online = true;
                if (u.given >= RICH)
                    for (User x : users.values())
                        if (x != u) push(u, x, 14, m("time", now(), "nickname", u.nickname, "headimg", u.headimg, "userId", u.id));
                return m();
            case "/member/propose":
                if (s(p, "opinion").isEmpty()) throw new Fail("empty opinion");
                feedback.add("opinion " + u.id + " (" + s(p, "way") + "): " + s(p, "opinion"));
                return m();
            case "/member/chargeRecord": {
                List<Order> os = new ArrayList<>();
                for (Order o : orders.values()) if (o.user == u.id && o.paid) os.add(0, o);
                List<Object> l = new ArrayList<>();
                for (Order o : page(os, Math.max(0, i(p, "page") - 1)))
                    l.add(m("diamond", o.diamonds, "rtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.time * 1000)), "type", o.type));
                return m("lists", l);
            }
            case "/system/conf":
                return m("provideService", m("status", openStart == null ? 0 : 1, "startTime", openStart == null ? "00:00" : openStart,
                                "endTime", openEnd == null ? "23:59" : openEnd),
                        "handShowTime", m("time", handShowTime), "rankingShowTime", m("time", rankingShowTime), "priceLists", priceLists);
            case "/system/message": {
                List<Object> l = new ArrayList<>();
                for (int k = messages.size() - 1; k >= 0; k--)
                    l.add(m("title", messages.get(k)[0], "content", messages.get(k)[1], "sendtime", messages.get(k)[2], "url", base + "page/message/" + k));
                return m("lists", l);
            }
            case "/system/check_download":
                return m("min_version_code", String.valueOf(minVersion), "server_version_code", String.valueOf(serverVersion),
                        "download_url", base + "files/touch.apk");
            case "/system/getUrl":
                return m("url", base + "page/square/" + i(p, "type"));
            case "/plaza/home": {
                List<Object> l = new ArrayList<>();
                for (User x : users.values()) if (x.anchor == 1) l.add(anchorItem(x));
                return m("lists", l, "bannerLists", banners);
            }
            case "/plaza/podcastLists": {
                List<Object> l = new ArrayList<>();
                int type = i(p, "type"), sex = i(p, "sex");
                for (User x : users.values())
                    if (x.anchor == 1 && (type == 0 || anchorType(x) == type) && (sex == 0 || x.sex == sex)) l.add(anchorItem(x));
                return m("lists", page(l, Math.max(0, i(p, "page") - 1)));
            }
            case "/plaza/upload_private": {
                String imgs = (s(p, "img_url") + "," + s(p, "img_lists")).replaceAll("^,+|,+$", "");
                if (imgs.isEmpty() && s(p, "video_url").isEmpty()) throw new Fail("nothing to upload");
                for (String img : i(p, "type") == 2 ? new String[]{s(p, "img_url")} : imgs.split(",+"))
                    addPrivate(u, i(p, "type"), i(p, "price"), img.trim(), s(p, "video_url"));
                return m();
            }
            case "/plaza/checkPodcast":
                return m("status", u.anchor);
            case "/plaza/enterPlaza":
            case "/plaza/updatePlaza":
                if (p.has("cover")) u.cover = s(p, "cover");
                if (p.has("no_disturb")) u.noDisturb = i(p, "no_disturb");
                if (p.has("chat_price")) u.chatPrice = i(p, "chat_price");
                if (p.has("city_name")) u.city = s(p, "city_name");
                if (p.has("leave_plaza") && i(p, "leave_plaza") == 1) u.anchor = 0;
                if (path.endsWith("enterPlaza")) u.anchor = 1;
                return m();
            case "/plaza/my_private":
                return m("lists", privates(u, u));
            case "/plaza/delete_private":
                privs.remove(own(u, i(p, "private_id")).id);
                return m();
            case "/plaza/up_price": {
                int price = i(p, "price");
                if (price != 0 && !priceLists.contains(price)) throw new Fail("invalid price");
                own(u, i(p, "private_id")).price = price;
                return m();
            }
            case "/plaza/userInfo":
                return m("headimg", need(to).headimg, "nickname", to.nickname, "province", to.province, "city", to.city, "sex", to.sex,
                        "status", anchorStatus(to), "cover", to.cover.isEmpty() ? to.headimg : to.cover, "friendStatus", u.friends.contains(to.id) ? 1 : 0,
                        "friendNums", to.friends.size(), "answerRate", answerRate(to), "chatPrice", to.chatPrice, "privateLists", privates(to, u));
            case "/plaza/pay_private": {
                Priv pr = privs.get(i(p, "private_id"));
                if (pr == null) throw new Fail("no such item");
                if (pr.owner != u.id && !pr.buyers.contains(u.id)) {
                    transfer(u, users.get(pr.owner), pr.price);
                    pr.buyers.add(u.id);
                }
                return m("url", pr.type == 2 ? pr.video : pr.img);
            }
            case "/plaza/callodcast": {
                if (need(to) == u || to.anchor != 1) throw new Fail("not an anchor");
                if (blocked(to, u)) throw new Fail("you are blocked");
                if (to.noDisturb == 1 || !to.online) throw new Fail("the anchor is not available");
                if (busy(to)) throw new Fail("the anchor is busy");
                if (u.diamonds < to.chatPrice) throw new Fail("not enough diamonds");
                return m("match_id", newMatch("anchor", u, to).id);
            }
            case "/plaza/deduct": {
                Match mt = current(u);
                User anchor = to != u || mt == null ? need(to) : peer(mt, u);
                if (anchor == u) throw new Fail("no call to charge");
                transfer(u, anchor, anchor.chatPrice);
                return m("surplus", u.diamonds);
            }
            case "/plaza/localyrant": {
                List<Object> l = new ArrayList<>();
                for (User x : ranking(true)) l.add(m("userId", x.id, "nickname", x.nickname, "headimg", x.headimg, "reward", x.given));
                return m("lists", l);
            }
            case "/pay/new_alipay_create_order":
            case "/pay/wechat_create_order": {
                int r = i(p, "recharge_id");
                if (r < 1 || r > RECHARGE_YUAN.length) throw new Fail("no such recharge");
                Order o = new Order();
                o.no = "T" + System.currentTimeMillis() + (++fseq);
                o.user = u.id;
                o.diamonds = RECHARGE_DIAMONDS[r - 1];
                o.price = RECHARGE_YUAN[r - 1];
                o.type = path.contains("alipay") ? 1 : 2;
                o.time = now();
                orders.put(o.no, o);
                String fee = String.format("%.2f", o.price), nonce = Long.toHexString(random.nextLong()), ts = String.valueOf(now());
                String order = "out_trade_no=" + o.no + "&total_fee=" + fee, key = BackendServer.ACCESS_KEY;
                if (o.type == 1) // the Alipay SDK gets the signed order string
                    return m("sign", order + "&sign=" + BackendServer.md5(order + key), "partner", BackendServer.APP_ID, "total_fee", fee, "out_trade_no", o.no);
                // This sign is an MD5 over the order number, nonce, timestamp and key run
                // together, not WeChat Pay's signature over the sorted key=value pairs.
                return m("appid", BackendServer.APP_ID, "partnerid", BackendServer.APP_ID, "prepayid", o.no, "package", "Sign=WXPay",
                        "noncestr", nonce, "timestamp", ts, "sign", BackendServer.md5(o.no + nonce + ts + key));
            }
            default:
                throw new Fail("unknown path " + path);
        }
    }

    private User newUser() {
        User u = new User();
        u.id = ++seq;
        u.nickname = "user" + u.id;
        u.headimg = base + "files/avatar/" + u.id + ".png";
        users.put(u.id, u);
        return u;
    }

    private Map<String, Object> userEntity(User u) {
        return m("token", u.token, "userId", u.id, "chuid", u.chuid(), "yunxinId", String.valueOf(u.id), "yunxinToken", u.yunxinToken,
                "headimg", u.headimg, "nickname", u.nickname, "invitCode", invitCode(u), "status", u.anchor, "noDisturb", u.noDisturb,
                "completion", u.completion);
    }

    private static String invitCode(User u) {
        return Integer.toString(u.id * 7919 % 46656 + 46656, 36).toUpperCase();
    }

    private User find(String field, String v) {
        if (v == null || v.isEmpty()) return null;
        for (User u : users.values()) {
            String x = field.equals("mobile") ? u.mobile : field.equals("openId") ? u.openId : field.equals("unionId") ? u.unionId
                    : invitCode(u);
            if (v.equals(x)) return u;
        }
        return null;
    }

    private User byToken(String token) {
        for (User u : users.values()) if (u.token.equals(token)) return u;
        return null;
    }

    private User user(int id) {
        User u = users.get(id);
        if (u == null) throw new Fail("no such user " + id);
        return u;
    }

    private static User need(User u) {
        if (u == null) throw new Fail("no such user");
        return u;
    }

    private static boolean blocked(User by, User u) {
        return by.black.contains(u.id);
    }

    private boolean open() {
        if (openStart == null) return true;
        String t = new SimpleDateFormat("HH:mm").format(new Date());
        boolean after = t.compareTo(openStart) >= 0, before = t.compareTo(openEnd) <= 0;
        return openStart.compareTo(openEnd) <= 0 ? after && before : after || before; // a window may pass midnight
    }

    /** Distinct call partners, latest first (missed: calls to u that were never answered). */
    private List<Object> peers(User u, String kind, boolean missed) {
        Set<Integer> seen = new LinkedHashSet<>();
        List<Match> ms = new ArrayList<>(matches.values());
        Collections.reverse(ms);
        for (Match mt : ms)
            if ((kind == null || mt.kind.equals(kind)) && (missed ? mt.b == u.id && mt.state == 3 : mt.a == u.id || mt.b == u.id))
                seen.add(mt.a == u.id ? mt.b : mt.a);
        List<Object> l = new ArrayList<>();
        for (int id : seen) l.add(m("userId", id, "headimg", users.get(id).headimg, "nickname", users.get(id).nickname));
        return l;
    }

    private Match newMatch(String kind, User a, User b) {
        Match mt = new Match();
        mt.id = ++mseq;
        mt.kind = kind;
        mt.a = a.id;
        mt.b = b.id;
        matches.put(mt.id, mt);
        return mt;
    }

    private Map<String, Object> matched(User peer, User self, Match mt) {
        return m("headimg", peer.headimg, "user_id", peer.id, "isfriend", self.friends.contains(peer.id) ? 1 : 0,
                "match_id", String.valueOf(mt.id), "nickname", peer.nickname);
    }

    /** The match named by id if the user is in it, else the user's open one (callers send other ids too). */
    private Match match(User u, int id) {
        Match mt = matches.get(id);
        if (mt != null && (mt.a == u.id || mt.b == u.id)) return mt;
        mt = current(u);
        if (mt == null) throw new Fail("no such match");
        return mt;
    }

    private Match current(User u) {
        Match r = null;
        for (Match mt : matches.values()) if ((mt.a == u.id || mt.b == u.id) && mt.state < 2) r = mt;
        return r;
    }

    private Match pending(User caller, User callee) {
        Match r = null;
        for (Match mt : matches.values()) if (mt.a == caller.id && mt.b == callee.id && mt.state == 0) r = mt;
        if (r == null) throw new Fail("no call from this user");
        return r;
    }

    private User peer(Match mt, User u) {
        return users.get(mt.a == u.id ? mt.b : mt.a);
    }

    private boolean busy(User u) {
        for (Match mt : matches.values()) if ((mt.a == u.id || mt.b == u.id) && mt.state == 1) return true;
        return false;
    }

    private Req request(User from, User to) {
        for (Req r : reqs) if (r.from == from.id && r.to == to.id) return r;
        return null;
    }

    private void give(User from, User to, int g) {
        transfer(from, to, PRICE[g - 1]);
        from.given += PRICE[g - 1];
        to.received += PRICE[g - 1];
        gifts.add(new int[]{from.id, to.id, g, PRICE[g - 1]});
    }

    private void transfer(User from, User to, int diamonds) {
        if (from.diamonds < diamonds) throw new Fail("not enough diamonds");
        from.diamonds -= diamonds;
        to.balance += diamonds * YUAN_PER_DIAMOND;
    }

    private List<User> ranking(boolean given) {
        List<User> l = new ArrayList<>();
        for (User x : users.values()) if ((given ? x.given : x.received) > 0) l.add(x);
        l.sort((a, b) -> given ? b.given - a.given : b.received - a.received);
        return l;
    }

    private int rank(User u, boolean given) {
        return ranking(given).indexOf(u) + 1;
    }

    private int answerRate(User u) {
        int in = 0, answered = 0;
        for (Match mt : matches.values())
            if (mt.b == u.id && !mt.kind.equals("match")) {
                in++;
                if (mt.state == 1 || mt.state == 2) answered++;
            }
        return in == 0 ? 100 : answered * 100 / in;
    }

    private int anchorType(User x) {
        return x.official ? 3 : x.received >= GOLD ? 1 : x.online ? 2 : 4;
    }

    private int anchorStatus(User x) {
        return busy(x) ? 2 : x.online ? 1 : 3;
    }

    private Map<String, Object> anchorItem(User x) {
        int photos = 0, videos = 0;
        for (Priv pr : privs.values()) if (pr.owner == x.id) { if (pr.type == 2) videos++; else photos++; }
        return m("type", anchorType(x), "userId", x.id, "headimg", x.headimg, "nickname", x.nickname, "city", x.city, "status", anchorStatus(x),
                "sex", x.sex, "photoNum", photos, "videoNum", videos, "showThing", photos + videos > 0 ? 1 : 0);
    }

    private List<Object> privates(User owner, User viewer) {
        List<Object> l = new ArrayList<>();
        for (Priv pr : privs.values())
            if (pr.owner == owner.id)
                l.add(m("privateId", pr.id, "type", pr.type, "imgUrl", pr.img, "videoUrl", pr.video, "price", pr.price,
                        "payStatus", pr.owner == viewer.id || pr.buyers.contains(viewer.id) || pr.price == 0 ? 1 : 0));
        return l;
    }

    /** Adds a private photo (type 1) or video (type 2); a photo without an image gets a generated one. */
    public synchronized int addPrivate(int owner, int type, int price) {
        return addPrivate(user(owner), type, price, "", "");
    }

    private int addPrivate(User u, int type, int price, String img, String video) {
        Priv pr = new Priv();
        pr.id = privs.size() == 0 ? 1 : Collections.max(privs.keySet()) + 1;
        pr.owner = u.id;
        pr.type = type;
        pr.price = price;
        pr.img = img.isEmpty() ? base + "files/private/" + pr.id + ".png" : img;
        pr.video = video;
        privs.put(pr.id, pr);
        return pr.id;
    }

    private Priv own(User u, int id) {
        Priv pr = privs.get(id);
        if (pr == null || pr.owner != u.id) throw new Fail("not your item");
        return pr;
    }

    private static <T> List<T> page(List<T> l, int page) {
        int from = Math.max(0, page) * PAGE;
        return from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    private void push(User from, User to, int code, Object data) {
        push(from == null ? 0 : from.id, to, code, data);
    }

    private void push(int from, User to, int code, Object data) {
        outbox.add(new String[]{String.valueOf(from), String.valueOf(to.id), GSON.toJson(m("code", String.valueOf(code), "data", data))});
    }

    /** A JPush notification {"extra":{"type","params"}} to the phone that last stored to's registration id, if its switch is on. */
    private void jpush(User to, int on, String alert, int type, Object params) {
        if (on == 1 && !to.equipmentId.isEmpty())
            outbox.add(new String[]{"jpush", to.equipmentId, alert, GSON.toJson(m("extra", m("type", type, "params", params)))});
    }

    private String gift(int g, String ext) {
        return base + "files/gift/" + g + "." + ext;
    }

    private String store(byte[] b, String name) {
        if (b == null) throw new Fail("no file");
        String ext = name != null && name.matches(".*\\.[A-Za-z0-9]{1,5}") ? name.substring(name.lastIndexOf('.')) : "";
        String path = "/files/up/" + (++fseq) + ext;
        files.put(path, b);
        return base + path.substring(1);
    }

    /** The bytes behind a URL this state handed out, or null. */
    synchronized byte[] file(String path) throws java.io.IOException {
        if (files.containsKey(path)) return files.get(path);
        String[] s = path.substring(1).split("[/.]");
        int n = s.length > 2 && s[2].matches("\\d{1,9}") ? Integer.parseInt(s[2]) : -1;
        int color = 0x406080 + n * 0x1F3B57 & 0xFFFFFF;
        if (path.equals("/files/touch.apk")) return BackendServer.apk(serverVersion);
        if (s[0].equals("files") && s.length == 4) {
            if (s[1].equals("avatar") && s[3].equals("png") && users.containsKey(n)) return BackendServer.png(96, 96, color);
            if (s[1].equals("social") && s[3].equals("png")) return BackendServer.png(96, 96, color); // sign-in platforms' avatars
            if (s[1].equals("banner") && s[3].equals("png") && n >= 1 && n <= banners.size()) return BackendServer.png(320, 120, color);
            if (s[1].equals("private") && s[3].equals("png") && privs.containsKey(n)) return BackendServer.png(240, 320, color);
            if (s[1].equals("gift") && n >= 1 && n <= GIFT.length) {
                if (s[3].equals("png")) return BackendServer.png(64, 64, color);
                if (s[3].equals("webp")) return BackendServer.webp(128, 128, color);
                if (s[3].equals("mp3")) return BackendServer.mp3(10 + n);
            }
        }
        if (path.matches("/page/message/\\d+") && n < messages.size())
            return BackendServer.html(messages.get(n)[0], Collections.singletonList(messages.get(n)[1])).getBytes(StandardCharsets.UTF_8);
        if (path.matches("/page/square/\\d+")) {
            List<String> l = new ArrayList<>();
            for (User x : users.values()) if (x.anchor == 1) l.add(x.nickname + " - " + x.city + " - " + x.chatPrice + " diamonds/min");
            return BackendServer.html("Square", l).getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }

    private static String s(JsonObject p, String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject p, String k) {
        try {
            return (int) Double.parseDouble(s(p, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
