// Stand-in for the app's backend server: the routes the app calls (paths = NetUrl path with each repository's TYPE)
// and what each answers, worked out from the repositories and the beans the app reads.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stub.server.BackendServer.H;
import stub.server.BackendServer.Part;
import stub.server.BackendServer.Raw;
import stub.server.BackendServer.Req;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stub.server.BackendServer.err;
import static stub.server.BackendServer.o;
import static stub.server.Store.i;
import static stub.server.Store.s;

final class Api {
    private final BackendServer srv;
    private final Store st;
    private final Random rnd = new SecureRandom();
    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject n) -> s(n, "createDate")).reversed();

    Api(BackendServer srv) { this.srv = srv; this.st = srv.st; }

    private void r(String m, String p, H h) { srv.route(m, p, true, h); }

    private void open(String m, String p, H h) { srv.route(m, p, false, h); }

    void register() {
        account();
        places();
        home();
        me();
        students();
        teachers();
        money();
        files();
    }

    // account
    private void account() {
        open("POST", "auth/certification/login", r -> {
            JsonObject u = userByMobile(r.s("username"));
            if (u == null) throw err("该手机号未注册");
            if (!s(u, "password").equals(r.s("password"))) throw err("账号或密码错误");
            if (!r.s("platformId").isEmpty()) u.addProperty("platformId", r.s("platformId"));
            String token = hex();
            st.tokens.put(token, id(u));
            return o("token", token, "userId", id(u), "visitor", Store.find(st.students, "parentId", id(u)) == null ? "1" : "0",
                    "teacherHasSchool", teacherSchools(u).isEmpty() ? "0" : "1");
        });
        open("POST", "tool/sms/send", r -> sendSms(r.s("mobile")));
        open("POST", "tool/sms/forgetPassword/send", r -> {
            if (userByMobile(r.s("mobile")) == null) throw err("该手机号未注册");
            return sendSms(r.s("mobile"));
        });
        open("GET", "tool/sms/Verifica", r -> {
            checkCode(r.s("phone"), r.need("code", "验证码不能为空"));
            st.verified.put(r.s("phone"), System.currentTimeMillis());
            return true;
        });
        H register = r -> {
            String m = r.need("mobile", "手机号不能为空"), pw = r.need("password", "密码不能为空");
            if (userByMobile(m) != null) throw err("该手机号已注册");
            if (r.s("code").isEmpty()) useVerified(m); else checkCode(m, r.s("code"));
            JsonObject u = o("id", st.id(), "mobile", m, "password", pw, "platformId", r.s("platformId").isEmpty() ? "1" : r.s("platformId"),
                    "nickName", "", "realName", "", "gender", -1, "headUrl", "", "icNo", "", "createDate", now());
            st.users.add(u);
            return o("userId", id(u), "mobile", m);
        };
        open("POST", "register", register);
        open("POST", "app/user", register);
        open("PUT", "register/password", r -> setPassword(r.s("mobile"), r.s("password"), r.s("confirmPassword")));
        open("PUT", "auth/forgetPassword2", r -> setPassword(r.s("phone"), r.s("newPassword"), r.s("newPassword")));
        r("GET", "register/record/page", r -> page(where(st.audits, a -> s(a, "uid").equals(uid(r))).stream().map(a -> merge(pick(a, "id", "code", "state", "uid"),
                "auditId", id(a), "createTime", s(a, "createDate"), "type", i(a, "kind"))).toList(), r));
        r("GET", "auth/userInfo", r -> userInfo(r.user, r.s("schoolId")));
        r("GET", "auth/userTeacherInfo", r -> userInfo(r.user, r.s("schoolId")));
        r("PUT", "auth/complete/userinfo", r -> userInfo(merge(r.user, "realName", r.need("realName", "请输入您的真实姓名"), "gender", r.n("gender", -1)), ""));
        r("PUT", "auth/cancel", r -> {
            String m = r.need("mobile", "请输入手机号"), uid = uid(r);
            if (!m.equals(s(r.user, "mobile"))) throw err("请输入该账号的手机号!");
            checkCode(m, r.need("code", "请输入验证码"));
            st.users.remove(r.user);
            dropTokens(uid);
            return true;
        });
        r("POST", "app/user/logout", r -> st.tokens.remove(r.headers.getFirst("token")) != null);
        r("POST", "app/user/info/query", r -> merge(pick(r.user, "realName", "gender", "mobile"), "id", Long.parseLong(uid(r)), "userName", display(r.user),
                "face", s(r.user, "headUrl")));
        r("PUT", "userinfo", r -> {
            if (r.p.has("realName") && locked(uid(r))) throw err("钱包已签约,姓名不可修改");
            for (String k : List.of("headUrl", "nickName", "realName")) if (r.p.has(k)) r.user.addProperty(k, r.s(k));
            if (r.p.has("gender")) r.user.addProperty("gender", r.n("gender", -1));
            return true;
        });
        r("PUT", "userinfo/login/pwd", r -> {
            if (!s(r.user, "password").equals(r.s("password"))) throw err("原密码错误");
            String pw = r.need("newPassword", "新密码不能为空");
            if (!pw.equals(r.s("confirmPassword"))) throw err("新密码与确认密码不一致");
            r.user.addProperty("password", pw);
            dropTokens(uid(r));
            return true;
        });
        r("PUT", "userinfo/update/mobile", r -> {
            String m = r.need("mobile", "请输入手机号");
            if (userByMobile(m) != null) throw err("该手机号已被使用");
            checkCode(m, r.need("code", "请输入验证码"));
            r.user.addProperty("mobile", m);
            dropTokens(uid(r));
            return true;
        });
        open("GET", "userinfo/getProtocol", r -> {
            JsonElement p = st.seed.getAsJsonObject("protocols").get(r.s("type"));
            if (p == null) throw err("协议不存在");
            return merge(p.getAsJsonObject().deepCopy(), "id", r.s("type"));
        });
        open("GET|POST", "app/update/getUpdateInfo", r -> {
            JsonObject v = st.seed.getAsJsonObject("appVersion");
            int latest = i(v, "versionCode");
            return new Raw(200, o("Code", 0, "Msg", "", "UpdateStatus", r.n("VersionCode", 0) < latest ? ("true".equals(s(v, "force")) ? 2 : 1) : 0,
                    "VersionCode", latest, "VersionName", s(v, "versionName"), "ModifyContent", s(v, "modifyContent"), "DownloadUrl", srv.baseUrl() + s(v, "downloadUrl"),
                    "ApkSize", i(v, "apkSize"), "ApkMd5", s(v, "apkMd5")));
        });
    }

    private boolean sendSms(String mobile) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        st.sms.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        // The code is only printed to standard output here; no text message is sent to the phone.
        System.out.println("[SMS] to " + mobile + ": 您的验证码是 " + code + "，10分钟内有效");
        return true;
    }

    private void checkCode(String mobile, String code) {
        String[] c = st.sms.get(mobile);
        if (c == null || System.currentTimeMillis() - Long.parseLong(c[1]) > 600_000) throw err("验证码已失效,请重新获取");
        if (!c[0].equals(code)) throw err("验证码错误");
        st.sms.remove(mobile);
    }

    private void useVerified(String mobile) {
        Long t = st.verified.remove(mobile);
        if (t == null || System.currentTimeMillis() - t > 1_800_000) throw err("请先完成短信验证");
    }

    private boolean setPassword(String mobile, String pw, String pw2) {
        JsonObject u = userByMobile(mobile);
        if (u == null) throw err("该手机号未注册");
        if (pw.isEmpty() || !pw.equals(pw2)) throw err("两次输入密码不一致");
        useVerified(mobile);
        u.addProperty("password", pw);
        dropTokens(id(u));
        return true;
    }

    private void dropTokens(String uid) { st.tokens.values().removeIf(uid::equals); }

    // places and dictionaries
    private void places() {
        open("GET", "region/combox", r -> where(st.all("regions"), g -> r.s("pid").isEmpty() ? i(g, "level") == 2 : s(g, "pid").equals(r.s("pid")))
                .stream().map(g -> pick(g, "id", "name", "pid", "firstWord")).toList());
        open("GET", "region/querybyname", r -> {
            String n = r.need("name", "城市名称不能为空");
            for (JsonObject g : st.all("regions"))
                if (i(g, "level") == 2 && (s(g, "name").startsWith(n) || n.startsWith(s(g, "name"))))
                    return merge(pick(g, "id", "name", "pid", "firstWord"), "label", s(g, "name"), "value", id(g));
            throw err("该城市暂未开通");
        });
        open("GET", "tool/region/list", r -> {
            String pid = r.s("pid").isEmpty() ? "0" : r.s("pid");
            return where(st.all("regions"), g -> s(g, "pid").equals(pid)).stream().map(g -> pick(g, "id", "name", "pid")).toList();
        });
        open("GET", "school/area/list", r -> {
            String city = r.s("city"), name = r.s("name");
            List<String> counties = r.list("countyList"), types = r.list("typeList");
            return where(st.all("schools"), sc -> (city.isEmpty() || city.equals(s(sc, "cityId"))) && (counties.isEmpty() || counties.contains(s(sc, "countyId")))
                    && (name.isEmpty() || s(sc, "name").contains(name)) && (types.isEmpty() || types.contains(s(sc, "type")))).stream()
                    .sorted(Comparator.comparing(sc -> s(sc, "firstWord"))).map(sc -> schoolBean(sc, "0")).toList();
        });
        open("GET", "school/type/combox", r -> st.seed.get("schoolTypes"));
        open("POST", "auth/dict/list", r -> where(st.all("dict"), d -> s(d, "dictType").equals(r.s("bianma"))));
        r("POST", "auth/buildingCompany/add", r -> st.companies.add(r.p));
        r("POST", "auth/buildingCompany/list", r -> st.companies);
        open("GET", "dict/type/querycomboxbydicttype", r -> {
            String type = r.s("dictType"), remark = r.s("remark");
            return where(st.all("dict"), d -> s(d, "dictType").equals(type) && (remark.isEmpty() || s(d, "remark").isEmpty() || s(d, "remark").equals(remark)))
                    .stream().map(d -> pick(d, "label", "value")).toList();
        });
        open("GET", "userinfo/relationship/combox", r -> where(st.all("relationships"), x -> !r.s("gender").matches("[01]") || i(x, "gender") == 2
                || s(x, "gender").equals(r.s("gender"))).stream().map(x -> pick(x, "label", "value")).toList());
    }

    private static JsonObject schoolBean(JsonObject sc, String status) {
        return merge(sc.deepCopy(), "label", s(sc, "name"), "value", id(sc), "status", status);
    }

    // home page, notices, menus, feedback
    private void home() {
        r("GET", "homepage/all", r -> homeInfo(r.user, needSchool(r.s("schoolId")), false));
        r("GET", "homepage/teacher/all", r -> homeInfo(r.user, needSchool(r.s("schoolId")), true));
        r("GET", "homepage/information/page", r -> page(news("news", needSchool(r.s("schoolId"))), r));
        r("GET", "homepage/notice/page", r -> page(notices(r.user, needSchool(r.s("schoolId")), r.s("type")), r));
        r("GET", "homepage/teacher/notice/wait", r -> {
            List<JsonObject> t = todos(r.user, needSchool(r.s("schoolId")));
            return o("userWartNoticeList", page(t, r), "waitCount", where(t, n -> i(n, "status") == 0).size());
        });
        r("POST", "homepage/notice/read", r -> {
            String key = uid(r) + "|" + r.s("id");
            if (st.find("notices", "id", r.s("id")) == null) throw err("消息不存在");
            if (r.n("readState", 1) == 1) st.reads.add(key); else st.reads.remove(key);
            return true;
        });
        r("GET", "homepage/notice/unread", r -> unread(r.user, needSchool(r.s("schoolId"))));
        r("GET", "homepage/notice/unreadTeacher", r -> unread(r.user, needSchool(r.s("schoolId")))
                || todos(r.user, r.s("schoolId")).stream().anyMatch(n -> i(n, "status") == 0));
        r("GET", "advertisement/advertisementinfo", r -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject b : banners(platform(r))) groups.computeIfAbsent(s(b, "name"), k -> new JsonArray()).add(b);
            return groups.entrySet().stream().map(e -> o("name", e.getKey(), "adverList", e.getValue())).toList();
        });
        r("GET", "advertisement/click/{id}", r -> {
            if (st.find("banners", "id", r.vars[0]) == null) throw err("广告不存在");
            return String.valueOf(st.clicks.merge(r.vars[0], 1, Integer::sum));
        });
        r("GET", "menu/school/list", r -> {
            String sc = needSchool(r.s("schoolId"));
            List<JsonObject> out = new ArrayList<>(List.of(o("typeName", "常用", "typeId", "0", "menuList", favMenus(r, sc))));
            out.addAll(menuGroups(schoolMenus(sc, platform(r))));
            return out;
        });
        r("GET", "menu/school/list2", r -> menuGroups(schoolMenus(needSchool(r.s("schoolId")), platform(r))));
        r("GET", "menu/user/list", r -> favMenus(r, needSchool(r.s("schoolId"))));
        r("POST", "menu/user/add", r -> {
            st.favs.put(uid(r) + "|" + needSchool(r.s("schoolId")) + "|" + platform(r), r.list("schoolIconIdList"));
            return true;
        });
        r("POST", "feedback", r -> {
            String content = r.need("content", "请先填写意见内容"), type = r.need("type", "请先选择功能异常类型");
            st.feedback.add(merge(pick(r.p, "platformId"), "id", st.id(), "userId", uid(r), "content", content, "type", type, "imgUrlList", r.list("imgUrlList")));
            return o("list", new JsonArray(), "total", where(st.feedback, f -> s(f, "userId").equals(uid(r))).size());
        });
    }

    private JsonObject homeInfo(JsonObject u, String school, boolean teacher) {
        List<JsonObject> todo = teacher ? where(todos(u, school), n -> i(n, "status") == 0) : List.of();
        return o("bannerList", where(banners(s(u, "platformId")), b -> s(b, "name").equals("顶部")), "informationList", first(news("news", school), 5),
                "schoolLookList", first(news("campusLooks", school), 6), "schoolNoticeList", first(notices(u, school, "1"), 5),
                "userWartNoticeList", o("list", todo, "total", todo.size()), "waitCount", todo.size());
    }

    private List<JsonObject> news(String key, String school) {
        return where(st.all(key), n -> s(n, "schoolId").isEmpty() || s(n, "schoolId").equals(school)).stream()
                .sorted(NEWEST).toList();
    }

    private List<JsonObject> notices(JsonObject u, String school, String type) {
        Set<String> classes = new HashSet<>();
        for (JsonObject x : where(st.students, x -> s(x, "parentId").equals(id(u)) && i(x, "state") == 2)) classes.add(s(x, "classId"));
        for (JsonObject c : teacherClasses(u, school)) classes.add(id(c));
        return where(news("notices", school), n -> (type.isEmpty() || type.equals(s(n, "type")))
                && (i(n, "type") == 0 || s(n, "schoolId").equals(school) && (i(n, "type") == 1 || classes.contains(s(n, "classId"))))).stream().map(n -> {
            int read = st.reads.contains(id(u) + "|" + id(n)) ? 1 : 0;
            return merge(n.deepCopy(), "updateDate", s(n, "createDate"), "readState", read, "status", read);
        }).toList();
    }

    private boolean unread(JsonObject u, String school) {
        return notices(u, school, "").stream().anyMatch(n -> i(n, "readState") == 0);
    }

    /** A head teacher's to-dos: the join/leave requests for the students of their classes. */
    private List<JsonObject> todos(JsonObject u, String school) {
        Set<String> cids = headClasses(u, school).stream().map(Api::id).collect(Collectors.toSet());
        return where(st.audits, a -> cids.contains(s(a, "classId"))).stream().sorted(NEWEST)
                .map(a -> {
                    int done = i(a, "state") == 1 ? 0 : 1;
                    return o("id", id(a), "type", 3, "title", (i(a, "kind") == 1 ? "学生入校审核：" : "学生离校审核：") + s(student(s(a, "studentId")), "name"),
                            "updateDate", s(a, "createDate"), "readState", done, "status", done);
                }).toList();
    }

    private List<JsonObject> banners(String platform) {
        return where(st.all("banners"), b -> i(b, "platformId") == 0 || s(b, "platformId").equals(platform));
    }

    private static String platform(Req r) {
        return r.s("platformId").isEmpty() ? s(r.user, "platformId") : r.s("platformId");
    }

    private List<JsonObject> schoolMenus(String school, String platform) {
        return where(st.all("menus"), m -> i(m, "platformId") == 0 || s(m, "platformId").equals(platform)).stream()
                .map(m -> merge(m.deepCopy(), "schoolIconId", school + "_" + s(m, "iconId"), "imgId", s(m, "iconId"), "userIcon", "0")).toList();
    }

    private static List<JsonObject> menuGroups(List<JsonObject> menus) {
        Map<String, JsonObject> g = new LinkedHashMap<>();
        for (JsonObject m : menus)
            g.computeIfAbsent(s(m, "typeId"), k -> o("typeId", k, "typeName", s(m, "typeName"), "menuList", new JsonArray())).getAsJsonArray("menuList").add(m);
        return new ArrayList<>(g.values());
    }

    private List<JsonObject> favMenus(Req r, String school) {
        List<JsonObject> all = schoolMenus(school, platform(r));
        return st.favs.getOrDefault(uid(r) + "|" + school + "|" + platform(r), List.of()).stream()
                .map(id -> Store.find(all, "schoolIconId", id)).filter(Objects::nonNull).toList();
    }

    // the user's schools, real name, friends
    private void me() {
        r("GET", "userinfo/school/combox", r -> {
            Set<String> ids = new LinkedHashSet<>();
            if ("2".equals(platform(r))) ids.addAll(teacherSchools(r.user));
            else for (JsonObject x : where(st.students, x -> s(x, "parentId").equals(uid(r)) && i(x, "state") == 2)) ids.add(s(x, "schoolId"));
            return ids.stream().map(id -> st.find("schools", "id", id)).filter(Objects::nonNull).map(sc -> schoolBean(sc, "1")).toList();
        });
        r("POST", "userinfo/real/auth", r -> {
            if (st.realAuth.containsKey(uid(r))) throw err("已完成实名认证");
            return saveRealAuth(r, st.id()) != null;
        });
        r("GET", "userinfo/real/auth", r -> authBean(Optional.ofNullable(st.realAuth.get(uid(r))).orElseThrow(() -> err("尚未实名认证"))));
        r("PUT", "userinfo/real/auth", r -> {
            JsonObject old = st.realAuth.get(uid(r));
            if (old == null || !id(old).equals(r.s("id"))) throw err("认证信息不存在");
            if (locked(uid(r))) throw err("钱包已签约,实名信息不可修改");
            return authBean(saveRealAuth(r, id(old)));
        });
        r("GET", "student/sstudentrelatives/page", r -> page(where(st.relatives, f -> s(f, "ownerId").equals(uid(r))).stream().map(this::friend).toList(), r));
        r("POST", "student/sstudentrelatives", r -> {
            JsonObject f = o("id", st.id(), "ownerId", uid(r));
            saveFriend(f, r);
            st.relatives.add(f);
            return id(f);
        });
        r("PUT", "student/sstudentrelatives", r -> {
            JsonObject f = where(st.relatives, x -> id(x).equals(r.s("id")) && s(x, "ownerId").equals(uid(r))).stream().findFirst().orElseThrow(() -> err("亲友不存在"));
            saveFriend(f, r);
            return id(f);
        });
        r("DELETE", "student/sstudentrelatives", r -> {
            Set<String> ids = new HashSet<>();
            for (JsonElement e : r.arr) ids.add(e.getAsString());
            int before = st.relatives.size();
            st.relatives.removeIf(f -> s(f, "ownerId").equals(uid(r)) && ids.contains(id(f)));
            if (before == st.relatives.size()) throw err("亲友不存在");
            return String.valueOf(before - st.relatives.size());
        });
    }

    private JsonObject saveRealAuth(Req r, String id) {
        String name = r.need("realName", "请输入真实姓名"), card = r.need("identityCard", "请输入身份证号").toUpperCase(Locale.ROOT), m = r.need("mobile", "请输入手机号码");
        if (!card.matches("\\d{17}[\\dX]")) throw err("请输入正确的身份证号");
        JsonObject a = merge(pick(r.p, "imageCoin", "imageFlip"), "id", id, "userId", uid(r), "realName", name, "identityCard", card, "mobile", m, "state", 1, "createDate", now());
        st.realAuth.put(uid(r), a);
        merge(r.user, "realName", name, "gender", (card.charAt(16) - '0') % 2 == 1 ? 0 : 1);
        return a;
    }

    private static JsonObject authBean(JsonObject a) {
        String name = s(a, "realName"), card = s(a, "identityCard"), m = s(a, "mobile");
        return merge(a.deepCopy(), "noDesRealName", name, "noDesIdCard", card, "noDesMobile", m, "realName", mask(name, 1, 0),
                "identityCard", mask(card, 4, 4), "mobile", mask(m, 3, 4), "gender", (card.charAt(16) - '0') % 2 == 1 ? 0 : 1);
    }

    private void saveFriend(JsonObject f, Req r) {
        String m = r.need("mobile", "请输入手机号"), name = r.need("name", "请输入姓名"), rel = r.need("relationshipId", "请选择亲友关系");
        if (!where(st.relatives, x -> x != f && s(x, "ownerId").equals(s(f, "ownerId")) && s(x, "mobile").equals(m)).isEmpty()) throw err("该亲友已添加");
        merge(f, "mobile", m, "name", name, "relationshipId", rel);
    }

    private JsonObject friend(JsonObject f) {
        JsonObject linked = userByMobile(s(f, "mobile"));
        return merge(pick(f, "id", "mobile", "name", "relationshipId"), "relationshipName", relName(s(f, "relationshipId")), "userId", id(linked), "userName", linked == null ? "" : display(linked));
    }

    private JsonObject userInfo(JsonObject u, String school) {
        String m = s(u, "mobile");
        return merge(pick(u, "id", "nickName", "realName", "gender", "headUrl", "icNo"), "username", m, "mobile", mask(m, 3, 4), "noDesMobile", m,
                "bankCardNum", st.cards.containsKey(id(u)) ? 1 : 0,
                "hasRealAuth", st.realAuth.containsKey(id(u)) ? 1 : 0, "isClassHeadmaster", headClasses(u, school).isEmpty() ? 0 : 1,
                "isCourseTeacher", courses(u, school).isEmpty() ? 0 : 1);
    }

    // a parent's students
    private void students() {
        r("GET", "userinfo/student/page", r -> page(where(st.students, x -> s(x, "parentId").equals(uid(r))).stream().map(this::studentBean).toList(), r));
        r("GET", "userinfo/student/info", r -> studentBean(viewable(r.s("id"), r.user)));
        r("GET", "userinfo/registration/info", r -> {
            JsonObject rc = regCode(r.s("code")), c = cls(s(rc, "classId")), sc = st.find("schools", "id", s(c, "schoolId"));
            return o("code", s(rc, "code"), "classId", id(c), "className", s(c, "gradeName") + s(c, "className"), "schoolId", id(sc),
                    "schoolName", s(sc, "name"), "studentNo", s(rc, "studentNo"));
        });
        r("POST", "userinfo/student/addorupdate", r -> {
            r.need("name", "请输入学生姓名");
            JsonObject c = null;
            if (!r.s("code").isEmpty()) c = cls(s(regCode(r.s("code")), "classId"));
            else if (!r.s("classId").isEmpty() && ((c = cls(r.s("classId"))) == null || !s(c, "schoolId").equals(r.s("schoolId")))) throw err("班级不存在");
            JsonObject x;
            if (r.s("id").isEmpty()) st.students.add(x = o("id", st.id(), "parentId", uid(r), "state", 0, "schoolId", "", "classId", "", "code", "", "createDate", now()));
            else {
                x = own(r.s("id"), r);
                int state = i(x, "state");
                if (c != null && (state == 1 || state == 2) && id(c).equals(s(x, "classId"))) c = null;
                if (c == null && state == 2) {
                    if (editsLeft(x) == 0) throw err("本年度修改次数已用完");
                    merge(x, "edits", 3 - editsLeft(x), "editYear", thisYear());
                }
            }
            for (String k : List.of("name", "icNo", "idCard", "studentNo", "relationshipId")) x.addProperty(k, r.s(k));
            x.addProperty("gender", r.n("gender", 0));
            if (c != null) {
                merge(x, "schoolId", s(c, "schoolId"), "classId", id(c), "code", r.s("code"), "state", 1);
                st.audits.removeIf(a -> s(a, "studentId").equals(id(x)) && i(a, "state") == 1);
                audit(x, 1, "");
            }
            return id(x);
        });
        r("PUT", "userinfo/student/addAttendanceFaceImage", r -> {
            own(r.s("id"), r).addProperty("attendanceFaceImage", r.need("attendanceFaceImage", "请先拍照或选择照片"));
            return true;
        });
        r("POST", "userinfo/student/leaveschool", r -> {
            JsonObject x = own(r.s("id"), r);
            if (i(x, "state") != 2) throw err("该学生未绑定学校");
            if (!where(st.audits, a -> s(a, "studentId").equals(id(x)) && i(a, "state") == 1).isEmpty()) throw err("已提交申请,请等待审核");
            String reason = r.need("leaveSchoolReason", "请选择解绑原因");
            JsonObject d = Store.find(where(st.all("dict"), e -> s(e, "dictType").equals("student_leave_school_reason")), "value", reason);
            audit(x, 2, d == null ? reason : s(d, "label"));
            return true;
        });
        r("POST", "student/faceLibrary", r -> {
            JsonObject x = own(r.s("objId"), r);
            if (face("student", id(x)) != null) throw err("该学生已有人脸信息");
            return addFace("student", id(x), r);
        });
        r("PUT", "student/faceLibrary", this::updateFace);
        r("GET", "student/faceLibrary/info", r -> faceInfo(face("student", id(viewable(r.s("studentId"), r.user)))));
        r("DELETE", "student/delFaceLibrary", this::delFace);
    }

    private JsonObject studentBean(JsonObject x) {
        JsonObject c = cls(s(x, "classId")), sc = st.find("schools", "id", s(x, "schoolId")), parent = Store.find(st.users, "id", s(x, "parentId"));
        int state = i(x, "state"), left = editsLeft(x);
        String head = s(c, "headmasterMobile");
        return merge(pick(x, "id", "name", "gender", "icNo", "studentNo", "code", "relationshipId", "schoolId", "classId"), "idCard", mask(s(x, "idCard"), 4, 4),
                "noDesIdCard", s(x, "idCard"), "relationshipName", relName(s(x, "relationshipId")), "schoolName", s(sc, "name"),
                "className", s(c, "className"), "gradeName", s(c, "gradeName"), "studentSchoolAuditState", state, "classHeadmasters", state == 2 && !head.isEmpty()
                        ? List.of(o("classId", id(c), "teacherId", head, "teacherMobile", head, "teacherName", teacherName(head))) : List.of(),
                "useFaceAttendance", state == 2 ? i(sc, "faceAttendance") : 0, "hasFaceAttendance", headUrl(x).isEmpty() ? 0 : 1,
                "parentName", display(parent), "mobile", s(parent, "mobile"), "canUpdateNum", left,
                "nextUpdateTime", left == 0 ? (Integer.parseInt(thisYear()) + 1) + "-01-01 00:00:00" : "");
    }

    private String headUrl(JsonObject x) {
        JsonObject f = face("student", id(x));
        return f != null ? s(f, "faceUrl") : s(x, "attendanceFaceImage");
    }

    private static int editsLeft(JsonObject x) {
        return thisYear().equals(s(x, "editYear")) ? Math.max(0, 2 - i(x, "edits")) : 2;
    }

    private void audit(JsonObject x, int kind, String reasonName) {
        st.audits.add(merge(pick(x, "schoolId", "classId", "code"), "id", st.id(), "studentId", id(x), "uid", s(x, "parentId"), "kind", kind,
                "reasonName", reasonName, "state", 1, "createDate", now()));
    }

    private JsonObject student(String id) { return Store.find(st.students, "id", id); }

    private JsonObject own(String id, Req r) {
        JsonObject x = student(id);
        if (x == null || !s(x, "parentId").equals(uid(r))) throw err("学生不存在");
        return x;
    }

    private JsonObject viewable(String id, JsonObject u) {
        JsonObject x = student(id);
        if (x == null) throw err("学生不存在");
        if (s(x, "parentId").equals(id(u)) || teacherSchools(u).contains(s(x, "schoolId"))) return x;
        throw err("无权查看该学生");
    }

    private JsonObject regCode(String code) {
        JsonObject rc = st.find("registrationCodes", "code", code);
        if (rc == null || cls(s(rc, "classId")) == null) throw err("注册码无效");
        return rc;
    }

    private JsonObject face(String kind, String obj) {
        return where(st.faces, f -> s(f, "kind").equals(kind) && s(f, "objId").equals(obj)).stream().findFirst().orElse(null);
    }

    private static JsonObject faceInfo(JsonObject f) { return f == null ? null : pick(f, "id", "faceUrl"); }

    private String addFace(String kind, String obj, Req r) {
        JsonObject f = o("id", st.id(), "kind", kind, "objId", obj, "ownerId", uid(r), "schoolId", r.s("schoolId"), "faceUrl", r.need("faceUrl", "请先拍摄人脸照片"));
        st.faces.add(f);
        return id(f);
    }

    private String updateFace(Req r) {
        JsonObject f = where(st.faces, x -> id(x).equals(r.s("id")) && s(x, "ownerId").equals(uid(r))).stream().findFirst().orElseThrow(() -> err("人脸信息不存在"));
        f.addProperty("faceUrl", r.need("faceUrl", "请先拍摄人脸照片"));
        return id(f);
    }

    private String delFace(Req r) {
        if (!st.faces.removeIf(x -> id(x).equals(r.s("id")) && s(x, "ownerId").equals(uid(r)))) throw err("人脸信息不存在");
        return r.s("id");
    }

    // teachers
    private void teachers() {
        r("GET", "teacher/classheadmaster/my/classpage", r -> page(grades(headClasses(r.user, r.s("schoolId"))), r).get("list"));
        r("GET", "teacher/classheadmaster/class/studentpage", r -> page(bound(id(teachClass(r.user, r.s("classId")))).stream()
                .map(x -> gradeStudent(x, null)).toList(), r));
        r("GET", "teacher/classheadmaster/class/auditstudentpage", r -> {
            Set<String> cids = headClasses(r.user, r.s("schoolId")).stream().map(Api::id).collect(Collectors.toSet());
            return page(where(st.audits, a -> i(a, "state") == 1 && cids.contains(s(a, "classId"))).stream()
                    .map(a -> gradeStudent(student(s(a, "studentId")), a)).toList(), r);
        });
        r("GET", "teacher/classheadmaster/parent/registrationinfo", r -> {
            JsonObject c = headClass(r.user, r.s("classId")), rc = st.find("registrationCodes", "classId", id(c));
            if (rc == null) throw err("该班级暂无注册码");
            return merge(pick(c, "gradeName", "className"), "code", s(rc, "code"), "schoolName", s(st.find("schools", "id", s(c, "schoolId")), "name"), "classId", id(c));
        });
        r("PUT", "teacher/classheadmaster/class/auditstudentschool", r -> {
            String state = r.s("state");
            if (!state.equals("2") && !state.equals("3")) throw err("审核状态不正确");
            List<String> ids = r.list("ids");
            if (ids.isEmpty()) throw err("请先选择审批对象");
            List<JsonObject> todo = where(st.audits, a -> ids.contains(id(a)) && i(a, "state") == 1);
            if (todo.size() != ids.size()) throw err("审批记录不存在或已处理");
            for (JsonObject a : todo) headClass(r.user, s(a, "classId"));
            for (JsonObject a : todo) {
                a.addProperty("state", Integer.parseInt(state));
                JsonObject x = student(s(a, "studentId"));
                if (i(a, "kind") == 1) x.addProperty("state", state.equals("2") ? 2 : 3);
                else if (state.equals("2")) unbind(x);
            }
            return o("count", todo.size());
        });
        r("PUT", "teacher/classheadmaster/class/studentleaveschool", r -> {
            JsonObject x = student(r.s("id"));
            if (x == null || i(x, "state") != 2) throw err("学生不存在");
            headClass(r.user, s(x, "classId"));
            st.audits.removeIf(a -> s(a, "studentId").equals(id(x)) && i(a, "state") == 1);
            unbind(x);
            return o("studentId", id(x));
        });
        r("GET", "teacher/classheadmaster/course/list", r -> courses(r.user, r.s("schoolId")).stream()
                .map(c -> o("courseId", id(c), "courseName", s(c, "name"))).toList());
        r("GET", "teacher/classheadmaster/course/classList", r -> {
            JsonObject course = Store.find(courses(r.user, r.s("schoolId")), "id", r.s("courseId"));
            if (course == null) throw err("课程不存在");
            List<JsonObject> cs = new ArrayList<>();
            for (JsonElement e : course.getAsJsonArray("classIds")) cs.add(cls(e.getAsString()));
            return grades(cs);
        });
        r("GET", "attendcance/studentAtt/classatt", r -> {
            JsonObject c = teachClass(r.user, r.s("classId"));
            return o("classId", id(c), "studentNum", bound(id(c)).size());
        });
        r("GET", "teacher/my/classpage", r -> page(grades(teacherClasses(r.user, r.s("schoolId"))), r));
        r("GET", "teacher/faceLibrary/status", r -> face("teacher", uid(r) + "|" + teacherSchool(r)) == null ? "0" : "1");
        r("POST", "teacher/faceLibrary", r -> {
            String key = uid(r) + "|" + teacherSchool(r);
            if (face("teacher", key) != null) throw err("已有人脸信息");
            return addFace("teacher", key, r);
        });
        r("PUT", "teacher/faceLibrary", this::updateFace);
        r("GET", "teacher/faceLibrary/info", r -> faceInfo(face("teacher", uid(r) + "|" + teacherSchool(r))));
        r("DELETE", "teacher/delFaceLibrary", this::delFace);
        r("PUT", "teacher/card", r -> {
            teacherSchool(r);
            String ic = r.need("icNo", "请输入卡号");
            JsonObject other = Store.find(st.users, "icNo", ic);
            if (other != null && other != r.user) throw err("该卡号已被绑定");
            r.user.addProperty("icNo", ic);
            return ic;
        });
        r("GET", "teacher/teacher/getTeaIdBySchoolId", r -> "T" + uid(r) + "-" + teacherSchool(r) + "-" + hex());
    }

    private String teacherSchool(Req r) {
        String sc = r.need("schoolId", "未选择学校");
        if (!teacherSchools(r.user).contains(sc)) throw err("您不是该学校的老师");
        return sc;
    }

    private Set<String> teacherSchools(JsonObject u) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject t : where(st.all("teachers"), t -> s(t, "mobile").equals(s(u, "mobile")))) out.add(s(t, "schoolId"));
        for (JsonObject c : teacherClasses(u, null)) out.add(s(c, "schoolId"));
        return out;
    }

    private List<JsonObject> headClasses(JsonObject u, String school) { return mine("classes", "headmasterMobile", u, school); }

    private List<JsonObject> courses(JsonObject u, String school) { return mine("courses", "teacherMobile", u, school); }

    private List<JsonObject> mine(String key, String field, JsonObject u, String school) {
        return where(st.all(key), c -> s(c, field).equals(s(u, "mobile")) && (school == null || s(c, "schoolId").equals(school)));
    }

    private List<JsonObject> teacherClasses(JsonObject u, String school) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject c : headClasses(u, school)) out.put(id(c), c);
        for (JsonObject co : courses(u, school))
            for (JsonElement e : co.getAsJsonArray("classIds")) out.computeIfAbsent(e.getAsString(), this::cls);
        out.values().removeIf(Objects::isNull);
        return new ArrayList<>(out.values());
    }

    private JsonObject headClass(JsonObject u, String classId) {
        return Optional.ofNullable(Store.find(headClasses(u, null), "id", classId)).orElseThrow(() -> err("您不是该班级的班主任"));
    }

    private JsonObject teachClass(JsonObject u, String classId) {
        return Optional.ofNullable(Store.find(teacherClasses(u, null), "id", classId)).orElseThrow(() -> err("无权查看该班级"));
    }

    private String teacherName(String mobile) {
        JsonObject t = st.find("teachers", "mobile", mobile);
        return t != null ? s(t, "name") : mobile;
    }

    private JsonObject cls(String id) { return st.find("classes", "id", id); }

    private List<JsonObject> bound(String classId) {
        return where(st.students, x -> i(x, "state") == 2 && s(x, "classId").equals(classId));
    }

    private List<JsonObject> grades(List<JsonObject> cs) {
        return cs.stream().map(c -> merge(pick(c, "gradeName", "className", "schoolId"), "classId", id(c), "studentNum", bound(id(c)).size())).toList();
    }

    private JsonObject gradeStudent(JsonObject x, JsonObject a) {
        JsonObject parent = Store.find(st.users, "id", s(x, "parentId"));
        String name = s(x, "name");
        return o("studentId", id(x), "studentName", name, "headUrl", headUrl(x), "parentName", display(parent), "mobile", s(parent, "mobile"),
                "relationshipName", relName(s(x, "relationshipId")), "auditId", a == null ? 0 : Long.parseLong(id(a)),
                "leaveSchoolReasonName", a == null ? "" : i(a, "kind") == 2 ? s(a, "reasonName") : "新生入校",
                "firstWord", (name + "#").substring(0, 1).toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "#"));
    }

    private static void unbind(JsonObject x) {
        merge(x, "schoolId", "", "classId", "", "code", "", "state", 0);
    }

    // wallet, bank card, cashier, consult video
    private void money() {
        r("POST", "rz/wallet/v2/token", r -> {
            if (!st.realAuth.containsKey(uid(r))) throw err("请先完成实名认证");
            String rel = walletToken(r);
            return o("token", hex(), "txVldRelaid", rel, "svcUrl", srv.baseUrl() + "wallet/" + rel);
        });
        r("POST", "rz/wallet/v2/info", r -> {
            if (!uid(r).equals(st.walletTokens.get(r.s("txVldRelaid")))) throw err("钱包凭证无效");
            return o("trptCustNo", uid(r), "custNm", s(st.realAuth.get(uid(r)), "realName"),
                    "whthAldyOpac", st.opened.stream().anyMatch(k -> k.startsWith(uid(r) + "|")) ? "1" : "0");
        });
        r("POST", "rz/bank/sign/bind", r -> {
            String card = r.need("bankCard", "银行卡号不能为空!"), m = r.need("mobile", "手机号不能为空!");
            if (r.n("signType", 1) == 5) {
                if (!card.equals(s(st.cards.get(uid(r)), "bankCard"))) throw err("未绑定该银行卡");
                return st.cards.remove(uid(r));
            }
            if (r.s("code").isEmpty()) {
                sendSms(m);
                return o("bankCard", card, "mobile", m, "userId", uid(r));
            }
            checkCode(m, r.s("code"));
            JsonObject c = o("bankCard", card, "mobile", m, "userId", uid(r), "signDate", now());
            st.cards.put(uid(r), c);
            return c;
        });
        r("POST", "rz/bank/sign/findBankSign", r -> st.cards.get(uid(r)));
        r("POST", "rz/wallet/open", r -> walletLink(r, st.opened));
        r("POST", "rz/wallet/sign", r -> walletLink(r, st.signed));
        r("GET", "rz/wallet/syn/sign/wallet", r -> o("sign", st.signed.contains(uid(r) + "|" + needSchool(r.s("schoolId"))) ? 1 : 0,
                "updateReal", locked(uid(r)) ? 1 : 0));
        r("POST", "rz/cashier/pay", r -> {
            List<String> ids = r.list("orderIds");
            if (ids.isEmpty()) throw err("订单不能为空");
            String serial = hex();
            st.payments.add(o("serialId", serial, "orderIds", ids, "buyerUserId", uid(r), "deviceCode", r.s("deviceCode"), "createDate", now(), "payStatus", 0));
            return o("serialId", serial, "url", srv.baseUrl() + "cashier/" + serial);
        });
        r("POST", "rz/cashier/pay/callback", r -> {
            String no = r.s("orderNo");
            JsonObject p = where(st.payments, x -> s(x, "buyerUserId").equals(uid(r)) && (s(x, "serialId").equals(no)
                    || x.getAsJsonArray("orderIds").contains(new JsonPrimitive(no)))).stream().findFirst().orElseThrow(() -> err("订单不存在"));
            return o("serialId", s(p, "serialId"), "orderId", no, "buyerUserId", uid(r), "createDate", s(p, "createDate"), "payStatus", i(p, "payStatus"));
        });
        r("POST", "api/schoolApp/createUploadVideo", r -> {
            String vid = hex(), auth = hex();
            st.videos.put(vid, o("videoId", vid, "fileName", r.s("fileName"), "title", r.s("title"), "ownerId", uid(r), "url", ""));
            return o("videoId", vid, "uploadAuth", auth, "uploadAddress", srv.baseUrl() + "vod/" + vid);
        });
        r("POST", "api/schoolApp/consultSave", r -> {
            JsonObject v = st.videos.get(r.s("videoId"));
            if (v == null || !s(v, "ownerId").equals(uid(r))) throw err("视频不存在");
            if (s(v, "url").isEmpty()) throw err("视频尚未上传完成");
            viewable(r.s("studentId"), r.user);
            JsonObject c = merge(r.p.deepCopy(), "id", st.id(), "userId", uid(r), "videoUrl", s(v, "url"));
            st.consults.add(c);
            return id(c);
        });
    }

    private JsonObject walletLink(Req r, Set<String> set) {
        String sc = needSchool(r.s("schoolId"));
        if (!st.realAuth.containsKey(uid(r))) throw err("请先完成实名认证");
        set.add(uid(r) + "|" + sc);
        return o("tokenUrl", srv.baseUrl() + "wallet/" + walletToken(r), "appChaId", sc);
    }

    private String walletToken(Req r) {
        String rel = hex();
        st.walletTokens.put(rel, uid(r));
        return rel;
    }

    private boolean locked(String uid) {
        return st.signed.stream().anyMatch(k -> k.startsWith(uid + "|"));
    }

    // uploads: own, Qiniu-style form, video PUT; serving
    private void files() {
        r("POST", "tool/file/upload", r -> {
            Part f = r.parts.get("file");
            if (f == null || f.data.length == 0) throw err("请选择文件");
            return o("url", store(System.currentTimeMillis() + "_" + safe(f.filename == null ? "file" : f.filename), f.data, f.type), "size", String.valueOf(f.data.length));
        });
        r("GET", "tool/qiniu/config", r -> {
            JsonObject cfg = st.seed.getAsJsonObject("storage");
            long deadline = System.currentTimeMillis() / 1000 + 3600;
            // The middle part is a random value, not Qiniu's HMAC-SHA1 signature of the encoded
            // put policy, so the token is checked only by looking it up among the issued tokens.
            String token = s(cfg, "accessKey") + ":" + hex() + ":"
                    + Base64.getUrlEncoder().encodeToString(o("scope", s(cfg, "bucket"), "deadline", deadline).toString().getBytes(StandardCharsets.UTF_8));
            st.qiniuTokens.put(token, deadline);
            return o("token", token, "accessKey", s(cfg, "accessKey"), "bucketNam", s(cfg, "bucket"), "prefix", srv.baseUrl() + "files/");
        });
        open("POST", "", r -> {
            // Only whether the token was issued and its deadline are checked; Qiniu also enforces
            // the scope in the put policy, which this route never reads.
            Long deadline = st.qiniuTokens.get(r.s("token"));
            if (deadline == null || deadline < System.currentTimeMillis() / 1000) return new Raw(401, o("error", "invalid or expired token"));
            Part f = r.parts.get("file");
            if (f == null) return new Raw(400, o("error", "file is missing"));
            // Plain URL-safe Base64 of one SHA-1 over the whole file, unlike Qiniu's etag, which
            // prefixes a marker byte and hashes large files in 4 MB blocks.
            String hash = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-1").digest(f.data));
            String key = r.s("key").isEmpty() ? hash : r.s("key");
            store(key, f.data, f.type);
            return new Raw(200, o("key", key, "hash", hash));
        });
        open("PUT|POST", "vod/{videoId}", r -> {
            JsonObject v = st.videos.get(r.vars[0]);
            if (v == null) throw err("上传地址无效");
            Part f = r.parts.get("file");
            byte[] data = f != null ? f.data : r.body;
            if (data.length == 0) throw err("文件为空");
            v.addProperty("url", store("vod_" + r.vars[0] + "_" + safe(s(v, "fileName")), data, f != null ? f.type : r.headers.getFirst("Content-Type")));
            return o("videoId", r.vars[0], "url", s(v, "url"), "size", data.length);
        });
        open("GET", "files/**", r -> st.files.getOrDefault(r.vars[0], new Raw(404, o("error", "not found"))));
    }

    private String store(String key, byte[] data, String type) {
        st.files.put(key, new Raw(200, type == null || type.isEmpty() ? "application/octet-stream" : type, data));
        return srv.baseUrl() + "files/" + URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String safe(String name) { return name.replaceAll("[^\\w.\\-]", "_"); }

    // small helpers
    private static String id(JsonObject o) { return s(o, "id"); }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k).deepCopy() : new JsonPrimitive(""));
        return o;
    }

    private static JsonObject merge(JsonObject into, Object... kv) {
        o(kv).entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }

    private static String uid(Req r) { return id(r.user); }

    private static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> p) { return l.stream().filter(p).toList(); }

    private JsonObject userByMobile(String m) { return m.isEmpty() ? null : Store.find(st.users, "mobile", m); }

    private String needSchool(String id) {
        if (st.find("schools", "id", id) == null) throw err("学校不存在");
        return id;
    }

    private String relName(String id) { return s(st.find("relationships", "value", id), "label"); }

    private static String display(JsonObject u) {
        return u == null ? "" : !s(u, "realName").isEmpty() ? s(u, "realName") : !s(u, "nickName").isEmpty() ? s(u, "nickName") : mask(s(u, "mobile"), 3, 4);
    }

    private static String mask(String v, int head, int tail) {
        return v.length() <= head + tail ? v : v.substring(0, head) + "*".repeat(v.length() - head - tail) + v.substring(v.length() - tail);
    }

    private static <T> List<T> first(List<T> l, int n) { return l.subList(0, Math.min(n, l.size())); }

    private static JsonObject page(List<JsonObject> all, Req r) {
        int limit = Math.max(1, r.n("limit", 10)), from = Math.min((Math.max(1, r.n("page", 1)) - 1) * limit, all.size());
        return o("list", all.subList(from, Math.min(from + limit, all.size())), "total", all.size());
    }

    private static String hex() { return UUID.randomUUID().toString().replace("-", ""); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static String thisYear() { return now().substring(0, 4); }
}
