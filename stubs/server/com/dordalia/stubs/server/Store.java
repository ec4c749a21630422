// Stand-in for the app's backend (test source root): the in-memory state of the server replacement and the JSON
// views of it in the shapes the app's models parse. Tests read it through StubServer.store() and must not change it.
package com.dordalia.stubs.server;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.crypto.agreement.srp.SRP6Server;

public class Store {

    public static class Account {
        public String id, username, email, name, publicKey, privateKey, unconfirmedEmail;
        public String language = "en", calendar = "gregorian", timeZone = "UTC";
        /** identity as registered (username or e-mail) -> {salt hex, verifier hex}. */
        public final Map<String, String[]> srp = new LinkedHashMap<>();
        public boolean googleAuthenticator, smsAuthenticator;
        public String totpSecret, smsCode, avatarId;
        public final Set<String> gcmTokens = new HashSet<>();
        SRP6Server srpServer;
        BigInteger srpA;
        String srpIdentity;
    }

    public static class Session {
        public String id, appKey, apiKey, userId, loginToken;
        public boolean twoFactorPending;
    }

    public static class Member {
        public String userId, role, encKey;
        public boolean pending;
    }

    public static class Project {
        public String id, title, createdBy, chatTitle;
        public boolean encrypted, closed;
        public long createdAt;
        public List<String> colors = new ArrayList<>(), sections = new ArrayList<>(), sheets = new ArrayList<>();
        public String listTitle;
        public final Map<String, Member> members = new LinkedHashMap<>();
    }

    public static class Sheet {
        public String id, projectId, title;
        public final List<String> lists = new ArrayList<>();
    }

    public static class TaskList {
        public String id, sheetId, projectId, title;
        public boolean archived;
        public List<String> sections = new ArrayList<>();
        /** task ids of each section, in the order shown. */
        public final List<List<String>> tasks = new ArrayList<>();
    }

    public static class Task {
        public String id, projectId, listId, title, description, createdBy, coverId;
        public long createdAt, deadline;
        public int color;
        public boolean archived;
        public List<String> tags = new ArrayList<>(), assigned = new ArrayList<>();
        public final List<String> attachments = new ArrayList<>(), comments = new ArrayList<>(), checklists = new ArrayList<>();
        public final Set<String> sharedWith = new HashSet<>();
    }

    /** An uploaded file: temporary until a task (attachment, cover) or comment takes it. */
    public static class FileObj {
        public String id, name, checksum, mime, uploader, taskId;
        public int intId;
        public boolean encrypted;
        public long createdAt;
        public byte[] bytes, medium, small;
    }

    public static class Comment {
        public String id, taskId, userId, content, fileId;
        public List<String> mentions = new ArrayList<>();
        public long createdAt;
    }

    public static class Checklist {
        public String id, taskId, title;
        public final List<Option> options = new ArrayList<>();
    }

    public static class Option {
        public String id, title;
        public boolean status;
    }

    public static class TimeLog {
        public String id, taskId, userId;
        public int intId;
        public long startedAt, stoppedAt;
    }

    public static class Notice {
        public String id, userId, by, type, projectId, taskId, message, digest;
        public List<Map<String, Object>> keys = new ArrayList<>();
        public boolean seen;
        public long createdAt;
    }

    public static class Chat {
        public String id, title, projectId;
        public final Set<String> userIds = new LinkedHashSet<>(); // who a chat without a project is between
        public final List<String[]> messages = new ArrayList<>(); // {user id, text, time seconds}
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final Map<String, Project> projects = new LinkedHashMap<>();
    public final Map<String, Sheet> sheets = new LinkedHashMap<>();
    public final Map<String, TaskList> lists = new LinkedHashMap<>();
    public final Map<String, Task> tasks = new LinkedHashMap<>();
    public final Map<String, FileObj> files = new LinkedHashMap<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final Map<String, Checklist> checklists = new LinkedHashMap<>();
    public final Map<String, TimeLog> timelogs = new LinkedHashMap<>();
    public final Map<String, Notice> notices = new LinkedHashMap<>();
    public final Map<String, Chat> chats = new LinkedHashMap<>();
    /** Password-reset requests from the reset page, by e-mail. */
    public final List<String> resetRequests = new ArrayList<>();
    /** Tasks shared by e-mail: "task id -> e-mail (anonymous)". */
    public final List<String> shares = new ArrayList<>();

    private long seq = 0x5a0000;
    private int intSeq = 0;

    String newId() {
        return String.format("%024x", ++seq);
    }

    int newIntId() {
        return ++intSeq;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- finders ----

    public Account accountByIdentifier(String identifier) {
        if (identifier == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (identifier.equalsIgnoreCase(a.username) || identifier.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    public Session sessionByKey(String appKey) {
        for (Session s : sessions.values()) {
            if (!s.twoFactorPending && (s.appKey.equals(appKey) || s.apiKey.equals(appKey))) {
                return s;
            }
        }
        return null;
    }

    public List<Task> tasksOf(TaskList l) {
        List<Task> out = new ArrayList<>();
        for (List<String> sec : l.tasks) {
            for (String id : sec) {
                out.add(tasks.get(id));
            }
        }
        return out;
    }

    int sectionOf(Task t) {
        TaskList l = lists.get(t.listId);
        for (int i = 0; i < l.tasks.size(); i++) {
            if (l.tasks.get(i).contains(t.id)) {
                return i;
            }
        }
        return 0;
    }

    TimeLog activeTimeLog(String taskId, String userId) {
        for (TimeLog t : timelogs.values()) {
            if (t.taskId.equals(taskId) && t.stoppedAt == 0 && (userId == null || t.userId.equals(userId))) {
                return t;
            }
        }
        return null;
    }

    // ---- JSON views ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    Map<String, Object> images(Account a, String base) {
        if (a.avatarId == null) {
            String url = base + "images/default/";
            return m("medium", url + "medium.png", "large", url + "large.png", "big", url + "big.png");
        }
        String url = base + "api/v1/attachments/" + a.avatarId + "/download?style=";
        return m("medium", url + "medium", "large", url + "large", "big", url + "original");
    }

    Map<String, Object> user(Account a, String base) {
        return m("id", a.id, "username", a.username, "name", a.name, "email", a.email, "images", images(a, base));
    }

    List<Object> users(Project p, String base) {
        List<Object> out = new ArrayList<>();
        for (Member mb : p.members.values()) {
            out.add(user(accounts.get(mb.userId), base));
        }
        return out;
    }

    Map<String, Object> loginData(Account a, Session s, String base) {
        Map<String, Object> d = user(a, base);
        d.putAll(m("type", "user", "app_key", s.appKey, "api_key", s.apiKey, "session_id", s.id,
                "public_key", a.publicKey, "private_key", a.privateKey,
                "locale", m("language", a.language, "calendar", a.calendar, "time_zone", a.timeZone)));
        return d;
    }

    String condition(Project p, Member mb) {
        if (mb.pending) {
            return "pending";
        }
        if (p.encrypted && mb.encKey == null) {
            return accounts.get(mb.userId).publicKey == null ? "srp_needed" : "enc_needed";
        }
        return "active";
    }

    Map<String, Object> projectEach(Project p, Member mb, int order) {
        List<String> ids = new ArrayList<>(p.members.keySet());
        return m("id", p.id, "title", p.title, "order", order, "membership_enc_key", mb.encKey,
                "membership_condition", condition(p, mb), "user_id", mb.userId, "closed", p.closed,
                "pendding", mb.pending, "users", ids, "converted_users", new ArrayList<>());
    }

    /** project_* websocket payload (ProjectListDataEachWebSocket). */
    Map<String, Object> projectSocket(Project p, Member mb, String base) {
        return m("id", p.id, "project_id", p.id, "title", p.title, "pendding", mb.pending, "users", users(p, base));
    }

    List<String> permissions(Project p, Member mb) {
        if (p.closed || mb.pending) {
            return new ArrayList<>();
        }
        switch (mb.role) {
            case "owner":
                return new ArrayList<>(Arrays.asList("edit project", "manage sheets", "manage members", "close project"));
            case "admin":
                return new ArrayList<>(Arrays.asList("edit project", "manage sheets", "manage members"));
            default:
                return new ArrayList<>();
        }
    }

    Map<String, Object> projectData(Project p, Member mb, boolean archive, String base) {
        String perm = p.closed || archive ? "view" : "edit";
        List<Object> sheetViews = new ArrayList<>();
        for (String sid : p.sheets) {
            sheetViews.add(sheetData(sheets.get(sid), perm, archive, base));
        }
        List<Object> roles = new ArrayList<>();
        for (String r : new String[]{"owner", "admin", "member"}) {
            roles.add(m("id", r, "name", r));
        }
        return m("id", p.id, "type", "project", "title", p.title, "created_by", p.createdBy,
                "created_at", String.valueOf(p.createdAt), "description", "", "membership_enc_key", mb.encKey,
                "users", users(p, base), "users_temp", new ArrayList<>(), "user_roles", roles,
                "permissions", permissions(p, mb), "sheets", sheetViews, "tags", projectTags(p),
                "color_labels", p.colors);
    }

    List<String> projectTags(Project p) {
        Set<String> tags = new java.util.LinkedHashSet<>();
        for (Task t : tasks.values()) {
            if (t.projectId.equals(p.id)) {
                tags.addAll(t.tags);
            }
        }
        return new ArrayList<>(tags);
    }

    Map<String, Object> sheetData(Sheet s, String perm, boolean archive, String base) {
        List<Object> views = new ArrayList<>();
        for (String lid : s.lists) {
            TaskList l = lists.get(lid);
            if (archive || !l.archived) {
                views.add(listData(l, perm, archive, base));
            }
        }
        return m("id", s.id, "type", "sheet", "title", s.title, "permission", perm, "task_lists", views);
    }

    Map<String, Object> listData(TaskList l, String perm, boolean archive, String base) {
        List<Object> sections = new ArrayList<>();
        List<String> order = new ArrayList<>();
        for (int i = 0; i < l.sections.size(); i++) {
            List<Object> ts = new ArrayList<>();
            for (String tid : l.tasks.get(i)) {
                Task t = tasks.get(tid);
                if (archive ? (t.archived || l.archived) : !t.archived) {
                    ts.add(taskBare(t, base));
                    order.add(tid);
                }
            }
            sections.add(m("name", l.sections.get(i), "order", String.valueOf(i), "tasks", ts));
        }
        return m("id", l.id, "type", "task_list", "title", l.title, "archived", l.archived, "sheet_id", l.sheetId,
                "tasklist_id", l.id, "permission", perm, "sections", sections, "task_order", order,
                "converted_tasks", new ArrayList<>());
    }

    Map<String, Object> cover(Task t, String base) {
        if (t.coverId == null || !files.containsKey(t.coverId)) {
            return null;
        }
        FileObj f = files.get(t.coverId);
        return m("url", base + "api/v1/attachments/" + f.id + "/cover", "size", imageSize(f));
    }

    static List<Integer> imageSize(FileObj f) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(f.medium != null ? f.medium : f.bytes));
            if (img != null) {
                return Arrays.asList(img.getWidth(), img.getHeight());
            }
        } catch (Exception | Error ignored) {
            // not a readable image (e.g. encrypted bytes)
        }
        return Arrays.asList(0, 0);
    }

    Map<String, Object> taskBare(Task t, String base) {
        TaskList l = lists.get(t.listId);
        Sheet s = sheets.get(l.sheetId);
        int active = 0, logs = 0;
        for (TimeLog tl : timelogs.values()) {
            if (tl.taskId.equals(t.id)) {
                logs++;
                active += tl.stoppedAt == 0 ? 1 : 0;
            }
        }
        int section = sectionOf(t);
        return m("id", t.id, "type", "task", "title", t.title, "description", t.description, "color_label", t.color,
                "status", section, "sheet_id", s.id, "sheet_title", s.title, "task_list_id", l.id, "tasklistid", l.id,
                "task_list_title", l.title, "project_id", t.projectId, "project_title", projects.get(t.projectId).title,
                "assigned_to", t.assigned, "tags", t.tags, "cover", cover(t, base), "comment_count", t.comments.size(),
                "attachment_count", t.attachments.size(), "check_lists", t.checklists.size(),
                "check_list_count", t.checklists.size(), "has_check_list", !t.checklists.isEmpty(),
                "timelogging", active, "timelogging_count", logs, "deadline", (int) t.deadline,
                "weight", l.tasks.get(section).indexOf(t.id), "archived", t.archived, "encrypted", false,
                "converted_users", new ArrayList<>());
    }

    Map<String, Object> attachment(FileObj f, String base) {
        boolean image = f.medium != null || (f.mime != null && f.mime.startsWith("image/"));
        String url = base + "api/v1/attachments/" + f.id + "/download?style=";
        return m("id", f.id, "integer_id", f.intId, "description", "", "name", f.name, "size", (long) f.bytes.length,
                "url", url + "original", "thumb", image ? url + "thumb" : null, "file_type", f.mime,
                "completed", true, "file_category", category(f, image), "temp", f.taskId == null, "created_at", f.createdAt);
    }

    static String category(FileObj f, boolean image) {
        if (image) {
            return "image";
        }
        String mime = f.mime == null ? "" : f.mime;
        if (mime.startsWith("video/")) {
            return "video";
        } else if (mime.startsWith("text/")) {
            return "text";
        } else if (mime.contains("pdf")) {
            return "pdf";
        } else if (mime.contains("zip")) {
            return "zip";
        }
        return "other";
    }

    Map<String, Object> comment(Comment c, String base) {
        FileObj f = c.fileId == null ? null : files.get(c.fileId);
        return m("id", c.id, "type", "comment", "user_id", c.userId, "task_id", c.taskId, "attachment_id", c.fileId,
                "attachment", f == null ? null : attachment(f, base), "content", m("content", c.content, "keys", new ArrayList<>()),
                "created_at", c.createdAt, "encrypted", projects.get(tasks.get(c.taskId).projectId).encrypted);
    }

    Map<String, Object> checklist(Checklist c) {
        List<Object> opts = new ArrayList<>();
        boolean done = !c.options.isEmpty();
        for (Option o : c.options) {
            opts.add(option(o));
            done &= o.status;
        }
        return m("id", c.id, "title", c.title, "completed", done, "options", opts);
    }

    static Map<String, Object> option(Option o) {
        return m("id", o.id, "title", o.title, "status", o.status);
    }

    Map<String, Object> timelog(TimeLog t) {
        long end = t.stoppedAt == 0 ? now() : t.stoppedAt;
        Task task = tasks.get(t.taskId);
        return m("id", t.id, "timelog_id", String.valueOf(t.intId), "task_id", t.taskId, "user_id", t.userId,
                "title", task == null ? null : task.title, "description", "", "started_at", t.startedAt,
                "duration", end - t.startedAt, "diff_time", 0L, "active", t.stoppedAt == 0);
    }

    Map<String, Object> taskShow(Task t, Account me, String base) {
        Project p = projects.get(t.projectId);
        List<Object> cs = new ArrayList<>(), as = new ArrayList<>(), cls = new ArrayList<>();
        List<String> commentIds = t.comments.subList(Math.max(0, t.comments.size() - 20), t.comments.size());
        for (String id : commentIds) {
            cs.add(0, comment(comments.get(id), base)); // newest first, as the app lists them
        }
        for (String id : t.attachments) {
            as.add(attachment(files.get(id), base));
        }
        for (String id : t.checklists) {
            cls.add(checklist(checklists.get(id)));
        }
        long total = 0;
        int count = 0;
        for (TimeLog tl : timelogs.values()) {
            if (tl.taskId.equals(t.id)) {
                total += (tl.stoppedAt == 0 ? now() : tl.stoppedAt) - tl.startedAt;
                count++;
            }
        }
        TimeLog mine = activeTimeLog(t.id, me.id);
        boolean unseen = false;
        for (Notice n : notices.values()) {
            unseen |= n.userId.equals(me.id) && t.id.equals(n.taskId) && !n.seen;
        }
        Member mb = p.members.get(me.id);
        return m("id", t.id, "title", t.title, "description", t.description, "created_at", t.createdAt,
                "created_by", t.createdBy, "users", users(p, base), "converted_users", new ArrayList<>(),
                "users_temp", new ArrayList<>(), "comments", cs, "attachments", as, "project_tags", projectTags(p),
                "assigned_to", t.assigned, "tags", t.tags, "timelog", mine == null ? null : timelog(mine),
                "cover", cover(t, base), "color_label", t.color, "permission", p.closed || mb == null ? "view" : "edit",
                "color_labels", p.colors, "check_lists", cls, "has_notification", unseen, "deadline", t.deadline,
                "archived", t.archived, "total_time", (int) total, "timelogging_count", count,
                "comment_count", t.comments.size());
    }

    Map<String, Object> notice(Notice n, String base) {
        Account by = n.by == null ? null : accounts.get(n.by);
        Map<String, Object> meta = m("public_key", by == null ? null : by.publicKey, "project_key", null);
        return m("id", n.id, "by", n.by, "by_meta_data", meta, "type", n.type, "project_id", n.projectId,
                "task_id", n.taskId, "seen", n.seen, "created_at", n.createdAt,
                "content", m("message", n.message, "digest", n.digest, "content", n.message, "keys", n.keys),
                "user", by == null ? null : user(by, base));
    }

    /** NotificationData for a user: unseen counts, the given notices and the user's project keys. */
    Map<String, Object> noticeData(String userId, List<Notice> list, String base) {
        int unseen = 0;
        for (Notice n : notices.values()) {
            unseen += n.userId.equals(userId) && !n.seen ? 1 : 0;
        }
        List<Object> views = new ArrayList<>(), keys = new ArrayList<>();
        for (Notice n : list) {
            views.add(notice(n, base));
        }
        for (Project p : projects.values()) {
            Member mb = p.members.get(userId);
            if (mb != null && mb.encKey != null) {
                keys.add(m("key", mb.encKey, "project_id", p.id));
            }
        }
        return m("user_id", userId, "pid", userId, "total_unseen", unseen, "unseen_count", unseen,
                "notifications", views, "membership_enc_keys", keys);
    }
}
