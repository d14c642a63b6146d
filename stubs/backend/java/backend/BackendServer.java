/*
 * serve records each request address for requested(). It turns any authority plus path into one
 * path with doubled slashes folded, then merges the query and form body into one map; on a
 * duplicate key the body's value wins because it is parsed second. A /photo/N.png path gets a
 * generated square. Any other path goes to answer, whose switch calls a builder that wraps its
 * result in an rc/data map, which is then written as JSON. A null answer becomes a 404 and a
 * RuntimeException a 500. All state lives in db and the code and sign collections, shared by every
 * request.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's lending backend (not the real one): a small HTTP server on 127.0.0.1 that
 * keeps its state in memory, seeded from seed.json, and answers the paths the app calls in the JSON
 * shapes its callers parse. SMS codes are printed on the console instead of being sent.
 */
public class BackendServer {
    static final int PAGE_SIZE = 10;

    static class Seed {
        String version;
        List<User> users = new ArrayList<User>();
        List<Project> projects = new ArrayList<Project>();
        List<Map<String, String>> notices = new ArrayList<Map<String, String>>();
        List<Tender> tenders = new ArrayList<Tender>();
        List<Fund> funds = new ArrayList<Fund>();
        List<Ticket> tickets = new ArrayList<Ticket>();
    }

    static class User {
        String userId, phone, password, member_name, real_name = "", email = "", apiStatus = "0", useMoney = "0";
        String inviter, regTime;
        List<Map<String, String>> banks = new ArrayList<Map<String, String>>();
    }

    static class Project {
        String id, BorrowName, type, status, apr, timeLimit, account, lowestAccount, mostAccount;
        String isNovice = "0", isOrder = "0", style, comtent;
        int photos;
    }

    static class Tender {
        String projectId, userId, money, addTime;
    }

    /** kind: "recharge" or "cash"; status 0 under review, 1 done, 2 failed. */
    static class Fund {
        String userId, kind, money, addTime, status;
    }

    /** kind: "hb" red packet or "yhq" voucher; status 0 unused, 2 used (unused past obtaintime = expired, -1). */
    static class Ticket {
        String id, userId, kind, ticketAmount, lowestMoney, obtaintime, label, status;
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Seed db;
    final HttpServer server;
    final Map<String, String> registerCodes = new HashMap<String, String>();
    final Map<String, String> resetCodes = new HashMap<String, String>();
    final Set<String> signs = new HashSet<String>();
    final Map<String, String> sentCodes = new ConcurrentHashMap<String, String>();
    final List<String> requestedUris = Collections.synchronizedList(new ArrayList<String>());
    final Random random = new Random();

    BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        try {
            db = gson.fromJson(new InputStreamReader(in, "UTF-8"), Seed.class);
        } finally {
            in.close();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            requestedUris.add(uri.toString());
            // "//user/x" reaches URI as authority "user" + path "/x"
            String path = (uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getRawPath();
            path = path.replaceAll("/{2,}", "/");
            Map<String, String> q = new HashMap<String, String>();
            parseForm(uri.getRawQuery(), q);
            parseForm(new String(readAll(ex.getRequestBody()), "UTF-8"), q);
            if (path.matches("/photo/\\d+\\.png")) {
                send(ex, 200, "image/png", photo(Integer.parseInt(path.replaceAll("\\D", ""))));
                return;
            }
            Map<String, Object> answer = answer(path, q);
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            } else {
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes("UTF-8"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    Map<String, Object> answer(String path, Map<String, String> q) {
        User user = userById(q.get("userId"));
        switch (path) {
            case "/user/indexApp.html": return index();
            case "/user/isAndroid.html": {
                Map<String, Object> r = reply("0", obj());
                r.put("isAndroid", compareVersions(q.get("version"), db.version) < 0 ? "发现新版本，请更新最新版本" : "已是最新版本");
                return r;
            }
            case "/user/sms.html": {
                String phone = q.get("mobile");
                if (empty(phone)) return reply("1", obj());
                registerCodes.put(phone, sendSms(phone));
                return reply("0", obj("name", "验证码已发送"));
            }
            case "/user/getMsgCaptchaApp.html": {
                String phone = q.get("mobilePhone");
                if (userByPhone(phone) == null) return reply("1", obj("des", "该手机号未注册"));
                resetCodes.put(phone, sendSms(phone));
                return reply("0", obj("des", "验证码已发送"));
            }
            case "/user/doNewRegisterApp.html": return register(q);
            case "/user/doLoginApp.html": {
                User u = userByPhone(q.get("phone"));
                if (u == null || !u.password.equals(q.get("password"))) return reply("1", obj());
                return userReply(u);
            }
            case "/user/getpwdApp.html": return resetPassword(q);
            case "/user/doResetPwdApp.html":
                if (user == null || empty(q.get("pwd"))) return reply("1", obj("des", "修改失败"));
                user.password = q.get("pwd");
                return reply("0", obj("des", "修改成功"));
            case "/user/sendEmailApp.html":
                if (user == null || empty(q.get("email"))) return reply("1", obj("des", "绑定失败"));
                user.email = q.get("email");
                return reply("0", obj("des", "绑定成功"));
            case "/user/getuserinfoApp.html":
                return user == null ? reply("1", obj()) : userReply(user);
            case "/user/sign/isSignApp.html":
                return reply("0", obj("issign", user != null && signs.contains(user.userId + "|" + LocalDate.now()) ? "true" : "false"));
            case "/user/sign/saveSignApp.html":
                if (user == null) return reply("1", obj("des", "请先登录"));
                if (!signs.add(user.userId + "|" + LocalDate.now())) return reply("1", obj("des", "今日已签到"));
                return reply("0", obj("des", "签到成功"));
            case "/user/zc_detailsApp.html": return list(fundNotes(user, null), q);
            case "/user/recharge_listApp.html": return list(fundNotes(user, "recharge"), q);
            case "/user/cash_listApp.html": return list(fundNotes(user, "cash"), q);
            case "/user/myInvestApp.html": return list(investNotes(user, q.get("status")), q);
            case "/user/welfareApp.html": return list(coupons(user, "hb", q.get("status")), q);
            case "/user/youHuiQuan.html": return list(coupons(user, "yhq", q.get("status")), q);
            case "/user/frends_listApp.html": return list(invites(q.get("phone")), q);
            case "/invest/invest_listApp.html": return projectList(q);
            case "/invest/detailApp.html": return detail(q);
            default: return null;
        }
    }

    Map<String, Object> index() {
        double invested = 0, earned = 0;
        for (Tender t : db.tenders) {
            invested += num(t.money);
            earned += interest(num(t.money), project(t.projectId));
        }
        List<Project> newest = new ArrayList<Project>(db.projects);
        Collections.sort(newest, new Comparator<Project>() {
            @Override
            public int compare(Project a, Project b) {
                return Integer.parseInt(b.id) - Integer.parseInt(a.id);
            }
        });
        List<Object> borrow = new ArrayList<Object>();
        for (Project p : newest.subList(0, Math.min(4, newest.size()))) borrow.add(projectJson(p));
        return reply("0", obj("userCount", String.valueOf(db.users.size()), "ztz", money(invested), "sy", money(earned),
                "Borrow", borrow, "ls1", db.notices));
    }

    Map<String, Object> register(Map<String, String> q) {
        String phone = q.get("phone"), code = q.get("valiCode"), pwd = q.get("password");
        String refusal = empty(phone) ? "请输入手机号"
                : userByPhone(phone) != null ? "该手机号已注册"
                : empty(code) || !code.equals(registerCodes.get(phone)) ? "验证码错误"
                : empty(pwd) ? "请输入密码"
                : !"1".equals(q.get("agree")) ? "请同意注册协议" : null;
        if (refusal != null) return reply("1", obj("name", refusal));
        registerCodes.remove(phone);
        User u = new User();
        int max = 0;
        for (User o : db.users) max = Math.max(max, Integer.parseInt(o.userId));
        u.userId = String.valueOf(max + 1);
        u.phone = phone;
        u.password = pwd;
        u.member_name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.regTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (userByPhone(q.get("recommendPhone")) != null) u.inviter = q.get("recommendPhone");
        db.users.add(u);
        return reply("0", obj("name", "注册成功"));
    }

    Map<String, Object> resetPassword(Map<String, String> q) {
        String phone = q.get("mobilePhone"), code = q.get("valiCode"), step = q.get("step");
        User u = userByPhone(phone);
        boolean codeOk = u != null && !empty(code) && code.equals(resetCodes.get(phone));
        if ("1".equals(step)) return reply(codeOk ? "0" : "1", obj("des", codeOk ? "验证通过" : "验证码错误"));
        if (!"2".equals(step) || !codeOk || empty(q.get("pwd"))) return reply("1", obj("des", codeOk ? "请输入新密码" : "验证码错误"));
        u.password = q.get("pwd");
        resetCodes.remove(phone);
        return reply("0", obj("des", "密码已重置"));
    }

    /** The login / user-info answer: data = the user, the money fields repeated at the top level. */
    Map<String, Object> userReply(User u) {
        double frozen = 0, collection = 0, repaid = 0;
        for (Tender t : db.tenders) {
            if (!t.userId.equals(u.userId)) continue;
            Project p = project(t.projectId);
            double m = num(t.money);
            if ("1".equals(p.status) || "2".equals(p.status)) frozen += m;
            else if ("3".equals(p.status)) collection += m + interest(m, p);
            else repaid += m + interest(m, p);
        }
        double use = num(u.useMoney);
        Map<String, Object> data = obj("userId", u.userId, "member_name", u.member_name, "useMoney", money(use),
                "total", money(use + frozen + collection), "collection", money(collection), "noUseMoney", money(frozen),
                "repay", money(repaid), "is_bind_card", String.valueOf(u.banks.size()),
                "is_certification", "0".equals(u.apiStatus) ? "0" : "1", "apiStatus", u.apiStatus,
                "real_name", u.real_name, "email", u.email, "banks", u.banks);
        Map<String, Object> r = reply("0", data);
        for (String k : new String[]{"total", "useMoney", "collection", "noUseMoney", "repay"}) r.put(k, data.get(k));
        return r;
    }

    /** Recharges or withdrawals of the user (kind), or with kind null the fund detail: done moves and tenders. */
    List<Map<String, Object>> fundNotes(User u, String kind) {
        List<Map<String, Object>> notes = new ArrayList<Map<String, Object>>();
        if (u == null) return notes;
        for (Fund f : db.funds) {
            if (!f.userId.equals(u.userId) || (kind == null ? !"1".equals(f.status) : !kind.equals(f.kind))) continue;
            notes.add(note(f.money, f.addTime, "recharge".equals(f.kind) ? "充值" : "提现", f.status, null));
        }
        if (kind == null) {
            for (Tender t : db.tenders) {
                if (t.userId.equals(u.userId)) notes.add(note(t.money, t.addTime, "投资", "1", null));
            }
        }
        return newestFirst(notes, "addTime");
    }

    /** The user's tenders as investments: status 1 while the project is not repaid (hkTime = due date), 2 once repaid. */
    List<Map<String, Object>> investNotes(User u, String status) {
        List<Map<String, Object>> notes = new ArrayList<Map<String, Object>>();
        if (u == null) return notes;
        for (Tender t : db.tenders) {
            if (!t.userId.equals(u.userId)) continue;
            Project p = project(t.projectId);
            String s = "4".equals(p.status) ? "2" : "1";
            String due = LocalDate.parse(t.addTime.substring(0, 10)).plusMonths(Integer.parseInt(p.timeLimit)).toString();
            if (s.equals(status)) notes.add(note(t.money, t.addTime, p.BorrowName, s, due));
        }
        return newestFirst(notes, "addTime");
    }

    Map<String, Object> note(String money, String addTime, String remark, String status, String hkTime) {
        return obj("money", money, "addTime", addTime, "remark", remark, "status", status, "hkTime", hkTime);
    }

    List<Map<String, Object>> coupons(User u, String kind, String status) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Ticket t : db.tickets) {
            if (u == null || !t.userId.equals(u.userId) || !t.kind.equals(kind) || !ticketStatus(t).equals(status)) continue;
            list.add(obj("ticketAmount", t.ticketAmount, "lowestMoney", t.lowestMoney, "obtaintime", t.obtaintime,
                    "label", t.label, "status", ticketStatus(t)));
        }
        return list;
    }

    String ticketStatus(Ticket t) {
        return "0".equals(t.status) && LocalDate.parse(t.obtaintime).isBefore(LocalDate.now()) ? "-1" : t.status;
    }

    List<Map<String, Object>> invites(String phone) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (User u : db.users) {
            if (empty(phone) || !phone.equals(u.inviter)) continue;
            double invested = 0;
            for (Tender t : db.tenders) if (t.userId.equals(u.userId)) invested += num(t.money);
            list.add(obj("money", money(invested), "add_time", u.regTime, "user_name", mask(u.phone)));
        }
        return newestFirst(list, "add_time");
    }

    Map<String, Object> projectList(Map<String, String> q) {
        // filter type = spinner position (1 car, 2 enterprise, 3 house, 4 credit); Project.type: 0 car, 1 house, 2 enterprise, 3 credit
        String[] typeOfFilter = {null, "0", "2", "1", "3"};
        int type = (int) num(q.get("type"));
        double smallApr = num(q.get("smallApr")), bigApr = num(q.get("bigApr"));
        double smallTime = num(q.get("smallTime")), bigTime = num(q.get("bigTime"));
        double smallAcount = num(q.get("smallAcount")), bigAcount = num(q.get("bigAcount"));
        String st = q.get("st");
        List<Project> found = new ArrayList<Project>();
        for (Project p : db.projects) {
            double apr = num(p.apr), months = num(p.timeLimit), account = num(p.account);
            if (type > 0 && type < typeOfFilter.length && !typeOfFilter[type].equals(p.type)) continue;
            if ((smallApr != 0 || bigApr != 0) && (apr < smallApr || apr > bigApr)) continue;
            if (bigTime > 0 && (months < smallTime || months > bigTime)) continue;
            if ((smallAcount != 0 || bigAcount != 0) && (account < smallAcount || account > bigAcount)) continue;
            if (!empty(st) && !"0".equals(st) && !st.equals(p.status)) continue;
            found.add(p);
        }
        // open projects first, newest first within a status
        Collections.sort(found, new Comparator<Project>() {
            @Override
            public int compare(Project a, Project b) {
                int byStatus = a.status.compareTo(b.status);
                return byStatus != 0 ? byStatus : Integer.parseInt(b.id) - Integer.parseInt(a.id);
            }
        });
        List<Object> borrow = new ArrayList<Object>();
        for (Project p : page(found, q)) borrow.add(projectJson(p));
        return reply("0", obj("Borrow", borrow));
    }

    Map<String, Object> detail(Map<String, String> q) {
        Project p = project(q.get("id"));
        // no "data" for an unknown id: the app's detail screen then stays as it is
        if (p == null) return reply("1", null);
        User u = userById(q.get("userid"));
        List<Object> tenders = new ArrayList<Object>();
        List<Tender> sorted = new ArrayList<Tender>(db.tenders);
        Collections.sort(sorted, new Comparator<Tender>() {
            @Override
            public int compare(Tender a, Tender b) {
                return b.addTime.compareTo(a.addTime);
            }
        });
        for (Tender t : sorted) {
            if (!t.projectId.equals(p.id)) continue;
            tenders.add(obj("userName", mask(userById(t.userId).phone), "money", t.money, "addTime", t.addTime));
        }
        List<String> pics = new ArrayList<String>();
        for (int k = 1; k <= p.photos; k++) pics.add(baseUrl() + "/photo/" + (Integer.parseInt(p.id) * 10 + k) + ".png");
        return reply("0", obj("welfares", welfares(u, "hb", "元红包"), "youHuiQuan", welfares(u, "yhq", "元优惠券"), "ywlx", "",
                "borrowTenders", tenders, "borrow", projectJson(p), "photoList", obj("pics", pics)));
    }

    /** The user's usable (unused, not expired) red packets or vouchers, as the detail screen offers them. */
    List<Object> welfares(User u, String kind, String suffix) {
        List<Object> list = new ArrayList<Object>();
        for (Ticket t : db.tickets) {
            if (u == null || !t.userId.equals(u.userId) || !t.kind.equals(kind) || !"0".equals(ticketStatus(t))) continue;
            list.add(obj("id", t.id, "ticketName", t.ticketAmount + suffix, "lowestMoney", t.lowestMoney));
        }
        return list;
    }

    Map<String, Object> projectJson(Project p) {
        double raised = 0;
        for (Tender t : db.tenders) if (t.projectId.equals(p.id)) raised += num(t.money);
        double account = num(p.account);
        return obj("id", p.id, "BorrowName", p.BorrowName, "type", p.type, "status", p.status, "apr", p.apr,
                "timeLimit", p.timeLimit, "account", p.account, "accountYes", money(raised),
                "syAccount", money(account - raised),
                "scales", String.format(Locale.ROOT, "%.1f", account > 0 ? raised * 100 / account : 0),
                "lowestAccount", p.lowestAccount, "mostAccount", p.mostAccount, "isNovice", p.isNovice,
                "isOrder", p.isOrder, "style", p.style, "comtent", p.comtent);
    }

    /** A solid square whose colour follows n. */
    byte[] photo(int n) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((n * 0.618034f) % 1f, 0.5f, 0.9f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    String sendSms(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        System.out.println("SMS to " + phone + ": code " + code);
        sentCodes.put(phone, code);
        return code;
    }

    /** The last SMS code printed for the phone (what its owner would read), or null. */
    public String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    /** Whether the text stood in the address of any request so far (where logs would record it). */
    public boolean requested(String text) {
        synchronized (requestedUris) {
            for (String uri : requestedUris) {
                if (uri.contains(text)) return true;
            }
        }
        return false;
    }

    Map<String, Object> list(List<? extends Object> all, Map<String, String> q) {
        Map<String, Object> r = reply("0", null);
        r.put("list1", page(all, q));
        return r;
    }

    <T> List<T> page(List<T> all, Map<String, String> q) {
        int from = (Math.max(1, (int) num(q.get("page"))) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    List<Map<String, Object>> newestFirst(List<Map<String, Object>> list, final String key) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return String.valueOf(b.get(key)).compareTo(String.valueOf(a.get(key)));
            }
        });
        return list;
    }

    Map<String, Object> reply(String rc, Object data) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("rc", rc);
        if (data != null) r.put("data", data);
        return r;
    }

    /** A JSON object from key, value, key, value... */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    User userById(String id) {
        for (User u : db.users) if (u.userId.equals(id)) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : db.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    Project project(String id) {
        for (Project p : db.projects) if (p.id.equals(id)) return p;
        return null;
    }

    /** Simple interest of a tender over the project's term. */
    static double interest(double money, Project p) {
        return money * num(p.apr) / 100 * num(p.timeLimit) / 12;
    }

    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (int) num(i < x.length ? x[i] : "0") - (int) num(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String mask(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (empty(s)) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
