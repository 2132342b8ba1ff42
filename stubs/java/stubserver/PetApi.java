// Stand-in for the app's own server (not the real one): every endpoint the app's tasks call, doing
// the work on in-memory state. Answers {"ret","code","msg","data"} as CommonBean and the tasks read it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class PetApi {

    /** Moments per page of a feed. */
    static final int PAGE = 10;

    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        String id, phone, token, current, cid;
        final List<String> pets = new ArrayList<>();
    }

    static class Pet {
        String id, user, name, photo, birth, arriveTime, city, varieties, sex;
        final Set<String> following = new LinkedHashSet<>();
        final Set<String> medals = new LinkedHashSet<>();
    }

    static class Comment {
        String pet, content, replyTo;
        long time;
    }

    static class Feed {
        String id, pet, text, img, adress, topicText, topicId;
        long time;
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> attentions = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static class Message {
        String to, type, from, feed, img, content;
        long time;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Clock clock = Clock.systemDefaultZone();
    private final DateTimeFormatter shown = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(clock.getZone());
    Duration codeLifetime = Duration.ofMinutes(5);

    private long nextId = 100, lastTime;
    private final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, expiry millis}
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, Pet> pets = new LinkedHashMap<>();
    private final List<Feed> feeds = new ArrayList<>(); // oldest first
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Integer> topicDegree = new HashMap<>();
    private final Map<String, Long> topicUsed = new HashMap<>();
    /** Security tokens handed out by uploadToken; an OSS upload must carry one of them. */
    final Set<String> ossTokens = new HashSet<>();

    PetApi(JsonObject seed) {
        this.seed = seed;
    }

    synchronized String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    /** One request: its path on the app's host and its parameters; the answer as JSON text. */
    synchronized String handle(String path, Map<String, String> p) {
        Map<String, Object> answer;
        try {
            answer = ok(call(path, p));
        } catch (Fail f) {
            answer = fail(f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = fail("500", "服务器错误");
        }
        return gson.toJson(answer);
    }

    private Object call(String path, Map<String, String> p) {
        switch (path) {
            case "/verificationCode": return verificationCode(p.get("mobile"));
            case "/login": return login(p.get("mobile"), p.get("code"));
            case "/createPet": return createPet(user(p), p);
            case "/changPet": return changPet(me(p), p);
            case "/changRole": return changRole(user(p), p.get("PetId"));
            case "/GetPet": return getPet(user(p), p.get("userId"));
            case "/GetPetId": return getPetId(user(p));
            case "/GetOnePet": return getOnePet(viewer(user(p)), pet(p.get("pet_id")));
            case "/releaseFeed": return releaseFeed(me(p), p);
            case "/GetFeed": return getFeed(viewer(user(p)), p);
            case "/GetAttentionFeed": return getAttentionFeed(viewer(user(p)), p.get("pet_id"), p.get("time"));
            case "/GetRecFeedByClass": return page(viewer(user(p)), p.get("time"), f -> f.topicId.equals(p.get("Classification")));
            case "/GetFeedByUser": {
                Pet x = pet(p.get("pet_id"));
                return page(viewer(user(p)), p.get("time"), f -> f.pet.equals(x.id));
            }
            case "/AddFeedLike": return like(me(p), feed(p.get("Feed_id")), true);
            case "/DeleteFeedLike": return like(me(p), feed(p.get("Feed_id")), false);
            case "/AddFeedAttention": return attention(me(p), feed(p.get("Feed_id")), true);
            case "/DeleteFeedAttention": return attention(me(p), feed(p.get("Feed_id")), false);
            case "/AddFeedcomment": return addComment(me(p), feed(p.get("Feed_id")), p.get("Pet_id"), p.get("Content"));
            case "/GetFeedcomment": return comments(feed(p.get("Feed_id")));
            case "/DeleteFeedcomment": return deleteComment(me(p), feed(p.get("Feed_id")), p.get("Time"));
            case "/GetFeedLike": return userBeans(viewer(user(p)), feed(p.get("Feed_id")).likes);
            case "/addFollow": return follow(me(p), pet(p.get("bePetId")), true);
            case "/CancelAttention": return follow(me(p), pet(p.get("bePetId")), false);
            case "/getFollow": return userBeans(viewer(user(p)), pet(p.get("petId")).following);
            case "/getFans": return userBeans(viewer(user(p)), fans(pet(p.get("petId"))));
            case "/GetEachFollow": return eachFollow(me(p));
            case "/GetMessage": return messages(me(p), p.get("type"));
            case "/GetSeachFeed": user(p); return topics(p.get("type"), p.get("text"));
            case "/getRecommendation": user(p); return recommendations();
            case "/getPetVarieties": user(p); return varieties(p.get("type"));
            case "/setFeedBack": return feedback(user(p), p.get("type"), p.get("content"));
            case "/updateCid": user(p).cid = p.get("Cid"); return null;
            case "/CommanyInfo": user(p); return companyInfo(p.get("type"));
            case "/uploadToken": return uploadToken(user(p));
            default: throw new Fail("404", "接口不存在: " + path);
        }
    }

    // ---- envelope and lookups

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = map("ret", true, "code", "200", "msg", "成功");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> fail(String code, String msg) {
        return map("ret", false, "code", code, "msg", msg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private User user(Map<String, String> p) {
        User u = byToken.get(p.get("token"));
        if (u == null) {
            throw new Fail("502", "登录已失效，请重新登录");
        }
        return u;
    }

    /** The caller's current (default) pet, which acts for the caller. */
    private Pet me(Map<String, String> p) {
        Pet x = viewer(user(p));
        if (x == null) {
            throw new Fail("504", "请先创建您的宠物");
        }
        return x;
    }

    private Pet viewer(User u) {
        return u.current == null ? null : pets.get(u.current);
    }

    private Pet pet(String id) {
        Pet x = id == null ? null : pets.get(id);
        if (x == null) {
            throw new Fail("515", "非法的宠物ID");
        }
        return x;
    }

    private Feed feed(String id) {
        for (Feed f : feeds) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        throw new Fail("515", "动态不存在");
    }

    /** 24 hex digits: the chat account is the pet id, and its password is taken from characters 5 to 10. */
    private String newId() {
        return String.format("%024x", nextId++);
    }

    /** Now in milliseconds, strictly increasing, so times name comments and page feeds. */
    private long now() {
        lastTime = Math.max(clock.millis(), lastTime + 1);
        return lastTime;
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    // ---- codes and login

    private Object verificationCode(String phone) {
        checkPhone(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(clock.millis() + codeLifetime.toMillis())});
        System.out.println("SMS code for " + phone + ": " + code);
        return null;
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail("510", "手机号码有误");
        }
    }

    private Object login(String phone, String code) {
        checkPhone(phone);
        String[] issued = codes.get(phone);
        if (issued == null || !issued[0].equals(code)) {
            throw new Fail("512", "验证码错误");
        }
        codes.remove(phone);
        if (clock.millis() >= Long.parseLong(issued[1])) {
            throw new Fail("513", "验证码已过期，请重新获取");
        }
        User u = byPhone.get(phone);
        if (u == null) {
            u = new User();
            u.id = newId();
            u.phone = phone;
            users.put(u.id, u);
            byPhone.put(phone, u);
        }
        byToken.remove(u.token);
        u.token = token();
        byToken.put(u.token, u);
        return map("Token", u.token, "ifNew", u.pets.isEmpty());
    }

    // ---- pets

    private Object createPet(User u, Map<String, String> p) {
        Pet x = new Pet();
        if (!fillPet(x, p)) {
            throw new Fail("505", "宠物信息不完整，创建失败");
        }
        x.id = newId();
        x.user = u.id;
        pets.put(x.id, x);
        u.pets.add(x.id);
        if ("true".equals(p.get("default")) || u.current == null) {
            u.current = x.id;
        }
        return null;
    }

    private Object changPet(Pet x, Map<String, String> p) {
        if (!fillPet(x, p)) {
            throw new Fail("506", "宠物信息不完整，修改失败");
        }
        return null;
    }

    /** Sets all the pet's fields from the parameters, or none when one is missing. */
    private static boolean fillPet(Pet x, Map<String, String> p) {
        String[] v = {p.get("photo"), p.get("name"), p.get("birthday"), p.get("arriveTime"), p.get("city"),
                p.get("varieties"), p.get("sex")};
        for (String s : v) {
            if (empty(s)) {
                return false;
            }
        }
        x.photo = v[0];
        x.name = v[1];
        x.birth = v[2];
        x.arriveTime = v[3];
        x.city = v[4];
        x.varieties = v[5];
        x.sex = v[6];
        return true;
    }

    private Object changRole(User u, String petId) {
        Pet x = pet(petId);
        if (!x.user.equals(u.id)) {
            throw new Fail("515", "非法的宠物ID");
        }
        u.current = x.id;
        return null;
    }

    /** The user's pets, the current one first, and last the add-pet page. */
    private Object getPet(User caller, String userId) {
        User u = users.get(userId);
        if (u == null) {
            throw new Fail("515", "用户不存在");
        }
        List<Object> list = new ArrayList<>();
        Pet viewer = viewer(caller);
        if (u.current != null) {
            list.add(userBean(pets.get(u.current), viewer));
        }
        for (String id : u.pets) {
            if (!id.equals(u.current)) {
                list.add(userBean(pets.get(id), viewer));
            }
        }
        list.add(seed.get("addPet"));
        return list;
    }

    private Object getPetId(User u) {
        if (u.current == null) {
            throw new Fail("504", "请先创建您的宠物");
        }
        return List.of(map("pet_id", u.current, "user_id", u.id));
    }

    private Object getOnePet(Pet viewer, Pet x) {
        Map<String, Object> bean = userBean(x, viewer);
        List<Object> medals = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("medals")) {
            JsonObject m = e.getAsJsonObject();
            if (x.medals.contains(m.get("medal").getAsString())) {
                medals.add(map("medal", m.get("medal").getAsString(), "medalImg", m.get("medalImg").getAsString()));
            }
        }
        bean.put("medalList", medals);
        return List.of(bean);
    }

    private Map<String, Object> userBean(Pet x, Pet viewer) {
        return map("_id", x.id, "Nick_name", x.name, "photo", x.photo, "birth", x.birth, "arriveTime", x.arriveTime,
                "city", x.city, "varieties", x.varieties, "sex", x.sex, "followNum", x.following.size(),
                "fansNum", fans(x).size(), "userAttention", attention(viewer, x));
    }

    /** 0: viewer doesn't follow x; 1: follows; 2: they follow each other. */
    private static int attention(Pet viewer, Pet x) {
        if (viewer == null || !viewer.following.contains(x.id)) {
            return 0;
        }
        return x.following.contains(viewer.id) ? 2 : 1;
    }

    private Set<String> fans(Pet x) {
        Set<String> fans = new LinkedHashSet<>();
        for (Pet f : pets.values()) {
            if (f.following.contains(x.id)) {
                fans.add(f.id);
            }
        }
        return fans;
    }

    private List<Object> userBeans(Pet viewer, Set<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            list.add(userBean(pets.get(id), viewer));
        }
        return list;
    }

    private Object follow(Pet me, Pet x, boolean add) {
        if (add) {
            if (x == me) {
                throw new Fail("515", "不能关注自己");
            }
            me.following.add(x.id);
            checkMedals(x);
        } else {
            me.following.remove(x.id);
        }
        return null;
    }

    /** Pets that follow each other with the caller, by pet id (the chat user name). */
    private Object eachFollow(Pet me) {
        Map<String, Object> friends = new LinkedHashMap<>();
        for (String id : me.following) {
            Pet x = pets.get(id);
            if (x.following.contains(me.id)) {
                friends.put(id, map("Nick_name", x.name, "photo", x.photo));
            }
        }
        return friends;
    }

    // ---- feeds

    private Object releaseFeed(Pet me, Map<String, String> p) {
        if (empty(p.get("imgList"))) {
            throw new Fail("507", "请选择图片，发布失败");
        }
        Feed f = new Feed();
        f.id = newId();
        f.pet = me.id;
        f.text = p.getOrDefault("text", "");
        f.img = p.get("imgList");
        f.adress = p.getOrDefault("adress", "");
        f.topicId = "";
        f.topicText = "";
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("_id").getAsString().equals(p.get("inheritId"))) {
                f.topicId = t.get("_id").getAsString();
                f.topicText = t.get("text").getAsString();
            }
        }
        f.time = now();
        feeds.add(f);
        if (!f.topicId.isEmpty()) {
            topicDegree.merge(f.topicId, 1, Integer::sum);
            topicUsed.put(f.topicId, f.time);
        }
        for (String fan : fans(me)) {
            message(fan, "4", me.id, f, f.text);
        }
        checkMedals(me);
        return null;
    }

    private Object getFeed(Pet viewer, Map<String, String> p) {
        String type = p.get("Feed_type");
        if (type == null) {
            return feedItem(feed(p.get("Feed_id")), viewer);
        }
        int classical = seed.get("classicalMinLikes").getAsInt();
        return page(viewer, p.get("time"), f -> !"1".equals(type) || f.likes.size() >= classical);
    }

    /** Moments of the pets the given pet follows and those it marked, newest first. */
    private Object getAttentionFeed(Pet viewer, String petId, String time) {
        Pet x = petId == null ? null : pets.get(petId);
        if (x == null) {
            throw new Fail("508", "获取关注的动态失败");
        }
        return page(viewer, time, f -> x.following.contains(f.pet) || f.attentions.contains(x.id));
    }

    /** One page of matching moments, newest first, older than the time cursor when one is given. */
    private List<Object> page(Pet viewer, String time, Predicate<Feed> which) {
        long before = empty(time) ? Long.MAX_VALUE : Long.parseLong(time);
        List<Object> list = new ArrayList<>();
        for (int i = feeds.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Feed f = feeds.get(i);
            if (f.time < before && which.test(f)) {
                list.add(feedItem(f, viewer));
            }
        }
        return list;
    }

    private Map<String, Object> feedItem(Feed f, Pet viewer) {
        Pet author = pets.get(f.pet);
        Map<String, Object> content = map("_id", f.id, "pet_id", f.pet, "Nick_name", author.name,
                "headPortrait", author.photo, "text", f.text, "imgList", f.img, "adress", f.adress,
                "inheritText", f.topicText, "inheritId", f.topicId, "Create_time", String.valueOf(f.time),
                "ifLike", viewer != null && f.likes.contains(viewer.id),
                "ifAttention", viewer != null && f.attentions.contains(viewer.id),
                "likeCount", f.likes.size(), "commentCount", f.comments.size());
        return map("feed_content", gson.toJson(content), "commentList", comments(f),
                "LikeList", userBeans(viewer, f.likes), "AttentionList", userBeans(viewer, f.attentions));
    }

    private Object like(Pet me, Feed f, boolean add) {
        if (!add) {
            f.likes.remove(me.id);
        } else if (f.likes.add(me.id) && !f.pet.equals(me.id)) {
            message(f.pet, "2", me.id, f, "");
            checkMedals(pets.get(f.pet));
        }
        return null;
    }

    private Object attention(Pet me, Feed f, boolean add) {
        if (!add) {
            f.attentions.remove(me.id);
        } else if (f.attentions.add(me.id) && !f.pet.equals(me.id)) {
            message(f.pet, "3", me.id, f, f.text);
        }
        return null;
    }

    // ---- comments

    private Object addComment(Pet me, Feed f, String replyTo, String content) {
        Comment c = new Comment();
        c.pet = me.id;
        c.replyTo = empty(replyTo) ? null : pet(replyTo).id;
        c.content = content == null ? "" : content;
        c.time = now();
        f.comments.add(c);
        if (!f.pet.equals(me.id)) {
            message(f.pet, "1", me.id, f, c.content);
        }
        if (c.replyTo != null && !c.replyTo.equals(f.pet) && !c.replyTo.equals(me.id)) {
            message(c.replyTo, "1", me.id, f, c.content);
        }
        checkMedals(me);
        return null;
    }

    private List<Object> comments(Feed f) {
        List<Object> list = new ArrayList<>();
        for (Comment c : f.comments) {
            Pet x = pets.get(c.pet);
            list.add(map("_id", x.id, "Nick_name", x.name, "photo", x.photo, "commentContent", c.content,
                    "commentTime", String.valueOf(c.time),
                    "beReplyName", c.replyTo == null ? "" : pets.get(c.replyTo).name));
        }
        return list;
    }

    private Object deleteComment(Pet me, Feed f, String time) {
        for (Comment c : f.comments) {
            if (String.valueOf(c.time).equals(time)) {
                if (!c.pet.equals(me.id)) {
                    throw new Fail("515", "只能删除自己的评论");
                }
                f.comments.remove(c);
                return null;
            }
        }
        throw new Fail("515", "评论不存在");
    }

    // ---- messages and medals

    private Message message(String to, String type, String from, Feed f, String content) {
        Message m = new Message();
        m.to = to;
        m.type = type;
        m.from = from;
        m.feed = f == null ? "" : f.id;
        m.img = f == null ? "" : f.img;
        m.content = content;
        m.time = now();
        messages.add(m);
        return m;
    }

    private Object messages(Pet me, String type) {
        List<Object> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.to.equals(me.id) && m.type.equals(type)) {
                Pet from = pets.get(m.from);
                list.add(map("pet_id", m.from, "Nick_name", from == null ? seed.get("systemName").getAsString() : from.name,
                        "headPortrait", from == null ? m.img : from.photo, "feed_id", m.feed, "img", m.img,
                        "content", m.content, "createTime", shown.format(Instant.ofEpochMilli(m.time))));
            }
        }
        return list;
    }

    /** Awards the medals whose rule the pet now meets, each with a system message. */
    private void checkMedals(Pet x) {
        for (JsonElement e : seed.getAsJsonArray("medals")) {
            JsonObject m = e.getAsJsonObject();
            String name = m.get("medal").getAsString();
            if (!x.medals.contains(name) && count(x, m.get("rule").getAsString()) >= m.get("count").getAsInt()) {
                x.medals.add(name);
                message(x.id, "5", "", null, "恭喜获得勋章「" + name + "」").img = m.get("medalImg").getAsString();
            }
        }
    }

    private int count(Pet x, String rule) {
        int n = 0;
        for (Feed f : feeds) {
            switch (rule) {
                case "feeds": n += f.pet.equals(x.id) ? 1 : 0; break;
                case "likes": n += f.pet.equals(x.id) ? f.likes.size() : 0; break;
                case "comments": n += (int) f.comments.stream().filter(c -> c.pet.equals(x.id)).count(); break;
                default: break;
            }
        }
        return "fans".equals(rule) ? fans(x).size() : n;
    }

    // ---- topics, recommendations, categories, texts

    /** type 0: recently used topics; 1: most used first; 2: topics containing the text. */
    private Object topics(String type, String text) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if ("0".equals(type)) {
                if (topicUsed.containsKey(t.get("_id").getAsString())) {
                    found.add(t);
                }
            } else if (!"2".equals(type) || t.get("text").getAsString().contains(text == null ? "" : text)) {
                found.add(t);
            }
        }
        if ("0".equals(type)) {
            found.sort(Comparator.comparing((JsonObject t) -> topicUsed.get(t.get("_id").getAsString())).reversed());
        } else if ("1".equals(type)) {
            found.sort(Comparator.comparing((JsonObject t) -> topicDegree.getOrDefault(t.get("_id").getAsString(), 0)).reversed());
        }
        List<Object> list = new ArrayList<>();
        for (JsonObject t : found) {
            String id = t.get("_id").getAsString();
            list.add(map("_id", id, "text", t.get("text").getAsString(), "img", t.get("img").getAsString(),
                    "degree", topicDegree.getOrDefault(id, 0)));
        }
        return list;
    }

    /** The topics shown as recommendations: those with a background picture. */
    private Object recommendations() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("backgroundimg")) {
                list.add(map("_id", t.get("_id").getAsInt(), "title", t.get("text").getAsString(),
                        "backgroundimg", t.get("backgroundimg").getAsString()));
            }
        }
        return list;
    }

    private Object varieties(String type) {
        JsonElement list = seed.getAsJsonObject("categories").get(type == null ? "" : type);
        return list == null ? List.of() : list;
    }

    private Object feedback(User u, String type, String content) {
        System.out.println("Feedback from user " + u.id + " (" + type + "): " + content);
        return null;
    }

    private Object companyInfo(String type) {
        JsonElement text = seed.getAsJsonObject("company").get(type == null ? "" : type);
        return text == null ? List.of() : List.of(map("content", text.getAsString()));
    }

    private Object uploadToken(User u) {
        String securityToken = token();
        ossTokens.add(securityToken);
        return map("accessKeyId", "STS." + token(), "accessKeySecret", token(), "securityToken", securityToken);
    }
}
