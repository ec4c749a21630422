// Stand-in for the app's backend (test source root): projects and memberships, sheets, task lists, tasks, comments,
// checklists, attachments and covers (bytes kept in memory), time logs, notifications and chats; each change sends
// the websocket events to the listening sockets (not to the socket of the session that made it,
// named by the X-TS-SOCKET-SESSION header) and, for notifications and timers, push messages.
package com.dordalia.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

import static com.dordalia.stubs.server.StubServer.need;
import static com.dordalia.stubs.server.Store.m;

class Board {

    private static final List<String> SECTIONS = Arrays.asList("To do", "Doing", "Done");
    private static final List<String> COLORS = Arrays.asList("#e53935", "#fb8c00", "#fdd835", "#43a047", "#1e88e5", "#8e24aa");
    private final StubServer server;
    private final Store store;
    private final WebSocketHub hub;
    private String base;

    Board(StubServer server) {
        this.server = server;
        this.store = server.store;
        this.hub = server.hub;
    }

    Object route(StubServer.Req r) {
        base = r.base;
        if (r.is("GET", "attachments/*/download") || r.is("GET", "attachments/*/cover")) {
            return download(r);
        }
        Store.Account u = server.auth(r);
        String sock = r.header("X-TS-SOCKET-SESSION");
        // projects and memberships
        if (r.is("GET", "projects")) {
            return projectList(r, u);
        } else if (r.is("GET", "projects/new")) {
            return m("sections", SECTIONS, "colors", COLORS, "chat_title", "General", "sheet_title", "Sheet 1",
                    "task_list_title", "Tasks");
        } else if (r.is("POST", "projects")) {
            return createProject(r, u, sock);
        } else if (r.is("GET", "projects/*")) {
            Store.Project p = project(r.p.get(0), u);
            if (String.valueOf(server.version).equals(r.header("If-Modified-Since"))) {
                return new MockResponse().setResponseCode(304);
            }
            return server.ok(store.projectData(p, p.members.get(u.id), "closed".equals(r.f("type")), r.base), "pid", p.id);
        } else if (r.is("POST", "projects/*/membership")) {
            return invite(r, u, project(r.p.get(0), u));
        } else if (r.is("PUT", "projects/*/membership")) {
            return accept(r, u, sock);
        } else if (r.is("DELETE", "projects/*/membership")) {
            return leave(r, u, sock);
        } else if (r.is("POST", "projects/*/create_enc_key")) {
            Store.Project p = manager(project(r.p.get(0), u), u);
            Store.Member mb = p.members.get(need(r, "uid"));
            if (mb == null) {
                throw new StubServer.Fail(404, "not_found", "Not a member of this project");
            }
            mb.encKey = need(r, "enc_key");
            for (Store.Notice n : store.notices.values()) {
                n.seen |= "request_enc_key".equals(n.type) && p.id.equals(n.projectId) && mb.userId.equals(n.by);
            }
            return m("id", p.id);
        } else if (r.is("DELETE", "projects/*/close")) {
            Store.Project p = project(r.p.get(0), u);
            if (!"owner".equals(p.members.get(u.id).role)) {
                throw new StubServer.Fail(403, "forbidden", "Only the owner can close the project");
            }
            p.closed = true;
            for (Store.Member mb : p.members.values()) {
                hub.toUser(mb.userId, sock, "project_closed", store.projectSocket(p, mb, r.base));
            }
            return m("id", p.id);
        }
        // sheets and task lists
        if (r.is("POST", "sheets")) {
            Store.Project p = manager(project(need(r, "project_id"), u), u);
            Store.Sheet s = new Store.Sheet();
            s.id = store.newId();
            s.projectId = p.id;
            s.title = need(r, "title");
            store.sheets.put(s.id, s);
            p.sheets.add(s.id);
            hub.toProject(p.id, sock, "sheet_created", event(s.id, s.title, s.id, null, p.id));
            return store.sheetData(s, "edit", false, r.base);
        } else if (r.is("GET", "sheets/*")) {
            Store.Sheet s = sheet(r.p.get(0), u);
            return store.sheetData(s, store.projects.get(s.projectId).closed ? "view" : "edit", false, r.base);
        } else if (r.is("PUT", "sheets/*")) {
            Store.Sheet s = sheet(r.p.get(0), u);
            manager(store.projects.get(s.projectId), u);
            s.title = need(r, "title");
            hub.toProject(s.projectId, sock, "sheet_updated", event(s.id, s.title, s.id, null, s.projectId));
            return event(s.id, s.title, s.id, null, s.projectId);
        } else if (r.is("DELETE", "sheets/*")) {
            Store.Sheet s = sheet(r.p.get(0), u);
            manager(store.projects.get(s.projectId), u).sheets.remove(s.id);
            for (String lid : s.lists) {
                removeList(store.lists.get(lid));
            }
            store.sheets.remove(s.id);
            hub.toProject(s.projectId, sock, "sheet_destroyed", event(s.id, s.title, s.id, null, s.projectId));
            return event(s.id, s.title, s.id, null, s.projectId);
        } else if (r.is("POST", "tasklists")) {
            Store.Sheet s = sheet(need(r, "sheet_id"), u);
            Store.Project p = manager(store.projects.get(s.projectId), u);
            Store.TaskList l = newList(p, s, need(r, "title"));
            hub.toProject(p.id, sock, "task_list_created", event(l.id, l.title, s.id, l.id, p.id));
            return store.listData(l, "edit", false, r.base);
        } else if (r.is("GET", "tasklists/*")) {
            return store.listData(list(r.p.get(0), u), "edit", false, r.base);
        } else if (r.is("PUT", "tasklists/*")) {
            Store.TaskList l = list(r.p.get(0), u);
            manager(store.projects.get(l.projectId), u);
            l.title = need(r, "title");
            hub.toProject(l.projectId, sock, "task_list_updated", event(l.id, l.title, l.sheetId, l.id, l.projectId));
            return event(l.id, l.title, l.sheetId, l.id, l.projectId);
        } else if (r.is("DELETE", "tasklists/*") || r.is("PUT", "tasklists/*/archive")) {
            Store.TaskList l = list(r.p.get(0), u);
            manager(store.projects.get(l.projectId), u);
            if (r.method.equals("DELETE")) {
                store.sheets.get(l.sheetId).lists.remove(l.id);
                removeList(l);
            } else {
                l.archived = true;
            }
            hub.toProject(l.projectId, sock, "task_list_destroyed", event(l.id, l.title, l.sheetId, l.id, l.projectId));
            return event(l.id, l.title, l.sheetId, l.id, l.projectId);
        }
        Object out = taskRoute(r, u, sock);
        return out != null ? out : otherRoute(r, u);
    }

    private Object taskRoute(StubServer.Req r, Store.Account u, String sock) {
        if (r.is("POST", "tasks")) {
            return createTask(r, u, sock);
        } else if (r.is("GET", "tasks/*/bare")) {
            return store.taskBare(task(r.p.get(0), u), r.base);
        } else if (r.is("GET", "tasks/*")) {
            return server.ok(store.taskShow(task(r.p.get(0), u), u, r.base), "id", r.p.get(0));
        }
        if (r.seg.size() < 4 || !r.seg.get(2).equals("tasks")) {
            return null;
        }
        Store.Task t = task(r.seg.get(3), u);
        if (r.is("PUT", "tasks/*") && r.has("task_list_id")) {
            return move(r, t, sock);
        } else if (r.is("PUT", "tasks/*") && r.has("cover_id")) {
            Store.FileObj f = store.files.get(need(r, "cover_id"));
            if (f == null || !t.attachments.contains(f.id)) {
                throw new StubServer.Fail(404, "not_found", "No such attachment on this task");
            }
            t.coverId = f.id;
        } else if (r.is("PUT", "tasks/*")) {
            updateTask(r, u, t);
        } else if (r.is("DELETE", "tasks/*")) {
            Store.TaskList l = store.lists.get(t.listId);
            l.tasks.get(store.sectionOf(t)).remove(t.id);
            store.tasks.remove(t.id);
            changed(t, sock);
            return m("id", t.id);
        } else if (r.is("PUT", "tasks/*/archive") || r.is("PUT", "tasks/*/unarchive")) {
            t.archived = r.seg.get(4).equals("archive");
        } else if (r.is("PUT", "tasks/*/cover")) {
            Store.FileObj f = temp(need(r, "file_id"), u);
            f.taskId = t.id;
            t.attachments.add(f.id);
            t.coverId = f.id;
        } else if (r.is("DELETE", "tasks/*/cover")) {
            t.coverId = null;
        } else if (r.is("PUT", "tasks/*/share")) {
            String email = need(r, "email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new StubServer.Fail(422, "email_invalid", "Email is invalid");
            }
            store.shares.add(t.id + " -> " + email + ("true".equals(r.f("anonymous")) ? " (anonymous)" : ""));
            return m("id", t.id);
        } else if (r.is("POST", "tasks/*/attachments")) {
            Store.FileObj f = temp(need(r, "file_id"), u);
            f.taskId = t.id;
            t.attachments.add(f.id);
            changed(t, sock);
            return store.attachment(f, r.base);
        } else if (r.is("POST", "tasks/*/check_lists")) {
            Store.Checklist c = new Store.Checklist();
            c.id = store.newId();
            c.taskId = t.id;
            c.title = need(r, "title");
            store.checklists.put(c.id, c);
            t.checklists.add(c.id);
            changed(t, sock);
            return store.checklist(c);
        } else if (r.is("PUT", "tasks/*/check_lists/*")) {
            checklist(t, r.p.get(1)).title = need(r, "title");
        } else if (r.is("DELETE", "tasks/*/check_lists/*")) {
            t.checklists.remove(checklist(t, r.p.get(1)).id);
            store.checklists.remove(r.p.get(1));
        } else if (r.is("POST", "tasks/*/check_lists/*/options")) {
            Store.Option o = new Store.Option();
            o.id = store.newId();
            o.title = need(r, "title");
            checklist(t, r.p.get(1)).options.add(o);
            changed(t, sock);
            return Store.option(o);
        } else if (r.is("PUT", "tasks/*/check_lists/*/options/*")) {
            Store.Option o = option(checklist(t, r.p.get(1)), r.p.get(2));
            o.title = r.has("title") ? need(r, "title") : o.title;
            o.status = r.has("status") ? Boolean.parseBoolean(r.f("status")) : o.status;
        } else if (r.is("DELETE", "tasks/*/check_lists/*/options/*")) {
            Store.Checklist c = checklist(t, r.p.get(1));
            c.options.remove(option(c, r.p.get(2)));
        } else if (r.is("POST", "tasks/*/timelog")) {
            return startTimer(r, u, t, sock);
        } else if (r.is("DELETE", "tasks/*/timelog")) {
            Store.TimeLog tl = store.activeTimeLog(t.id, u.id);
            if (tl == null) {
                throw new StubServer.Fail(404, "not_found", "No running timer on this task");
            }
            stopTimer(tl, t, sock);
            return store.timelog(tl);
        } else {
            return null;
        }
        changed(t, sock);
        boolean show = r.is("PUT", "tasks/*") || r.seg.get(r.seg.size() - 1).equals("cover");
        return show ? server.ok(store.taskShow(t, u, r.base), "id", t.id) : m("id", t.id, "task_list_id", t.listId);
    }

    private Object otherRoute(StubServer.Req r, Store.Account u) {
        if (r.is("POST", "attachments")) {
            return upload(r, u);
        } else if (r.is("DELETE", "attachments/*")) {
            Store.FileObj f = store.files.get(r.p.get(0));
            Store.Task t = f == null || f.taskId == null ? null : store.tasks.get(f.taskId);
            if (f == null || (t == null ? !u.id.equals(f.uploader) : task(t.id, u) == null)) {
                throw new StubServer.Fail(404, "not_found", "No such attachment");
            }
            store.files.remove(f.id);
            if (t != null) {
                t.attachments.remove(f.id);
                t.coverId = f.id.equals(t.coverId) ? null : t.coverId;
                changed(t, r.header("X-TS-SOCKET-SESSION"));
            }
            return m("id", f.id);
        } else if (r.is("POST", "comments")) {
            return comment(r, u);
        } else if (r.is("GET", "comments/*/pagination")) {
            Store.Task t = task(r.p.get(0), u);
            long before = Long.parseLong(need(r, "last_ts"));
            List<Object> out = new ArrayList<>();
            List<String> ids = new ArrayList<>(t.comments);
            Collections.reverse(ids);
            for (String id : ids) {
                Store.Comment c = store.comments.get(id);
                if (c.createdAt < before && out.size() < Integer.parseInt(need(r, "limit"))) {
                    out.add(store.comment(c, r.base)); // newest first
                }
            }
            return out;
        } else if (r.is("GET", "timelogs")) {
            return timelogs(r, u);
        } else if (r.is("GET", "timelogs/*")) {
            Store.TimeLog tl = store.timelogs.get(r.p.get(0));
            if (tl == null || task(tl.taskId, u) == null) {
                throw new StubServer.Fail(404, "not_found", "No such time log");
            }
            return store.timelog(tl);
        } else if (r.is("GET", "notifications") || r.is("GET", "notifications/newer")) {
            return notifications(r, u);
        } else if (r.is("PUT", "notifications")) {
            for (Store.Notice n : store.notices.values()) {
                n.seen |= n.userId.equals(u.id);
            }
            return m("id", u.id);
        } else if (r.is("PUT", "notifications/*/task")) {
            List<Object> out = new ArrayList<>();
            for (Store.Notice n : store.notices.values()) {
                if (n.userId.equals(u.id) && r.p.get(0).equals(n.taskId) && !n.seen) {
                    n.seen = true;
                    out.add(m("ids", n.id));
                }
            }
            return out;
        } else if (r.is("GET", "chats/all_user_chats")) {
            return chats(r, u);
        } else if (r.is("GET", "chats/*")) {
            Store.Chat c = store.chats.get(r.p.get(0));
            if (c == null || !canSee(c, u)) {
                throw new StubServer.Fail(404, "not_found", "No such conversation");
            }
            List<Object> msgs = new ArrayList<>();
            for (String[] msg : c.messages) {
                msgs.add(m("user", msg[0], "text", msg[1], "time", Long.parseLong(msg[2])));
            }
            return server.ok(msgs, "id", c.id);
        }
        return null;
    }

    // ---- access ----

    private Store.Project project(String id, Store.Account u) {
        Store.Project p = store.projects.get(id);
        Store.Member mb = p == null ? null : p.members.get(u.id);
        if (mb == null) {
            throw new StubServer.Fail(404, "not_found", "No such project");
        }
        return p;
    }

    private Store.Project active(String id, Store.Account u) {
        Store.Project p = project(id, u);
        if (p.members.get(u.id).pending) {
            throw new StubServer.Fail(403, "forbidden", "Accept the invitation first");
        }
        return p;
    }

    private Store.Project manager(Store.Project p, Store.Account u) {
        Store.Member mb = p.members.get(u.id);
        if (mb.pending || p.closed || !(mb.role.equals("owner") || mb.role.equals("admin"))) {
            throw new StubServer.Fail(403, "forbidden", "You don't have permission to do this");
        }
        return p;
    }

    private Store.Sheet sheet(String id, Store.Account u) {
        Store.Sheet s = store.sheets.get(id);
        if (s == null) {
            throw new StubServer.Fail(404, "not_found", "No such sheet");
        }
        active(s.projectId, u);
        return s;
    }

    private Store.TaskList list(String id, Store.Account u) {
        Store.TaskList l = store.lists.get(id);
        if (l == null) {
            throw new StubServer.Fail(404, "not_found", "No such task list");
        }
        active(l.projectId, u);
        return l;
    }

    private Store.Task task(String id, Store.Account u) {
        Store.Task t = store.tasks.get(id);
        if (t == null) {
            throw new StubServer.Fail(404, "not_found", "No such task");
        }
        active(t.projectId, u);
        return t;
    }

    private Store.Checklist checklist(Store.Task t, String id) {
        if (!t.checklists.contains(id)) {
            throw new StubServer.Fail(404, "not_found", "No such checklist");
        }
        return store.checklists.get(id);
    }

    private static Store.Option option(Store.Checklist c, String id) {
        for (Store.Option o : c.options) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        throw new StubServer.Fail(404, "not_found", "No such checklist item");
    }

    private Store.FileObj temp(String id, Store.Account u) {
        Store.FileObj f = store.files.get(id);
        if (f == null || f.taskId != null || !u.id.equals(f.uploader)) {
            throw new StubServer.Fail(404, "not_found", "No such uploaded file");
        }
        return f;
    }

    // ---- projects ----

    private Object projectList(StubServer.Req r, Store.Account u) {
        if (String.valueOf(server.version).equals(r.header("If-Modified-Since"))) {
            return new MockResponse().setResponseCode(304);
        }
        boolean closed = "closed".equals(r.f("type"));
        List<Object> projects = new ArrayList<>(), pendings = new ArrayList<>(), closedList = new ArrayList<>();
        Map<String, Object> users = new java.util.LinkedHashMap<>();
        int order = 0;
        for (Store.Project p : store.projects.values()) {
            Store.Member mb = p.members.get(u.id);
            if (mb == null || p.closed != closed) {
                continue;
            }
            (closed ? closedList : mb.pending ? pendings : projects).add(store.projectEach(p, mb, order++));
            for (Store.Member other : p.members.values()) {
                users.put(other.userId, store.user(store.accounts.get(other.userId), r.base));
            }
        }
        Map<String, Object> data = m("pid", "projects", "user_id", u.id, "users", new ArrayList<>(users.values()));
        data.put(closed ? "closed_projects" : "projects", closed ? closedList : projects);
        if (!closed) {
            data.put("pendings", pendings);
        }
        return server.ok(data, "pid", "projects", "updated_at", server.version,
                "current_time_server", System.currentTimeMillis() / 1000, "last_modified", String.valueOf(server.version));
    }

    private Object createProject(StubServer.Req r, Store.Account u, String sock) {
        Store.Project p = new Store.Project();
        p.id = store.newId();
        p.title = need(r, "title");
        p.createdBy = u.id;
        p.createdAt = Store.now();
        JsonObject defaults = r.obj().has("defaults") ? r.obj().getAsJsonObject("defaults") : null;
        p.encrypted = r.f("membership_enc_key") != null;
        p.sections = defaults == null ? new ArrayList<>(SECTIONS) : strings(defaults, "sections");
        p.colors = defaults == null ? new ArrayList<>(COLORS) : strings(defaults, "colors");
        p.chatTitle = defaults == null ? "General" : defaults.get("chat_title").getAsString();
        p.listTitle = defaults == null ? "Tasks" : defaults.get("task_list_title").getAsString();
        Store.Member owner = member(p, u.id, "owner", false);
        owner.encKey = r.f("membership_enc_key");
        store.projects.put(p.id, p);
        Store.Sheet s = new Store.Sheet();
        s.id = store.newId();
        s.projectId = p.id;
        s.title = defaults == null ? "Sheet 1" : defaults.get("sheet_title").getAsString();
        store.sheets.put(s.id, s);
        p.sheets.add(s.id);
        newList(p, s, p.listTitle);
        Store.Chat c = new Store.Chat();
        c.id = p.id;
        c.title = p.chatTitle;
        c.projectId = p.id;
        store.chats.put(c.id, c);
        for (String email : r.list(r.form.containsKey("invitees[]") ? "invitees[]" : "invitees")) {
            Store.Account a = store.accountByIdentifier(email);
            if (a != null && a != u) {
                invited(r, u, p, a, "member", null);
            }
        }
        hub.toUser(u.id, sock, "project_created", store.projectSocket(p, owner, r.base));
        return server.ok(store.projectData(p, owner, false, r.base), "pid", p.id);
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(name)) {
            out.add(e.getAsString());
        }
        return out;
    }

    private Store.Member member(Store.Project p, String userId, String role, boolean pending) {
        Store.Member mb = new Store.Member();
        mb.userId = userId;
        mb.role = role;
        mb.pending = pending;
        p.members.put(userId, mb);
        return mb;
    }

    private Store.TaskList newList(Store.Project p, Store.Sheet s, String title) {
        Store.TaskList l = new Store.TaskList();
        l.id = store.newId();
        l.sheetId = s.id;
        l.projectId = p.id;
        l.title = title;
        l.sections = new ArrayList<>(p.sections);
        for (int i = 0; i < l.sections.size(); i++) {
            l.tasks.add(new ArrayList<>());
        }
        store.lists.put(l.id, l);
        s.lists.add(l.id);
        return l;
    }

    private void removeList(Store.TaskList l) {
        for (Store.Task t : store.tasksOf(l)) {
            store.tasks.remove(t.id);
        }
        store.lists.remove(l.id);
    }

    private Object invite(StubServer.Req r, Store.Account u, Store.Project p) {
        manager(p, u);
        JsonObject body = r.obj();
        if (body.has("invitees")) {
            String role = body.getAsJsonArray("role_ids").get(0).getAsString();
            for (JsonElement e : body.getAsJsonArray("invitees")) {
                JsonObject i = e.getAsJsonObject();
                JsonElement key = i.get("enc_key");
                invited(r, u, p, invitee(p, i.get("identifier").getAsString()), role,
                        key == null || key.isJsonNull() ? null : key.getAsString());
            }
        } else {
            invited(r, u, p, invitee(p, need(r, "email")), need(r, "role_id"), null);
        }
        return m("id", p.id);
    }

    private Store.Account invitee(Store.Project p, String identifier) {
        Store.Account a = store.accountByIdentifier(identifier);
        if (a == null || p.members.containsKey(a.id)) {
            throw new StubServer.Fail(422, a == null ? "user_not_found" : "already_member",
                    a == null ? "No user with this e-mail" : "This user is already a member");
        }
        return a;
    }

    private void invited(StubServer.Req r, Store.Account by, Store.Project p, Store.Account a, String role, String key) {
        if (!Arrays.asList("owner", "admin", "member").contains(role)) {
            throw new StubServer.Fail(422, "role_invalid", "No such role");
        }
        Store.Member mb = member(p, a.id, role, true);
        mb.encKey = key;
        notify(a, by, p, null, "invite", "%[0] invited you to %[1]", p.title);
        if (p.encrypted && a.publicKey == null) {
            notify(a, null, p, null, "srp_required", "Change your password to join the encrypted project %[0]", p.title);
        }
        hub.toUser(a.id, null, "project_membership_invited", m("project", store.projectSocket(p, mb, r.base)));
    }

    private Object accept(StubServer.Req r, Store.Account u, String sock) {
        Store.Project p = project(r.p.get(0), u);
        Store.Member mb = p.members.get(u.id);
        if (!mb.pending) {
            throw new StubServer.Fail(422, "not_pending", "There is no invitation to accept");
        }
        mb.pending = false;
        if (p.encrypted && mb.encKey == null && u.publicKey != null) {
            for (Store.Member other : p.members.values()) {
                if (other.role.equals("owner") || other.role.equals("admin")) {
                    notify(store.accounts.get(other.userId), u, p, null, "request_enc_key",
                            "%[0] asks for the key of %[1]", p.title);
                }
            }
        }
        hub.toUser(u.id, sock, "project_membership_you_approved", store.projectSocket(p, mb, r.base));
        return m("id", p.id);
    }

    private Object leave(StubServer.Req r, Store.Account u, String sock) {
        Store.Project p = project(r.p.get(0), u);
        Store.Member mb = p.members.get(u.id);
        if (mb.role.equals("owner")) {
            throw new StubServer.Fail(422, "owner_cannot_leave", "The owner can't leave the project");
        }
        p.members.remove(u.id);
        hub.toUser(u.id, sock, mb.pending ? "project_membership_you_rejected" : "project_membership_you_left",
                store.projectSocket(p, mb, r.base));
        return m("id", p.id);
    }

    // ---- tasks ----

    private void checkTags(List<String> tags) {
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty() || tag.length() > 255) {
                throw new StubServer.Fail(422, "tag_validation", "Tags must be 1 to 255 characters long");
            }
        }
    }

    private void checkAssignees(Store.Project p, List<String> ids) {
        for (String id : ids) {
            if (!p.members.containsKey(id)) {
                throw new StubServer.Fail(422, "assignee_invalid", "Tasks can only be assigned to project members");
            }
        }
    }

    private Object createTask(StubServer.Req r, Store.Account u, String sock) {
        Store.TaskList l = list(need(r, "tasklist_id"), u);
        Store.Project p = store.projects.get(l.projectId);
        Store.Task t = new Store.Task();
        t.id = store.newId();
        t.projectId = p.id;
        t.listId = l.id;
        t.title = need(r, "title");
        t.description = r.f("description");
        t.color = r.f("color_label") == null ? 0 : Integer.parseInt(r.f("color_label"));
        t.tags = r.list("tags");
        t.assigned = r.list("assigned_to");
        checkTags(t.tags);
        checkAssignees(p, t.assigned);
        t.createdBy = u.id;
        t.createdAt = Store.now();
        if (r.f("file_id") != null) {
            Store.FileObj f = temp(r.f("file_id"), u);
            f.taskId = t.id;
            t.attachments.add(f.id);
            t.coverId = f.id;
        }
        int section = r.f("order") == null ? 0 : Integer.parseInt(r.f("order"));
        store.tasks.put(t.id, t);
        l.tasks.get(Math.max(0, Math.min(section, l.tasks.size() - 1))).add(t.id);
        assignedNotices(p, t, u, new ArrayList<>());
        hub.toProject(p.id, sock, "task_created", event(t.id, t.title, l.sheetId, l.id, p.id));
        return store.taskBare(t, r.base);
    }

    private void updateTask(StubServer.Req r, Store.Account u, Store.Task t) {
        Store.Project p = store.projects.get(t.projectId);
        JsonObject b = r.obj();
        if (b.has("title")) {
            t.title = need(r, "title");
        }
        if (b.has("description")) {
            t.description = r.f("description");
        }
        if (b.has("color_label")) {
            t.color = Integer.parseInt(r.f("color_label"));
        }
        if (b.has("deadline")) {
            t.deadline = Long.parseLong(r.f("deadline"));
        }
        // the app clears a list by sending it as a single empty entry
        if (b.has("tags")) {
            List<String> tags = r.list("tags").equals(Collections.singletonList("")) ? new ArrayList<>() : r.list("tags");
            checkTags(tags);
            t.tags = tags;
        }
        if (b.has("assigned_to")) {
            List<String> before = t.assigned;
            List<String> ids = r.list("assigned_to").equals(Collections.singletonList("")) ? new ArrayList<>() : r.list("assigned_to");
            checkAssignees(p, ids);
            t.assigned = ids;
            assignedNotices(p, t, u, before);
        }
    }

    /** changeTaskOrder: list, section (status) and 0-based position (weight) of the task. */
    private Object move(StubServer.Req r, Store.Task t, String sock) {
        Store.TaskList from = store.lists.get(t.listId);
        Store.TaskList to = list(need(r, "task_list_id"), server.auth(r));
        if (!to.projectId.equals(t.projectId)) {
            throw new StubServer.Fail(422, "task_list_invalid", "The list belongs to another project");
        }
        int oldSection = store.sectionOf(t);
        from.tasks.get(oldSection).remove(t.id);
        int section = Math.max(0, Math.min(Integer.parseInt(need(r, "status")), to.tasks.size() - 1));
        List<String> target = to.tasks.get(section);
        int weight = r.f("weight") == null ? target.size() : Integer.parseInt(r.f("weight"));
        target.add(Math.max(0, Math.min(weight, target.size())), t.id);
        t.listId = to.id;
        if (from != to) {
            hub.toProject(t.projectId, sock, "task_moved", m("id", t.id, "from", from.id, "to", to.id));
        }
        if (from != to || oldSection != section) {
            hub.toProject(t.projectId, sock, "task_status_changed", m("id", t.id, "status", section, "task_list_id", to.id));
        }
        for (Store.TaskList l : new LinkedHashSet<>(Arrays.asList(from, to))) {
            List<String> order = new ArrayList<>();
            for (List<String> sec : l.tasks) {
                order.addAll(sec);
            }
            hub.toProject(t.projectId, sock, "task_list_reordered", m("id", l.id, "task_order", order));
        }
        return m("id", t.id, "task_list_id", to.id, "sheet_id", to.sheetId);
    }

    /** task_updated for the board and task_refresh for open task screens. */
    private void changed(Store.Task t, String sock) {
        Store.TaskList l = store.lists.get(t.listId);
        Map<String, Object> e = event(t.id, t.title, l == null ? null : l.sheetId, t.listId, t.projectId);
        hub.toProject(t.projectId, sock, "task_updated", e);
        hub.toProject(t.projectId, sock, "task_refresh", e);
    }

    private static Map<String, Object> event(String id, String title, String sheetId, String listId, String projectId) {
        return m("id", id, "title", title, "sheet_id", sheetId, "task_list_id", listId, "project_id", projectId);
    }

    // ---- files ----

    private Object upload(StubServer.Req r, Store.Account u) {
        StubServer.Part file = r.parts.get("file");
        if (file == null) {
            throw new StubServer.Fail(422, "file_blank", "file can't be blank");
        }
        Store.FileObj f = new Store.FileObj();
        f.id = store.newId();
        f.intId = store.newIntId();
        f.bytes = file.bytes;
        f.name = r.f("file_filename") != null ? r.f("file_filename") : file.filename;
        f.mime = file.mime != null && !file.mime.equals("application/octet-stream") ? file.mime
                : java.net.URLConnection.guessContentTypeFromName(String.valueOf(file.filename));
        f.checksum = r.f("file_checksum");
        f.encrypted = "true".equals(r.f("encrypted"));
        f.medium = r.parts.containsKey("medium_preview") ? r.parts.get("medium_preview").bytes : null;
        f.small = r.parts.containsKey("small_preview") ? r.parts.get("small_preview").bytes : null;
        if (f.checksum != null && !f.encrypted && !f.checksum.equalsIgnoreCase(md5(f.bytes))) {
            throw new StubServer.Fail(422, "checksum_mismatch", "The file arrived damaged, please try again");
        }
        f.uploader = u.id;
        f.createdAt = Store.now();
        store.files.put(f.id, f);
        return m("id", f.id, "title", f.name);
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private MockResponse download(StubServer.Req r) {
        Store.FileObj f = store.files.get(r.p.get(0));
        boolean avatar = f != null && "avatar".equals(f.taskId);
        if (f == null || (!avatar && f.taskId == null && !server.auth(r).id.equals(f.uploader))
                || (!avatar && f.taskId != null && task(f.taskId, server.auth(r)) == null)) {
            throw new StubServer.Fail(404, "not_found", "No such file");
        }
        String style = r.url.queryParameter("style");
        boolean preview = r.seg.get(4).equals("cover") || "thumb".equals(style) || "medium".equals(style);
        byte[] bytes = preview && f.medium != null ? f.medium : "small".equals(style) && f.small != null ? f.small : f.bytes;
        return StubServer.binary(bytes, f.encrypted ? null : f.mime);
    }

    // ---- comments, notifications ----

    private Object comment(StubServer.Req r, Store.Account u) {
        Store.Task t = task(need(r, "for"), u);
        Store.Comment c = new Store.Comment();
        c.id = store.newId();
        c.taskId = t.id;
        c.userId = u.id;
        c.content = r.f("content");
        c.fileId = r.f("file_id") == null || r.f("file_id").isEmpty() ? null : r.f("file_id");
        if ((c.content == null || c.content.trim().isEmpty()) && c.fileId == null) {
            throw new StubServer.Fail(422, "content_blank", "content can't be blank");
        }
        if (c.fileId != null) {
            temp(c.fileId, u).taskId = t.id;
        }
        c.mentions = r.list("mentioned_user_ids[]");
        c.createdAt = Store.now();
        store.comments.put(c.id, c);
        t.comments.add(c.id);
        Set<String> to = new LinkedHashSet<>(t.assigned);
        to.addAll(c.mentions);
        to.add(t.createdBy);
        to.remove(u.id);
        Store.Project p = store.projects.get(t.projectId);
        for (String id : to) {
            Store.Member mb = p.members.get(id);
            if (mb != null && !mb.pending) {
                notify(store.accounts.get(id), u, p, t, c.mentions.contains(id) ? "mention" : "comment",
                        c.mentions.contains(id) ? "%[0] mentioned you on %[1]" : "%[0] commented on %[1]",
                        c.content == null ? t.title : c.content);
            }
        }
        changed(t, r.header("X-TS-SOCKET-SESSION"));
        return store.comment(c, r.base);
    }

    private void assignedNotices(Store.Project p, Store.Task t, Store.Account by, List<String> before) {
        for (String id : t.assigned) {
            if (!before.contains(id) && !id.equals(by.id)) {
                notify(store.accounts.get(id), by, p, t, "assign", "%[0] assigned you to %[1]", t.title);
            }
        }
    }

    /** Stores a notice (message "%[0]" is the actor, "%[1]" the task or project; without an actor "%[0]" is the
     *  subject), sends notification_created and a push. digest: the text of the push for encrypted projects (comment
     *  or title as the app encrypted it). */
    private void notify(Store.Account to, Store.Account by, Store.Project p, Store.Task t, String type, String message,
                        String digest) {
        String subject = t == null ? p.title : t.title;
        Store.Notice n = new Store.Notice();
        n.id = store.newId();
        n.userId = to.id;
        n.by = by == null ? null : by.id;
        n.type = type;
        n.projectId = p.id;
        n.taskId = t == null ? null : t.id;
        n.message = message;
        n.digest = digest;
        n.createdAt = Store.now();
        if (by != null) {
            n.keys.add(m("type", "user", "ids", null, "value", by.username));
        }
        n.keys.add(m("type", t == null ? "project" : "task",
                "ids", t == null ? m("project_id", p.id) : m("project_id", p.id, "task_id", t.id), "value", subject));
        store.notices.put(n.id, n);
        hub.toUser(to.id, null, "notification_created", store.noticeData(to.id, Collections.singletonList(n), base));
        int unseen = 0;
        for (Store.Notice other : store.notices.values()) {
            unseen += other.userId.equals(to.id) && !other.seen ? 1 : 0;
        }
        Store.Member mb = p.members.get(to.id);
        boolean keyed = p.encrypted && mb != null && mb.encKey != null;
        String text = by == null ? message.replace("%[0]", subject)
                : message.replace("%[0]", by.username).replace("%[1]", subject);
        Map<String, String> push = new HashMap<>();
        push.put("notification_id", n.id);
        push.put("message", keyed ? digest : text);
        push.put("notification_count", String.valueOf(unseen));
        push.put("title", p.encrypted ? "Dordalia" : p.title);
        push.put("project_id", p.id);
        push.put("project_title", p.title);
        if (n.taskId != null) {
            push.put("task_id", n.taskId);
        }
        if (keyed) {
            push.put("membership_enc_key", mb.encKey);
        }
        server.push(to, push);
    }

    private Object notifications(StubServer.Req r, Store.Account u) {
        List<Store.Notice> mine = new ArrayList<>();
        for (Store.Notice n : store.notices.values()) {
            if (n.userId.equals(u.id)) {
                mine.add(0, n);
            }
        }
        String last = r.f("last");
        int at = -1;
        for (int i = 0; i < mine.size(); i++) {
            at = mine.get(i).id.equals(last) ? i : at;
        }
        boolean newer = r.seg.size() == 4;
        List<Store.Notice> page = newer ? mine.subList(0, Math.max(0, at))
                : mine.subList(at + 1, Math.min(mine.size(), at + 21));
        return server.ok(store.noticeData(u.id, page, r.base), "pid", u.id);
    }

    // ---- time logs ----

    private Object startTimer(StubServer.Req r, Store.Account u, Store.Task t, String sock) {
        if (r.header("X-GCM-REGID") != null && !r.header("X-GCM-REGID").isEmpty()) {
            u.gcmTokens.add(r.header("X-GCM-REGID"));
        }
        for (Store.TimeLog running : new ArrayList<>(store.timelogs.values())) {
            if (running.userId.equals(u.id) && running.stoppedAt == 0) {
                stopTimer(running, store.tasks.get(running.taskId), sock);
            }
        }
        Store.TimeLog tl = new Store.TimeLog();
        tl.id = store.newId();
        tl.intId = store.newIntId();
        tl.taskId = t.id;
        tl.userId = u.id;
        tl.startedAt = Store.now();
        store.timelogs.put(tl.id, tl);
        timerEvent(tl, t, "started", sock);
        return store.timelog(tl);
    }

    private void stopTimer(Store.TimeLog tl, Store.Task t, String sock) {
        tl.stoppedAt = Math.max(Store.now(), tl.startedAt);
        timerEvent(tl, t, "stopped", sock);
    }

    private void timerEvent(Store.TimeLog tl, Store.Task t, String status, String sock) {
        Store.Project p = store.projects.get(t.projectId);
        hub.toProject(p.id, sock, "timelog_" + status, event(t.id, t.title, null, t.listId, p.id));
        Map<String, String> push = new HashMap<>();
        push.put("timelog_id", String.valueOf(tl.intId));
        push.put("_id", tl.id);
        push.put("started_at", String.valueOf(tl.startedAt));
        push.put("ts_current_server", String.valueOf(System.currentTimeMillis()));
        push.put("timelog_status", status);
        push.put("task_id", t.id);
        push.put("task_title", t.title);
        push.put("project_id", p.id);
        Store.Member mb = p.members.get(tl.userId);
        if (p.encrypted && mb != null && mb.encKey != null) {
            push.put("membership_enc_key", mb.encKey);
        }
        server.push(store.accounts.get(tl.userId), push);
    }

    private Object timelogs(StubServer.Req r, Store.Account u) {
        Store.Project p = active(need(r, "project_id"), u);
        String taskId = r.f("tasks");
        long from = seconds(r.f("start_date")), to = seconds(r.f("end_date")), last = seconds(r.f("last"));
        int limit = r.f("limit") == null ? 10 : Integer.parseInt(r.f("limit"));
        List<Store.TimeLog> all = new ArrayList<>();
        for (Store.TimeLog tl : store.timelogs.values()) {
            Store.Task t = store.tasks.get(tl.taskId);
            if (t != null && t.projectId.equals(p.id) && (taskId == null || taskId.equals(t.id))
                    && (from == 0 || tl.startedAt >= from) && (to == 0 || tl.startedAt <= to)
                    && (last == 0 || tl.startedAt < last)) {
                all.add(tl);
            }
        }
        all.sort((a, b) -> a.startedAt != b.startedAt ? Long.compare(b.startedAt, a.startedAt) : b.intId - a.intId);
        List<Object> views = new ArrayList<>();
        long total = 0;
        for (Store.TimeLog tl : all.subList(0, Math.min(limit, all.size()))) {
            Map<String, Object> v = store.timelog(tl);
            total += (Long) v.get("duration");
            views.add(v);
        }
        return m("id", Math.abs(p.id.hashCode()), "duration", total, "timelogs", views);
    }

    /** Query times in seconds (milliseconds are accepted too). */
    private static long seconds(String value) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        long v = Long.parseLong(value);
        return v > 100000000000L ? v / 1000 : v;
    }

    // ---- chats ----

    private boolean canSee(Store.Chat c, Store.Account u) {
        if (c.projectId == null) {
            return c.userIds.contains(u.id);
        }
        Store.Project p = store.projects.get(c.projectId);
        return p != null && p.members.containsKey(u.id) && !p.members.get(u.id).pending;
    }

    private Object chats(StubServer.Req r, Store.Account u) {
        List<Object> chats = new ArrayList<>();
        Map<String, Object> users = new java.util.LinkedHashMap<>();
        for (Store.Chat c : store.chats.values()) {
            if (!canSee(c, u)) {
                continue;
            }
            Set<String> ids = new LinkedHashSet<>();
            ids.addAll(c.projectId == null ? c.userIds : store.projects.get(c.projectId).members.keySet());
            int notSeen = 0;
            boolean mention = false;
            for (String[] msg : c.messages) {
                ids.add(msg[0]);
                notSeen += msg[0].equals(u.id) ? 0 : 1;
                mention |= msg[1].contains("@" + u.username);
            }
            for (String id : ids) {
                users.put(id, store.user(store.accounts.get(id), r.base));
            }
            String[] lastMsg = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
            chats.add(m("id", c.id, "title", c.title, "user_ids", new ArrayList<>(ids), "users_converted", new ArrayList<>(),
                    "last_message_text", lastMsg == null ? null : lastMsg[1], "last_message_time", lastMsg == null ? null : lastMsg[2],
                    "not_seen", notSeen, "has_mention", mention, "project_id", c.projectId,
                    "project_title", c.projectId == null ? null : store.projects.get(c.projectId).title));
        }
        return server.ok(m("PID", u.id, "chats", chats, "users", new ArrayList<>(users.values())), "PID", u.id);
    }
}
