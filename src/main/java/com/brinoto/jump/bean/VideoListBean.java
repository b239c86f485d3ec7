/*
 * Mirrors a nested JSON feed through Gson @SerializedName bindings. A root holds an rss object,
 * which holds a channel; the channel's item list and data_msg status block carry the payload. Each
 * item nests attribute, summary, period and media-group objects. Each media group lists content
 * entries whose attribute block holds file details such as URL, type and size. Every class is
 * Serializable, so a parsed tree can go through Java serialization, but only while each nested
 * type and each stored List implementation is also serializable. No method computes anything:
 * getters and setters return and store references unchanged.
 */
package com.brinoto.jump.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson fills this tree by reflecting on fields, not through setters, so the setters matter only to
 * code that builds or edits a tree by hand. No serialVersionUID is declared in any of these
 * classes, so the JVM derives one from each class's shape. Adding or removing a field makes copies
 * serialized earlier fail to deserialize.
 */
public class VideoListBean implements Serializable {

    /**
     * Bound to the top-level "rss" key. It stays null if the response lacks that key, so callers
     * must null-check it before calling getChannel.
     */
    @SerializedName("rss")
    private RssBean rss;

    public RssBean getRss() {
        return rss;
    }

    public void setRss(RssBean rss) {
        this.rss = rss;
    }

    /**
     * Wrapper for the "rss" object, whose only mapped member is the channel. Gson ignores any
     * other keys inside "rss" because no field claims them.
     */
    public static class RssBean implements Serializable{

        @SerializedName("channel")
        private ChannelBean channel;

        public ChannelBean getChannel() {
            return channel;
        }

        public void setChannel(ChannelBean channel) {
            this.channel = channel;
        }

        /**
         * Channel level: a list of items plus a data_msg status block. The two are independent,
         * and either can be null when its key is missing.
         */
        public static class ChannelBean implements Serializable{

            /**
             * Holds one ItemBean per element of the JSON "item" array. An empty array gives an
             * empty list and a missing key leaves null. A single object in place of the array
             * makes Gson fail with a syntax error.
             */
            @SerializedName("item")
            private List<ItemBean> item;

            /**
             * The Java name dataMsg differs from the JSON key "data_msg", and only the annotation
             * binds them. Renaming the field is harmless, but changing the string breaks the
             * mapping.
             */
            @SerializedName("data_msg")
            private DataMsgBean dataMsg;

            public DataMsgBean getDataMsg() {
                return dataMsg;
            }

            public void setDataMsg(DataMsgBean dataMsg) {
                this.dataMsg = dataMsg;
            }

            /**
             * Returns the stored reference itself, so changes made to the list are seen by this
             * bean and by anything that serializes it later.
             */
            public List<ItemBean> getItem() {
                return item;
            }

            public void setItem(List<ItemBean> item) {
                this.item = item;
            }

            /**
             * Status and count block read from "data_msg". Only Count is numeric; the rest stay as
             * raw strings that callers must parse if they need numbers.
             */
            public static class DataMsgBean implements Serializable{

                /**
                 * Bound to the capitalised key "Count". As an int it defaults to 0 when the key is
                 * absent, so a 0 cannot tell an empty result from a missing field.
                 */
                @SerializedName("Count")
                private int Count;
                /**
                 * Kept as a String, so any check against a status code must be a string
                 * comparison; no enum or numeric check happens here.
                 */
                @SerializedName("StatusCode")
                private String StatusCode;
                @SerializedName("EN")
                private String EN;
                @SerializedName("CH")
                private String CH;
                /**
                 * TotalRecCount is a String although Count is an int. Reading it as a number
                 * requires parsing and handling a null or non-numeric value.
                 */
                @SerializedName("TotalRecCount")
                private String TotalRecCount;
                @SerializedName("TotalTimeSpan")
                private String TotalTimeSpan;

                public int getCount() {
                    return Count;
                }

                public void setCount(int Count) {
                    this.Count = Count;
                }

                public String getStatusCode() {
                    return StatusCode;
                }

                public void setStatusCode(String StatusCode) {
                    this.StatusCode = StatusCode;
                }

                public String getEN() {
                    return EN;
                }

                public void setEN(String EN) {
                    this.EN = EN;
                }

                public String getCH() {
                    return CH;
                }

                public void setCH(String CH) {
                    this.CH = CH;
                }

                public String getTotalRecCount() {
                    return TotalRecCount;
                }

                public void setTotalRecCount(String TotalRecCount) {
                    this.TotalRecCount = TotalRecCount;
                }

                public String getTotalTimeSpan() {
                    return TotalTimeSpan;
                }

                public void setTotalTimeSpan(String TotalTimeSpan) {
                    this.TotalTimeSpan = TotalTimeSpan;
                }
            }

            /**
             * One feed entry. Scalar fields are kept as strings with no date or number parsing,
             * while ATTRIBUTES, SUMMARY, PERIOD and media_group hold nested objects.
             */
            public static class ItemBean implements Serializable {

                /**
                 * Typed ATTRIBUTESBean. The same JSON key "ATTRIBUTES" appears at three other
                 * levels, and each is mapped to its own class with an X, XX or XXX suffix because
                 * each carries different fields.
                 */
                @SerializedName("ATTRIBUTES")
                private ATTRIBUTESBean ATTRIBUTES;
                @SerializedName("TITLE")
                private String TITLE;
                @SerializedName("SUBTITLE")
                private String SUBTITLE;
                @SerializedName("DESCRIPTION")
                private String DESCRIPTION;
                @SerializedName("SUMMARY")
                private SUMMARYBean SUMMARY;
                @SerializedName("CATEGORY")
                private String CATEGORY;
                @SerializedName("AUTHOR")
                private String AUTHOR;
                @SerializedName("LINK")
                private String LINK;
                @SerializedName("GUID")
                private String GUID;
                @SerializedName("TAG")
                private String TAG;
                @SerializedName("TAGNONDISPLAY")
                private String TAGNONDISPLAY;
                @SerializedName("PERIOD")
                private PERIODBean PERIOD;
                /**
                 * PUBDATE and LASTUPDATE hold the raw strings from the response. Ordering or
                 * display needs the caller to parse them in whatever format the server sends.
                 */
                @SerializedName("PUBDATE")
                private String PUBDATE;
                @SerializedName("LASTUPDATE")
                private String LASTUPDATE;
                /**
                 * LOCKSTATUS is an opaque string here; this class interprets none of its values.
                 */
                @SerializedName("LOCKSTATUS")
                private String LOCKSTATUS;
                /**
                 * mediaGroup binds to "media_group". Each element is a MediaGroupBean, and the
                 * list is null when the key is missing.
                 */
                @SerializedName("media_group")
                private List<MediaGroupBean> mediaGroup;

                public ATTRIBUTESBean getATTRIBUTES() {
                    return ATTRIBUTES;
                }

                public void setATTRIBUTES(ATTRIBUTESBean ATTRIBUTES) {
                    this.ATTRIBUTES = ATTRIBUTES;
                }

                public String getTITLE() {
                    return TITLE;
                }

                public void setTITLE(String TITLE) {
                    this.TITLE = TITLE;
                }

                public String getSUBTITLE() {
                    return SUBTITLE;
                }

                public void setSUBTITLE(String SUBTITLE) {
                    this.SUBTITLE = SUBTITLE;
                }

                public String getDESCRIPTION() {
                    return DESCRIPTION;
                }

                public void setDESCRIPTION(String DESCRIPTION) {
                    this.DESCRIPTION = DESCRIPTION;
                }

                public SUMMARYBean getSUMMARY() {
                    return SUMMARY;
                }

                public void setSUMMARY(SUMMARYBean SUMMARY) {
                    this.SUMMARY = SUMMARY;
                }

                public String getCATEGORY() {
                    return CATEGORY;
                }

                public void setCATEGORY(String CATEGORY) {
                    this.CATEGORY = CATEGORY;
                }

                public String getAUTHOR() {
                    return AUTHOR;
                }

                public void setAUTHOR(String AUTHOR) {
                    this.AUTHOR = AUTHOR;
                }

                public String getLINK() {
                    return LINK;
                }

                public void setLINK(String LINK) {
                    this.LINK = LINK;
                }

                public String getGUID() {
                    return GUID;
                }

                public void setGUID(String GUID) {
                    this.GUID = GUID;
                }

                public String getTAG() {
                    return TAG;
                }

                public void setTAG(String TAG) {
                    this.TAG = TAG;
                }

                public String getTAGNONDISPLAY() {
                    return TAGNONDISPLAY;
                }

                public void setTAGNONDISPLAY(String TAGNONDISPLAY) {
                    this.TAGNONDISPLAY = TAGNONDISPLAY;
                }

                public PERIODBean getPERIOD() {
                    return PERIOD;
                }

                public void setPERIOD(PERIODBean PERIOD) {
                    this.PERIOD = PERIOD;
                }

                public String getPUBDATE() {
                    return PUBDATE;
                }

                public void setPUBDATE(String PUBDATE) {
                    this.PUBDATE = PUBDATE;
                }

                public String getLASTUPDATE() {
                    return LASTUPDATE;
                }

                public void setLASTUPDATE(String LASTUPDATE) {
                    this.LASTUPDATE = LASTUPDATE;
                }

                public String getLOCKSTATUS() {
                    return LOCKSTATUS;
                }

                public void setLOCKSTATUS(String LOCKSTATUS) {
                    this.LOCKSTATUS = LOCKSTATUS;
                }

                /**
                 * Reaching a media file URL takes getMediaGroup, getMediaContent, getATTRIBUTES
                 * and getURL in turn. Any of these can return null and either list can be empty,
                 * so every step needs a check.
                 */
                public List<MediaGroupBean> getMediaGroup() {
                    return mediaGroup;
                }

                public void setMediaGroup(List<MediaGroupBean> mediaGroup) {
                    this.mediaGroup = mediaGroup;
                }

                /**
                 * Item attributes: node id, ordering text and document issue, parent and section,
                 * all as strings. ORDERTEXT sorts lexically unless parsed, so "10" comes before
                 * "9".
                 */
                public static class ATTRIBUTESBean implements Serializable{

                    @SerializedName("NODEID")
                    private String NODEID;
                    @SerializedName("ORDERTEXT")
                    private String ORDERTEXT;
                    @SerializedName("DOCISSUE")
                    private String DOCISSUE;
                    @SerializedName("DOCPARENT")
                    private String DOCPARENT;
                    @SerializedName("DOCSECTION")
                    private String DOCSECTION;

                    public String getDOCISSUE() {
                        return DOCISSUE;
                    }

                    public void setDOCISSUE(String DOCISSUE) {
                        this.DOCISSUE = DOCISSUE;
                    }

                    public String getDOCSECTION() {
                        return DOCSECTION;
                    }

                    public void setDOCSECTION(String DOCSECTION) {
                        this.DOCSECTION = DOCSECTION;
                    }

                    public String getDOCPARENT() {
                        return DOCPARENT;
                    }

                    public void setDOCPARENT(String DOCPARENT) {
                        this.DOCPARENT = DOCPARENT;
                    }

                    public String getNODEID() {
                        return NODEID;
                    }

                    public void setNODEID(String NODEID) {
                        this.NODEID = NODEID;
                    }

                    public String getORDERTEXT() {
                        return ORDERTEXT;
                    }

                    public void setORDERTEXT(String ORDERTEXT) {
                        this.ORDERTEXT = ORDERTEXT;
                    }
                }

                /**
                 * Summary object with a "section" list of strings beside the text. The list can be
                 * null or empty whether or not text is present.
                 */
                public static class SUMMARYBean implements Serializable{

                    /** 摘要内容 */
                    @SerializedName("text")
                    private String text;

                    @SerializedName("section")
                    private List<String> section;

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    public List<String> getSection() {
                        return section;
                    }

                    public void setSection(List<String> section) {
                        this.section = section;
                    }
                }

                /**
                 * Period wrapper whose only member is another "ATTRIBUTES" object, mapped to
                 * ATTRIBUTESBeanX with START and END strings. Reaching either value takes two null
                 * checks: one on PERIOD and one on its ATTRIBUTES.
                 */
                public static class PERIODBean implements Serializable {

                    @SerializedName("ATTRIBUTES")
                    private ATTRIBUTESBeanX ATTRIBUTES;

                    public ATTRIBUTESBeanX getATTRIBUTES() {
                        return ATTRIBUTES;
                    }

                    public void setATTRIBUTES(ATTRIBUTESBeanX ATTRIBUTES) {
                        this.ATTRIBUTES = ATTRIBUTES;
                    }

                    public static class ATTRIBUTESBeanX implements Serializable {

                        /**
                         * START and END are unparsed strings, and nothing here checks that START
                         * comes before END.
                         */
                        @SerializedName("START")
                        private String START;
                        @SerializedName("END")
                        private String END;

                        public String getSTART() {
                            return START;
                        }

                        public void setSTART(String START) {
                            this.START = START;
                        }

                        public String getEND() {
                            return END;
                        }

                        public void setEND(String END) {
                            this.END = END;
                        }
                    }
                }

                /**
                 * One media group of an item: its own attributes, title, tag, source, author and
                 * guid, plus the list of content entries that carry file details.
                 */
                public static class MediaGroupBean implements Serializable{

                    @SerializedName("ATTRIBUTES")
                    private ATTRIBUTESBeanXX ATTRIBUTES;
                    @SerializedName("media_title")
                    private String mediaTitle;
                    @SerializedName("media_tag")
                    private String mediaTag;
                    @SerializedName("media_source")
                    private String mediaSource;
                    @SerializedName("media_author")
                    private String mediaAuthor;
                    @SerializedName("media_guid")
                    private String mediaGuid;
                    /**
                     * mediaContent binds to "media_content". A group may list several content
                     * entries, kept in the JSON array order.
                     */
                    @SerializedName("media_content")
                    private List<MediaContentBean> mediaContent;

                    public ATTRIBUTESBeanXX getATTRIBUTES() {
                        return ATTRIBUTES;
                    }

                    public void setATTRIBUTES(ATTRIBUTESBeanXX ATTRIBUTES) {
                        this.ATTRIBUTES = ATTRIBUTES;
                    }

                    public String getMediaTitle() {
                        return mediaTitle;
                    }

                    public void setMediaTitle(String mediaTitle) {
                        this.mediaTitle = mediaTitle;
                    }

                    public String getMediaTag() {
                        return mediaTag;
                    }

                    public void setMediaTag(String mediaTag) {
                        this.mediaTag = mediaTag;
                    }

                    public String getMediaSource() {
                        return mediaSource;
                    }

                    public void setMediaSource(String mediaSource) {
                        this.mediaSource = mediaSource;
                    }

                    public String getMediaAuthor() {
                        return mediaAuthor;
                    }

                    public void setMediaAuthor(String mediaAuthor) {
                        this.mediaAuthor = mediaAuthor;
                    }

                    public String getMediaGuid() {
                        return mediaGuid;
                    }

                    public void setMediaGuid(String mediaGuid) {
                        this.mediaGuid = mediaGuid;
                    }

                    public List<MediaContentBean> getMediaContent() {
                        return mediaContent;
                    }

                    public void setMediaContent(List<MediaContentBean> mediaContent) {
                        this.mediaContent = mediaContent;
                    }

                    /**
                     * Group-level attributes. It shares NODEID and ORDERTEXT with ATTRIBUTESBean
                     * and adds MEDIUM, but it is a separate type, so values cannot pass between
                     * the two without copying.
                     */
                    public static class ATTRIBUTESBeanXX implements Serializable {

                        @SerializedName("MEDIUM")
                        private String MEDIUM;
                        @SerializedName("NODEID")
                        private String NODEID;
                        @SerializedName("ORDERTEXT")
                        private String ORDERTEXT;

                        public String getMEDIUM() {
                            return MEDIUM;
                        }

                        public void setMEDIUM(String MEDIUM) {
                            this.MEDIUM = MEDIUM;
                        }

                        public String getORDERTEXT() {
                            return ORDERTEXT;
                        }

                        public void setORDERTEXT(String ORDERTEXT) {
                            this.ORDERTEXT = ORDERTEXT;
                        }

                        public String getNODEID() {
                            return NODEID;
                        }

                        public void setNODEID(String NODEID) {
                            this.NODEID = NODEID;
                        }
                    }

                    /**
                     * Content entry whose only field is its ATTRIBUTESBeanXXX block, matching a
                     * JSON object whose data sits entirely under "ATTRIBUTES".
                     */
                    public static class MediaContentBean implements Serializable {

                        @SerializedName("ATTRIBUTES")
                        private ATTRIBUTESBeanXXX ATTRIBUTES;

                        public ATTRIBUTESBeanXXX getATTRIBUTES() {
                            return ATTRIBUTES;
                        }

                        public void setATTRIBUTES(ATTRIBUTESBeanXXX ATTRIBUTES) {
                            this.ATTRIBUTES = ATTRIBUTES;
                        }

                        /**
                         * File details for one content entry. Every value, WIDTH, HEIGHT, FILESIZE
                         * and VIDEOTIME included, is a string, so arithmetic or layout needs
                         * explicit parsing such as Integer.parseInt, which throws on null or
                         * non-numeric text.
                         */
                        public static class ATTRIBUTESBeanXXX implements Serializable{

                            @SerializedName("MEDIUM")
                            private String MEDIUM;
                            @SerializedName("TYPE")
                            private String TYPE;
                            @SerializedName("WIDTH")
                            private String WIDTH;
                            @SerializedName("HEIGHT")
                            private String HEIGHT;
                            @SerializedName("FILESIZE")
                            private String FILESIZE;
                            /**
                             * URL is kept exactly as given; it is not validated or resolved
                             * against any base here.
                             */
                            @SerializedName("URL")
                            private String URL;
                            @SerializedName("VIDEOTIME")
                            private String VIDEOTIME;
                            @SerializedName("PLAYER")
                            private String PLAYER;

                            public String getMEDIUM() {
                                return MEDIUM;
                            }

                            public void setMEDIUM(String MEDIUM) {
                                this.MEDIUM = MEDIUM;
                            }

                            public String getTYPE() {
                                return TYPE;
                            }

                            public void setTYPE(String TYPE) {
                                this.TYPE = TYPE;
                            }

                            public String getWIDTH() {
                                return WIDTH;
                            }

                            public void setWIDTH(String WIDTH) {
                                this.WIDTH = WIDTH;
                            }

                            public String getHEIGHT() {
                                return HEIGHT;
                            }

                            public void setHEIGHT(String HEIGHT) {
                                this.HEIGHT = HEIGHT;
                            }

                            public String getFILESIZE() {
                                return FILESIZE;
                            }

                            public void setFILESIZE(String FILESIZE) {
                                this.FILESIZE = FILESIZE;
                            }

                            public String getVIDEOTIME() {
                                return VIDEOTIME;
                            }

                            public void setVIDEOTIME(String VIDEOTIME) {
                                this.VIDEOTIME = VIDEOTIME;
                            }

                            public String getURL() {
                                return URL;
                            }

                            public void setURL(String URL) {
                                this.URL = URL;
                            }

                            public String getPLAYER() {
                                return PLAYER;
                            }

                            public void setPLAYER(String PLAYER) {
                                this.PLAYER = PLAYER;
                            }
                        }
                    }
                }
            }
        }
    }
}
