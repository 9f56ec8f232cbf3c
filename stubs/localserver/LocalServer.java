// Stands in for the app's REST server, which cannot be had: the account paths (LaBanAccount/...) and the
// reading by age (LaBanContent/LaBanTheoTuoi/...), on the JDK's HTTP server and Gson. Accounts live in
// memory while it runs. Start: java -cp <classes>:<gson.jar>:<icu4j.jar> localserver.LocalServer [port]
package localserver;

import com.google.gson.Gson;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class LocalServer implements HttpHandler {

    /** The app's ElementInfo: index = user id, symbol = e-mail, summary = birthday, count = gender 1/2. */
    static class Info {
        String name, symbol, summary, password, newPassword;
        int index, count;
    }

    static class Request {
        Info data;
        String time;
    }

    // The eight directions in the app's arr_direction order (N, NE, E, SE, S, SW, W, NW), the trigram of
    // each (later-heaven order) and its lines as bits (bottom 1, middle 2, top 4; yang = 1).
    static final String[] DIRECTIONS = {"Bắc", "Đông Bắc", "Đông", "Đông Nam", "Nam", "Tây Nam", "Tây", "Tây Bắc"};
    static final String[] TRIGRAMS = {"Khảm", "Cấn", "Chấn", "Tốn", "Ly", "Khôn", "Đoài", "Càn"};
    static final int[] LINES = {2, 4, 1, 6, 5, 0, 3, 7};
    // Direction index of each kua number 1..9 (5 never stays: men take Khôn, women Cấn).
    static final int[] KUA_DIRECTION = {-1, 0, 5, 2, 3, -1, 7, 6, 1, 4};
    // The star of a direction is fixed by which lines differ from the owner's trigram (XOR of the bits).
    static final String[] STARS = {"Phục Vị (tốt)", "Họa Hại (xấu)", "Tuyệt Mệnh (xấu)", "Thiên Y (tốt)",
            "Sinh Khí (tốt)", "Lục Sát (xấu)", "Ngũ Quỷ (xấu)", "Diên Niên (tốt)"};
    static final String[] MEANINGS = {
            "Hướng bản mệnh: bình yên, vững vàng, hợp nơi thờ cúng và học hành.",
            "Hướng xấu nhẹ: hay gặp thị phi, việc nhỏ không thành.",
            "Hướng xấu nhất: hao tài, bệnh tật, nên tránh đặt cửa chính và giường ngủ.",
            "Hướng tốt cho sức khỏe: có quý nhân phù trợ, hợp phòng ngủ.",
            "Hướng tốt nhất: vượng tài lộc, danh tiếng, hợp cửa chính và bàn làm việc.",
            "Hướng xấu: dễ tranh cãi, kiện tụng, tình cảm trắc trở.",
            "Hướng xấu: dễ mất mát, cãi vã, đề phòng hỏa hoạn.",
            "Hướng tốt cho gia đạo: các mối quan hệ bền lâu, vợ chồng hòa thuận."};

    static final Gson GSON = new Gson();

    final List<Info> accounts = new ArrayList<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new LocalServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("LocalServer listening on http://localhost:" + server.getAddress().getPort() + "/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String[] path = ex.getRequestURI().getRawPath().split("/", -1);
        boolean account = path.length == 3 && path[1].equals("LaBanAccount");
        // Only the account calls carry the Authorization header (ContentApi declares none).
        if (account && (auth == null || auth.isEmpty())) {
            ex.sendResponseHeaders(401, -1);
        } else if (account) {
            Request req = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), Request.class);
            account(ex, path[2], req != null && req.data != null ? req.data : new Info());
        } else if (path.length == 7 && path[1].equals("LaBanContent") && path[2].equals("LaBanTheoTuoi")) {
            reading(ex, decode(path[3]), decode(path[4]), decode(path[5]), decode(path[6]));
        } else {
            ex.sendResponseHeaders(404, -1);
        }
        ex.close();
    }

    void account(HttpExchange ex, String action, Info in) throws IOException {
        Info byMail = null, byId = null;
        for (Info a : accounts) {
            if (in.symbol != null && in.symbol.trim().equalsIgnoreCase(a.symbol)) byMail = a;
            if (a.index == in.index) byId = a;
        }
        switch (action) {
            case "Regist":
                if (byMail != null) { answer(ex, 0, "Email này đã được đăng ký.", null); return; }
                in.symbol = in.symbol.trim();
                in.index = accounts.size() + 1;
                accounts.add(in);
                answer(ex, 1, "Đăng ký tài khoản thành công.", in);
                return;
            case "Login":
                if (byMail == null || !Objects.equals(byMail.password, in.password)) answer(ex, 0, "Email hoặc mật khẩu không đúng.", null);
                else answer(ex, 1, "Đăng nhập thành công.", byMail);
                return;
            case "OpenLogin":
                if (byMail == null) {
                    byMail = in;
                    in.index = accounts.size() + 1;
                    accounts.add(in);
                }
                answer(ex, 1, "Đăng nhập thành công.", byMail);
                return;
            case "ForgotPass":
                if (byMail == null) { answer(ex, 0, "Email này chưa được đăng ký.", null); return; }
                byMail.password = UUID.randomUUID().toString().substring(0, 8);
                System.out.println("ForgotPass " + byMail.symbol + ": new password " + byMail.password);
                answer(ex, 1, "Mật khẩu mới đã được tạo cho " + byMail.symbol + ".", byMail);
                return;
            case "GetProfile":
                if (byId == null) answer(ex, 0, "Không tìm thấy tài khoản.", null);
                else answer(ex, 1, "Thành công.", byId);
                return;
            case "UpdateProfile":
                if (byId == null) { answer(ex, 0, "Không tìm thấy tài khoản.", null); return; }
                byId.name = in.name;
                byId.summary = in.summary;
                byId.count = in.count;
                answer(ex, 1, "Cập nhật thông tin thành công.", byId);
                return;
            case "ChangePass":
                if (byId == null || !Objects.equals(byId.password, in.password)) { answer(ex, 0, "Mật khẩu cũ không đúng.", null); return; }
                byId.password = in.newPassword;
                answer(ex, 1, "Đổi mật khẩu thành công.", byId);
                return;
            default:
                ex.sendResponseHeaders(404, -1);
        }
    }

    /** The Vietnamese lunar calendar: ICU's Chinese calendar with its new moons reckoned at UTC+7. */
    static class VietnameseCalendar extends ChineseCalendar {
        VietnameseCalendar() {
            super(TimeZone.getTimeZone("GMT+7"), ULocale.ROOT, TimeZone.getTimeZone("GMT+7"));
        }
    }

    /** The lunar year of the solar date d/m/y, numbered as the Gregorian year it starts in: a date before Tết belongs to the year before. */
    static int lunarYear(String birthday) {
        String[] dmy = birthday.trim().split("/");
        Calendar lunar = new VietnameseCalendar();
        lunar.setTimeInMillis(LocalDate.of(Integer.parseInt(dmy[2].trim()), Integer.parseInt(dmy[1].trim()), Integer.parseInt(dmy[0].trim()))
                .atStartOfDay(ZoneOffset.ofHours(7)).toInstant().toEpochMilli());
        return lunar.get(Calendar.EXTENDED_YEAR); // ICU4J 79 numbers it as the Gregorian year
    }

    /** Bát trạch: the owner's kua from the lunar birth year and gender, then the star of the facing direction. */
    void reading(HttpExchange ex, String name, String birthday, String gender, String facing) throws IOException {
        int year = lunarYear(birthday);
        boolean male = gender.equals("1");
        int kua = male ? Math.floorMod(10 - year, 9) + 1 : Math.floorMod(year + 3, 9) + 1;
        if (kua == 5) kua = male ? 2 : 8;
        int own = KUA_DIRECTION[kua], dir = -1;
        String facingName = facing.replaceAll("\\s*\\(.*", "").trim();
        for (int i = 0; i < DIRECTIONS.length; i++) if (DIRECTIONS[i].equalsIgnoreCase(facingName)) dir = i;
        if (dir < 0) { answer(ex, 0, "Chưa xác định được hướng nhà.", null); return; }
        int star = LINES[own] ^ LINES[dir];
        Map<String, String> data = new LinkedHashMap<>();
        data.put("name", name);
        data.put("menh", "Mệnh quái " + TRIGRAMS[own] + " (" + (own == 0 || own == 2 || own == 3 || own == 4 ? "Đông" : "Tây")
                + " tứ mệnh), " + (male ? "nam" : "nữ") + " sinh năm âm lịch " + year + ".");
        data.put("huong", "Hướng " + DIRECTIONS[dir] + " (cung " + TRIGRAMS[dir] + ")");
        data.put("ketQua", STARS[star]);
        data.put("loiGiai", MEANINGS[star]);
        answer(ex, 1, "Thành công.", data);
    }

    static void answer(HttpExchange ex, int status, String message, Object data) throws IOException {
        if (data instanceof Info) {
            Info shown = GSON.fromJson(GSON.toJson(data), Info.class);
            shown.password = shown.newPassword = null;
            data = shown;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        body.put("data", data);
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    static String decode(String part) {
        return URLDecoder.decode(part.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
