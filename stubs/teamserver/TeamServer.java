// Stand-in for the team's server that the app calls at Login/severLink + an endpoint name; not the real
// server. A small working replacement on the JDK's com.sun.net.httpserver: members, customers and head
// photos live in memory, seeded below, and every answer is computed from that state.
// Start: java stubs/teamserver/TeamServer.java [port]   (port 8080 when none is given)
package teamserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class TeamServer {

    static final String[] CUSTOMER_FIELDS = {"pID", "pName", "pAge", "pPhone", "pEmail", "pSchool", "pLastWork1",
            "pLastWork2", "pWorkExp", "pHowToMeet", "pMeetDay", "pReason", "pPointNeed", "pWhoGot", "pStar",
            "pRemark", "pStatusNow"};

    // the profile questions: nameEng, nameChi; the first answer is the member's nickname
    static final String[][] QUESTIONS = {{"Nickname", "暱稱"}, {"Email", "電郵"}, {"Phone", "電話"},
            {"Team", "團隊"}, {"Remark", "備註"}};

    static class Member {
        String id, name, password;
        int points;
        String[] answers;

        Member(String id, String name, String password, int points, String... answers) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.points = points;
            this.answers = answers;
        }
    }

    final Map<String, Member> members = new HashMap<>();
    final List<Map<String, String>> customers = new ArrayList<>();
    final Map<String, byte[]> images = new HashMap<>();

    public TeamServer() {
        for (Member m : new Member[]{
                new Member("1", "amy", "amy123", 30, "Amy", "amy@team.example", "91234567", "North", ""),
                new Member("2", "ben", "ben123", 5, "Ben", "ben@team.example", "92345678", "South", "")}) {
            members.put(m.name, m);
        }
        String[][] seed = {
                {"1", "Chan Tai Man", "28", "61234567", "tm.chan@mail.example", "HKU", "Bank clerk", "Shop assistant",
                        "5 years", "Street stand", "2026-11-02", "Wants a savings plan", "10", "", "", "", ""},
                {"2", "Wong Siu Ling", "34", "62345678", "sl.wong@mail.example", "CUHK", "Teacher", "Tutor",
                        "10 years", "Friend", "2026-11-20", "Plans for retirement", "20", "", "", "", ""},
                {"3", "Lee Ka Ho", "25", "63456789", "kh.lee@mail.example", "PolyU", "Designer", "",
                        "2 years", "Seminar", "2026-12-01", "Asks about insurance", "40", "", "", "", ""},
                {"4", "Ho Mei Yee", "41", "64567890", "my.ho@mail.example", "HKBU", "Nurse", "Clerk",
                        "15 years", "Referral", "2026-10-15", "Children's education fund", "5", "ben", "4.5",
                        "Met twice", "ined"}};
        for (String[] values : seed) {
            Map<String, String> customer = new LinkedHashMap<>();
            for (int i = 0; i < CUSTOMER_FIELDS.length; i++) {
                customer.put(CUSTOMER_FIELDS[i], values[i]);
            }
            customers.add(customer);
        }
    }

    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new TeamServer().start(port);
        System.out.println("Team server stand-in on http://localhost:" + port + "/");
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
        p.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.startsWith("/image/")) {
            byte[] image = images.get(path.substring(7).replaceFirst("\\.png$", ""));
            send(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image);
            return;
        }
        String answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
        send(exchange, answer == null ? 404 : 200, answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8));
    }

    String answer(String endpoint, Map<String, String> p) {
        Member member = members.get(p.getOrDefault("memberName", ""));
        if (member != null && !member.password.equals(p.get("loginPW"))) {
            member = null;
        }
        boolean chi = "stringChi".equals(p.get("languge"));
        switch (endpoint) {
            case "deClare.php":
                return "Terms of use\nMembers keep every customer's details private, contact only the customers "
                        + "they have grabbed, and report each meeting truthfully.";
            case "uploadImgaeAndroid.php":
                images.put(p.get("image_name"), Base64.getMimeDecoder().decode(p.get("image_path")));
                return "done";
        }
        if (member == null) {
            return result(chi, "fail", "Fail", "失敗", "Wrong member name or password", "會員名稱或密碼錯誤");
        }
        Map<String, String> customer = null;
        for (Map<String, String> c : customers) {
            if (c.get("pID").equals(p.get("ppl"))) {
                customer = c;
            }
        }
        switch (endpoint) {
            case "getPeopleList.php":
                List<Object> list = new ArrayList<>();
                for (Map<String, String> c : customers) {
                    if (!"got".equals(p.get("type")) || c.get("pWhoGot").equals(member.name)) {
                        list.add(c);
                    }
                }
                return json(Map.of("member", Map.of("memberNickName", member.answers[0],
                        "memRemPoint", String.valueOf(member.points)), "list", list));
            case "getProfile.php":
                List<Object> rows = new ArrayList<>();
                for (int i = 0; i < QUESTIONS.length; i++) {
                    rows.add(Map.of("nameEng", QUESTIONS[i][0], "nameChi", QUESTIONS[i][1], "infoAns", member.answers[i],
                            "questionDetail", Map.of("mLItype", "text", "mLIVar1Eng", "", "mLIVar2Eng", "",
                                    "mLIVar1Chi", "", "mLIVar2Chi", "")));
                }
                return json(List.of(Map.of("memberId", member.id, "otherinfoarray", rows)));
            case "changeProfile.php":
                member.answers[0] = p.getOrDefault("var1", "");
                String[] others = p.getOrDefault("otherInfo", "").split(Pattern.quote("*^^*"), -1);
                for (int i = 0; i < others.length && 4 + i < member.answers.length; i++) {
                    member.answers[4 + i] = others[i];
                }
                return "done";
            case "memLogOut.php":
                return "done";
        }
        if (customer == null) {
            return result(chi, "fail", "Fail", "失敗", "No such customer", "沒有這位客戶");
        }
        String name = customer.get("pName");
        if (endpoint.equals("changePeople.php")) {
            int need = Integer.parseInt(customer.get("pPointNeed"));
            if (!customer.get("pWhoGot").isEmpty()) {
                return result(chi, "fail", "Taken", "已被搶", name + " has been taken", name + " 已被搶走");
            }
            if (member.points < need) {
                return result(chi, "fail", "Not enough points", "分數不足",
                        "You need " + need + " points", "你需要 " + need + " 分");
            }
            member.points -= need;
            customer.put("pWhoGot", member.name);
            return result(chi, "done", "Done", "成功", "You got " + name, "你已搶到 " + name);
        }
        if (!customer.get("pWhoGot").equals(member.name)) {
            return result(chi, "fail", "Fail", "失敗", name + " is not your customer", name + " 不是你的客戶");
        }
        switch (endpoint) {
            case "postComment.php":
                customer.put("pStar", p.getOrDefault("mark", ""));
                customer.put("pRemark", p.getOrDefault("comment", ""));
                return result(chi, "done", "Done", "成功", "Rating saved", "評分已儲存");
            case "changeStatus.php":
                customer.put("pStatusNow", p.getOrDefault("status", ""));
                return result(chi, "done", "Done", "成功", "Status changed", "狀態已更改");
        }
        return null;
    }

    static String result(boolean chi, String result, String topicEng, String topicChi, String msgEng, String msgChi) {
        return json(Map.of("result", result, "topic", chi ? topicChi : topicEng, "msg", chi ? msgChi : msgEng));
    }

    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(item));
            }
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        out.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < ' ') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
