/*
 * Stand-in for the app's HTTP API server (not part of the app): the server's in-memory state and
 * its model classes, seeded from stubs/data/seed.json. ApiServer computes every answer from it.
 */
package com.norlevel.wigi.tvdog.apistub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class State {

    // ------------------------------------------------------------------ model
    public static class Dic {
        public String id, name;
        Dic(String id, String name) { this.id = id; this.name = name; }
    }

    public static class News {
        public String id, catalogId, name, date, source, content;
    }

    public static class Ad {
        public String id, place, name, content, message, date;
        public int point;
    }

    public static class Movie {
        public String id, kindId, name, message, date, shootState, videoOrImage, content, producer, phone;
        public int moreInformationStar;
        public List<String> certificates = new ArrayList<String>();
        /** marks given before the server started (anonymous) */
        public List<Integer> seedMarks = new ArrayList<Integer>();
        /** userId -> mark */
        public Map<String, Integer> userMarks = new LinkedHashMap<String, Integer>();

        /** average of all marks with one decimal ("4.3"), "0.0" when nobody marked it */
        public String score() {
            int n = seedMarks.size() + userMarks.size();
            if (n == 0) return "0.0";
            int sum = 0;
            for (int m : seedMarks) sum += m;
            for (int m : userMarks.values()) sum += m;
            return String.format(Locale.US, "%.1f", sum / (double) n);
        }
    }

    public static class Station {
        public String id, name, initial;
        public boolean hot;
        /** Off the air just now: its schedule has nothing playing. */
        public boolean offAir;
    }

    public static class Programme {
        public String title, movieId, message;
        public int minutes;
    }

    public static class Goods {
        public String id, name, content, state = "1";
        public int price, stock;
    }

    public static class Message {
        public String id, type, title, content, date;
        /** null: to all users */
        public String userId;
        public long seq;
    }

    public static class PointRecord {
        public int point;
        public String type, date;
        public long seq;
    }

    public static class PostInfo {
        public String postId, realName, tel, address;
    }

    public static class Order {
        public String orderId, goodsId, goodsName, date, express = "", trackingNum = "", realName, tel, address;
        public int price, goodsNum, totalPoint, status;
        public long seq;
    }

    public static class Certificate {
        public String realName = "", job = "", mobile = "", birthday = "", address = "", movieKindId = "",
                TVChannelId = "", TVTimeId = "", TVStationId = "";
    }

    /** One account. Tests may read and change the public fields (hold the server's lock: use its helpers). */
    public static class User {
        public String id, mobile = "", password = "", wechatUid;
        public String nickname = "", sex = "1", level = "1", multiplePoint = "1", movieKindId = "",
                TVStationId = "", TVChannelId = "", TVTimeId = "", birthday = "", realName = "",
                certificateId = "0", job = "", address = "", avatar = "", registerStatus = "1", diamond = "0";
        public int point, maxCollectNum = 3;
        /** 0 none, 1 under review, 2 certified, 3 refused */
        public int IdCertificateStatus;
        public Certificate certificate;
        /** movie ids, in the order collected */
        public List<String> collects = new ArrayList<String>();
        public Set<String> adsRewarded = new HashSet<String>();
        public Set<String> questionnairesDone = new HashSet<String>();
        public List<PointRecord> pointRecords = new ArrayList<PointRecord>();
        public List<Order> orders = new ArrayList<Order>();
        public PostInfo postInfo;

        public int levelInt() {
            try { return Integer.parseInt(level.trim()); } catch (Exception e) { return 1; }
        }
    }

    public static class VerifyCode {
        public String mobile, type, code;
        public long sentAt;
        public boolean used;
    }

    // ------------------------------------------------------------------ state
    public JsonNode seed;
    public String baseDataUpdateTime, stationListUpdateTime;
    public int baseDataVersion, stationListVersion;
    /** The station-list file is gone from the file server (the config still names it): 404. */
    public boolean stationListFileMissing;

    public List<Dic> newsCatalogs = new ArrayList<Dic>();
    public List<News> news = new ArrayList<News>();
    public List<Ad> ads = new ArrayList<Ad>();
    public List<Dic> movieKinds = new ArrayList<Dic>();
    public List<Movie> movies = new ArrayList<Movie>();
    public List<Station> stations = new ArrayList<Station>();
    public List<Programme> programmes = new ArrayList<Programme>();
    public List<Dic> tvChannels = new ArrayList<Dic>(), tvTimes = new ArrayList<Dic>(), jobs = new ArrayList<Dic>();
    public List<Goods> goods = new ArrayList<Goods>();
    public List<Message> messages = new ArrayList<Message>();
    public Map<String, User> users = new LinkedHashMap<String, User>();
    public Map<String, String> sessions = new HashMap<String, String>();
    /** key mobile + "|" + type */
    public Map<String, VerifyCode> verifyCodes = new HashMap<String, VerifyCode>();
    public Map<String, String> lastCodeByMobile = new HashMap<String, String>();
    /** mobile + "|" + yyyyMMdd -> codes sent that day */
    public Map<String, Integer> codesPerDay = new HashMap<String, Integer>();

    private long seq = 1;
    private int userSeq = 1, postSeq = 1, orderSeq = 1, messageSeq = 1001;

    public long nextSeq() { return seq++; }

    // ------------------------------------------------------------------ loading
    public static File seedFile() {
        File f = new File("stubs/data/seed.json");
        if (f.isFile()) return f;
        String p = System.getProperty("tvdog.stubSeed");
        if (p != null && new File(p).isFile()) return new File(p);
        throw new IllegalStateException("seed not found: stubs/data/seed.json (working dir "
                + new File(".").getAbsolutePath() + ") nor -Dtvdog.stubSeed");
    }

    public static State load() {
        try {
            State s = new State();
            s.seed = new ObjectMapper().readTree(seedFile());
            s.fill();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed", e);
        }
    }

    private static String t(JsonNode n, String key) {
        JsonNode v = n.get(key);
        return v == null || v.isNull() ? "" : v.asText();
    }

    private static List<Dic> dics(JsonNode arr) {
        List<Dic> l = new ArrayList<Dic>();
        if (arr != null) for (JsonNode n : arr) l.add(new Dic(t(n, "id"), t(n, "name")));
        return l;
    }

    private void fill() {
        JsonNode s = seed;
        baseDataUpdateTime = t(s, "baseDataUpdateTime");
        stationListUpdateTime = t(s, "stationListUpdateTime");
        newsCatalogs = dics(s.get("newsCatalogs"));
        movieKinds = dics(s.get("movieKinds"));
        tvChannels = dics(s.get("TVChannels"));
        tvTimes = dics(s.get("TVTimes"));
        jobs = dics(s.get("jobs"));

        for (JsonNode n : s.get("news")) {
            News x = new News();
            x.id = t(n, "id"); x.catalogId = t(n, "catalog"); x.name = t(n, "name"); x.date = t(n, "date");
            x.source = t(n, "source"); x.content = t(n, "content");
            news.add(x);
        }
        // rule: count items, ids from firstId, each stepHours older than the one before
        for (JsonNode g : s.get("newsGenerate")) {
            Calendar c = calendar(t(g, "startDate"), "yyyy-MM-dd HH:mm");
            for (int i = 1; i <= g.get("count").asInt(); i++) {
                News x = new News();
                x.id = String.valueOf(g.get("firstId").asInt() + i - 1);
                x.catalogId = t(g, "catalog");
                x.name = String.format(t(g, "namePattern"), i);
                x.date = format(c.getTime(), "yyyy-MM-dd HH:mm");
                x.source = t(g, "source");
                x.content = String.format(t(g, "contentPattern"), i);
                news.add(x);
                c.add(Calendar.HOUR_OF_DAY, -g.get("stepHours").asInt());
            }
        }
        for (JsonNode n : s.get("ads")) {
            Ad a = new Ad();
            a.id = t(n, "id"); a.place = t(n, "place"); a.name = t(n, "name"); a.content = t(n, "content");
            a.message = t(n, "message"); a.date = t(n, "date"); a.point = n.get("point").asInt();
            ads.add(a);
        }
        for (JsonNode n : s.get("movies")) {
            Movie m = new Movie();
            m.id = t(n, "id"); m.kindId = t(n, "kind"); m.name = t(n, "name"); m.message = t(n, "message");
            m.date = t(n, "date"); m.shootState = t(n, "shootState"); m.videoOrImage = t(n, "videoOrImage");
            m.content = t(n, "content"); m.producer = t(n, "producer"); m.phone = t(n, "phone");
            m.moreInformationStar = n.get("moreInformationStar").asInt();
            for (JsonNode c : n.get("certificates")) m.certificates.add(c.asText());
            for (JsonNode c : n.get("marks")) m.seedMarks.add(c.asInt());
            movies.add(m);
        }
        // rule: movie i gets star 1 + (i-1) % 5, one seed mark of 3 + i % 3, video when i is odd
        for (JsonNode g : s.get("movieGenerate")) {
            Calendar c = calendar(t(g, "startDate"), "yyyy-MM-dd");
            JsonNode states = g.get("shootStates");
            for (int i = 1; i <= g.get("count").asInt(); i++) {
                Movie m = new Movie();
                m.id = String.valueOf(g.get("firstId").asInt() + i - 1);
                m.kindId = t(g, "kind");
                m.name = String.format(t(g, "namePattern"), i);
                m.message = String.format(t(g, "messagePattern"), i);
                m.date = format(c.getTime(), "yyyy-MM-dd");
                m.shootState = states.get(i % states.size()).asText();
                m.videoOrImage = i % 2 == 1 ? "1" : "0";
                m.content = String.format(t(g, "contentPattern"), i);
                m.producer = String.format(t(g, "producerPattern"), i);
                m.phone = t(g, "phonePrefix") + String.format("%03d", i);
                m.moreInformationStar = 1 + (i - 1) % 5;
                for (JsonNode x : g.get("certificates")) m.certificates.add(x.asText());
                m.seedMarks.add(3 + i % 3);
                movies.add(m);
                c.add(Calendar.DAY_OF_MONTH, -g.get("stepDays").asInt());
            }
        }
        for (JsonNode n : s.get("stations")) {
            Station st = new Station();
            st.id = t(n, "id"); st.name = t(n, "name"); st.initial = t(n, "initial"); st.hot = n.get("hot").asBoolean();
            stations.add(st);
        }
        for (JsonNode n : s.get("programmes")) {
            Programme p = new Programme();
            p.title = t(n, "title"); p.movieId = t(n, "movieId"); p.message = t(n, "message");
            p.minutes = n.get("minutes").asInt();
            if (!p.movieId.isEmpty() && movie(p.movieId) == null)
                throw new IllegalStateException("programme " + p.title + " names unknown movie " + p.movieId);
            programmes.add(p);
        }
        for (JsonNode n : s.get("goods")) {
            Goods g = new Goods();
            g.id = t(n, "id"); g.name = t(n, "name"); g.content = t(n, "content");
            g.price = n.get("price").asInt(); g.stock = n.get("stock").asInt();
            goods.add(g);
        }
        for (JsonNode n : s.get("messages")) {
            Message m = new Message();
            m.id = t(n, "id"); m.type = t(n, "type"); m.title = t(n, "title"); m.content = t(n, "content");
            m.date = t(n, "date");
            m.seq = nextSeq();
            messages.add(m);
        }
    }

    // ------------------------------------------------------------------ look-ups
    public News news(String id) { for (News n : news) if (n.id.equals(id)) return n; return null; }
    public Ad ad(String id) { for (Ad a : ads) if (a.id.equals(id)) return a; return null; }
    public Movie movie(String id) { for (Movie m : movies) if (m.id.equals(id)) return m; return null; }
    public Station station(String id) { for (Station s : stations) if (s.id.equals(id)) return s; return null; }
    public Goods goods(String id) { for (Goods g : goods) if (g.id.equals(id)) return g; return null; }

    public static boolean has(List<Dic> l, String id) { for (Dic d : l) if (d.id.equals(id)) return true; return false; }

    public User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    public User userByWechat(String uid) {
        for (User u : users.values()) if (uid.equals(u.wechatUid)) return u;
        return null;
    }

    public User userBySession(String session) {
        if (session == null) return null;
        String id = sessions.get(session);
        return id == null ? null : users.get(id);
    }

    public String levelName(User u) {
        JsonNode names = seed.get("levelNames");
        int l = Math.max(1, Math.min(names.size(), u.levelInt()));
        return names.get(l - 1).asText();
    }

    // ------------------------------------------------------------------ changes
    public User newUser(String mobile, String password) {
        JsonNode nu = seed.get("newUser");
        User u = new User();
        u.id = String.valueOf(userSeq++);
        u.mobile = mobile == null ? "" : mobile;
        u.password = password == null ? "" : password;
        u.nickname = "电视狗" + (u.mobile.length() >= 4 ? u.mobile.substring(u.mobile.length() - 4) : u.id);
        u.level = t(nu, "level");
        u.maxCollectNum = nu.get("maxCollectNum").asInt();
        u.multiplePoint = t(nu, "multiplePoint");
        users.put(u.id, u);
        addPoints(u, nu.get("point").asInt(), t(nu, "registerBonusType"));
        addMessage(u, "1", "欢迎加入电视狗", "注册成功，您当前为" + levelName(u) + "，赚取积分可以提升星级。");
        return u;
    }

    public String newSession(User u) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    public void addPoints(User u, int point, String type) {
        u.point += point;
        PointRecord r = new PointRecord();
        r.point = point; r.type = type; r.date = now(); r.seq = nextSeq();
        u.pointRecords.add(r);
    }

    public Message addMessage(User u, String type, String title, String content) {
        Message m = new Message();
        m.id = String.valueOf(messageSeq++);
        m.userId = u == null ? null : u.id;
        m.type = type; m.title = title; m.content = content; m.date = now(); m.seq = nextSeq();
        messages.add(m);
        return m;
    }

    public PostInfo savePostInfo(User u, String realName, String tel, String address) {
        if (u.postInfo == null) {
            u.postInfo = new PostInfo();
            u.postInfo.postId = String.valueOf(postSeq++);
        }
        u.postInfo.realName = realName; u.postInfo.tel = tel; u.postInfo.address = address;
        return u.postInfo;
    }

    public Order newOrder(User u, Goods g, int num) {
        Order o = new Order();
        o.orderId = format(new Date(), "yyyyMMdd") + String.format("%04d", orderSeq++);
        o.goodsId = g.id; o.goodsName = g.name; o.price = g.price; o.goodsNum = num; o.totalPoint = g.price * num;
        o.date = now(); o.status = 0; o.seq = nextSeq();
        o.realName = u.postInfo.realName; o.tel = u.postInfo.tel; o.address = u.postInfo.address;
        u.orders.add(o);
        return o;
    }

    // ------------------------------------------------------------------ time
    public static String now() { return format(new Date(), "yyyy-MM-dd HH:mm:ss"); }

    public static String format(Date d, String pattern) { return new SimpleDateFormat(pattern, Locale.US).format(d); }

    static Calendar calendar(String text, String pattern) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text));
            return c;
        } catch (Exception e) {
            throw new IllegalStateException("bad date in seed: " + text);
        }
    }
}
