// Stand-in for the app's server: its endpoints, each answer computed from the state and the request.
package com.cynelin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.cynelin.stub.server.Store.*;

/**
 * Answers the app's JSON requests by path against the shared in-memory Store, computing every
 * reply from what the store holds and what the request carries. call resolves the token to the
 * calling user and keeps that user in me, along with the URL prefix in base. It refuses with code
 * 700 when no user matches a path outside OPEN, then wraps run's result in a code 200 envelope.
 * run dispatches on the path and leans on the helpers below, which read me and base, so they only
 * give sensible answers while a call is under way. Tasks become orders in order: a registration is
 * confirmed (listStatus 1), makePoint stage 1 opens an order for one delivery date, and stages 2
 * to 6 extend its flow.
 */
class Api {
    /**
     * Paths served without a valid token; in these cases me may be null, which is why
     * user/updatePosition checks it before use.
     */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("auth", "user/sendVerifyCode",
            "user/registerVerifyCode", "user/register", "user/resetPassword", "user/checkVerifyCode",
            "common/getConfig", "common/getNationListByParent", "common/resultUrl", "user/updatePosition"));
    /**
     * Keys that user/auth copies from the request onto the user and that user/info hands back.
     */
    static final String[] USER_FIELDS = {"userName", "sex", "address", "idCard", "idCardVld", "idCardFront",
            "idCardBack", "driverLicenseCode", "driverLicenseFileNo", "driverLicenseIssueDate", "driverLicenseVld",
            "driverLicensePhotos", "driverLicenseSecondPhotos"};
    /**
     * Keys that vehicle/auth copies onto the user's vehicle, with numeric values normalised
     * through num.
     */
    static final String[] VEHICLE_FIELDS = {"brandModel", "carryingCapacity", "drivingLicenseCode",
            "drivingLicensePhotos", "drivingLicenseSecondPhotos", "drivingLicenseVld", "engineNo", "insurancePhotos",
            "insuranceVld", "owner", "passCheckPhotos", "passCheckVld", "thirdInsurancePrice",
            "transportCertificatePhotos", "transportCertificateVld", "vehicleCode", "vehicleHeight",
            "vehicleIdentificationCode", "vehicleInsidePhotos", "vehicleLength", "vehicleLsaPhotos",
            "vehicleRegisterTime", "vehicleSidePhotos", "vehicleType", "vehicleWidth"};
    /**
     * Keys of a saved route; routes/save and routes/update set those present and remove those
     * absent, and routes/toEdit returns them.
     */
    static final String[] ROUTE_FIELDS = {"emptyType", "loadingAddressCode", "loadingAddressDetail",
            "unloadingAddressCode", "unloadingAddressDetail", "vehicleConductor", "vehicleType", "departureTime",
            "price", "dates"};
    /**
     * Status names indexed by how many flow entries an order has: 0 means not yet signed in and 6
     * means finished. Because makePoint only appends stage k when k-1 entries exist, the count
     * always equals the last stage reached.
     */
    static final String[] STAGES = {"待签到", "已签到", "已装车", "已离仓", "运输中", "已送达", "已完成"};
    /**
     * Photo slot names: row 0 for take warehouses (takeGiveType 1), row 1 for every other type;
     * the slot index becomes the last part of a photo id.
     */
    static final String[][] SLOTS = {{"装货照片", "离仓照片"}, {"到达照片", "交付照片"}};

    final Store st;
    final Random random = new Random();
    /**
     * URL prefix of the current call, used by url() and by the share links.
     */
    String base;
    /**
     * User of the current call, or null when the token is missing or unknown.
     */
    JsonObject me;

    Api(Store st) {
        this.st = st;
    }

    JsonObject call(String path, JsonObject q, String token, Map<String, byte[]> files, String base) {
        // Set before anything else because the helpers reached from run read it.
        this.base = base;
        try {
            // A missing token skips the lookup, and an unknown token yields a null mobile; both
            // leave me null.
            String mobile = token == null ? null : st.tokens.get(token);
            me = mobile == null ? null : st.find("users", "mobile", mobile);
            // Non-open cases rely on this check to dereference me without testing it.
            if (me == null && !OPEN.contains(path)) throw new Refusal(700, "登录已失效，请重新登录");
            return obj("code", 200, "message", "success", "data", run(path, q, token, files));
        } catch (Refusal r) {
            // A Refusal keeps its own code, such as 700 here or 404 from run's default case; other
            // exceptions are not caught and reach the caller.
            return obj("code", r.code, "message", r.getMessage(), "data", null);
        }
    }

    JsonElement run(String p, JsonObject q, String token, Map<String, byte[]> files) {
        switch (p) {
            // ---- account ----
            case "auth": {
                // loginType 2 signs in with a one-time code, which useCode consumes before the
                // account is looked up; any other loginType compares the stored password, and an
                // unknown mobile gets the same message as a wrong password.
                String m = s(q, "mobile");
                JsonObject u = st.find("users", "mobile", m);
                if (i(q, "loginType") == 2) useCode(m, s(q, "verifyCode"));
                else if (u == null || !s(u, "password").equals(s(q, "password"))) throw fail("手机号或密码错误");
                // Only a code login can reach this with no user, so a valid code for an
                // unregistered number is still refused.
                need(u, "该手机号未注册");
                // Each login adds a fresh token for the mobile without removing older ones, so
                // several tokens can work at once.
                String t = UUID.randomUUID().toString().replace("-", "");
                st.tokens.put(t, m);
                return obj("token", t);
            }
            // Codes for login or reset go only to registered numbers, and codes for registration
            // only to unregistered ones; mobile() checks the number's format first.
            case "user/sendVerifyCode":
                need(st.find("users", "mobile", mobile(q)), "该手机号未注册");
                return issue(s(q, "mobile"));
            case "user/registerVerifyCode":
                if (st.find("users", "mobile", mobile(q)) != null) throw fail("该手机号已注册");
                return issue(s(q, "mobile"));
            // Compares without consuming, so the same code still works for a later user/register
            // or user/resetPassword.
            case "user/checkVerifyCode":
                if (s(q, "verifyCode").isEmpty()) throw fail("请输入验证码");
                if (!s(q, "verifyCode").equals(st.codes.get(s(q, "mobile")))) throw fail("验证码错误");
                return json("验证通过");
            // The checks run in this order so that the code is consumed only once the number and
            // password have passed; the new user starts with both auth statuses at 0.
            case "user/register": {
                String m = mobile(q);
                if (st.find("users", "mobile", m) != null) throw fail("该手机号已注册");
                if (s(q, "password").isEmpty()) throw fail("请输入密码");
                useCode(m, s(q, "verifyCode"));
                st.list("users").add(obj("mobile", m, "password", s(q, "password"), "userName", s(q, "userName"),
                        "address", "", "avatar", "", "userAuthStatus", 0, "vehicleAuthStatus", 0));
                return json("注册成功");
            }
            // The mobile is looked up as sent, without the format check that registration applies.
            case "user/resetPassword": {
                JsonObject u = need(st.find("users", "mobile", s(q, "mobile")), "该手机号未注册");
                if (s(q, "newPassword").isEmpty()) throw fail("请输入新密码");
                useCode(s(q, "mobile"), s(q, "verifyCode"));
                u.addProperty("password", s(q, "newPassword"));
                return json("密码已重置");
            }
            // Drops only the token of this call; other tokens for the same mobile stay valid.
            case "user/logout":
                st.tokens.remove(token);
                return json("已退出登录");
            case "user/modifyPassword":
                if (!s(me, "password").equals(s(q, "oldPassword"))) throw fail("原密码错误");
                if (s(q, "newPassword").isEmpty()) throw fail("请输入新密码");
                me.addProperty("password", s(q, "newPassword"));
                return json("密码已修改");
            case "user/myInfo":
                return pick(me, "userAuthStatus", "vehicleAuthStatus", "avatar", "userName", "mobile", "address");
            // Each Expire flag is 0, 1 or 2, as expire() computes from the matching validity text.
            case "user/info": {
                JsonObject o = pick(me, USER_FIELDS);
                o.addProperty("idCardVldExpire", expire(s(me, "idCardVld")));
                o.addProperty("driverLicenseVldExpire", expire(s(me, "driverLicenseVld")));
                return o;
            }
            case "user/auth":
                // Merges only the keys present, so fields sent in earlier calls still count toward
                // the status below.
                for (String k : USER_FIELDS) if (has(q, k)) me.add(k, q.get(k));
                // Status 3 once name, ID card and licence validity are all set after the merge;
                // otherwise 1.
                me.addProperty("userAuthStatus", has(me, "userName") && has(me, "idCard") && has(me, "driverLicenseVld") ? 3 : 1);
                return authData();
            case "user/updateAvatar":
                me.addProperty("avatar", s(q, "avatar"));
                return json(s(q, "avatar"));
            case "user/updateUserDeviceToken":
                me.addProperty("deviceToken", s(q, "deviceToken"));
                return json("success");
            case "user/updatePosition": {
                // A position of exactly (0, 0) yields null and is ignored, as is any call without
                // a signed-in user.
                JsonObject pt = point(q);
                if (me != null && pt != null) {
                    me.add("position", pt);
                    // The same point goes into the track of every running order of the user,
                    // meaning one with one to five flow entries.
                    for (JsonObject o : st.mine("orders", me)) if (running(o)) arr(o, "track").add(pt);
                }
                return json("success");
            }
            case "user/company": {
                JsonObject c = st.find("companies", "companyId", s(me, "companyId"));
                // Gives JSON null when the user has no companyId or the company is not found.
                return c == null ? JsonNull.INSTANCE : pick(c, "companyName", "contacts", "contactNumber", "address");
            }
            // ---- common ----
            case "common/getConfig":
            case "task/querySearchParams": {
                // Copied so that rewriting the licence links below leaves the stored config
                // untouched.
                JsonObject c = st.config().deepCopy();
                c.addProperty("userLicense", url(s(c, "userLicense")));
                c.addProperty("privacyLicense", url(s(c, "privacyLicense")));
                return c;
            }
            case "common/vehicleType": {
                JsonArray a = new JsonArray();
                for (JsonObject d : objs(arr(st.config(), "vehicleTypes"))) a.add(s(d, "name"));
                return a;
            }
            case "common/resultUrl":
                // The type picks a key in the db's urls object; relative values get the base
                // prefix.
                return json(url(s(st.db.getAsJsonObject("urls"), s(q, "type"))));
            case "common/getNationListByParent": {
                // Region codes add two digits per level; parentCode 00 means the top level. A
                // parent of 11 returns only codes of four characters starting with 11, each with
                // level 2.
                String parent = "00".equals(s(q, "parentCode")) ? "" : s(q, "parentCode");
                JsonArray a = new JsonArray();
                for (JsonObject r : objs(st.list("regions"))) {
                    String c = s(r, "code");
                    if (c.length() == parent.length() + 2 && c.startsWith(parent))
                        a.add(obj("code", c, "name", s(r, "name"), "level", c.length() / 2));
                }
                return a;
            }
            case "common/upload/image": {
                // The returned key is what later requests send as an image path.
                byte[] f = need(files.get("file"), "请选择图片");
                String key = System.currentTimeMillis() + ".jpg";
                st.files.put(key, f);
                return json(key);
            }
            // ---- freight info ----
            case "taskInfo/list": {
                // infoMatches applies every filter the query carries; rows are paged by page.
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject f : objs(st.list("infos"))) if (infoMatches(f, q)) rows.add(infoRow(f));
                return page(rows, q);
            }
            case "taskInfo/info": {
                JsonObject f = info(q);
                // Every detail view counts as a click.
                inc(f, "clickNum");
                return infoDetail(f);
            }
            case "taskInfo/contactRecord":
                return json(inc(info(q), "contactRecordNum"));
            case "taskInfo/shareRecord":
                return json(inc(info(q), "shareNum"));
            // ---- task centre ----
            case "task/list": {
                List<JsonObject> found = new ArrayList<>();
                // Only tasks with status 1 are listed.
                for (JsonObject t : objs(st.list("tasks"))) if (i(t, "status") == 1 && taskMatches(t, q)) found.add(t);
                int field = i(q, "sortField");
                if (field >= 1 && field <= 4) {
                    // sortField 1 and 2 sort numerically by price or weight; 3 and 4 compare times
                    // as text. Other values keep the store's order. For example sortField 2 with
                    // sortMethod desc puts the heaviest cargo first.
                    String key = new String[]{"", "transportPrice", "cargoWeight", "publishTime", "taskEndTime"}[field];
                    Comparator<JsonObject> c = field <= 2 ? Comparator.comparingDouble((JsonObject t) -> n(t, key))
                            : Comparator.comparing((JsonObject t) -> s(t, key));
                    found.sort("desc".equalsIgnoreCase(s(q, "sortMethod")) ? c.reversed() : c);
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject t : found) rows.add(taskRow(t));
                return page(rows, q);
            }
            case "task/info": {
                JsonObject t = task(s(q, "taskId")), o = taskDetail(t);
                o.addProperty("taskPrice", i(t, "transportPrice"));
                o.addProperty("shareTitle", s(t, "taskName"));
                // The share text joins the first take and first delivery addresses.
                o.addProperty("shareDescription", addr(t, 1) + " → " + addr(t, 2));
                o.addProperty("shareURL", base + "pages/task?taskId=" + s(t, "taskId"));
                return o;
            }
            case "task/taskRegisterDisplay": {
                JsonObject t = task(s(q, "taskId"));
                JsonObject o = pick(t, "taskCode", "taskId", "taskName", "taskNature", "taskType", "taskNatureIcon",
                        "deliveryRequirement");
                o.addProperty("transportPrice", i(t, "transportPrice"));
                JsonObject v = me.getAsJsonObject("vehicle");
                if (v != null) {
                    // Copied so that normalising the two numbers does not change the stored
                    // vehicle.
                    v = v.deepCopy();
                    v.addProperty("carryingCapacity", i(v, "carryingCapacity"));
                    v.addProperty("thirdInsurancePrice", i(v, "thirdInsurancePrice"));
                }
                o.add("vehicleVo", json(v));
                return o;
            }
            case "task/taskRegister": {
                JsonObject t = task(s(q, "taskId"));
                if (i(t, "status") != 1) throw fail("该任务已结束");
                // A registration for this task that is in progress (2) or won (1) blocks a new
                // one; a cancelled one (0) does not.
                for (JsonObject r : st.mine("registrations", me))
                    if (s(r, "taskId").equals(s(t, "taskId")) && (i(r, "listStatus") == 1 || i(r, "listStatus") == 2))
                        throw fail("您已报名该任务");
                int type = i(t, "taskType");
                // Task type 3 takes a driver quote, which must be positive.
                if (type == 3 && n(q, "driverQuote") <= 0) throw fail("请输入报价");
                // A new registration starts in progress (listStatus 2); its status is 2 for task
                // type 1 and 1 otherwise.
                JsonObject r = obj("taskRegisterId", st.id("R"), "driver", s(me, "mobile"), "taskId", s(t, "taskId"),
                        "listStatus", 2, "status", type == 1 ? 2 : 1, "registerTime", now(), "vehicleId", s(q, "vehicleId"));
                if (type == 3) r.add("driverQuote", json(num(n(q, "driverQuote"))));
                st.list("registrations").add(r);
                inc(t, "taskRegisterNum");
                return pick(r, "taskRegisterId");
            }
            case "task/warehouse": {
                JsonObject t = task(s(q, "taskId"));
                JsonArray a = new JsonArray();
                for (JsonObject w : objs(arr(t, "warehouses"))) {
                    JsonObject o = pick(w, "warehouseName", "contacts", "contactNumber", "takeGiveType");
                    // Region name and street detail are joined into one address string.
                    o.addProperty("address", st.regionName(s(w, "countyCode")) + s(w, "address"));
                    a.add(o);
                }
                return obj("addressVoList", a);
            }
            // ---- empty-vehicle routes ----
            case "routes/form":
                return pick(st.config(), "vehicleConductor", "vehicleTypes");
            case "routes/list": {
                List<JsonObject> rows = new ArrayList<>();
                List<JsonObject> routes = st.mine("routes", me);
                // Reverses the order that st.mine returns, so routes appended on save come newest
                // first.
                Collections.reverse(routes);
                for (JsonObject r : routes) {
                    if (has(q, "emptyCarId") && !s(q, "emptyCarId").equals(s(r, "id"))) continue;
                    if (has(q, "emptyType") && !s(q, "emptyType").equals(s(r, "emptyType"))) continue;
                    rows.add(obj("emptyCarId", s(r, "id"), "emptyType", s(r, "emptyType"),
                            "loadingAddress", st.regionName(s(r, "loadingAddressCode")),
                            "loadingAddressDetail", s(r, "loadingAddressDetail"),
                            "unloadingAddress", st.regionName(s(r, "unloadingAddressCode")),
                            "unloadingAddressDetail", s(r, "unloadingAddressDetail"),
                            "conductor", dict("vehicleConductor", s(r, "vehicleConductor")),
                            "vehicleType", dict("vehicleTypes", s(r, "vehicleType")),
                            "price", price(r), "departureTime", s(r, "departureTime")));
                }
                return page(rows, q);
            }
            case "routes/save":
            case "routes/update": {
                // Both saving and updating need these three keys.
                if (!has(q, "loadingAddressCode") || !has(q, "unloadingAddressCode") || !has(q, "departureTime"))
                    throw fail("请填写装货地、卸货地和出发时间");
                JsonObject r;
                // An update works only on a route of the current user; a save makes a new id
                // through st.id and records the driver.
                if (p.endsWith("update")) {
                    r = need(route(s(q, "id")), "路线不存在");
                } else {
                    r = obj("id", st.id("E"), "driver", s(me, "mobile"));
                    st.list("routes").add(r);
                }
                for (String k : ROUTE_FIELDS) {
                    // Replaces rather than merges: a route field missing from an update is removed
                    // from the route.
                    if (q.has(k)) r.add(k, q.get(k));
                    else r.remove(k);
                }
                return json(s(r, "id"));
            }
            case "routes/toEdit": {
                // need refuses with the message when no route of the current user has the id read
                // from the request.
                JsonObject r = need(route(s(q, "")), "路线不存在"), o = pick(r, ROUTE_FIELDS);
                o.addProperty("id", s(r, "id"));
                o.addProperty("price", price(r));
                o.addProperty("loadingAddressName", st.regionName(s(r, "loadingAddressCode")));
                o.addProperty("unloadingAddressName", st.regionName(s(r, "unloadingAddressCode")));
                o.addProperty("vehicleConductorName", dict("vehicleConductor", s(r, "vehicleConductor")));
                o.addProperty("vehicleTypeName", dict("vehicleTypes", s(r, "vehicleType")));
                return o;
            }
            case "routes/delete": {
                JsonObject r = need(route(s(q, "")), "路线不存在");
                // Removes the stored route object itself, as route() returns it.
                st.list("routes").remove(r);
                return json(s(r, "id"));
            }
            // ---- my tasks ----
            case "myTask/list": {
                List<JsonObject> rows = new ArrayList<>(), regs = st.mine("registrations", me);
                Collections.reverse(regs);
                // The query's status selects one listStatus: 2 in progress, 1 won or confirmed, 0
                // cancelled.
                for (JsonObject r : regs) if (i(r, "listStatus") == i(q, "status")) rows.add(myTaskRow(r, false));
                return page(rows, q);
            }
            case "myTask/info":
                // Passing -1 skips the list check, so a registration in any state can be viewed.
                return myTaskRow(reg(q, -1), true);
            case "myTask/taskConfirm": {
                // Only in-progress registrations (listStatus 2) can be confirmed, updated or
                // withdrawn; confirming moves one to listStatus 1 with status 4.
                JsonObject r = reg(q, 2);
                r.addProperty("listStatus", 1);
                r.addProperty("status", 4);
                return pick(r, "taskRegisterId", "status");
            }
            case "myTask/updateQuote": {
                JsonObject r = reg(q, 2);
                if (n(q, "driverQuote") <= 0) throw fail("报价不能为空");
                r.add("driverQuote", json(num(n(q, "driverQuote"))));
                return pick(r, "taskRegisterId", "driverQuote");
            }
            case "myTask/cancelQuote": {
                JsonObject r = reg(q, 2);
                r.addProperty("listStatus", 0);
                // Withdrawing a quote moves the registration to listStatus 0 with status 6.
                r.addProperty("status", 6);
                return pick(r, "taskRegisterId", "status");
            }
            case "myTask/taskCancel": {
                // Only won registrations (listStatus 1) can be cancelled, and only with a
                // description; they move to listStatus 0 with status 5.
                JsonObject r = reg(q, 1);
                if (!has(q, "exceptionDescription")) throw fail("请填写取消说明");
                r.addProperty("listStatus", 0);
                r.addProperty("status", 5);
                r.addProperty("exceptionType", s(q, "exceptionType"));
                r.addProperty("exceptionDescription", s(q, "exceptionDescription"));
                return pick(r, "taskRegisterId", "status");
            }
            // ---- my orders ----
            case "myOrder/list": {
                List<JsonObject> orders = st.mine("orders", me), rows = new ArrayList<>();
                // Creation times are compared as text, newest first.
                orders.sort(Comparator.comparing((JsonObject o) -> s(o, "createTime")).reversed());
                for (JsonObject o : orders) rows.add(orderRow(o));
                return page(rows, q);
            }
            case "myOrder/info": {
                JsonObject o = order(s(q, "orderId")), t = task(s(o, "taskId")), out = orderRow(o);
                JsonObject sh = st.find("shippers", "shipperId", s(t, "shipperId"));
                out.addProperty("taskCode", s(t, "taskCode"));
                for (String k : new String[]{"shipperName", "shipperAvatar", "shipperOrganName"}) out.addProperty(k, s(sh, k));
                out.add("transportFlowList", arr(o, "flow").deepCopy());
                JsonArray photos = new JsonArray();
                // Flattens the photo groups, keeping only slots that hold a photo; each caption is
                // the warehouse name followed by the slot name.
                for (JsonObject w : objs(photoGroups(o)))
                    for (JsonObject slot : objs(arr(w, "orderTransportSubPhotosList")))
                        if (has(slot, "transportPhotos"))
                            photos.add(obj("imgPath", s(slot, "transportPhotos"), "imgDes", s(w, "warehouseName") + s(slot, "remarks")));
                out.add("orderTransportPhotosViewVoList", photos);
                out.add("orderReceiptList", arr(o, "receipts").deepCopy());
                return out;
            }
            case "myOrder/uploadReceipt": {
                JsonObject o = order(s(q, "orderId"));
                arr(o, "receipts").add(obj("imgPath", s(q, "receiptPhotos"), "imgDes", "回单"));
                // The reply is the number of receipts the order now holds.
                return json(arr(o, "receipts").size());
            }
            // ---- comments ----
            case "myComment/header": {
                List<JsonObject> cs = st.mine("comments", me);
                double sum = 0;
                for (JsonObject c : cs) sum += n(c, "starLevel");
                // Average star level to one decimal; with no comments it is 0. Levels 4 and 5 give
                // 4.5.
                return obj("totalScore", String.format("%.1f", cs.isEmpty() ? 0 : sum / cs.size()),
                        "remarkUrl", url(s(st.db.getAsJsonObject("urls"), "remark")));
            }
            case "myComment/list": {
                List<JsonObject> cs = st.mine("comments", me), rows = new ArrayList<>();
                cs.sort(Comparator.comparing((JsonObject c) -> s(c, "createTime")).reversed());
                for (JsonObject c : cs)
                    if (!has(q, "commentCode") || s(q, "commentCode").equals(String.valueOf((int) Math.floor(n(c, "starLevel")))))
                        rows.add(pick(c, "starLevel", "taskName", "createTime", "content"));
                return page(rows, q);
            }
            // ---- income ----
            case "incomeStats/summary": {
                BigDecimal total = BigDecimal.ZERO, settle = BigDecimal.ZERO, paid = BigDecimal.ZERO, wait = BigDecimal.ZERO;
                for (JsonObject b : st.mine("bills", me)) {
                    // A bill's amount is the sum of its orders' prices (see billPrice).
                    BigDecimal v = billPrice(b);
                    total = total.add(v);
                    // Bill status 1 counts as awaiting settlement, 3 as paid, and any other value
                    // as awaiting payment; every bill also counts toward the total.
                    if (i(b, "status") == 1) settle = settle.add(v);
                    else if (i(b, "status") == 3) paid = paid.add(v);
                    else wait = wait.add(v);
                }
                return obj("totalIncomePrice", total, "waitSettlementPrice", settle, "completePaymentPrice", paid,
                        "waitPaymentPrice", wait);
            }
            case "incomeStats/billList": {
                List<JsonObject> bills = st.mine("bills", me), rows = new ArrayList<>();
                bills.sort(Comparator.comparing((JsonObject b) -> s(b, "createTimeStr")).reversed());
                for (JsonObject b : bills) {
                    JsonObject o = pick(b, "billName", "createTimeStr", "orderSettlementId", "status");
                    o.addProperty("billPrice", billPrice(b).toPlainString());
                    rows.add(o);
                }
                return page(rows, q);
            }
            case "incomeStats/billInfoList": {
                List<JsonObject> rows = new ArrayList<>();
                // Without an orderSettlementId in the query, no rows are returned.
                for (JsonObject o : st.mine("orders", me))
                    if (has(q, "orderSettlementId") && s(o, "orderSettlementId").equals(s(q, "orderSettlementId")))
                        rows.add(obj("orderCode", s(o, "orderCode"), "orderCreateTimeStr", s(o, "createTime"),
                                "orderPrice", s(o, "orderPrice"), "taskName", s(task(s(o, "taskId")), "taskName")));
                return page(rows, q);
            }
            // ---- transport monitor ----
            case "transportMonitor/lastSignIn": {
                JsonObject si = me.getAsJsonObject("signIn");
                // A user who has never signed in gets status 0.
                return si == null ? obj("status", 0) : si;
            }
            case "transportMonitor/signIn": {
                int status = i(q, "status");
                // Only statuses 1 and 2 are accepted; each sign-in replaces the previous one.
                if (status != 1 && status != 2) throw fail("签到状态不正确");
                me.add("signIn", obj("status", status, "latitude", s(q, "latitude"), "longitude", s(q, "longitude"),
                        "signInTime", now()));
                return json(status);
            }
            case "transportMonitor/list":
                return monitor(s(q, "date"));
            case "transportMonitor/makePoint":
                return makePoint(q);
            case "transportMonitor/getTrack": {
                // The entityName of the request is the order id; end_point is the last point
                // recorded, or null when there are none.
                JsonObject o = order(s(q, "entityName"));
                JsonArray pts = arr(o, "track");
                return obj("points", pts.deepCopy(), "end_point", pts.size() == 0 ? null : pts.get(pts.size() - 1));
            }
            case "transportMonitor/listByMonth": {
                String month = s(q, "month");
                TreeMap<String, Integer> counts = new TreeMap<>();
                // Counts, per delivery date starting with the given month text, the won
                // registrations that deliver on it; two tasks on one date give a count of 2. The
                // TreeMap keeps dates in text order.
                for (JsonObject r : st.mine("registrations", me))
                    if (i(r, "listStatus") == 1)
                        for (JsonElement d : arr(task(s(r, "taskId")), "deliveryDates"))
                            if (d.getAsString().startsWith(month)) counts.merge(d.getAsString(), 1, Integer::sum);
                JsonArray a = new JsonArray();
                for (Map.Entry<String, Integer> e : counts.entrySet()) a.add(obj("taskCount", e.getValue(), "taskDate", e.getKey()));
                return a;
            }
            case "transportMonitor/queryTransportPhotos":
                return photoGroups(order(s(q, "orderId")));
            case "transportMonitor/uploadTransportPhotos": {
                String id = s(q, "orderTransportId");
                // The photo id is orderId_warehouse_slot as photoGroups builds it, so the part
                // before the first underscore picks the order, which must belong to the caller.
                JsonObject o = order(id.split("_")[0]);
                JsonObject ph = q.deepCopy();
                ph.addProperty("transportTime", now());
                // The whole request is stored under the id with a time added; uploading to the
                // same id again replaces it.
                photos(o).add(id, ph);
                return json(id);
            }
            // ---- vehicle ----
            case "vehicle/info": {
                JsonObject v = me.getAsJsonObject("vehicle");
                if (v == null) return JsonNull.INSTANCE;
                v = v.deepCopy();
                for (String k : new String[]{"transportCertificateVld", "passCheckVld", "insuranceVld", "drivingLicenseVld"})
                    v.addProperty(k + "Expire", expire(s(v, k)));
                return v;
            }
            case "vehicle/auth": {
                JsonObject v = me.getAsJsonObject("vehicle");
                // The first call creates the vehicle with an id from st.id.
                if (v == null) me.add("vehicle", v = obj("vehicleId", st.id("V")));
                for (String k : VEHICLE_FIELDS)
                    if (has(q, k)) v.add(k, q.get(k).getAsJsonPrimitive().isNumber() ? json(num(n(q, k))) : q.get(k));
                // Status 3 once code and type are set together with any one of identification
                // code, brand model or insurance validity; otherwise 1. The same value goes to
                // authStatus, status and the user's vehicleAuthStatus.
                int status = has(v, "vehicleCode") && has(v, "vehicleType") && (has(v, "vehicleIdentificationCode")
                        || has(v, "brandModel") || has(v, "insuranceVld")) ? 3 : 1;
                v.addProperty("authStatus", status);
                v.addProperty("status", status);
                me.addProperty("vehicleAuthStatus", status);
                return authData();
            }
            default:
                throw new Refusal(404, "接口不存在: " + p);
        }
    }

    // ---- account helpers ----

    static String mobile(JsonObject q) {
        // Accepts exactly eleven digits starting with 1.
        if (!s(q, "mobile").matches("1\\d{10}")) throw fail("手机号码格式不正确");
        return s(q, "mobile");
    }

    JsonElement issue(String mobile) {
        // Four digits with leading zeros, 0000 to 9999. st.codes holds the code still open for the
        // mobile, while st.issued keeps the last one issued; a new code replaces the old one in
        // both.
        String code = String.format("%04d", random.nextInt(10000));
        st.codes.put(mobile, code);
        st.issued.put(mobile, code);
        System.out.println("verify code for " + mobile + ": " + code);
        return json("验证码已发送");
    }

    void useCode(String mobile, String code) {
        // An empty code is refused first; a mismatch, including when no code is open, is refused
        // next. A match is removed, so each code works once.
        if (code.isEmpty()) throw fail("请输入验证码");
        if (!code.equals(st.codes.get(mobile))) throw fail("验证码错误");
        st.codes.remove(mobile);
    }

    JsonObject authData() {
        JsonObject v = me.getAsJsonObject("vehicle");
        // vehicleId is null until vehicle/auth has created a vehicle.
        return obj("driverAuthStatus", i(me, "userAuthStatus"), "vehicleId", v == null ? null : s(v, "vehicleId"),
                "vehicleAuthStatus", i(me, "vehicleAuthStatus"));
    }

    /** 0 valid, 1 expires within 30 days, 2 expired; the last date written in the text counts. */
    static int expire(String vld) {
        // Matches year, month and day with at most one non-digit between the parts. Every match
        // overwrites the one before, and an impossible date such as month 13 resets it to null, so
        // the result comes from the last match alone. For 2020.01.01-2030.12.31, 2030-12-31 is the
        // date compared.
        Matcher m = Pattern.compile("(\\d{4})\\D?(\\d{2})\\D?(\\d{2})").matcher(vld);
        LocalDate d = null;
        while (m.find()) {
            try {
                d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            } catch (RuntimeException ignored) {
                d = null;
            }
        }
        // With no usable date the result is 0; a date before today gives 2, and one before today
        // plus 30 days gives 1.
        return d == null ? 0 : d.isBefore(LocalDate.now()) ? 2 : d.isBefore(LocalDate.now().plusDays(30)) ? 1 : 0;
    }

    String url(String u) {
        // A value starting with / becomes base plus the rest; any other value is returned
        // unchanged.
        return u.startsWith("/") ? base + u.substring(1) : u;
    }

    String dict(String list, String code) {
        // Maps a code to its name in a config list; an unknown code comes back as it is.
        for (JsonObject d : objs(arr(st.config(), list))) if (s(d, "code").equals(code)) return s(d, "name");
        return code;
    }

    // ---- freight info ----

    JsonObject info(JsonObject q) {
        // Looks freight info up by its taskId.
        return need(st.find("infos", "taskId", s(q, "taskId")), "货源不存在");
    }

    boolean infoMatches(JsonObject f, JsonObject q) {
        // A filter missing from the query passes; every filter present must match.
        return area(s(f, "takeCountyCode"), q, "from") && area(s(f, "deliveryCountyCode"), q, "to")
                && (!has(q, "lineType") || s(q, "lineType").equals(s(f, "lineType")))
                && in(q, "loadingTime", loadingCode(s(f, "loadingTime")))
                && in(q, "vehicleLength", s(f, "vehicleLengthCode")) && in(q, "vehicleType", s(f, "vehicleTypeCode"));
    }

    static boolean area(String county, JsonObject q, String side) {
        // The finest level sent wins: county, then city, then province, each matched as a prefix
        // of the county code. fromCityCode 3201 matches county 320102.
        for (String level : new String[]{"County", "City", "Province"})
            if (has(q, side + level + "Code")) return county.startsWith(s(q, side + level + "Code"));
        return true;
    }

    static boolean in(JsonObject q, String k, String v) {
        // The query value lists choices separated by #, so 1#2 accepts loading code 1 or 2.
        return !has(q, k) || Arrays.asList(s(q, k).split("#")).contains(v);
    }

    /** Loading-time filter codes: 1 today (or earlier), 2 tomorrow, 4 later. */
    static String loadingCode(String time) {
        try {
            // Uses the first ten characters as an ISO date; a date three days ahead gives 4. Text
            // that is too short or cannot be parsed gives an empty code.
            long d = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(time.substring(0, 10)));
            return d <= 0 ? "1" : d == 1 ? "2" : "4";
        } catch (RuntimeException e) {
            return "";
        }
    }

    JsonObject infoRow(JsonObject f) {
        // Copies list fields, then replaces region and dictionary codes with names.
        JsonObject o = pick(f, "taskId", "cargoWeight", "loadingTime", "unloadingTime", "handlingMode", "transportPrice",
                "infoStatusNote", "clickNum", "shareNum", "contactRecordNum", "infoStatus", "status");
        o.addProperty("takeAddress", st.regionName(s(f, "takeCountyCode")));
        o.addProperty("deliveryAddress", st.regionName(s(f, "deliveryCountyCode")));
        o.addProperty("vehicleLength", dict("vehicleConductor", s(f, "vehicleLengthCode")));
        o.addProperty("vehicleType", dict("vehicleTypes", s(f, "vehicleTypeCode")));
        return o;
    }

    JsonObject infoDetail(JsonObject f) {
        // Starts from the full record so that the detail keeps every stored field, then lays the
        // row's readable names over it.
        JsonObject o = f.deepCopy();
        for (Map.Entry<String, JsonElement> e : infoRow(f).entrySet()) o.add(e.getKey(), e.getValue());
        JsonObject sh = st.find("shippers", "shipperId", s(f, "shipperId"));
        o.add("shipperType", json(i(sh, "shipperType")));
        for (String k : new String[]{"shipperName", "shipperMobile", "shipperAvatar", "transactionVolume"})
            o.addProperty(k, s(sh, k));
        int count = 0;
        // Counts every info of the same shipper, including this one.
        for (JsonObject other : objs(st.list("infos"))) if (s(other, "shipperId").equals(s(f, "shipperId"))) count++;
        o.addProperty("sourceQuantity", count);
        o.addProperty("takeAddressCountyCode", s(f, "takeCountyCode"));
        o.addProperty("deliveryAddressCountyCode", s(f, "deliveryCountyCode"));
        o.addProperty("shareTitle", "货源：" + s(o, "takeAddress") + " → " + s(o, "deliveryAddress"));
        o.addProperty("shareDescription", s(f, "cargoType") + " " + s(f, "cargoWeight") + "，" + s(o, "vehicleLength")
                + s(o, "vehicleType") + "，运费" + s(f, "transportPrice"));
        o.addProperty("shareURL", base + "share/info?taskId=" + s(f, "taskId"));
        return o;
    }

    // ---- tasks ----

    JsonObject task(String id) {
        // Looks a task up by taskId and refuses when none exists.
        return need(st.find("tasks", "taskId", id), "任务不存在");
    }

    boolean taskMatches(JsonObject t, JsonObject q) {
        // The keyword is trimmed and searched in the name, code and first take and delivery
        // addresses joined together.
        String c = s(q, "condition").trim();
        if (!c.isEmpty() && !(s(t, "taskName") + s(t, "taskCode") + addr(t, 1) + addr(t, 2)).contains(c)) return false;
        if (has(q, "taskType") && !s(q, "taskType").equals(s(t, "taskType"))) return false;
        if (has(q, "truckType") && !s(q, "truckType").equals(s(t, "vehicleType"))) return false;
        return range("priceRangeList", s(q, "priceRange"), n(t, "transportPrice"))
                && range("weightRangeList", s(q, "weightRange"), n(t, "cargoWeight"));
    }

    boolean range(String list, String code, double v) {
        // The code chooses a range from the config list; the minimum is inclusive and the maximum
        // exclusive, so a range of 10 to 20 accepts 10 but not 20. An empty or unknown code
        // passes.
        for (JsonObject r : objs(arr(st.config(), list)))
            if (!code.isEmpty() && code.equals(s(r, "code")))
                return (!has(r, "minValue") || v >= n(r, "minValue")) && (!has(r, "maxValue") || v < n(r, "maxValue"));
        return true;
    }

    static List<JsonObject> whs(JsonObject t, int type) {
        List<JsonObject> out = new ArrayList<>();
        // Type 1 selects take warehouses and type 2 delivery warehouses, keeping the task's order.
        for (JsonObject w : objs(arr(t, "warehouses"))) if (i(w, "takeGiveType") == type) out.add(w);
        return out;
    }

    String addr(JsonObject t, int type) {
        List<JsonObject> w = whs(t, type);
        // Only the first warehouse of the type is used; there is an empty string when there is
        // none.
        return w.isEmpty() ? "" : st.regionName(s(w.get(0), "countyCode")) + s(w.get(0), "address");
    }

    JsonObject taskRow(JsonObject t) {
        JsonObject o = t.deepCopy();
        // Drops internal keys from a copy; deliveryAddressNum counts delivery warehouses.
        for (String k : new String[]{"warehouses", "deliveryDates", "shipperId"}) o.remove(k);
        o.addProperty("takeAddress", addr(t, 1));
        o.addProperty("deliveryAddress", addr(t, 2));
        o.addProperty("deliveryAddressNum", whs(t, 2).size());
        return o;
    }

    JsonObject taskDetail(JsonObject t) {
        JsonObject o = taskRow(t);
        for (int type = 1; type <= 2; type++) {
            JsonArray a = new JsonArray();
            int k = 0;
            for (JsonObject w : whs(t, type)) {
                String c = s(w, "countyCode");
                // Province and city codes are the first two and four characters of the county
                // code; taskAddressId is taskId-type-index, with the index counted within each
                // type.
                a.add(obj("address", s(w, "address"), "provinceCode", c.substring(0, Math.min(2, c.length())),
                        "provinceName", st.regionPart(c, 2), "cityCode", c.substring(0, Math.min(4, c.length())),
                        "cityName", st.regionPart(c, 4), "countyCode", c, "countyName", st.regionPart(c, 6),
                        "takeGiveType", type, "taskAddressId", s(t, "taskId") + "-" + type + "-" + (k++), "taskId", s(t, "taskId")));
            }
            o.add(type == 1 ? "takeAddressVoList" : "deliverAddressVoList", a);
        }
        StringBuilder all = new StringBuilder();
        // All delivery dates joined with commas.
        for (JsonElement d : arr(t, "deliveryDates")) all.append(all.length() == 0 ? "" : ",").append(d.getAsString());
        o.addProperty("deliveryTimeAll", all.toString());
        return o;
    }

    // ---- my tasks ----

    JsonObject reg(JsonObject q, int list) {
        JsonObject r = null;
        // The loop does not stop at a match, so the last matching registration of the current user
        // is used.
        for (JsonObject o : st.mine("registrations", me)) if (s(o, "taskRegisterId").equals(s(q, "taskRegisterId"))) r = o;
        need(r, "报名记录不存在");
        // list -1 skips the check; otherwise the registration must be in that listStatus.
        if (list >= 0 && i(r, "listStatus") != list) throw fail(list == 2 ? "该任务不在处理中" : "该任务未中标");
        return r;
    }

    JsonObject myTaskRow(JsonObject r, boolean detail) {
        JsonObject t = task(s(r, "taskId")), o = detail ? taskDetail(t) : taskRow(t);
        // A positive driver quote replaces the task price. The detail view rounds to a whole
        // number, turning 1234.5 into 1235, while the list view keeps num(price).
        double price = n(r, "driverQuote") > 0 ? n(r, "driverQuote") : n(t, "transportPrice");
        o.add("transportPrice", json(detail ? (Number) (int) Math.round(price) : num(price)));
        for (String k : new String[]{"taskRegisterId", "status", "registerTime"}) o.add(k, json(r.get(k)));
        o.addProperty("exceptionNum", i(r, "exceptionNum"));
        int finished = 0;
        for (JsonObject ord : st.mine("orders", me))
            if (s(ord, "taskRegisterId").equals(s(r, "taskRegisterId")) && arr(ord, "flow").size() == 6) finished++;
        o.addProperty("finishNum", finished);
        JsonArray dates = arr(t, "deliveryDates");
        o.addProperty("taskNum", dates.size());
        String next = "";
        // Takes the first date in list order that is not before today, comparing text; when none
        // is left the status reads as completed.
        for (JsonElement d : dates) if (next.isEmpty() && d.getAsString().compareTo(today()) >= 0) next = d.getAsString();
        o.addProperty("nextDeliveryTime", next);
        o.addProperty("deliveryStatus", next.isEmpty() ? "已完成" : "正常");
        return o;
    }

    // ---- orders and transport ----

    JsonObject order(String id) {
        JsonObject o = null;
        // Searches only the current user's orders; the last match wins.
        for (JsonObject x : st.mine("orders", me)) if (s(x, "orderId").equals(id)) o = x;
        return need(o, "订单不存在");
    }

    static boolean running(JsonObject o) {
        // Running means signed in (one entry) but not finished (six).
        int k = arr(o, "flow").size();
        return k >= 1 && k < 6;
    }

    static String stageTime(JsonObject o, int stage) {
        // Gives the time of the flow entry with that stage, or an empty string before it is
        // reached.
        for (JsonObject f : objs(arr(o, "flow"))) if (i(f, "transportStatus") == stage) return s(f, "transportTime");
        return "";
    }

    JsonObject orderRow(JsonObject o) {
        JsonObject t = task(s(o, "taskId"));
        String start = stageTime(o, 1), end = stageTime(o, 6), cost = "";
        if (!start.isEmpty() && !end.isEmpty()) {
            DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            // Both times must read yyyy-MM-dd HH:mm:ss or parsing throws. The minutes become hours
            // and minutes, so 135 minutes reads as 2小时15分钟.
            long min = Duration.between(LocalDateTime.parse(start, fmt), LocalDateTime.parse(end, fmt)).toMinutes();
            cost = min / 60 + "小时" + min % 60 + "分钟";
        }
        return obj("orderId", s(o, "orderId"), "orderCode", s(o, "orderCode"), "taskName", s(t, "taskName"),
                "taskNatureIcon", i(t, "taskNatureIcon"), "statusName", STAGES[Math.min(6, arr(o, "flow").size())],
                "arrivedTime", start, "finishTime", end, "costTime", cost, "orderPrice", o.get("orderPrice"));
    }

    JsonObject monitor(String date) {
        JsonObject run = null, last = null;
        // Among the user's orders on the date, a running one is preferred; otherwise the last in
        // list order is shown.
        for (JsonObject o : st.mine("orders", me))
            if (date.equals(s(o, "deliveryDate"))) {
                last = o;
                if (running(o)) run = o;
            }
        JsonObject cur = run != null ? run : last, in = null;
        if (cur != null) {
            JsonObject t = task(s(cur, "taskId"));
            in = obj("orderId", s(cur, "orderId"), "taskId", s(t, "taskId"), "taskName", s(t, "taskName"),
                    "takeAddress", addr(t, 1), "deliveryAddress", addr(t, 2), "deliveryTime", date,
                    "cargoWeight", s(t, "cargoWeight") + "吨", "orderTransportFlowList", arr(cur, "flow").deepCopy());
        }
        JsonArray tasks = new JsonArray();
        for (JsonObject r : st.mine("registrations", me)) {
            if (i(r, "listStatus") != 1) continue;
            JsonObject t = task(s(r, "taskId"));
            JsonArray ds = arr(t, "deliveryDates");
            // Each index whose delivery date equals the date yields an entry with id
            // taskRegisterId_index; registration R5 with the date at index 1 gives R5_1.
            for (int k = 0; k < ds.size(); k++) {
                if (!date.equals(ds.get(k).getAsString())) continue;
                String tid = s(r, "taskRegisterId") + "_" + k;
                List<JsonObject> w = whs(t, 1);
                tasks.add(obj("taskId", s(t, "taskId"), "taskName", s(t, "taskName"), "takeAddress", addr(t, 1),
                        "deliveryAddress", addr(t, 2), "deliveryTime", date, "cargoWeight", s(t, "cargoWeight") + "吨",
                        "contactNumber", w.isEmpty() ? "" : s(w.get(0), "contactNumber"), "taskRegisterTimeId", tid,
                        "canPoint", run == null && st.find("orders", "taskRegisterTimeId", tid) == null));
            }
        }
        return obj("transportInVo", in, "transportTaskList", tasks);
    }

    JsonElement makePoint(JsonObject q) {
        int stage = i(q, "transportStatus");
        JsonObject o;
        if (stage == 1) {
            String tid = s(q, "taskRegisterTimeId");
            // Stage 1 opens an order: the id names a won registration and an index into its task's
            // delivery dates.
            String[] parts = tid.split("_");
            JsonObject r = null;
            for (JsonObject x : st.mine("registrations", me))
                if (s(x, "taskRegisterId").equals(parts[0]) && i(x, "listStatus") == 1) r = x;
            JsonObject t = task(s(need(r, "任务不存在"), "taskId"));
            String date = arr(t, "deliveryDates").get(Integer.parseInt(parts[1])).getAsString();
            // One order per registration and date, and only one running order per date.
            if (st.find("orders", "taskRegisterTimeId", tid) != null) throw fail("该任务已签到");
            for (JsonObject x : st.mine("orders", me))
                if (running(x) && date.equals(s(x, "deliveryDate"))) throw fail("请先完成正在运输的任务");
            double price = n(r, "driverQuote") > 0 ? n(r, "driverQuote") : n(t, "transportPrice");
            String id = st.id("O");
            // The order code is DD, the date without dashes and the order id minus its first
            // character.
            o = obj("orderId", id, "orderCode", "DD" + date.replace("-", "") + id.substring(1), "driver", s(me, "mobile"),
                    "taskId", s(t, "taskId"), "taskRegisterId", s(r, "taskRegisterId"), "taskRegisterTimeId", tid,
                    "deliveryDate", date, "orderPrice", num(price), "createTime", now());
            st.list("orders").add(o);
        } else {
            o = order(s(q, "orderId"));
            // Later stages must follow in sequence: stage 3 needs exactly two flow entries.
            if (stage < 2 || stage > 6 || arr(o, "flow").size() != stage - 1) throw fail("运输状态不正确");
        }
        arr(o, "flow").add(obj("transportStatus", stage, "transportTime", now(), "address", s(q, "address")));
        JsonObject pt = point(q);
        if (pt != null) arr(o, "track").add(pt);
        // Replies with the monitor view of the order's delivery date, as transportMonitor/list
        // gives it.
        return monitor(s(o, "deliveryDate"));
    }

    static JsonObject point(JsonObject q) {
        double lat = n(q, "latitude"), lng = n(q, "longitude");
        // Exactly (0, 0) counts as no position; loc_time is in epoch seconds.
        if (lat == 0 && lng == 0) return null;
        return obj("loc_time", System.currentTimeMillis() / 1000, "latitude", lat, "longitude", lng);
    }

    static JsonObject photos(JsonObject o) {
        // Creates the photo map when it is missing or is not an object.
        if (!(o.get("photos") instanceof JsonObject)) o.add("photos", new JsonObject());
        return o.getAsJsonObject("photos");
    }

    /** Photo slots per warehouse of the order's task: two at a take, two at a delivery. */
    JsonArray photoGroups(JsonObject o) {
        JsonArray out = new JsonArray();
        List<JsonObject> ws = objs(arr(task(s(o, "taskId")), "warehouses"));
        // The warehouse index counts across all warehouses of the task, not per type, so the
        // second slot at the third warehouse has the id orderId_2_1.
        for (int w = 0; w < ws.size(); w++) {
            int type = i(ws.get(w), "takeGiveType");
            JsonArray subs = new JsonArray();
            String[] names = SLOTS[type == 1 ? 0 : 1];
            for (int k = 0; k < names.length; k++) {
                String id = s(o, "orderId") + "_" + w + "_" + k;
                JsonObject ph = photos(o).getAsJsonObject(id);
                subs.add(obj("orderTransportId", id, "remarks", names[k],
                        "transportPhotos", ph == null ? null : s(ph, "transportPhotos"),
                        "transportTime", ph == null ? null : s(ph, "transportTime")));
            }
            out.add(obj("warehouseName", s(ws.get(w), "warehouseName"), "contacts", s(ws.get(w), "contacts"),
                    "contactNumber", s(ws.get(w), "contactNumber"), "takeGiveType", type, "orderTransportSubPhotosList", subs));
        }
        return out;
    }

    BigDecimal billPrice(JsonObject b) {
        // Sums the prices of the user's orders that carry the bill's settlement id, at scale 2:
        // orders of 100 and 50.5 give 150.50.
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonObject o : st.mine("orders", me))
            if (s(o, "orderSettlementId").equals(s(b, "orderSettlementId"))) sum = sum.add(new BigDecimal(s(o, "orderPrice")));
        return sum;
    }

    // ---- routes ----

    JsonObject route(String id) {
        // Returns null when no route of the current user has the id.
        for (JsonObject r : st.mine("routes", me)) if (s(r, "id").equals(id)) return r;
        return null;
    }

    static String price(JsonObject r) {
        // A missing or zero price shows as the text 电议.
        return has(r, "price") && n(r, "price") != 0 ? s(r, "price") : "电议";
    }
}
