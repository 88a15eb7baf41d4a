// Stand-in for the farm server's account, farm, season, task, news, pest, Q&A, diary, comment,
// like, notification and upload endpoints (AuthService, ApiService, ApiServiceV2-V4).
package apiserver;

import static apiserver.ApiServer.BARE;
import static apiserver.ApiServer.OPEN;
import static apiserver.Store.array;
import static apiserver.Store.bool;
import static apiserver.Store.num;
import static apiserver.Store.obj;
import static apiserver.Store.str;

import apiserver.ApiServer.ApiException;
import apiserver.ApiServer.Call;
import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Upload;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Every REST call of the app except the IoT ones (see Devices). Farms and seasons belong to a
 * tenant, tasks and diary posts to a season: users see their own tenant's farms, seasons, tasks and
 * diary, everyone's news, pests and questions, and their own notifications. Likes and comments are kept per item
 * (type_id 5 diary post, 6 question, 7 comment, 8 answer) and per user.
 */
class Endpoints {

    private static final int DIARY = 5;
    private static final int QUESTION = 6;
    private static final int COMMENT = 7;
    private static final int ANSWER = 8;
    /** Tag kinds (the /api/tag/&lt;kind&gt;-combobox lists, the &lt;kind&gt;_tags request fields). */
    private static final List<String> TAG_KINDS = Arrays.asList("pest", "fertilizer", "product", "transporter", "packaged");
    /** The diary post fields that list the tags of each kind, in the order of TAG_KINDS. */
    private static final List<String> TAG_LISTS = Arrays.asList("pests", "fertilizers", "products", "transporters", "packages");
    private static final List<String> TASK_STATUSES = Arrays.asList("to_do", "in_progress", "completed");

    private final ApiServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    Endpoints(ApiServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    void register() {
        // account and tenant
        server.route("POST", "/api/auth/login", OPEN, this::login);
        server.route("GET", "/api/Tenant/GetConfig", OPEN | BARE, c -> Reply.bare(store.object("config")));
        server.route("POST", "/api/auth/checkcode/{tenant_code}", OPEN,
                c -> Reply.ok(obj("result", store.findBy("tenants", "code", c.path(0)) != null)));
        server.route("POST", "/api/auth/checkemail/{email}", OPEN,
                c -> Reply.ok(obj("result", store.findBy("users", "email", c.path(0)) != null)));
        server.route("POST", "/api/Account/Register", OPEN | BARE, this::registerTenant);
        server.route("POST", "/api/Account/ResetPassword", OPEN | BARE, this::resetPassword);
        server.route("POST", "/api/Account/ChangePassword", BARE, this::changePassword);
        server.route("GET", "/api/auth/permission", BARE, c -> Reply.bare(permissions(c.user)));
        server.route("GET", "/api/common/industry-combobox", OPEN, c -> list("industries"));
        server.route("GET", "/api/common/city-combobox", OPEN, c -> list("provinces"));
        server.route("GET", "/api/Tenant/GetRelatedApp", BARE, c -> Reply.bare(toArray(store.table("apps"))));
        server.route("GET", "/api/Sms/GetListSms", BARE, c -> Reply.bare(obj("Tel", array(tenant(c), "sms"))));
        server.route("POST", "/api/Sms/RegisterSms", BARE, this::registerSms);
        server.route("GET", "/api/notification/count-unread", c -> Reply.ok(new JsonPrimitive(
                rows("notifications", n -> isMine(c, n) && num(n, "read", 0) == 0).size())));
        server.route("GET", "/api/notification/notification", this::notifications);

        // farms
        server.route("GET", "/api/Farm/GetAll", BARE, c -> Reply.bare(toArray(farmViews(c))));
        server.route("GET", "/api/farm/farm", c -> Reply.page(farmViews(c), c));
        server.route("GET", "/api/farm/farm/{id}", c -> Reply.ok(farmView(farm(store, c, c.pathId(0)))));
        server.route("POST", "/api/farm/farm", this::addFarm);
        server.route("PUT", "/api/farm/farm/{id}", this::updateFarm);
        server.route("DELETE", "/api/farm/farm/{id}", this::deleteFarm);

        // news and products
        server.route("GET", "/api/news/news", c -> Reply.page(ApiServer.newestFirst(store.table("news"), "create_date"), c));
        server.route("GET", "/api/news/news/{id}", c -> Reply.ok(require("news", c.pathId(0), "news item")));
        server.route("GET", "/api/news/news-nextfarm", c -> list("news_feed"));
        server.route("GET", "/api/product/product", c -> Reply.page(store.table("products"), c));

        // seasons and tasks
        server.route("GET", "/api/season/season", c -> Reply.page(seasonViews(c), c));
        server.route("GET", "/api/season/season/{id}", c -> Reply.ok(seasonDetail(season(c, c.pathId(0)))));
        server.route("POST", "/api/season/season", this::addSeason);
        server.route("GET", "/api/season/season-farm-combobox", this::seasonFarms);
        server.route("GET", "/api/season/template-combobox", c -> list("season_templates"));
        server.route("GET", "/api/season/supplier-combobox", c -> list("vendors"));
        server.route("GET", "/api/season/producer-combobox", c -> list("manufacturers"));
        server.route("GET", "/api/season/status-combobox", c -> list("season_statuses"));
        server.route("GET", "/api/crop/forcombobox", c -> list("crops"));
        server.route("GET", "/api/task/task", this::tasks);
        server.route("GET", "/api/task/task-by-qrcode", this::tasksByQrCode);
        server.route("GET", "/api/task/task/{id}", c -> Reply.ok(taskDetail(task(c, c.pathId(0)))));
        server.route("PUT", "/api/task/task/{id}", this::updateTask);

        // uploads and tags
        server.route("POST", "/api/upload/image-upload", BARE, this::upload);
        for (String kind : TAG_KINDS) {
            server.route("GET", "/api/tag/" + kind + "-combobox", c -> Reply.ok(tags(kind)));
        }

        // diary, comments, likes
        server.route("GET", "/api/diary/diary", c -> Reply.page(diaryViews(c, seasonIds(c)), c));
        server.route("GET", "/api/diary/get_by_season/{seasonId}",
                c -> Reply.page(diaryViews(c, Arrays.asList(num(season(c, c.pathId(0)), "id", 0))), c));
        server.route("POST", "/api/diary/diary", this::addDiary);
        server.route("GET", "/api/comment/getList/{type_id}/{refer_id}", this::comments);
        server.route("GET", "/api/comment/getListByParent/{parent_id}", this::replies);
        server.route("POST", "/api/comment/comment", this::addComment);
        server.route("POST", "/api/like/liked", c -> like(c, true));
        server.route("POST", "/api/like/unLiked", c -> like(c, false));
        server.route("GET", "/api/like/countLiked/{typeId}/{referId}",
                c -> Reply.ok(obj("count_liked", likers(c.pathId(0), c.pathId(1), true).size())));
        server.route("GET", "/api/like/countUnLiked/{typeId}/{referId}",
                c -> Reply.ok(new JsonPrimitive(String.valueOf(likers(c.pathId(0), c.pathId(1), false).size()))));
        server.route("GET", "/api/like/listLiked/{typeId}/{referId}",
                c -> Reply.ok(likerViews(likers(c.pathId(0), c.pathId(1), true))));
        server.route("GET", "/api/like/listUnLiked/{typeId}/{referId}",
                c -> Reply.ok(likerViews(likers(c.pathId(0), c.pathId(1), false))));

        // pests
        server.route("GET", "/api/pest/pest", this::pests);
        server.route("GET", "/api/pest/pest/{id}", c -> Reply.ok(pestView(require("pests", c.pathId(0), "pest"))));
        server.route("POST", "/api/pest/pest", this::addPest);
        server.route("PUT", "/api/pest/pest/{id}", this::updatePest);
        server.route("DELETE", "/api/pest/pest/{id}", this::deletePest);
        server.route("GET", "/api/pest/pesttype-combobox", c -> list("pest_types"));

        // questions and answers
        server.route("GET", "/api/qa/question", this::questions);
        server.route("GET", "/api/qa/question-no-answer", c -> Reply.page(questionViews(c,
                ApiServer.newestFirst(rows("questions", q -> answersOf(q).isEmpty()), "created_at")), c));
        server.route("GET", "/api/qa/top-question", this::topQuestions);
        server.route("GET", "/api/qa/question-cate", c -> Reply.page(store.table("question_categories"), c));
        server.route("GET", "/api/qa/answer-get-by-question/{question_id}", this::answers);
        server.route("POST", "/api/qa/question", this::addQuestion);
        server.route("POST", "/api/qa/answer", this::addAnswer);
    }

    // ---- account ----

    private Reply login(Call c) {
        JsonObject body = c.json();
        JsonObject user = user(str(body, "tenantcode"), str(body, "username"));
        if (user == null || !Objects.equals(str(user, "password"), str(body, "password"))) {
            return Reply.fail(401, "en".equalsIgnoreCase(str(body, "language"))
                    ? "Wrong tenant code, user name or password"
                    : "Sai mã doanh nghiệp, tên đăng nhập hoặc mật khẩu");
        }
        String token = server.issueToken(num(user, "id", 0));
        JsonObject person = userView(user);
        person.add("designation", user.get("designation"));
        person.add("permissions", permissions(user));
        return Reply.ok(obj("token", token, "user", person, "system_message", user.get("system_message")));
    }

    /**
     * Creates a tenant with its first user (role "owner") and, when the form names one in
     * description, a farm.
     */
    private Reply registerTenant(Call c) {
        JsonObject body = c.json();
        String code = str(body, "tenantcode");
        String username = str(body, "username");
        String password = str(body, "password");
        String email = str(body, "email");
        if (isEmpty(code) || isEmpty(username) || isEmpty(password)) {
            throw new ApiException(400, "Tenant code, user name and password are required");
        }
        if (store.findBy("tenants", "code", code) != null) {
            throw new ApiException(409, "Tenant code " + code + " is already in use");
        }
        if (!isEmpty(email) && store.findBy("users", "email", email) != null) {
            throw new ApiException(409, "Email " + email + " is already in use");
        }
        store.table("tenants").add(obj("code", code, "name", str(body, "name"), "sms", new JsonArray()));
        store.insert("users", obj("tenant", code, "username", username, "password", password,
                "firstname", str(body, "name"), "lastname", "", "email", email, "tel", str(body, "tel"),
                "address", str(body, "address"), "city", body.get("city"), "role", "owner"));
        if (!isEmpty(str(body, "description"))) {
            store.insert("farms", obj("tenant", code, "name", str(body, "description"), "location", str(body, "address")));
        }
        return Reply.ok(null, "Registered " + code + ", you can sign in as " + username);
    }

    /**
     * Gives the user a new six-digit password. The stand-in sends no mail: the new password is
     * logged.
     */
    private Reply resetPassword(Call c) {
        JsonObject body = c.json();
        JsonObject user = user(str(body, "tenantcode"), str(body, "username"));
        if (user == null) {
            throw new ApiException(404, "No such user");
        }
        String password = String.format("%06d", random.nextInt(1000000));
        user.addProperty("password", password);
        ApiServer.LOG.info("password of " + str(user, "tenant") + "/" + str(user, "username") + " reset to " + password);
        return Reply.done();
    }

    private Reply changePassword(Call c) {
        JsonObject body = c.json();
        String username = str(body, "username");
        if (username != null && !username.equalsIgnoreCase(str(c.user, "username"))) {
            throw new ApiException(403, "Not your account");
        }
        if (!Objects.equals(str(c.user, "password"), str(body, "old_password"))) {
            throw new ApiException(400, "Wrong current password");
        }
        if (isEmpty(str(body, "password"))) {
            throw new ApiException(400, "The new password is empty");
        }
        c.user.addProperty("password", str(body, "password"));
        return Reply.bare(obj("data", obj("message", "Password changed")));
    }

    private Reply registerSms(Call c) {
        JsonElement tel = c.json().get("Tel");
        tenant(c).add("sms", tel != null && tel.isJsonArray() ? tel : new JsonArray());
        return Reply.done();
    }

    private Reply notifications(Call c) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject n : ApiServer.newestFirst(rows("notifications", n -> isMine(c, n)), "created_at")) {
            views.add(obj("id", n.get("id"), "title", n.get("title"), "message", n.get("message"),
                    "created_at", n.get("created_at"), "read", n.get("read")));
        }
        return Reply.page(views, c);
    }

    // ---- farms ----

    /** The farms of the caller's tenant, in id order. */
    static List<JsonObject> farms(Store store, Call c) {
        List<JsonObject> farms = new ArrayList<>();
        for (JsonObject farm : store.table("farms")) {
            if (Objects.equals(str(farm, "tenant"), str(c.user, "tenant"))) {
                farms.add(farm);
            }
        }
        return farms;
    }

    /** A farm of the caller's tenant, or 404. */
    static JsonObject farm(Store store, Call c, long id) {
        JsonObject farm = store.find("farms", id);
        if (farm == null || !Objects.equals(str(farm, "tenant"), str(c.user, "tenant"))) {
            throw new ApiException(404, "No farm " + id);
        }
        return farm;
    }

    private List<JsonObject> farmViews(Call c) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject farm : farms(store, c)) {
            views.add(farmView(farm));
        }
        return views;
    }

    private static JsonObject farmView(JsonObject f) {
        return obj("id", f.get("id"), "name", f.get("name"), "description", f.get("description"),
                "location", f.get("location"), "ownership", f.get("ownership"), "avatar", f.get("avatar"),
                "surface_value", f.get("surface_value"));
    }

    private Reply addFarm(Call c) {
        requirePermission(c, "category.farm.create");
        JsonObject body = c.json();
        if (isEmpty(str(body, "name"))) {
            throw new ApiException(400, "The farm needs a name");
        }
        JsonObject farm = obj("tenant", str(c.user, "tenant"));
        copyFields(body, farm, "name", "description", "location", "ownership", "avatar", "surface_value");
        return Reply.ok(farmView(store.insert("farms", farm)));
    }

    private Reply updateFarm(Call c) {
        requirePermission(c, "category.farm.update");
        JsonObject farm = farm(store, c, c.pathId(0));
        copyFields(c.json(), farm, "name", "description", "location", "ownership", "avatar", "surface_value");
        return Reply.ok(farmView(farm));
    }

    /**
     * Removes the farm with its gateways, devices and sensors.
     */
    private Reply deleteFarm(Call c) {
        requirePermission(c, "category.farm.delete");
        JsonObject farm = farm(store, c, c.pathId(0));
        store.table("farms").remove(farm);
        for (String table : Arrays.asList("gateways", "devices", "sensors")) {
            store.table(table).removeIf(row -> num(row, "farm_id", -1) == num(farm, "id", 0));
        }
        return Reply.ok(obj("message", "Farm " + str(farm, "name") + " deleted"));
    }

    // ---- seasons ----

    private List<JsonObject> seasons(Call c) {
        return rows("seasons", s -> Objects.equals(str(s, "tenant"), str(c.user, "tenant")));
    }

    private List<Long> seasonIds(Call c) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject season : seasons(c)) {
            ids.add(num(season, "id", 0));
        }
        return ids;
    }

    private JsonObject season(Call c, long id) {
        JsonObject season = store.find("seasons", id);
        if (season == null || !Objects.equals(str(season, "tenant"), str(c.user, "tenant"))) {
            throw new ApiException(404, "No season " + id);
        }
        return season;
    }

    /** The tenant's seasons, newest first, with their status as text and their first image. */
    private List<JsonObject> seasonViews(Call c) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject s : seasons(c)) {
            String status = null;
            for (JsonObject row : store.table("season_statuses")) {
                if (num(row, "value", -1) == num(s, "status", -2)) {
                    status = str(row, "text");
                }
            }
            views.add(0, obj("id", s.get("id"), "name", s.get("name"), "image", firstImage(str(s, "images")),
                    "start_date", s.get("start_date"), "end_date", s.get("end_date"), "status", status));
        }
        return views;
    }

    private JsonObject seasonDetail(JsonObject s) {
        JsonObject detail = obj("status", String.valueOf(num(s, "status", 0)),
                "manufacturers", named("manufacturers", array(s, "manufacturers")), "vendors", named("vendors", array(s, "vendors")));
        copyFields(s, detail, "name", "start_date", "end_date", "description", "season_template_id", "crop_id",
                "full_description", "images", "note_private", "warning_info", "promotion_info");
        return detail;
    }

    private Reply addSeason(Call c) {
        JsonObject body = c.json();
        if (isEmpty(str(body, "name"))) {
            throw new ApiException(400, "The season needs a name");
        }
        JsonObject season = obj("tenant", str(c.user, "tenant"), "status", num(body, "status", 1),
                "season_template_id", num(body, "season_template_id", 0), "crop_id", num(body, "crop_id", 0),
                "manufacturers", body.get("manufacturers"), "vendors", body.get("vendors"));
        copyFields(body, season, "name", "start_date", "end_date", "description", "full_description", "images",
                "note_private", "warning_info", "promotion_info");
        return Reply.ok(obj("id", store.insert("seasons", season).get("id")));
    }

    private Reply seasonFarms(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject s : seasons(c)) {
            JsonObject farm = store.find("farms", num(s, "farm_id", 0));
            list.add(obj("id", s.get("id"), "name", s.get("name"),
                    "farm", farm == null ? null : obj("id", farm.get("id"), "name", farm.get("name"))));
        }
        return Reply.ok(list);
    }

    // ---- tasks ----

    private JsonObject task(Call c, long id) {
        JsonObject task = store.find("tasks", id);
        if (task == null || !seasonIds(c).contains(num(task, "season_id", 0))) {
            throw new ApiException(404, "No task " + id);
        }
        return task;
    }

    /**
     * The tenant's tasks of one season (season_id), running at some time between fromdate and
     * todate (yyyy-MM-dd), with one status; every filter is optional.
     */
    private Reply tasks(Call c) {
        List<Long> seasons = seasonIds(c);
        String seasonId = c.query("season_id");
        String from = c.query("fromdate");
        String to = c.query("todate");
        String status = c.query("status");
        List<JsonObject> tasks = rows("tasks", t -> seasons.contains(num(t, "season_id", 0))
                && (seasonId == null || seasonId.equals(String.valueOf(num(t, "season_id", 0))))
                && (from == null || String.valueOf(str(t, "end")).compareTo(from) >= 0)
                && (to == null || String.valueOf(str(t, "start")).compareTo(to) <= 0)
                && (status == null || status.equalsIgnoreCase(str(t, "status"))));
        return Reply.ok(taskViews(tasks));
    }

    private Reply tasksByQrCode(Call c) {
        String code = c.query("qrcode");
        if (code == null) {
            throw new ApiException(400, "qrcode is required");
        }
        List<Long> seasons = seasonIds(c);
        return Reply.ok(taskViews(rows("tasks", t -> seasons.contains(num(t, "season_id", 0))
                && code.equalsIgnoreCase(str(t, "qrcode")))));
    }

    private JsonArray taskViews(List<JsonObject> tasks) {
        JsonArray list = new JsonArray();
        for (JsonObject t : tasks) {
            JsonObject assignee = store.find("users", num(t, "assigned_to", 0));
            list.add(obj("id", t.get("id"), "task", t.get("task"), "description", t.get("description"),
                    "status", t.get("status"), "category", t.get("category"), "category_id", t.get("category_id"),
                    "end", t.get("end"),
                    "assigned_name", assignee == null ? null : (str(assignee, "firstname") + " " + str(assignee, "lastname")).trim(),
                    "assigned_avatar", assignee == null ? null : assignee.get("picture")));
        }
        return list;
    }

    private static JsonObject taskDetail(JsonObject t) {
        return obj("task", t.get("task"), "description", t.get("description"), "start", t.get("start"),
                "end", t.get("end"), "priority", t.get("priority"), "status", t.get("status"));
    }

    /**
     * Sets the task's status (to_do, in_progress or completed) and keeps the report that comes
     * with it: comment, images, place and tags.
     */
    private Reply updateTask(Call c) {
        JsonObject task = task(c, c.pathId(0));
        JsonObject body = c.json();
        String status = str(body, "status");
        if (!isEmpty(status)) {
            if (!TASK_STATUSES.contains(status)) {
                throw new ApiException(400, "Unknown task status " + status);
            }
            task.addProperty("status", status);
        }
        for (String field : Arrays.asList("comment", "image", "latitude", "longitude")) {
            if (!isEmpty(str(body, field))) {
                task.add(field, body.get(field));
            }
        }
        for (String kind : TAG_KINDS) {
            if (body.has(kind + "_tags")) {
                task.add(kind + "_tags", body.get(kind + "_tags"));
            }
        }
        JsonObject saved = obj();
        copyFields(task, saved, "status", "comment", "image", "latitude", "longitude");
        for (String kind : TAG_KINDS) {
            copyFields(task, saved, kind + "_tags");
        }
        return Reply.ok(saved);
    }

    // ---- uploads and tags ----

    private Reply upload(Call c) throws IOException {
        Upload upload = c.upload();
        if (upload == null) {
            throw new ApiException(400, "No file in the request");
        }
        return Reply.bare(obj("link", server.saveUpload(upload.fileName, upload.data)));
    }

    private JsonArray tags(String kind) {
        JsonArray list = new JsonArray();
        for (JsonObject tag : rows("tags", t -> kind.equals(str(t, "kind")))) {
            list.add(obj("id", tag.get("id"), "name", tag.get("name")));
        }
        return list;
    }

    // ---- diary ----

    private List<JsonObject> diaryViews(Call c, List<Long> seasons) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject d : ApiServer.newestFirst(rows("diaries", d -> seasons.contains(num(d, "season_id", 0))), "created_date")) {
            views.add(diaryView(c, d));
        }
        return views;
    }

    private JsonObject diaryView(Call c, JsonObject d) {
        long id = num(d, "id", 0);
        List<JsonObject> likedBy = likers(DIARY, id, true);
        JsonObject view = obj("id", id, "content", d.get("content"), "image", d.get("image"),
                "created_date", d.get("created_date"), "user", userView(store.find("users", num(d, "user_id", 0))),
                "liked", likedBy.contains(c.user), "count_liked", likedBy.size(),
                "count_comments", rows("comments", cm -> num(cm, "type_id", 0) == DIARY && num(cm, "refer_id", 0) == id).size());
        for (int i = 0; i < TAG_KINDS.size(); i++) {
            view.add(TAG_LISTS.get(i), named("tags", array(d, TAG_KINDS.get(i) + "_tags")));
        }
        return view;
    }

    private Reply addDiary(Call c) {
        JsonObject body = c.json();
        JsonObject season = season(c, num(body, "season_id", 0));
        if (isEmpty(str(body, "content")) && isEmpty(str(body, "image"))) {
            throw new ApiException(400, "The post is empty");
        }
        JsonObject diary = obj("season_id", season.get("id"), "user_id", c.user.get("id"), "created_date", Store.now());
        copyFields(body, diary, "content", "image", "latitude", "longitude");
        for (String kind : TAG_KINDS) {
            copyFields(body, diary, kind + "_tags");
        }
        return Reply.ok(diaryView(c, store.insert("diaries", diary)));
    }

    // ---- comments and likes ----

    /** Top-level comments on an item, oldest first, each with all its replies. */
    private Reply comments(Call c) {
        long type = c.pathId(0);
        long refer = c.pathId(1);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject cm : rows("comments", cm -> num(cm, "type_id", 0) == type && num(cm, "refer_id", 0) == refer
                && num(cm, "parent_id", 0) == 0)) {
            JsonArray subs = new JsonArray();
            List<JsonObject> replies = repliesOf(num(cm, "id", 0));
            for (JsonObject reply : replies) {
                JsonObject author = store.find("users", num(reply, "user_id", 0));
                subs.add(obj("content", reply.get("content"), "firstname", str(author, "firstname"),
                        "lastname", str(author, "lastname"), "picture", str(author, "picture")));
            }
            JsonObject view = commentView(c, cm);
            view.add("subs", subs);
            view.addProperty("total_sub", replies.size());
            views.add(view);
        }
        return Reply.page(views, c);
    }

    private Reply replies(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject reply : repliesOf(c.pathId(0))) {
            list.add(commentView(c, reply));
        }
        return Reply.ok(list);
    }

    private List<JsonObject> repliesOf(long parentId) {
        return rows("comments", cm -> num(cm, "parent_id", 0) == parentId);
    }

    private JsonObject commentView(Call c, JsonObject cm) {
        JsonObject author = store.find("users", num(cm, "user_id", 0));
        long id = num(cm, "id", 0);
        List<JsonObject> likedBy = likers(COMMENT, id, true);
        return obj("id", id, "content", cm.get("content"), "firstname", str(author, "firstname"),
                "lastname", str(author, "lastname"), "picture", str(author, "picture"), "create_time", cm.get("create_time"),
                "liked", likedBy.contains(c.user), "count_liked", likedBy.size());
    }

    /**
     * Adds a comment on an item (parent_id "0") or a reply to a comment, written by the caller.
     */
    private Reply addComment(Call c) {
        JsonObject body = c.json();
        long parent = num(body, "parent_id", 0);
        if (isEmpty(str(body, "content"))) {
            throw new ApiException(400, "The comment is empty");
        }
        if (parent != 0 && store.find("comments", parent) == null) {
            throw new ApiException(404, "No comment " + parent);
        }
        JsonObject comment = store.insert("comments", obj("type_id", num(body, "type_id", 0),
                "refer_id", num(body, "refer_id", 0), "parent_id", parent, "user_id", c.user.get("id"),
                "content", str(body, "content"), "create_time", Store.now()));
        return Reply.ok(commentView(c, comment));
    }

    /**
     * Records that the caller likes (or no longer likes) an item.
     */
    private Reply like(Call c, boolean liked) {
        JsonObject body = c.json();
        long type = num(body, "type_id", 0);
        long refer = num(body, "refer_id", 0);
        if (type == 0 || refer == 0) {
            throw new ApiException(400, "type_id and refer_id are required");
        }
        long me = num(c.user, "id", 0);
        List<JsonObject> mine = rows("likes", l -> num(l, "type_id", 0) == type && num(l, "refer_id", 0) == refer
                && num(l, "user_id", 0) == me);
        JsonObject row = mine.isEmpty()
                ? store.insert("likes", obj("type_id", type, "refer_id", refer, "user_id", me)) : mine.get(0);
        row.addProperty("liked", liked);
        return Reply.ok(new JsonObject());
    }

    /** Users who like an item (liked true) or took their like back (liked false). */
    private List<JsonObject> likers(long type, long refer, boolean liked) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject l : rows("likes", l -> num(l, "type_id", 0) == type && num(l, "refer_id", 0) == refer
                && bool(l, "liked") == liked)) {
            JsonObject user = store.find("users", num(l, "user_id", 0));
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    private static JsonArray likerViews(List<JsonObject> users) {
        JsonArray list = new JsonArray();
        for (JsonObject u : users) {
            list.add(obj("firstname", u.get("firstname"), "lastname", u.get("lastname"), "avatar", u.get("picture")));
        }
        return list;
    }

    // ---- pests ----

    /**
     * Pests of one type (search[type_id]; "-1" or none for all) whose name holds
     * search[pest.name], ignoring case.
     */
    private Reply pests(Call c) {
        String type = c.query("search[type_id]");
        String name = c.query("search[pest.name]");
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject p : store.table("pests")) {
            if ((type == null || type.equals("-1") || type.equals(String.valueOf(num(p, "type_id", 0))))
                    && (name == null || String.valueOf(str(p, "name")).toLowerCase().contains(name.toLowerCase()))) {
                views.add(pestView(p));
            }
        }
        return Reply.page(views, c);
    }

    private JsonObject pestView(JsonObject p) {
        JsonObject type = store.find("pest_types", num(p, "type_id", 0));
        JsonObject crop = store.find("crops", num(p, "crop_id", 0));
        return obj("id", p.get("id"), "name", p.get("name"), "description", p.get("description"),
                "active_substances", p.get("active_substances"), "type", str(type, "name"), "type_id", p.get("type_id"),
                "crop", str(crop, "name"), "crop_id", p.get("crop_id"), "images", p.get("images"));
    }

    private Reply addPest(Call c) {
        JsonObject body = c.json();
        if (isEmpty(str(body, "name"))) {
            throw new ApiException(400, "The pest needs a name");
        }
        JsonObject pest = obj();
        copyFields(body, pest, "name", "description", "active_substances", "type_id", "crop_id", "images");
        return Reply.ok(pestView(store.insert("pests", pest)));
    }

    private Reply updatePest(Call c) {
        requirePermission(c, "crop.crop.update");
        JsonObject pest = require("pests", c.pathId(0), "pest");
        copyFields(c.json(), pest, "name", "description", "active_substances", "type_id", "crop_id", "images");
        return Reply.ok(pestView(pest));
    }

    private Reply deletePest(Call c) {
        requirePermission(c, "crop.crop.delete");
        JsonObject pest = require("pests", c.pathId(0), "pest");
        store.table("pests").remove(pest);
        return Reply.ok(obj("message", "Pest " + str(pest, "name") + " deleted"));
    }

    // ---- questions and answers ----

    /** Questions, newest first, asked between fromdate and todate (yyyy-MM-dd) when given. */
    private Reply questions(Call c) {
        String from = c.query("fromdate");
        String to = c.query("todate");
        List<JsonObject> questions = rows("questions", q -> (from == null || str(q, "created_at").compareTo(from) >= 0)
                && (to == null || str(q, "created_at").substring(0, 10).compareTo(to) <= 0));
        return Reply.page(questionViews(c, ApiServer.newestFirst(questions, "created_at")), c);
    }

    /** The ten questions with the most answers. */
    private Reply topQuestions(Call c) {
        List<JsonObject> questions = ApiServer.newestFirst(store.table("questions"), "created_at");
        questions.sort(Comparator.comparingInt((JsonObject q) -> answersOf(q).size()).reversed());
        return Reply.ok(toArray(questionViews(c, questions.subList(0, Math.min(10, questions.size())))));
    }

    private List<JsonObject> questionViews(Call c, List<JsonObject> questions) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject q : questions) {
            long id = num(q, "id", 0);
            List<JsonObject> likedBy = likers(QUESTION, id, true);
            JsonArray categories = new JsonArray();
            for (JsonElement categoryId : array(q, "categories")) {
                JsonObject category = store.find("question_categories", categoryId.getAsLong());
                if (category != null) {
                    categories.add(obj("name", category.get("name")));
                }
            }
            views.add(obj("id", id, "name", q.get("name"), "description", q.get("description"),
                    "created_at", q.get("created_at"), "user", userView(store.find("users", num(q, "user_id", 0))),
                    "images", q.get("images"), "categories", categories, "count_liked", likedBy.size(),
                    "liked", likedBy.contains(c.user), "answers_count", answersOf(q).size()));
        }
        return views;
    }

    private List<JsonObject> answersOf(JsonObject question) {
        return rows("answers", a -> num(a, "question_id", 0) == num(question, "id", -1));
    }

    private Reply answers(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject a : answersOf(require("questions", c.pathId(0), "question"))) {
            list.add(answerView(c, a));
        }
        return Reply.ok(list);
    }

    private JsonObject answerView(Call c, JsonObject a) {
        long id = num(a, "id", 0);
        List<JsonObject> likedBy = likers(ANSWER, id, true);
        return obj("id", id, "answer", a.get("answer"), "user", userView(store.find("users", num(a, "user_id", 0))),
                "created_at", a.get("created_at"), "count_liked", likedBy.size(),
                "liked", likedBy.contains(c.user));
    }

    private Reply addQuestion(Call c) {
        JsonObject body = c.json();
        if (isEmpty(str(body, "name"))) {
            throw new ApiException(400, "The question is empty");
        }
        JsonObject question = obj("user_id", c.user.get("id"), "created_at", Store.now());
        copyFields(body, question, "name", "description", "images", "categories");
        store.insert("questions", question);
        return Reply.ok(questionViews(c, Arrays.asList(question)).get(0));
    }

    private Reply addAnswer(Call c) {
        JsonObject body = c.json();
        JsonObject question = require("questions", num(body, "question_id", 0), "question");
        if (isEmpty(str(body, "answer"))) {
            throw new ApiException(400, "The answer is empty");
        }
        JsonObject answer = store.insert("answers", obj("question_id", question.get("id"), "user_id", c.user.get("id"),
                "answer", str(body, "answer"), "created_at", Store.now()));
        return Reply.ok(answerView(c, answer));
    }

    // ---- helpers ----

    /** The user of a tenant by user name (both ignoring case), or null. */
    private JsonObject user(String tenantCode, String username) {
        for (JsonObject user : store.table("users")) {
            if (String.valueOf(str(user, "tenant")).equalsIgnoreCase(tenantCode)
                    && String.valueOf(str(user, "username")).equalsIgnoreCase(username)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject userView(JsonObject u) {
        return u == null ? null : obj("id", u.get("id"), "username", u.get("username"), "firstname", u.get("firstname"),
                "lastname", u.get("lastname"), "picture", u.get("picture"));
    }

    /** The slugs of the user's role, as [{"slug": ...}]. */
    private JsonArray permissions(JsonObject user) {
        JsonArray list = new JsonArray();
        JsonElement slugs = store.object("roles").get(String.valueOf(str(user, "role")));
        if (slugs != null) {
            for (JsonElement slug : slugs.getAsJsonArray()) {
                list.add(obj("slug", slug));
            }
        }
        return list;
    }

    private void requirePermission(Call c, String slug) {
        for (JsonElement p : permissions(c.user)) {
            if (slug.equals(str(p.getAsJsonObject(), "slug"))) {
                return;
            }
        }
        throw new ApiException(403, "Permission " + slug + " is needed");
    }

    private JsonObject tenant(Call c) {
        JsonObject tenant = store.findBy("tenants", "code", str(c.user, "tenant"));
        if (tenant == null) {
            throw new ApiException(404, "No tenant " + str(c.user, "tenant"));
        }
        return tenant;
    }

    private boolean isMine(Call c, JsonObject row) {
        return num(row, "user_id", -1) == num(c.user, "id", 0);
    }

    private JsonObject require(String table, long id, String what) {
        JsonObject row = store.find(table, id);
        if (row == null) {
            throw new ApiException(404, "No " + what + " " + id);
        }
        return row;
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (filter.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A whole lookup table, whose rows are kept in the app's shape. */
    private Reply list(String table) {
        return Reply.ok(toArray(store.table(table)));
    }

    /** [{id, name}] of the rows of a table with these ids. */
    private JsonArray named(String table, JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject row = store.find(table, id.getAsLong());
            if (row != null) {
                list.add(obj("id", row.get("id"), "name", row.get("name")));
            }
        }
        return list;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    private static void copyFields(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            if (from.has(field) && !from.get(field).isJsonNull()) {
                to.add(field, from.get(field));
            }
        }
    }

    /** The first "url" of a JSON list of images (which may come with escaped quotes), or null. */
    private static String firstImage(String images) {
        try {
            JsonElement list = new JsonParser().parse(images.replace("\\", ""));
            return str(list.getAsJsonArray().get(0).getAsJsonObject(), "url");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
