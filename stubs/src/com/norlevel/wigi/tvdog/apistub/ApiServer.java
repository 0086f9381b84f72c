/*
 * Stand-in for the app's HTTP API server (the real one can't be had here; this is not part of the
 * app). A small working replacement on NanoHTTPD, listening on 127.0.0.1 only, that answers the
 * calls that config/NetConfig names, computing each answer from its in-memory State (seeded from
 * stubs/data/seed.json) and the request. Tests start it with startOnce(); by hand:
 * java ... com.norlevel.wigi.tvdog.apistub.ApiServer [port]
 */
package com.norlevel.wigi.tvdog.apistub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

import com.norlevel.wigi.tvdog.apistub.State.*;

public class ApiServer extends NanoHTTPD {

    private static ApiServer instance;

    private State st;
    private final Map<String, Handler> api = new LinkedHashMap<String, Handler>();
    private final Map<String, Integer> counts = new HashMap<String, Integer>();
    private final Set<String> failing = new HashSet<String>();
    /** path -> {bytes} of uploaded files, with their mime type in uploadTypes */
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Map<String, String> uploadTypes = new HashMap<String, String>();
    private final Map<String, byte[]> pngCache = new HashMap<String, byte[]>();
    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private int uploadSeq = 1;

    interface Handler {
        Map<String, Object> handle(Req q);
    }

    /** One request: parameters from the query string and the form / multipart body alike. */
    static class Req {
        String method, path;
        final Map<String, String> p = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();

        String p(String k) { return p.get(k); }

        int page() { return Math.max(1, num(p.get("page"), 1)); }

        int limit() { int l = num(p.get("limit"), 10); return l < 1 || l > 100 ? 10 : l; }
    }

    // ================================================================== public API for tests
    public ApiServer(int port) {
        super("127.0.0.1", port);
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        st = State.load();
        routes();
    }

    /** Starts one server per JVM on a free loopback port (once), points tvdog.urlDomain at it. */
    public static synchronized ApiServer startOnce() {
        if (instance == null) {
            ApiServer s = new ApiServer(0);
            try {
                s.start(SOCKET_READ_TIMEOUT, true);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot start the API stand-in", e);
            }
            instance = s;
        }
        System.setProperty("tvdog.urlDomain", instance.baseUrl());
        return instance;
    }

    public String baseUrl() { return "http://127.0.0.1:" + getListeningPort(); }

    /** Reloads everything from the seed: no users, sessions, codes, orders; request counts cleared. */
    public synchronized void reset() {
        st = State.load();
        counts.clear();
        failing.clear();
        uploads.clear();
        uploadTypes.clear();
    }

    /** While on, requests to this path get an HTTP 500 with no body, as from a server in trouble. */
    public synchronized void failPath(String path, boolean on) {
        if (on) failing.add(path); else failing.remove(path);
    }

    /** The last code "sent by SMS" to this mobile (any type), or null. */
    public synchronized String lastVerifyCode(String mobile) { return st.lastCodeByMobile.get(mobile); }

    /** How many requests reached this path (e.g. "/interface/User/Login.php") since start / reset. */
    public synchronized int requestCount(String path) {
        Integer c = counts.get(path);
        return c == null ? 0 : c;
    }

    /** The live account of this mobile (null if none). Change its fields inside synchronized(server) or with the helpers. */
    public synchronized User user(String mobile) { return st.userByMobile(mobile); }

    /** The live state, for tests that need more (lock the server while using it). */
    public synchronized State state() { return st; }

    /** Creates an account without the SMS step (new-user defaults: level "1", 100 points). */
    public synchronized User addUser(String mobile, String password) {
        User u = st.userByMobile(mobile);
        return u != null ? u : st.newUser(mobile, password);
    }

    /** A new session for this account, as Login would answer. */
    public synchronized String newSession(String mobile) { return st.newSession(need(mobile)); }

    private User need(String mobile) {
        User u = st.userByMobile(mobile);
        if (u == null) throw new IllegalArgumentException("no user " + mobile);
        return u;
    }

    /** Sets the user's level ("1".."5"); MyLevel, MoreList and the app read it from MyInformation. */
    public synchronized void setLevel(String mobile, String level) { need(mobile).level = level; }

    /** Sets the user's point balance (no points record). */
    public synchronized void setPoint(String mobile, int point) { need(mobile).point = point; }

    /** Sets the user's collection limit (maxCollectNum). */
    public synchronized void setMaxCollectNum(String mobile, int max) { need(mobile).maxCollectNum = max; }

    /** Review passed: status 2 with this certificate id, plus a message to the user. */
    public synchronized void certify(String mobile, String certificateId) {
        User u = need(mobile);
        u.IdCertificateStatus = 2;
        u.certificateId = certificateId;
        st.addMessage(u, "2", "实名认证已通过", "恭喜，您的实名认证已通过审核，认证编号 " + certificateId + "。");
    }

    /** Review refused: status 3, plus a message to the user. */
    public synchronized void refuseCertificate(String mobile) {
        User u = need(mobile);
        u.IdCertificateStatus = 3;
        st.addMessage(u, "2", "实名认证未通过", "很抱歉，您的实名认证未通过审核，请核对资料后重新提交。");
    }

    /** Marks an order shipped (status 1, express fields filled), plus a message to its user. */
    public synchronized void shipOrder(String orderId, String express, String trackingNum) {
        for (User u : st.users.values())
            for (Order o : u.orders)
                if (o.orderId.equals(orderId)) {
                    o.status = 1; o.express = express; o.trackingNum = trackingNum;
                    st.addMessage(u, "4", "礼品已发货", "您兑换的" + o.goodsName + "已由" + express + "发出，运单号 " + trackingNum + "。");
                    return;
                }
        throw new IllegalArgumentException("no order " + orderId);
    }

    /** Makes the base-data file newer (its updateTime changes). */
    public synchronized void touchBaseData() { st.baseDataVersion++; }

    /** Makes the station-list file newer (its updateTime changes). */
    public synchronized void touchStationList() { st.stationListVersion++; }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer s = new ApiServer(port);
        s.start(SOCKET_READ_TIMEOUT, false);
        synchronized (ApiServer.class) { instance = s; }
        System.setProperty("tvdog.urlDomain", s.baseUrl());
        System.out.println(s.baseUrl());
    }

    // ================================================================== HTTP plumbing
    @Override
    public Response serve(IHTTPSession session) {
        Req q = new Req();
        q.method = session.getMethod().name();
        q.path = session.getUri();
        synchronized (this) {
            Integer c = counts.get(q.path);
            counts.put(q.path, c == null ? 1 : c + 1);
        }
        Map<String, String> tmpFiles = new HashMap<String, String>();
        try {
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                // NanoHTTPD decodes multipart text parts with the request's charset (ASCII when
                // none is named); clients send UTF-8, so name it.
                String ct = session.getHeaders().get("content-type");
                if (ct != null && ct.toLowerCase().startsWith("multipart/") && !ct.toLowerCase().contains("charset"))
                    session.getHeaders().put("content-type", ct + "; charset=UTF-8");
                session.parseBody(tmpFiles);
            }
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet())
                if (!e.getValue().isEmpty()) q.p.put(e.getKey(), e.getValue().get(0));
            for (Map.Entry<String, String> e : tmpFiles.entrySet()) {   // temp files go away after this call
                if ("postData".equals(e.getKey())) continue;
                byte[] b = Files.readAllBytes(new File(e.getValue()).toPath());
                // NanoHTTPD files every part that has a Content-Type (loopj gives text parts one);
                // a part without a file name is a text field.
                if (q.p.get(e.getKey()) == null) q.p.put(e.getKey(), new String(b, StandardCharsets.UTF_8));
                else q.files.put(e.getKey(), b);
            }
        } catch (Exception e) {
            return jsonResponse(Response.Status.OK, err(-1));
        }
        synchronized (this) {
            // Only now: the body has been read, so the connection stays usable for the next call.
            if (failing.contains(q.path))
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "");
        }
        try {
            return route(q);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return jsonResponse(Response.Status.INTERNAL_ERROR, m("errno", -1, "msg", String.valueOf(e)));
        }
    }

    private Response route(Req q) {
        String path = q.path;
        if (path.startsWith("/interface/")) {
            Handler h = api.get(path);
            if (h == null) return jsonResponse(Response.Status.NOT_FOUND, m("errno", -1, "msg", "no such interface"));
            synchronized (this) {
                return jsonResponse(Response.Status.OK, h.handle(q));
            }
        }
        synchronized (this) {
            if (path.equals("/data/BaseData.json")) return jsonResponse(Response.Status.OK, baseDataFile());
            if (path.equals("/data/TVStationList.json") && !st.stationListFileMissing) return jsonResponse(Response.Status.OK, stationListFile());
            if (path.startsWith("/html/")) return htmlPage(q);
            if (path.startsWith("/img/") && path.endsWith(".png"))
                return bytes("image/png", png(path, path.equals("/img/splash.png") ? 180 : 120, path.equals("/img/splash.png") ? 320 : 90));
            if (uploads.containsKey(path)) return bytes(uploadTypes.get(path), uploads.get(path));
            if (path.equals("/")) return html(Response.Status.OK, "电视狗接口服务（替身）", "<p>" + esc(baseUrl()) + "</p>");
        }
        return html(Response.Status.NOT_FOUND, "页面不存在", "<p>" + esc(path) + "</p>");
    }

    private Response jsonResponse(Response.IStatus status, Map<String, Object> body) {
        try {
            return bytes("application/json; charset=utf-8", json.writeValueAsBytes(body), status);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Response bytes(String mime, byte[] b) { return bytes(mime, b, Response.Status.OK); }

    private Response bytes(String mime, byte[] b, Response.IStatus status) {
        return newFixedLengthResponse(status, mime, new ByteArrayInputStream(b), b.length);
    }

    private Response html(Response.IStatus status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        return bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), status);
    }

    // ================================================================== small helpers
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> ok() { return m("errno", 0); }

    static Map<String, Object> err(int errno) { return m("errno", errno); }

    static int num(String v, int def) {
        try { return Integer.parseInt(v.trim()); } catch (Exception e) { return def; }
    }

    static boolean blank(String v) { return v == null || v.trim().isEmpty(); }

    static boolean isId(String v) { return v != null && v.trim().matches("\\d+"); }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String signed(int p) { return p > 0 ? "+" + p : String.valueOf(p); }

    /** Cuts one page out of all; puts currentPage and maxPage (>= 1) into out. */
    static <T> List<T> page(List<T> all, Req q, Map<String, Object> out) {
        int limit = q.limit(), page = q.page();
        int max = Math.max(1, (all.size() + limit - 1) / limit);
        out.put("currentPage", page);
        out.put("maxPage", max);
        int from = Math.min(all.size(), (page - 1) * limit), to = Math.min(all.size(), from + limit);
        return new ArrayList<T>(all.subList(from, to));
    }

    String img(String kind, String id) { return baseUrl() + "/img/" + kind + "/" + id + ".png"; }

    String htmlUrl(String page) { return baseUrl() + "/html/" + page; }

    User sessionUser(Req q) { return st.userBySession(q.p("sessionId")); }

    List<Object> dics(List<Dic> l) {
        List<Object> r = new ArrayList<Object>();
        for (Dic d : l) r.add(m("id", d.id, "name", d.name));
        return r;
    }

    Map<String, Object> adItem(Ad a) {
        return m("id", a.id, "name", a.name, "content", a.content, "AdUrl", htmlUrl("ad.php?id=" + a.id), "state", "1",
                "point", String.valueOf(a.point), "imgUrl", img("ad", a.id), "message", a.message, "date", a.date);
    }

    /** Two ads of this place per page (page 1: the first two, ...); empty past the end. */
    List<Object> adsForPage(String place, int page) {
        List<Ad> l = new ArrayList<Ad>();
        for (Ad a : st.ads) if (a.place.equals(place)) l.add(a);
        List<Object> r = new ArrayList<Object>();
        for (int i = (page - 1) * 2; i < Math.min(l.size(), page * 2); i++) r.add(adItem(l.get(i)));
        return r;
    }

    Map<String, Object> newsItem(News n) {
        return m("id", n.id, "name", n.name, "date", n.date, "state", "1", "imgUrl", img("news", n.id));
    }

    Map<String, Object> movieItem(Movie mv) {
        return m("id", mv.id, "imgUrl", img("movie", mv.id), "name", mv.name, "message", mv.message, "score", mv.score(),
                "date", mv.date, "adUrl", htmlUrl("movie.php?id=" + mv.id), "shootState", mv.shootState);
    }

    Map<String, Object> goodsItem(Goods g, boolean detail) {
        Map<String, Object> r = m("id", g.id, "goodsName", g.name, "quantity", String.valueOf(g.stock),
                "price", String.valueOf(g.price), "imgUrl", img("goods", g.id));
        if (detail) r.put("content", g.content);
        r.put("state", g.state);
        return r;
    }

    static final Comparator<String> NUMERIC_DESC = new Comparator<String>() {
        public int compare(String a, String b) { return Long.compare(num2(b), num2(a)); }
    };

    static long num2(String s) { try { return Long.parseLong(s); } catch (Exception e) { return 0; } }

    // ================================================================== data files
    String baseDataUpdateTime() { return st.baseDataUpdateTime + (st.baseDataVersion == 0 ? "" : "-" + st.baseDataVersion); }

    String stationListUpdateTime() { return st.stationListUpdateTime + (st.stationListVersion == 0 ? "" : "-" + st.stationListVersion); }

    Map<String, Object> baseDataFile() {
        List<Dic> stations = new ArrayList<Dic>();
        for (Station s : st.stations) stations.add(new Dic(s.id, s.name));
        return m("news", dics(st.newsCatalogs), "movie", dics(st.movieKinds), "movieKind", dics(st.movieKinds),
                "TVStation", dics(stations), "TVChannel", dics(st.tvChannels), "TVTime", dics(st.tvTimes),
                "job", dics(st.jobs), "splashLoadImgUrl", baseUrl() + "/img/splash.png");
    }

    Map<String, Object> stationItem(Station s) { return m("id", s.id, "name", s.name, "imgUrl", img("station", s.id)); }

    Map<String, Object> stationListFile() {
        List<Station> sorted = new ArrayList<Station>(st.stations);
        Collections.sort(sorted, new Comparator<Station>() {
            public int compare(Station a, Station b) {
                int c = a.initial.compareTo(b.initial);
                return c != 0 ? c : Long.compare(num2(a.id), num2(b.id));
            }
        });
        List<Object> hot = new ArrayList<Object>();
        for (Station s : st.stations) if (s.hot) hot.add(stationItem(s));
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        for (Station s : sorted) {
            @SuppressWarnings("unchecked")
            List<Object> g = (List<Object>) list.get(s.initial);
            if (g == null) list.put(s.initial, g = new ArrayList<Object>());
            g.add(stationItem(s));
        }
        return m("hot", hot, "list", list);
    }

    /** Today's timeline from 00:00 cycles through the programmes, rotated per station. */
    Map<String, Object> schedule(Station s) {
        int n = st.programmes.size(), offset = (st.stations.indexOf(s) * 5) % n;
        int upcoming = st.seed.get("scheduleUpcoming").asInt();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        Map<String, Object> playing = null;
        boolean reached = false;
        List<Object> noPlaying = new ArrayList<Object>();
        for (int i = 0; noPlaying.size() < upcoming; i++) {
            Programme p = st.programmes.get((offset + i) % n);
            Date begin = c.getTime();
            c.add(Calendar.MINUTE, p.minutes);
            Date end = c.getTime();
            if (!reached) {
                reached = now >= begin.getTime() && now < end.getTime();
                if (reached && !s.offAir) playing = entry(p, begin, end);
            } else {
                noPlaying.add(entry(p, begin, end));
            }
        }
        Map<String, Object> r = ok();
        r.put("playing", playing);
        r.put("noPlaying", noPlaying);
        return r;
    }

    Map<String, Object> entry(Programme p, Date begin, Date end) {
        Movie mv = p.movieId.isEmpty() ? null : st.movie(p.movieId);
        return m("id", p.title, "movieId", p.movieId,
                "communityURL", mv == null ? "" : htmlUrl("community.php?movieId=" + mv.id),
                "beginTime", State.format(begin, "HH:mm"), "endTime", State.format(end, "HH:mm"),
                "score", mv == null ? "" : mv.score(), "message", p.message, "time", State.format(begin, "yyyy-MM-dd"));
    }

    // ================================================================== accounts
    VerifyCode validCode(String mobile, String type, String code) {
        VerifyCode v = st.verifyCodes.get(mobile + "|" + type);
        long valid = st.seed.get("verifyCodeValidSeconds").asLong() * 1000;
        if (v == null || v.used || code == null || !v.code.equals(code.trim()) || System.currentTimeMillis() - v.sentAt > valid) return null;
        return v;
    }

    Map<String, Object> userInfo(User u) {
        return m("nickname", u.nickname, "TVStationId", u.TVStationId, "TVChannelId", u.TVChannelId, "TVTimeId", u.TVTimeId,
                "mobile", u.mobile, "sex", u.sex, "level", u.level, "levelName", st.levelName(u),
                "point", String.valueOf(u.point), "multiplePoint", u.multiplePoint, "maxCollectNum", String.valueOf(u.maxCollectNum),
                "movieKindId", u.movieKindId, "birthday", u.birthday, "realName", u.realName,
                "IdCertificateStatus", u.IdCertificateStatus, "certificateId", u.certificateId, "job", u.job,
                "address", u.address, "avatar", u.avatar, "registerStatus", u.registerStatus, "diamond", u.diamond);
    }

    Map<String, Object> idCertificate(User u) {
        Certificate c = u.certificate != null ? u.certificate : new Certificate();
        return m("CertificateId", u.certificateId, "realName", c.realName, "job", c.job, "mobile", c.mobile.isEmpty() ? u.mobile : c.mobile,
                "birthday", c.birthday, "address", c.address, "movieKindId", c.movieKindId, "TVChannelId", c.TVChannelId,
                "TVTimeId", c.TVTimeId, "TVStationId", c.TVStationId, "IdCertificateStatus", String.valueOf(u.IdCertificateStatus));
    }

    boolean visible(Message msg, User u) { return msg.userId == null || msg.userId.equals(u.id); }

    List<Message> messagesOf(User u, String type) {
        List<Message> l = new ArrayList<Message>();
        for (Message msg : st.messages) if (visible(msg, u) && msg.type.equals(type)) l.add(msg);
        Collections.sort(l, new Comparator<Message>() {
            public int compare(Message a, Message b) {
                int c = b.date.compareTo(a.date);
                return c != 0 ? c : Long.compare(b.seq, a.seq);
            }
        });
        return l;
    }

    String storeAvatar(User u, byte[] b) {
        String ext = "bin", mime = "application/octet-stream";
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') { ext = "png"; mime = "image/png"; }
        else if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) { ext = "jpg"; mime = "image/jpeg"; }
        else if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') { ext = "gif"; mime = "image/gif"; }
        String path = "/upload/avatar/u" + u.id + "-" + (uploadSeq++) + "." + ext;
        uploads.put(path, b);
        uploadTypes.put(path, mime);
        return baseUrl() + path;
    }

    // ================================================================== the interface table
    private void routes() {
        // ---------------------------------------------------------- base data
        api.put("/interface/Config/BaseDataFile.php", q -> {
            Map<String, Object> r = ok();
            r.put("updateTime", baseDataUpdateTime());
            r.put("filePath", baseUrl() + "/data/BaseData.json");
            return r;
        });
        api.put("/interface/Config/TVStationList.php", q -> {
            if (st.stations.isEmpty()) return err(-1);
            Map<String, Object> r = ok();
            r.put("updateTime", stationListUpdateTime());
            r.put("filePath", baseUrl() + "/data/TVStationList.json");
            return r;
        });

        // ---------------------------------------------------------- news
        api.put("/interface/News/NewsList.php", q -> {
            String tag = q.p("tag");
            boolean all = blank(tag) || "0".equals(tag.trim());
            List<News> l = new ArrayList<News>();
            for (News n : st.news) if (all || n.catalogId.equals(tag.trim())) l.add(n);
            Collections.sort(l, new Comparator<News>() {
                public int compare(News a, News b) {
                    int c = b.date.compareTo(a.date);
                    return c != 0 ? c : NUMERIC_DESC.compare(a.id, b.id);
                }
            });
            Map<String, Object> r = ok();
            List<Object> items = new ArrayList<Object>();
            for (News n : page(l, q, r)) items.add(newsItem(n));
            List<Object> images = new ArrayList<Object>();
            if (q.page() == 1)
                for (int i = 0; i < Math.min(l.size(), st.seed.get("newsImageCount").asInt()); i++) images.add(newsItem(l.get(i)));
            r.put("newsList", items);
            r.put("newsImage", images);
            r.put("advList", adsForPage("news", q.page()));
            return r;
        });
        api.put("/interface/News/NewsDetail.php", q -> {
            if (!isId(q.p("id"))) return err(-1);
            News n = st.news(q.p("id").trim());
            if (n == null) return err(1);
            List<Object> imgs = new ArrayList<Object>();
            for (int i = 1; i <= 2; i++) imgs.add(m("imgurlUrl", img("news", n.id + "-" + i), "alt", n.name + " 配图" + i));
            Map<String, Object> r = ok();
            r.put("newsDetail", m("id", n.id, "name", n.name, "date", n.date, "newsContent", n.content,
                    "imgUrl", img("news", n.id), "source", n.source, "imgList", imgs));
            return r;
        });
        api.put("/interface/Adv/Point.php", q -> {
            if (blank(q.p("sessionId"))) return err(-1);
            User u = sessionUser(q);
            if (u == null) return err(1);
            Ad a = blank(q.p("id")) ? null : st.ad(q.p("id").trim());
            if (a == null) return err(-1);
            if (u.adsRewarded.contains(a.id)) return err(2);
            int point = a.point * Math.max(1, num(u.multiplePoint, 1));
            u.adsRewarded.add(a.id);
            st.addPoints(u, point, "2");
            Map<String, Object> r = ok();
            r.put("point", point);
            return r;
        });

        // ---------------------------------------------------------- TV stations and movies
        api.put("/interface/TVStation/TVStationDetail.php", q -> {
            if (!isId(q.p("id"))) return err(-1);
            Station s = st.station(q.p("id").trim());
            return s == null ? err(1) : schedule(s);
        });
        api.put("/interface/Movie/MovieList.php", q -> {
            if (!isId(q.p("tag"))) return err(-1);
            String tag = q.p("tag").trim();
            List<Movie> l = new ArrayList<Movie>();
            for (Movie mv : st.movies) if ("0".equals(tag) || mv.kindId.equals(tag)) l.add(mv);
            Collections.sort(l, new Comparator<Movie>() {
                public int compare(Movie a, Movie b) {
                    int c = b.date.compareTo(a.date);
                    return c != 0 ? c : NUMERIC_DESC.compare(a.id, b.id);
                }
            });
            Map<String, Object> r = ok();
            List<Object> items = new ArrayList<Object>();
            for (Movie mv : page(l, q, r)) items.add(movieItem(mv));
            List<Object> images = new ArrayList<Object>();
            if (q.page() == 1) for (int i = 0; i < Math.min(3, l.size()); i++) images.add(movieItem(l.get(i)));
            r.put("movieList", items);
            r.put("advList", adsForPage("movie", q.page()));
            r.put("movieImage", images);
            return r;
        });
        api.put("/interface/Movie/MovieDetail.php", q -> {
            if (!isId(q.p("id"))) return err(-1);
            User u = null;
            if (!blank(q.p("sessionId"))) {
                u = sessionUser(q);
                if (u == null) return err(1);
            }
            Movie mv = st.movie(q.p("id").trim());
            if (mv == null) return err(2);
            int newsCount = st.news.size();
            Map<String, Object> r = ok();
            r.put("data", m("id", mv.id, "name", mv.name, "imgUrl", img("movie", mv.id), "videoOrImage", mv.videoOrImage,
                    "video", "1".equals(mv.videoOrImage) ? htmlUrl("video.php?id=" + mv.id) : "",
                    "message", mv.message, "score", mv.score(), "url", htmlUrl("community.php?movieId=" + mv.id),
                    "content", mv.content, "moreInformationStar", mv.moreInformationStar, "newsCount", String.valueOf(newsCount),
                    "giveMark", u != null && mv.userMarks.containsKey(u.id) ? 1 : 0,
                    "collectState", u != null && u.collects.contains(mv.id) ? 1 : 0));
            return r;
        });
        api.put("/interface/User/Collect.php", q -> {
            User u = sessionUser(q);
            if (u == null) return err(1);
            Movie mv = blank(q.p("movieId")) ? null : st.movie(q.p("movieId").trim());
            if (mv == null) return err(3);
            if (u.collects.contains(mv.id)) return err(2);
            Map<String, Object> r = ok();
            if (u.collects.size() >= u.maxCollectNum) {
                r.put("data", m("allow", false, "msg", "收藏数量已达上限（" + u.maxCollectNum + "部），请先删除部分收藏或提升星级",
                        "current", String.valueOf(u.collects.size()), "max", String.valueOf(u.maxCollectNum)));
                return r;
            }
            u.collects.add(mv.id);
            r.put("data", m("allow", true, "msg", "收藏成功", "current", String.valueOf(u.collects.size()),
                    "max", String.valueOf(u.maxCollectNum)));
            return r;
        });
        api.put("/interface/User/DeleteCollect.php", q -> {
            User u = sessionUser(q);
            if (u == null) return err(1);
            String id = q.p("movieId") == null ? "" : q.p("movieId").trim();
            if (!u.collects.remove(id)) return err(-1);
            return ok();
        });
        api.put("/interface/User/CollectList.php", q -> {
            User u = sessionUser(q);
            if (u == null) return err(-1);
            List<String> ids = new ArrayList<String>(u.collects);
            Collections.reverse(ids);   // newest first
            Map<String, Object> r = ok();
            List<Object> items = new ArrayList<Object>();
            for (String id : page(ids, q, r)) {
                Movie mv = st.movie(id);
                items.add(m("id", mv.id, "imgUrl", img("movie", mv.id), "name", mv.name, "message", mv.message,
                        "score", mv.score(), "date", mv.date, "shootState", mv.shootState));
            }
            r.put("collectList", items);
            return r;
        });
        api.put("/interface/Movie/GaveMark.php", q -> {
            User u = sessionUser(q);
            if (u == null) return err(1);
            Movie mv = blank(q.p("id")) ? null : st.movie(q.p("id").trim());
            if (mv == null) return err(3);
            int score = num(q.p("score"), 0);
            if (score < 1 || score > 5) return err(-1);
            if (mv.userMarks.containsKey(u.id)) return err(2);
            mv.userMarks.put(u.id, score);
            st.addPoints(u, st.seed.get("markPoint").asInt(), "3");
            Map<String, Object> r = ok();
            r.put("score", mv.score());
            return r;
        });
        api.put("/interface/Movie/MoreList.php", q -> {
            User u = sessionUser(q);
            if (u == null) return err(1);
            if (!isId(q.p("id"))) return err(-1);
            Movie mv = st.movie(q.p("id").trim());
            if (mv == null) return err(3);
            if (u.levelInt() < mv.moreInformationStar) return err(2);
            List<Object> certs = new ArrayList<Object>();
            for (int i = 0; i < mv.certificates.size(); i++)
                certs.add(m("name", mv.certificates.get(i), "imageUrl", img("certificate", mv.id + "-" + (i + 1))));
            Map<String, Object> r = ok();
            r.put("name", mv.producer);
            r.put("phone", mv.phone);
            r.put("certificateList", certs);
            return r;
        });

        // ---------------------------------------------------------- points mall
        api.put("/interface/Shop/ShopList.php", q -> {
            List<Goods> l = new ArrayList<Goods>(st.goods);
            Map<String, Object> r = ok();
            List<Object> items = new ArrayList<Object>();
            for (Goods g : page(l, q, r)) items.add(goodsItem(g, false));
            r.put("shopList", items);
            return r;
        });
        api.put("/interface/Shop/ShopDetail.php", q -> {
            if (!isId(q.p("id"))) return err(-1);
            Goods g = st.goods(q.p("id").trim());
            if (g == null) return err(1);
            Map<String, Object> r = ok();
            r.put("detail", goodsItem(g, true));
            return r;
        });
        api.put("/interface/User/PostInfo.php", q -> {
            if (blank(q.p("sessionId"))) return err(-1);
            User u = sessionUser(q);
            if (u == null) return err(1);
            Map<String, Object> r = ok();
            PostInfo p = u.postInfo;
            r.put("postInfo", p == null ? null : m("postId", p.postId, "address", p.address, "tel", p.tel, "realName", p.realName));
            return r;
        });
        api.put("/interface/User/AddPostInfo.php", q -> {
            if (blank(q.p("sessionId"))) return err(-1);
            User u = sessionUser(q);
            if (u == null) return err(1);
            if (blank(q.p("realName")) || blank(q.p("tel")) || blank(q.p("address"))) return err(-1);
            PostInfo p = st.savePostInfo(u, q.p("realName"), q.p("tel"), q.p("address"));
            Map<String, Object> r = ok();
            r.put("postId", p.postId);
            return r;
        });
        api.put("/interface/Shop/Shopping.php", q -> {
            if (blank(q.p("sessionId"))) return err(-1);
            User u = sessionUser(q);
            if (u == null) return err(1);
            Goods g = blank(q.p("goodsId")) ? null : st.goods(q.p("goodsId").trim());
            if (g == null || !"1".equals(g.state)) return err(2);
            int num = num(q.p("goodsNum"), 0);
            if (num < 1) return err(-1);
            if (g.stock < num) return err(3);
            if (u.point < g.price * num) return err(4);
            if (u.postInfo == null || blank(q.p("postId")) || !u.postInfo.postId.equals(q.p("postId").trim())) return err(5);
            g.stock -= num;
            st.addPoints(u, -g.price * num, "5");
            Order o = st.newOrder(u, g, num);
            st.addMessage(u, "4", "兑换成功：" + g.name,
                    "您已使用" + o.totalPoint + "积分兑换" + g.name + " ×" + num + "（订单号 " + o.orderId + "），我们将尽快为您发货。");
            return ok();
        });
        api.put("/interface/Shop/ShopDealList.php", q -> {
            if (blank(q.p("sessionId"))) return err(-1);
            User u = sessionUser(q);
            if (u == null) return err(1);
            List<Order> l = new ArrayList<Order>(u.orders);
            Collections.reverse(l);
            Map<String, Object> r = ok();
            List<Object> items = new ArrayList<Object>();
            for (Order o : page(l, q, r))
                items.add(m("imgUrl", img("goods", o.goodsId), "goodsName", o.goodsName, "goodsId", o.goodsId,
                        "price", String.valueOf(o.price), "goodsNum", String.valueOf(o.goodsNum), "totalPoint", String.valueOf(o.totalPoint),
                        "orderId", o.orderId, "date", o.date, "status", o.status, "express", o.express, "trackingNum", o.trackingNum,
                        "expressQuery", o.status == 0 ? "" : htmlUrl("express.php?orderId=" + o.orderId),
                        "realName", o.realName, "tel", o.tel, "address", o.address));
            r.put("deal", items);
            return r;
        });
        api.put("/interface/User/MyPointsDetail.php", q -> {
            if (blank(q.p("sessionId"))) return err(-1);
            User u = sessionUser(q);
            if (u == null) return err(1);
            List<PointRecord> l = new ArrayList<PointRecord>(u.pointRecords);
            Collections.reverse(l);
            Map<String, Object> r = ok();
            List<Object> items = new ArrayList<Object>();
            for (PointRecord p : page(l, q, r)) items.add(m("point", signed(p.point), "type", p.type, "date", p.date));
            JsonNode texts = st.seed.get("pointsTexts");
            r.put("data", m("point", String.valueOf(u.point), "ruleUrl", htmlUrl("pointRule.php"),
                    "message", texts.get("message").asText(), "pointShopMessage", texts.get("pointShopMessage").asText(),
                    "PointRecords", items));
            return r;
        });
        api.put("/interface/User/MyLevel.php", q -> {
            if (blank(q.p("sessionId"))) return err(-1);
            User u = sessionUser(q);
            if (u == null) return err(1);
            JsonNode texts = st.seed.get("levelTexts");
            Map<String, Object> r = ok();
            r.put("zuanshi", m("status", "1".equals(u.diamond) ? 1 : 0, "message", texts.get("zuanshi").asText()));
            for (int i = 1; i <= 5; i++)
                r.put("star" + i, m("status", u.levelInt() >= i ? 1 : 0, "message", texts.get("star" + i).asText()));
            return r;
        });

        // ---------------------------------------------------------- account
        api.put("/interface/Verify/VerifyCode.php", q -> {
            String mobile = q.p("mobile") == null ? "" : q.p("mobile").trim(), type = q.p("type");
            if (mobile.isEmpty() || !("REG".equals(type) || "FORGET".equals(type) || "LINK".equals(type))) return err(400);
            if (!mobile.matches("1\\d{10}")) return err(101);
            User u = st.userByMobile(mobile);
            if ("REG".equals(type) && u != null) return err(201);
            if ("FORGET".equals(type) && u == null) return err(202);
            if ("LINK".equals(type) && u != null) return err(203);
            long now = System.currentTimeMillis();
            VerifyCode old = st.verifyCodes.get(mobile + "|" + type);
            if (old != null && now - old.sentAt < st.seed.get("verifyCodeIntervalSeconds").asLong() * 1000) return err(301);
            String dayKey = mobile + "|" + State.format(new Date(), "yyyyMMdd");
            Integer sent = st.codesPerDay.get(dayKey);
            if (sent != null && sent >= 10) return err(501);
            st.codesPerDay.put(dayKey, sent == null ? 1 : sent + 1);
            VerifyCode v = new VerifyCode();
            v.mobile = mobile; v.type = type; v.code = String.format("%06d", random.nextInt(1000000)); v.sentAt = now;
            st.verifyCodes.put(mobile + "|" + type, v);
            st.lastCodeByMobile.put(mobile, v.code);
            System.out.println("SMS to " + mobile + ": " + v.code);
            return ok();
        });
        api.put("/interface/User/Register.php", q -> {
            String mobile = q.p("mobile"), code = q.p("verifyCode"), password = q.p("password");
            if (blank(mobile) || blank(code) || password == null || password.isEmpty()) return err(-1);
            mobile = mobile.trim();
            if (st.userByMobile(mobile) != null) return err(2);
            VerifyCode v = validCode(mobile, "REG", code);
            if (v == null) return err(1);
            v.used = true;
            User u = st.newUser(mobile, password);
            if (!blank(q.p("nickname"))) u.nickname = q.p("nickname");
            Map<String, Object> r = ok();
            r.put("session", st.newSession(u));
            return r;
        });
        api.put("/interface/User/Login.php", q -> {
            String type = q.p("loginType") == null ? "0" : q.p("loginType").trim();
            User u;
            if ("0".equals(type)) {
                String mobile = q.p("mobile"), password = q.p("password");
                if (blank(mobile) || password == null || password.isEmpty()) return err(-1);
                u = st.userByMobile(mobile.trim());
                if (u == null) return err(101);
                if (!u.password.equals(password)) return err(102);
            } else if ("1".equals(type)) {   // WeChat: the account is found or made by uid
                String uid = q.p("uid");
                if (blank(uid)) return err(-1);
                u = st.userByWechat(uid);
                if (u == null) {
                    u = st.newUser(null, null);
                    u.wechatUid = uid;
                    u.registerStatus = "0";
                    if (!blank(q.p("username"))) u.nickname = q.p("username");
                    if (!blank(q.p("headimg"))) u.avatar = q.p("headimg");
                }
            } else {
                return err(-1);
            }
            Map<String, Object> r = ok();
            r.put("sessionId", st.newSession(u));
            return r;
        });
        api.put("/interface/User/ForgetPassword.php", q -> {
            String mobile = q.p("mobile"), code = q.p("verifyCode"), password = q.p("newPassword");
            if (blank(mobile) || blank(code) || password == null || password.isEmpty()) return err(-1);
            User u = st.userByMobile(mobile.trim());
            if (u == null) return err(2);
            VerifyCode v = validCode(mobile.trim(), "FORGET", code);
            if (v == null) return err(1);
            v.used = true;
            u.password = password;
            Map<String, Object> r = ok();
            r.put("session", st.newSession(u));
            return r;
        });
        api.put("/interface/User/ChangePassword.php", q -> {
            User u = sessionUser(q);
            if (u == null) return err(1);
            if (q.p("oldPassword") == null || !u.password.equals(q.p("oldPassword"))) return err(2);
            if (q.p("newPassword") == null || q.p("newPassword").isEmpty()) return err(-1);
            u.password = q.p("newPassword");
            return ok();
        });
        api.put("/interface/User/MyInformation.php", q -> {
            User u = sessionUser(q);
            if (u == null) return err(1);
            Map<String, Object> r = ok();
            r.put("data", userInfo(u));
            r.put("idCertificate", idCertificate(u));
            return r;
        });
        api.put("/interface/User/UpdateInformation.php", q -> {
            User u = sessionUser(q);
            if (u == null) return err(1);
            String sex = q.p("sex"), nickname = q.p("nickname");
            byte[] avatar = q.files.get("avatar");
            if (sex != null && !("1".equals(sex.trim()) || "2".equals(sex.trim()))) return err(-1);
            if (nickname != null && nickname.trim().isEmpty()) return err(-1);
            if (avatar != null && avatar.length == 0) return err(-1);
            if (sex != null) u.sex = sex.trim();
            if (nickname != null) u.nickname = nickname;
            if (q.p("birthday") != null) u.birthday = q.p("birthday");
            if (q.p("address") != null) u.address = q.p("address");
            if (q.p("job") != null) u.job = q.p("job");
            if (avatar != null) u.avatar = storeAvatar(u, avatar);
            return ok();
        });
        api.put("/interface/User/IDCertificate.php", q -> {
            User u = sessionUser(q);
            if (u == null) return err(1);
            String[] required = {"realName", "mobile", "birthday", "job", "address", "movieKindId", "TVChannelId", "TVTimeId", "TVStationId"};
            for (String k : required) if (blank(q.p(k))) return err(5);
            List<Dic> stations = new ArrayList<Dic>();
            for (Station s : st.stations) stations.add(new Dic(s.id, s.name));
            if (!State.has(st.movieKinds, q.p("movieKindId").trim()) || !State.has(st.tvChannels, q.p("TVChannelId").trim())
                    || !State.has(st.tvTimes, q.p("TVTimeId").trim()) || !State.has(stations, q.p("TVStationId").trim())) return err(-1);
            if (u.IdCertificateStatus == 1 || u.IdCertificateStatus == 2) return err(4);
            String mobile = q.p("mobile").trim();
            VerifyCode link = null;
            if ("0".equals(u.registerStatus)) {   // no mobile account yet: link one with a LINK code
                User other = st.userByMobile(mobile);
                if (other != null && other != u) return err(3);
                link = validCode(mobile, "LINK", q.p("verifyCode"));
                if (link == null) return err(2);
                if (q.p("password") == null || q.p("password").isEmpty()) return err(5);
            }
            if (link != null) {
                link.used = true;
                u.mobile = mobile;
                u.password = q.p("password");
                u.registerStatus = "1";
            }
            Certificate c = new Certificate();
            c.realName = q.p("realName"); c.mobile = mobile; c.birthday = q.p("birthday"); c.job = q.p("job");
            c.address = q.p("address"); c.movieKindId = q.p("movieKindId").trim(); c.TVChannelId = q.p("TVChannelId").trim();
            c.TVTimeId = q.p("TVTimeId").trim(); c.TVStationId = q.p("TVStationId").trim();
            u.certificate = c;
            u.IdCertificateStatus = 1;
            u.realName = c.realName; u.movieKindId = c.movieKindId; u.TVChannelId = c.TVChannelId;
            u.TVTimeId = c.TVTimeId; u.TVStationId = c.TVStationId;
            st.addMessage(u, "2", "实名认证已提交", "您的实名认证资料已提交，正在审核中，请耐心等待。");
            return ok();
        });
        api.put("/interface/User/firstMessageList.php", q -> {
            User u = sessionUser(q);
            if (u == null) return err(1);
            String[] groups = {"level", "certificate", "movie", "shop"};
            Map<String, Object> message = new LinkedHashMap<String, Object>();
            for (int i = 0; i < groups.length; i++) {
                String type = String.valueOf(i + 1);
                List<Message> l = messagesOf(u, type);
                Message latest = l.isEmpty() ? null : l.get(0);
                message.put(groups[i], m("id", type, "type", type,
                        "toAll", latest == null ? "" : latest.userId == null ? "1" : "0",
                        "title", latest == null ? "" : latest.title, "date", latest == null ? "" : latest.date));
            }
            Map<String, Object> r = ok();
            r.put("message", message);
            return r;
        });
        api.put("/interface/User/secondMessageList.php", q -> {
            User u = sessionUser(q);
            if (u == null) return err(1);
            String type = q.p("type") == null ? "" : q.p("type").trim();
            if (!type.matches("[1-4]")) return err(-1);
            Map<String, Object> r = ok();
            List<Object> items = new ArrayList<Object>();
            for (Message msg : page(messagesOf(u, type), q, r))
                items.add(m("id", msg.id, "toAll", msg.userId == null ? "1" : "0", "title", msg.title, "content", msg.content, "date", msg.date));
            r.put("message", items);
            return r;
        });
    }

    // ================================================================== pages and pictures
    private Response htmlPage(Req q) {
        String name = q.path.substring("/html/".length());
        JsonNode pages = st.seed.get("pages");
        if (name.equals("questionnaire.php")) return questionnaire(q);
        if (pages.has(name))
            return html(Response.Status.OK, pages.get(name).get("title").asText(), "<p>" + esc(pages.get(name).get("body").asText()) + "</p>");
        if (name.equals("community.php") || name.equals("video.php") || name.equals("movie.php")) {
            Movie mv = st.movie(q.p(name.equals("community.php") ? "movieId" : "id") == null ? "" : q.p(name.equals("community.php") ? "movieId" : "id"));
            if (mv != null) {
                String title = name.equals("community.php") ? "《" + mv.name + "》讨论区" : name.equals("video.php") ? "《" + mv.name + "》视频" : "《" + mv.name + "》";
                return html(Response.Status.OK, title, "<p>" + esc(mv.message) + "</p><p>" + esc(mv.content) + "</p>");
            }
        }
        if (name.equals("ad.php")) {
            Ad a = q.p("id") == null ? null : st.ad(q.p("id"));
            if (a != null) return html(Response.Status.OK, a.name, "<p>" + esc(a.content) + "</p><p>" + esc(a.message) + "</p>");
        }
        if (name.equals("express.php")) {
            for (User u : st.users.values())
                for (Order o : u.orders)
                    if (o.orderId.equals(q.p("orderId")))
                        return html(Response.Status.OK, "物流查询", "<p>" + esc(o.goodsName) + "：" + esc(o.express) + " " + esc(o.trackingNum)
                                + "</p><p>" + (o.status == 0 ? "正在备货中" : "已发货") + "</p>");
        }
        return html(Response.Status.NOT_FOUND, "页面不存在", "<p>" + esc(q.path) + "</p>");
    }

    /** GET shows the form; POST (answer) gives the questionnaire points once per user and movie. */
    private Response questionnaire(Req q) {
        Movie mv = q.p("id") == null ? null : st.movie(q.p("id").trim());
        if (mv == null) return html(Response.Status.NOT_FOUND, "页面不存在", "<p>没有这部影视剧</p>");
        User u = sessionUser(q);
        if (u == null) return html(Response.Status.OK, "问卷调查", "<p>请先登录后再参与问卷调查。</p>");
        if ("POST".equals(q.method) && !blank(q.p("answer"))) {
            if (u.questionnairesDone.contains(mv.id)) return html(Response.Status.OK, "问卷调查", "<p>您已经提交过这份问卷。</p>");
            u.questionnairesDone.add(mv.id);
            st.addPoints(u, st.seed.get("questionnairePoint").asInt(), "4");
            return html(Response.Status.OK, "问卷调查", "<p>提交成功，感谢参与！</p>");
        }
        JsonNode p = st.seed.get("pages").get("questionnaire.php");
        String form = "<p>" + esc(p.get("body").asText()) + "</p><form method=\"post\" action=\"/html/questionnaire.php\">"
                + "<input type=\"hidden\" name=\"id\" value=\"" + esc(mv.id) + "\"><input type=\"hidden\" name=\"sessionId\" value=\""
                + esc(q.p("sessionId")) + "\"><input type=\"hidden\" name=\"type\" value=\"" + esc(q.p("type")) + "\">"
                + "<p>您觉得《" + esc(mv.name) + "》怎么样？</p>"
                + "<label><input type=\"radio\" name=\"answer\" value=\"1\">很好看</label>"
                + "<label><input type=\"radio\" name=\"answer\" value=\"2\">一般</label>"
                + "<label><input type=\"radio\" name=\"answer\" value=\"3\">不好看</label>"
                + "<p><button type=\"submit\">提交</button></p></form>";
        return html(Response.Status.OK, "问卷调查", form);
    }

    /** A small solid-colour PNG, its colour taken from the path. */
    private byte[] png(String key, int w, int h) {
        byte[] b = pngCache.get(key);
        if (b != null) return b;
        int rgb = java.awt.Color.HSBtoRGB((key.hashCode() & 0x7fffffff) % 360 / 360f, 0.45f, 0.9f);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) image.setRGB(x, y, rgb);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            b = out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        pngCache.put(key, b);
        return b;
    }
}
