/*
 * Parses a live-room configuration JSON object into a tree of plain holder objects. The LiveConfig
 * constructor looks up each top-level key and passes the matching sub-object to a nested class's
 * constructor, which reads its own keys and builds further nested holders or lists. Reference
 * fields are filled only when their key is present, so a missing key leaves null. A present key
 * with the wrong kind of value leaves an object field null but gives an array field an empty list.
 * After construction, getters and setters read and replace values without checks, and position is
 * the only state not taken from the JSON.
 */
package com.bokecc.sdk.mobile.live.config;

import com.bokecc.sdk.mobile.live.pojo.InteractionConfigure;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Root of the parsed tree. The eight top-level parts are read independently of one another, so the
 * order of keys in the incoming JSON does not matter and one bad part does not stop the others.
 */
public class LiveConfig {
    /**
     * Built from the "room" object; stays null when the key is missing or its value is not a JSON
     * object.
     */
    private RoomInfo2 room;
    private String upId;
    /**
     * Built from the "live" object; same null rule as room.
     */
    private LiveInfo2 live;
    /**
     * Filled from the key spelled "multiplevoice" in lower case, not "multiVoice". It is also
     * unrelated to the Integer named multiVoice inside RoomSettings, which is read separately.
     */
    private MultiVoice multiVoice;
    private Meta meta;
    private Im im;
    private Template template;
    private User user;
    /**
     * Built from "accountConfig"; null when that key is absent or not an object.
     */
    private AccountConfig accountConfig;
    /**
     * Never read from the JSON: it starts at 0 and changes only through setPosition, and nothing
     * here interprets it.
     */
    private int position = 0;

    /**
     * Every key is tested with has() before it is read, so a missing key leaves its field null
     * instead of creating an empty holder. optJSONObject gives null when the value exists but is
     * not an object, such as a string or JSON null, and the inner null check then keeps the field
     * null. Example: {"upId":"u1","room":"x"} yields upId "u1" and room null. Of the org.json
     * calls used in this file, only JSONArray.get declares JSONException.
     */
    public LiveConfig(JSONObject jsb) throws JSONException {
        if (jsb.has("room")) {
            JSONObject jsonObject = jsb.optJSONObject("room");
            if (jsonObject != null) {
                room = new RoomInfo2(jsonObject);
            }
        }
        // upId is the only top-level part kept as text rather than a holder. optString turns a
        // present number into its string form, so 12 becomes "12".
        if (jsb.has("upId")) {
            upId = jsb.optString("upId");
        }
        if (jsb.has("live")) {
            JSONObject jsonObject = jsb.optJSONObject("live");
            if (jsonObject != null) {
                live = new LiveInfo2(jsonObject);
            }
        }
        // The lower-case key "multiplevoice" must match what the server sends; the field and
        // getter use a different spelling.
        if (jsb.has("multiplevoice")) {
            JSONObject jsonObject = jsb.optJSONObject("multiplevoice");
            if (jsonObject != null) {
                multiVoice = new MultiVoice(jsonObject);
            }
        }
        if (jsb.has("meta")) {
            JSONObject jsonObject = jsb.optJSONObject("meta");
            if (jsonObject != null) {
                meta = new Meta(jsonObject);
            }
        }
        if (jsb.has("im")) {
            JSONObject jsonObject = jsb.optJSONObject("im");
            if (jsonObject != null) {
                im = new Im(jsonObject);
            }
        }
        if (jsb.has("template")) {
            JSONObject jsonObject = jsb.optJSONObject("template");
            if (jsonObject != null) {
                template = new Template(jsonObject);
            }
        }
        if (jsb.has("user")) {
            JSONObject jsonObject = jsb.optJSONObject("user");
            if (jsonObject != null) {
                user = new User(jsonObject);
            }
        }
        if (jsb.has("accountConfig")) {
            JSONObject jsonObject = jsb.optJSONObject("accountConfig");
            if (jsonObject != null) {
                accountConfig = new AccountConfig(jsonObject);
            }
        }
    }

    /**
     * Accepts any int, negatives included; no range is checked here.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public Im getIm() {
        return im;
    }

    public LiveInfo2 getLive() {
        return live;
    }

    public Meta getMeta() {
        return meta;
    }

    public MultiVoice getMultiVoice() {
        return multiVoice;
    }

    public RoomInfo2 getRoom() {
        return room;
    }

    public Template getTemplate() {
        return template;
    }

    public String getUpId() {
        return upId;
    }

    public User getUser() {
        return user;
    }

    /**
     * Setters swap whole parsed parts. Passing null is accepted and makes the getter behave as if
     * the key had been missing from the JSON.
     */
    public void setRoom(RoomInfo2 room) {
        this.room = room;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public void setLive(LiveInfo2 live) {
        this.live = live;
    }

    public void setMultiVoice(MultiVoice multiVoice) {
        this.multiVoice = multiVoice;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setIm(Im im) {
        this.im = im;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public void setUser(User user) {
        this.user = user;
    }


    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    /**
     * Holder for the "user" object. The JSON key "id" is stored as userId, so callers read it
     * through getUserId.
     */
    public static class User {
        private String groupId;
        private String userId;
        private String marquee;
        private String name;
        private String avatar;

        /**
         * Each string is set only when its key exists. An absent key leaves null, which differs
         * from an empty string sent by the server; callers should check for both.
         */
        public User(JSONObject jsb) throws JSONException {
            if (jsb.has("groupId")) {
                groupId = jsb.optString("groupId");
            }
            if (jsb.has("id")) {
                userId = jsb.optString("id");
            }
            if (jsb.has("marquee")) {
                marquee = jsb.optString("marquee");
            }
            if (jsb.has("name")) {
                name = jsb.optString("name");
            }
            if (jsb.has("avatar")) {
                avatar = jsb.optString("avatar");
            }
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getUserId() {
            return userId;
        }

        public String getMarquee() {
            return marquee;
        }

        public String getName() {
            return name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setMarquee(String marquee) {
            this.marquee = marquee;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Uses Integer rather than int so a missing key stays null and can be told apart from a real
     * 0. A present but non-numeric value becomes 0 through optInt.
     */
    public static class Template {
        private Integer chat;
        private Integer dpTemplate;
        private Integer qa;
        private Integer type;

        public Template(JSONObject jsb) throws JSONException {
            if (jsb.has("chat")) {
                chat = jsb.optInt("chat");
            }
            if (jsb.has("qa")) {
                qa = jsb.optInt("qa");
            }
            if (jsb.has("type")) {
                type = jsb.optInt("type");
            }
            // The key "dp" here fills a single number. The same key name under Meta holds an array
            // of documents; the two readers do not share data.
            if (jsb.has("dp")) {
                dpTemplate = jsb.optInt("dp");
            }
        }

        public Integer getChat() {
            return chat;
        }

        public Integer getDpTemplate() {
            return dpTemplate;
        }

        public Integer getQa() {
            return qa;
        }

        public Integer getType() {
            return type;
        }

        public void setChat(Integer chat) {
            this.chat = chat;
        }

        public void setDpTemplate(Integer dpTemplate) {
            this.dpTemplate = dpTemplate;
        }

        public void setQa(Integer qa) {
            this.qa = qa;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }

    /**
     * Channel names come from the keys "primary" and "secondary". Either may be null on its own,
     * because each is read only when its own key exists.
     */
    public static class Im {
        private String primaryChannel;
        private String secondaryChannel;

        public Im(JSONObject jsb) throws JSONException {
            if (jsb.has("primary")) {
                primaryChannel = jsb.optString("primary");
            }
            if (jsb.has("secondary")) {
                secondaryChannel = jsb.optString("secondary");
            }
        }

        public String getPrimaryChannel() {
            return primaryChannel;
        }

        public String getSecondaryChannel() {
            return secondaryChannel;
        }

        public void setPrimaryChannel(String primaryChannel) {
            this.primaryChannel = primaryChannel;
        }

        public void setSecondaryChannel(String secondaryChannel) {
            this.secondaryChannel = secondaryChannel;
        }
    }

    public static class Meta {
        private String announcement; // 用户的公告内容
        private List<MetaInteraction> interactions;//用户高级互动
        private List<MetaDocument> documents;

        /**
         * announcement is read as text, while interactions and documents are built element by
         * element from arrays.
         */
        public Meta(JSONObject jsb) throws JSONException {
            if (jsb.has("announcement")) {
                announcement = jsb.optString("announcement");
            }
            // The list is created as soon as the key exists, before its value is checked. A
            // present "interaction" that is empty, JSON null or not an array therefore gives an
            // empty list, while a missing key gives null. Callers that only test for null may
            // still get zero items.
            if (jsb.has("interaction")) {
                JSONArray jsonArray = jsb.optJSONArray("interaction");
                interactions = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Elements that are not JSON objects are skipped without error, so list
                        // positions can differ from array positions. For example, [{a}, 5, {b}]
                        // gives two entries, the second built from {b}. The index stays below
                        // length(), so get does not throw.
                        Object object = jsonArray.get(i);
                        if (object instanceof JSONObject) {
                            JSONObject job = (JSONObject) object;
                            MetaInteraction interaction = new MetaInteraction(job);
                            interactions.add(interaction);
                        }
                    }
                }
            }
            // Each object in the "dp" array becomes one MetaDocument, kept in array order, with
            // the same empty-versus-null rule as interactions.
            if (jsb.has("dp")) {
                JSONArray jsonArray = jsb.optJSONArray("dp");
                documents = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object object = jsonArray.get(i);
                        if (object instanceof JSONObject) {
                            JSONObject job = (JSONObject) object;
                            MetaDocument document = new MetaDocument(job);
                            documents.add(document);
                        }
                    }
                }
            }
        }

        public String getAnnouncement() {
            return announcement;
        }

        /**
         * Stores the given list reference as is. The getters return that same list, so changes
         * made through a returned list are seen by this Meta.
         */
        public void setDocuments(List<MetaDocument> documents) {
            this.documents = documents;
        }

        public void setInteractions(List<MetaInteraction> interactions) {
            this.interactions = interactions;
        }

        public List<MetaInteraction> getInteractions() {
            return interactions;
        }

        public List<MetaDocument> getDocuments() {
            return documents;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        /**
         * One element of the "interaction" array. The id is kept as text and the type as an
         * Integer that stays null when its key is absent.
         */
        public static class MetaInteraction {
            private String interactionId;
            private Integer interactionType;

            /**
             * Reads only "id" and "type"; any other keys in the element are ignored.
             */
            public MetaInteraction(JSONObject jsb) throws JSONException {
                if (jsb.has("id")) {
                    interactionId = jsb.optString("id");
                }
                if (jsb.has("type")) {
                    interactionType = jsb.optInt("type");
                }
            }

            public String getInteractionId() {
                return interactionId;
            }

            public Integer getInteractionType() {
                return interactionType;
            }

            public void setInteractionId(String interactionId) {
                this.interactionId = interactionId;
            }

            public void setInteractionType(Integer interactionType) {
                this.interactionType = interactionType;
            }
        }

        /**
         * Groups one document's pages and animations. Each is parsed from its own array: a present
         * key gives a list (possibly empty), a missing key gives null, and non-object elements are
         * dropped.
         */
        public static class MetaDocument {
            private List<DocPage> pages;
            private List<DocAnimation> animations;

            public MetaDocument(JSONObject jsb) throws JSONException {
                // pages is allocated before the array is checked, so "pages": null or "pages": "x"
                // yields an empty list, not null.
                if (jsb.has("pages")) {
                    JSONArray jsonArray = jsb.optJSONArray("pages");
                    pages = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object object = jsonArray.get(i);
                            if (object instanceof JSONObject) {
                                JSONObject job = (JSONObject) object;
                                DocPage page = new DocPage(job);
                                pages.add(page);
                            }
                        }
                    }
                }
                // Same handling as pages, for the "animations" array.
                if (jsb.has("animations")) {
                    JSONArray jsonArray = jsb.optJSONArray("animations");
                    animations = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object object = jsonArray.get(i);
                            if (object instanceof JSONObject) {
                                JSONObject job = (JSONObject) object;
                                DocAnimation animation = new DocAnimation(job);
                                animations.add(animation);
                            }
                        }
                    }
                }
            }

            public List<DocAnimation> getAnimations() {
                return animations;
            }

            public List<DocPage> getPages() {
                return pages;
            }

            public void setAnimations(List<DocAnimation> animations) {
                this.animations = animations;
            }

            public void setPages(List<DocPage> pages) {
                this.pages = pages;
            }

            /**
             * docTotalPage, step and pageNum are kept as strings here, whereas DocPage keeps
             * docTotalPage and pageNum as Integer. Comparing the two needs a conversion, for
             * example "3" against 3.
             */
            public static class DocAnimation {
                private String docId;
                private String url;
                private Integer time;
                private String docName;
                private String docTotalPage;
                private String step;
                private String pageNum;

                /**
                 * Only time goes through optInt; the other six keys go through optString, so
                 * numeric JSON values for them arrive as their text form.
                 */
                public DocAnimation(JSONObject jsb) throws JSONException {
                    if (jsb.has("docId")) {
                        docId = jsb.optString("docId");
                    }
                    if (jsb.has("url")) {
                        url = jsb.optString("url");
                    }
                    if (jsb.has("time")) {
                        time = jsb.optInt("time");
                    }
                    if (jsb.has("docName")) {
                        docName = jsb.optString("docName");
                    }
                    if (jsb.has("docTotalPage")) {
                        docTotalPage = jsb.optString("docTotalPage");
                    }
                    if (jsb.has("step")) {
                        step = jsb.optString("step");
                    }
                    if (jsb.has("pageNum")) {
                        pageNum = jsb.optString("pageNum");
                    }
                }

                public String getDocId() {
                    return docId;
                }

                public String getDocName() {
                    return docName;
                }

                public String getDocTotalPage() {
                    return docTotalPage;
                }

                public String getPageNum() {
                    return pageNum;
                }

                public String getStep() {
                    return step;
                }

                public Integer getTime() {
                    return time;
                }

                public String getUrl() {
                    return url;
                }

                public void setDocId(String docId) {
                    this.docId = docId;
                }

                public void setDocName(String docName) {
                    this.docName = docName;
                }

                public void setDocTotalPage(String docTotalPage) {
                    this.docTotalPage = docTotalPage;
                }

                public void setPageNum(String pageNum) {
                    this.pageNum = pageNum;
                }

                public void setStep(String step) {
                    this.step = step;
                }

                public void setTime(Integer time) {
                    this.time = time;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * One page entry of a document. Most values come from the JSON, but three fields are
             * left for other code to set.
             */
            public static class DocPage {
                private String docId;
                private String docName;
                private String url;
                private String tag;
                private Integer width;
                private Integer pageNum;
                private String pageTitle;
                /**
                 * The constructor never sets sequence, slideIndex or tag. They stay null until
                 * their setters are called.
                 */
                private Integer sequence;
                private Integer slideIndex;
                private Integer time;
                private Integer mode;
                /**
                 * Boolean rather than boolean so a missing key stays null. The JSON key is spelled
                 * "useSDK", while the field and accessors say useSdk.
                 */
                private Boolean useSdk;
                private Integer docTotalPage;

                /**
                 * Each key is read independently, so their order is free. optInt coerces a numeric
                 * string such as "2" to 2, and turns a non-numeric value into 0 rather than null.
                 */
                public DocPage(JSONObject jsb) throws JSONException {
                    if (jsb.has("docId")) {
                        docId = jsb.optString("docId");
                    }
                    if (jsb.has("pageNum")) {
                        pageNum = jsb.optInt("pageNum");
                    }
                    if (jsb.has("docName")) {
                        docName = jsb.optString("docName");
                    }
                    if (jsb.has("width")) {
                        width = jsb.optInt("width");
                    }
                    if (jsb.has("time")) {
                        time = jsb.optInt("time");
                    }
                    if (jsb.has("url")) {
                        url = jsb.optString("url");
                    }
                    if (jsb.has("docTotalPage")) {
                        docTotalPage = jsb.optInt("docTotalPage");
                    }
                    if (jsb.has("pageTitle")) {
                        pageTitle = jsb.optString("pageTitle");
                    }
                    if (jsb.has("mode")) {
                        mode = jsb.optInt("mode");
                    }
                    // optBoolean turns a present value that cannot be read as a boolean into
                    // false, so false can mean either a real false or an unreadable value.
                    if (jsb.has("useSDK")) {
                        useSdk = jsb.optBoolean("useSDK");
                    }
                }

                public String getDocId() {
                    return docId;
                }

                public String getDocName() {
                    return docName;
                }

                public Integer getDocTotalPage() {
                    return docTotalPage;
                }

                public Integer getPageNum() {
                    return pageNum;
                }

                public String getPageTitle() {
                    return pageTitle;
                }

                public Integer getSlideIndex() {
                    return slideIndex;
                }

                public Integer getTime() {
                    return time;
                }

                public String getUrl() {
                    return url;
                }

                public Boolean getUseSdk() {
                    return useSdk;
                }

                public Integer getWidth() {
                    return width;
                }

                public Integer getSequence() {
                    return sequence;
                }

                public Integer getMode() {
                    return mode;
                }

                public String getTag() {
                    return tag;
                }

                public void setDocId(String docId) {
                    this.docId = docId;
                }

                public void setDocName(String docName) {
                    this.docName = docName;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public void setPageTitle(String pageTitle) {
                    this.pageTitle = pageTitle;
                }

                public void setPageNum(Integer pageNum) {
                    this.pageNum = pageNum;
                }

                public void setSequence(Integer sequence) {
                    this.sequence = sequence;
                }

                public void setSlideIndex(Integer slideIndex) {
                    this.slideIndex = slideIndex;
                }

                public void setTime(Integer time) {
                    this.time = time;
                }

                public void setWidth(Integer width) {
                    this.width = width;
                }

                public void setMode(Integer mode) {
                    this.mode = mode;
                }

                public void setUseSdk(Boolean useSdk) {
                    this.useSdk = useSdk;
                }

                public void setDocTotalPage(Integer docTotalPage) {
                    this.docTotalPage = docTotalPage;
                }
            }
        }
    }


    /**
     * 云导播用户信息
     */
    public static class MultiVoice {

        /**
         * Integer so that a missing "scRole" stays null instead of reading as role 0.
         */
        private Integer scRole;
        /**
         * Declared as ArrayList, not List, so setInterlocutors only accepts an ArrayList.
         */
        private ArrayList<Interlocutor> interlocutors;
        /**
         * Single object from "order"; null when the key is missing or not an object.
         */
        private MultiVoiceOrder order;
        private Integer flag;//是否开启功能
        private Integer auth;
        private String scSessionId;
        private Integer resolution;
        private Integer type;

        /**
         * Builds interlocutors and order from nested JSON and reads five numbers and one string
         * directly. Each key is checked separately, so any subset may be present.
         */
        public MultiVoice(JSONObject jsb) throws JSONException {
            if (jsb.has("scRole")) {
                scRole = jsb.optInt("scRole");
            }
            // The list exists as soon as the key is present, even when the value is not a usable
            // array. Non-object elements are skipped, so the list size can be smaller than the
            // JSON array length.
            if (jsb.has("interlocutors")) {
                JSONArray jsonArray = jsb.optJSONArray("interlocutors");
                interlocutors = new ArrayList<>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Object object = jsonArray.get(i);
                        if (object instanceof JSONObject) {
                            JSONObject job = (JSONObject) object;
                            Interlocutor interlocutor = new Interlocutor(job);
                            interlocutors.add(interlocutor);
                        }
                    }
                }
            }
            // Unlike the list above, order is only created when the value really is an object.
            if (jsb.has("order")) {
                JSONObject jsonObject = jsb.optJSONObject("order");
                if (jsonObject != null) {
                    order = new MultiVoiceOrder(jsonObject);
                }
            }
            if (jsb.has("flag")) {
                flag = jsb.optInt("flag");
            }
            if (jsb.has("auth")) {
                auth = jsb.optInt("auth");
            }
            if (jsb.has("scSessionId")) {
                scSessionId = jsb.optString("scSessionId");
            }
            if (jsb.has("resolution")) {
                resolution = jsb.optInt("resolution");
            }
            if (jsb.has("type")) {
                type = jsb.optInt("type");
            }
        }


        /**
         * Replaces the list reference. getInterlocutors returns that same list, so edits made
         * through it change this holder.
         */
        public void setInterlocutors(ArrayList<Interlocutor> interlocutors) {
            this.interlocutors = interlocutors;
        }

        public Integer getFlag() {
            return flag;
        }

        public ArrayList<Interlocutor> getInterlocutors() {
            return interlocutors;
        }

        public void setScRole(Integer scRole) {
            this.scRole = scRole;
        }

        public Integer getResolution() {
            return resolution;
        }

        public Integer getScRole() {
            return scRole;
        }

        public Integer getAuth() {
            return auth;
        }

        public void setAuth(Integer auth) {
            this.auth = auth;
        }

        public String getScSessionId() {
            return scSessionId;
        }

        public void setScSessionId(String scSessionId) {
            this.scSessionId = scSessionId;
        }

        public MultiVoiceOrder getOrder() {
            return order;
        }

        public Integer getType() {
            return type;
        }

        public void setFlag(Integer flag) {
            this.flag = flag;
        }

        public void setResolution(Integer resolution) {
            this.resolution = resolution;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setOrder(MultiVoiceOrder order) {
            this.order = order;
        }

        /**
         * Uses the same three keys as Interlocutor (uid, status, optTime) but is a separate type.
         * optTime is kept as text, so a numeric 12345 becomes "12345".
         */
        public static class MultiVoiceOrder {
            private String uid;
            private String status;
            private String optTime;

            /**
             * Fields whose keys are missing stay null; nothing is defaulted.
             */
            public MultiVoiceOrder(JSONObject jsb) throws JSONException {
                if (jsb.has("uid")) {
                    uid = jsb.optString("uid");
                }

                if (jsb.has("status")) {
                    status = jsb.optString("status");
                }
                if (jsb.has("optTime")) {
                    optTime = jsb.optString("optTime");
                }
            }

            public String getOptTime() {
                return optTime;
            }

            public String getStatus() {
                return status;
            }

            public String getUid() {
                return uid;
            }


            public void setOptTime(String optTime) {
                this.optTime = optTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }

        /**
         * One element of the interlocutors array, filled only from keys that are present.
         */
        public static class Interlocutor {
            private String uid;
            private String optTime;
            private String status;

            public Interlocutor(JSONObject jsb) throws JSONException {
                if (jsb.has("uid")) {
                    uid = jsb.optString("uid");
                }
                if (jsb.has("optTime")) {
                    optTime = jsb.optString("optTime");
                }
                if (jsb.has("status")) {
                    status = jsb.optString("status");
                }
            }

            public String getOptTime() {
                return optTime;
            }

            public String getStatus() {
                return status;
            }

            public String getUid() {
                return uid;
            }

            public void setOptTime(String optTime) {
                this.optTime = optTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

        }

    }

    /**
     * Holder for the "live" object. startTime is the only value here kept as a Long.
     */
    public static class LiveInfo2 {
        private Long startTime;
        private String id;
        private Integer status;
        private Integer duration;

        public LiveInfo2(JSONObject jsb) throws JSONException {
            if (jsb.has("startTime")) {
                // optLong keeps values beyond the int range whole; for example 3000000000 survives
                // here but would not fit the Integer fields below.
                startTime = jsb.optLong("startTime");
            }
            if (jsb.has("id")) {
                id = jsb.optString("id");
            }
            if (jsb.has("status")) {
                status = jsb.optInt("status");
            }
            // duration and status use optInt, so a present non-numeric value becomes 0, not null.
            if (jsb.has("duration")) {
                duration = jsb.optInt("duration");
            }
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public String getId() {
            return id;
        }

        public Long getStartTime() {
            return startTime;
        }

        public Integer getStatus() {
            return status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getDuration() {
            return duration;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }
    }

    /**
     * 房间信息
     */
    public static class RoomInfo2 {
        private String name;
        private Integer status;
        private RoomSettings settings;
        private String desc; //直播介绍

        /**
         * settings is parsed through RoomSettings only when the value is an object. The other
         * three fields are read directly, each on its own key.
         */
        public RoomInfo2(JSONObject jsb) throws JSONException {
            if (jsb.has("status")) {
                status = jsb.optInt("status");
            }
            if (jsb.has("settings")) {
                JSONObject jsonObject = jsb.optJSONObject("settings");
                if (jsonObject != null) {
                    settings = new RoomSettings(jsonObject);
                }
            }
            if (jsb.has("name")) {
                name = jsb.optString("name");
            }
            if (jsb.has("desc")) {
                desc = jsb.optString("desc");
            }

        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public RoomSettings getSettings() {
            return settings;
        }

        /**
         * Returns the same settings reference as getSettings; both getters reach one object.
         */
        public RoomSettings getRoomInfo() {
            return settings;
        }

        public Integer getStatus() {
            return status;
        }

        public void setSettings(RoomSettings settings) {
            this.settings = settings;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Parsed room switches and lists. Almost every switch is an Integer that stays null when
         * absent; qaIcon alone is a primitive int.
         */
        public static class RoomSettings {
            /**
             * A primitive int, so it is 0 whenever "qaIcon" is missing. Both getQaIcon and
             * getQaImageUploadSwitch read this one field.
             */
            private int qaIcon;
            private Integer onlineUser;
            private Integer exit;
            private Integer chatCharLimit;
            private Integer bitrate;
            private Integer mobileAd;
            private Integer marquee;
            private Integer multiQuality;
            private Integer reward;
            private String icon;
            private Integer viewMode;
            private String warmVideoId;
            private String playerBgImage;
            private String playerBgHint;
            private Integer watermark;
            private Integer standardWatermark;
            private Integer pictxts;
            private Integer privateChat;
            private Integer barrage;
            private Integer lowLatency;
            private Integer liveCountdown;
            private Integer lotteryV2;
            /**
             * Read from the "multiVoice" key inside settings. It is filled separately from
             * LiveConfig's MultiVoice holder, which comes from "multiplevoice".
             */
            private Integer multiVoice;
            private List<MobileAd> mobileAdInfo; //广告集合
            private List<CustomMenu> customMenu; //互动菜单的自定义字段
            /**
             * Built by InteractionConfigure from the "interaction" object; null when the key is
             * missing or not an object. Meta uses the same key name for an array, at a different
             * level of the JSON.
             */
            private InteractionConfigure interaction;

            /**
             * Reads plain switches, two arrays and one nested object. The keys are independent, so
             * their order in the JSON does not matter.
             */
            public RoomSettings(JSONObject jsb) throws JSONException {
                if (jsb.has("reward")) {
                    reward = jsb.optInt("reward");
                }
                if (jsb.has("chatCharLimit")) {
                    chatCharLimit = jsb.optInt("chatCharLimit");
                }
                if (jsb.has("multiQuality")) {
                    multiQuality = jsb.optInt("multiQuality");
                }
                if (jsb.has("bitrate")) {
                    bitrate = jsb.optInt("bitrate");
                }
                if (jsb.has("viewMode")) {
                    viewMode = jsb.optInt("viewMode");
                }
                if (jsb.has("playerBgImage")) {
                    playerBgImage = jsb.optString("playerBgImage");
                }
                if (jsb.has("mobileAd")) {
                    mobileAd = jsb.optInt("mobileAd");
                }
                if (jsb.has("icon")) {
                    icon = jsb.optString("icon");
                }
                // customMenu is allocated once the key exists, so a present but empty or non-array
                // value gives an empty list, while a missing key leaves null.
                if (jsb.has("customMenu")) {
                    JSONArray jsonArray = jsb.optJSONArray("customMenu");
                    customMenu = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object object = jsonArray.get(i);
                            if (object instanceof JSONObject) {
                                JSONObject job = (JSONObject) object;
                                // CustomMenu is an inner, non-static class, so this call binds
                                // each menu to the RoomSettings being built. Code elsewhere must
                                // create one through an existing RoomSettings instance.
                                CustomMenu menu = new CustomMenu(job);
                                customMenu.add(menu);
                            }
                        }
                    }

                }
                // A missing key gives 0, the same as a present value that optInt cannot read.
                // After parsing, 0 covers both cases.
                if (jsb.has("qaIcon")) {
                    qaIcon = jsb.optInt("qaIcon");
                } else {
                    qaIcon = 0;
                }
                if (jsb.has("onlineUser")) {
                    onlineUser = jsb.optInt("onlineUser");
                }
                if (jsb.has("exit")) {
                    exit = jsb.optInt("exit");
                }
                if (jsb.has("barrage")) {
                    barrage = jsb.optInt("barrage");
                }
                if (jsb.has("privateChat")) {
                    privateChat = jsb.optInt("privateChat");
                }
                if (jsb.has("pictxts")) {
                    pictxts = jsb.optInt("pictxts");
                }
                if (jsb.has("lowLatency")) {
                    lowLatency = jsb.optInt("lowLatency");
                }

                if (jsb.has("lotteryV2")) {
                    lotteryV2 = jsb.optInt("lotteryV2");
                }

                if (jsb.has("watermark")) {
                    watermark = jsb.optInt("watermark");
                }
                if (jsb.has("marquee")) {
                    marquee = jsb.optInt("marquee");
                }
                if (jsb.has("playerBgHint")) {
                    playerBgHint = jsb.optString("playerBgHint");
                }
                if (jsb.has("multiVoice")) {
                    multiVoice = jsb.optInt("multiVoice");
                }
                if (jsb.has("warmVideoId")) {
                    warmVideoId = jsb.optString("warmVideoId");
                }
                if (jsb.has("standardWatermark")) {
                    standardWatermark = jsb.optInt("standardWatermark");
                }
                if (jsb.has("liveCountdown")) {
                    liveCountdown = jsb.optInt("liveCountdown");
                }
                // Same list rule as customMenu: a present key gives a list (possibly empty), and
                // only object elements become MobileAd entries.
                if (jsb.has("mobileAdInfo")) {
                    JSONArray jsonArray = jsb.optJSONArray("mobileAdInfo");
                    mobileAdInfo = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object object = jsonArray.get(i);
                            if (object instanceof JSONObject) {
                                JSONObject job = (JSONObject) object;
                                // This local MobileAd shadows the Integer field of the same name
                                // inside the loop. The field already read from "mobileAd" is not
                                // changed here.
                                MobileAd mobileAd = new MobileAd(job);
                                mobileAdInfo.add(mobileAd);
                            }
                        }
                    }
                }

                // Delegates the whole nested object to InteractionConfigure. No other field
                // depends on it, so it is read last only by position in the code.
                if (jsb.has("interaction")) {
                    JSONObject jsonObject = jsb.optJSONObject("interaction");
                    if (jsonObject != null) {
                        interaction = new InteractionConfigure(jsonObject);
                    }
                }
            }

            public void setInteraction(InteractionConfigure interaction) {
                this.interaction = interaction;
            }

            public Integer getBitrate() {
                return bitrate;
            }

            public Integer getChatCharLimit() {
                return chatCharLimit;
            }

            public List<CustomMenu> getCustomMenu() {
                return customMenu;
            }

            public Integer getExit() {
                return exit;
            }


            public String getIcon() {
                return icon;
            }

            public InteractionConfigure getInteraction() {
                return interaction;
            }

            public void setMarquee(Integer marquee) {
                this.marquee = marquee;
            }

            public void setMobileAd(Integer mobileAd) {
                this.mobileAd = mobileAd;
            }

            public void setMultiQuality(Integer multiQuality) {
                this.multiQuality = multiQuality;
            }

            public Integer getMarquee() {
                return marquee;
            }

            public Integer getMobileAd() {
                return mobileAd;
            }

            public void setPictxts(Integer pictxts) {
                this.pictxts = pictxts;
            }

            public Integer getMultiQuality() {
                return multiQuality;
            }

            public void setReward(Integer reward) {
                this.reward = reward;
            }

            public Integer getOnlineUser() {
                return onlineUser;
            }

            public void setStandardWatermark(Integer standardWatermark) {
                this.standardWatermark = standardWatermark;
            }

            public Integer getPictxts() {
                return pictxts;
            }

            public void setViewMode(Integer viewMode) {
                this.viewMode = viewMode;
            }

            public String getPlayerBgHint() {
                return playerBgHint;
            }

            public void setWatermark(Integer watermark) {
                this.watermark = watermark;
            }

            public String getPlayerBgImage() {
                return playerBgImage;
            }

            public Integer getPrivateChat() {
                return privateChat;
            }

            public int getQaIcon() {
                return qaIcon;
            }

            /**
             * Returns the same value as getQaIcon. A change made through setQaIcon shows in both.
             */
            public int getQaImageUploadSwitch() {
                return qaIcon;
            }

            public Integer getReward() {
                return reward;
            }

            public Integer getStandardWatermark() {
                return standardWatermark;
            }

            public Integer getViewMode() {
                return viewMode;
            }

            public String getWarmVideoId() {
                return warmVideoId;
            }

            public Integer getWatermark() {
                return watermark;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setPlayerBgHint(String playerBgHint) {
                this.playerBgHint = playerBgHint;
            }

            public void setPlayerBgImage(String playerBgImage) {
                this.playerBgImage = playerBgImage;
            }

            public void setCustomMenu(List<CustomMenu> customMenu) {
                this.customMenu = customMenu;
            }

            /**
             * Also changes what getQaImageUploadSwitch returns, since both read qaIcon.
             */
            public void setQaIcon(int qaIcon) {
                this.qaIcon = qaIcon;
            }

            public Integer getBarrage() {
                return barrage;
            }

            public void setBarrage(Integer barrage) {
                this.barrage = barrage;
            }

            public void setBitrate(Integer bitrate) {
                this.bitrate = bitrate;
            }

            public void setMobileAdInfo(List<MobileAd> mobileAdInfo) {
                this.mobileAdInfo = mobileAdInfo;
            }

            public void setChatCharLimit(Integer chatCharLimit) {
                this.chatCharLimit = chatCharLimit;
            }

            public void setExit(Integer exit) {
                this.exit = exit;
            }

            public void setWarmVideoId(String warmVideoId) {
                this.warmVideoId = warmVideoId;
            }

            public void setLiveCountdown(Integer liveCountdown) {
                this.liveCountdown = liveCountdown;
            }

            public void setLotteryV2(Integer lotteryV2) {
                this.lotteryV2 = lotteryV2;
            }

            public void setLowLatency(Integer lowLatency) {
                this.lowLatency = lowLatency;
            }

            public Integer getLiveCountdown() {
                return liveCountdown;
            }

            public Integer getLotteryV2() {
                return lotteryV2;
            }

            public Integer getLowLatency() {
                return lowLatency;
            }

            public Integer getMultiVoice() {
                return multiVoice;
            }

            public List<MobileAd> getMobileAdInfo() {
                return mobileAdInfo;
            }

            public void setMultiVoice(Integer multiVoice) {
                this.multiVoice = multiVoice;
            }

            public void setOnlineUser(Integer onlineUser) {
                this.onlineUser = onlineUser;
            }

            public void setPrivateChat(Integer privateChat) {
                this.privateChat = privateChat;
            }

            /**
             * Inner class: each instance holds a reference to its enclosing RoomSettings, which is
             * why the loop above can construct it directly.
             */
            public class CustomMenu {
                private String name;
                private Integer type;
                private String nameEng;
                private Integer index;

                /**
                 * Each of the four keys is optional. Missing ones leave null, and a non-numeric
                 * "type" or "index" becomes 0.
                 */
                public CustomMenu(JSONObject jsb) throws JSONException {
                    if (jsb.has("type")) {
                        type = jsb.optInt("type");
                    }
                    if (jsb.has("name")) {
                        name = jsb.optString("name");
                    }
                    if (jsb.has("index")) {
                        index = jsb.optInt("index");
                    }
                    if (jsb.has("nameEng")) {
                        nameEng = jsb.optString("nameEng");
                    }
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setType(Integer type) {
                    this.type = type;
                }

                public String getNameEng() {
                    return nameEng;
                }

                public Integer getType() {
                    return type;
                }

                public Integer getIndex() {
                    return index;
                }

                public String getName() {
                    return name;
                }

                public void setIndex(Integer index) {
                    this.index = index;
                }

                public void setNameEng(String nameEng) {
                    this.nameEng = nameEng;
                }
            }

            /**
             * 广告配置
             */
            public static class MobileAd {
                private String text;
                private Integer type;
                private String jumpUrl; //跳转url
                private String url;

                /**
                 * The four keys are read independently. "type" goes through optInt, so a present
                 * non-numeric value becomes 0; the others are kept as text.
                 */
                public MobileAd(JSONObject jsb) throws JSONException {
                    if (jsb.has("jumpUrl")) {
                        jumpUrl = jsb.optString("jumpUrl");
                    }
                    if (jsb.has("type")) {
                        type = jsb.optInt("type");
                    }
                    if (jsb.has("url")) {
                        url = jsb.optString("url");
                    }
                    if (jsb.has("text")) {
                        text = jsb.optString("text");
                    }
                }

                public String getJumpUrl() {
                    return jumpUrl;
                }

                public String getText() {
                    return text;
                }

                public Integer getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public void setJumpUrl(String jumpUrl) {
                    this.jumpUrl = jumpUrl;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public void setType(Integer type) {
                    this.type = type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

        }

    }

    /**
     * Holder for account-level switches. Its constructor is the only one here that declares no
     * JSONException, because it calls only has and optInt.
     */
    public static class AccountConfig {
        /**
         * A primitive int, so it is 0 when "customEmojiSwitch" is missing or cannot be read as a
         * number.
         */
        private int customEmojiSwitch;

        public AccountConfig(JSONObject jsb) {
            if (jsb.has("customEmojiSwitch")) {
                customEmojiSwitch = jsb.optInt("customEmojiSwitch");
            }

        }

        public int getCustomEmojiSwitch() {
            return customEmojiSwitch;
        }

        public void setCustomEmojiSwitch(int customEmojiSwitch) {
            this.customEmojiSwitch = customEmojiSwitch;
        }
    }

}
