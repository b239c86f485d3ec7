/*
 * Models a lucky draw reply mapped by Gson, with a status block in DataMsgDTO and a list of
 * DataResultDTO items. The @SerializedName values give the JSON keys, so the Java field names can
 * change freely but the key strings must match the reply exactly. None of the three classes
 * declares a serialVersionUID, so Java serialization computes one from the class shape, and that
 * value changes whenever fields change.
 */
package com.brinoto.jump.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Luckdraw implements Serializable {
    /**
     * The key "data_Msg" differs from the field name dataMsg, so without this annotation Gson
     * would look for a key named dataMsg instead.
     */
    @SerializedName("data_Msg")
    private DataMsgDTO dataMsg;
    @SerializedName("data_Result")
    private List<DataResultDTO> dataResult;

    public List<DataResultDTO> getDataResult() {
        return dataResult;
    }

    public void setDataResult(List<DataResultDTO> dataResult) {
        this.dataResult = dataResult;
    }

    public DataMsgDTO getDataMsg() {
        return dataMsg;
    }

    public void setDataMsg(DataMsgDTO dataMsg) {
        this.dataMsg = dataMsg;
    }

    /**
     * Static nested, so instances exist without an outer Luckdraw. TOTAL is an Integer rather than
     * an int, so a missing key leaves it null instead of zero.
     */
    public static class DataMsgDTO implements Serializable {
        @SerializedName("MORE")
        private String more;
        @SerializedName("TOTAL")
        private Integer total;
        @SerializedName("STATUSCODE")
        private String statuscode;
        @SerializedName("EN")
        private String en;

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public String getStatuscode() {
            return statuscode;
        }

        public void setStatuscode(String statuscode) {
            this.statuscode = statuscode;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }
    }

    /**
     * Every item field is a String, including DOCISSUE and the link, so any parsing or URL
     * handling is left to callers.
     */
    public static class DataResultDTO implements Serializable {
        @SerializedName("DOCPATH")
        private String docpath;
        @SerializedName("NORMALPHOTO")
        private String normalphoto;
        @SerializedName("DOCISSUE")
        private String docissue;
        @SerializedName("LINK2LUCKDRAW")
        private String link2luckdraw;
        @SerializedName("HEADING1")
        private String heading1;

        public String getDocpath() {
            return docpath;
        }

        public void setDocpath(String docpath) {
            this.docpath = docpath;
        }

        public String getNormalphoto() {
            return normalphoto;
        }

        public void setNormalphoto(String normalphoto) {
            this.normalphoto = normalphoto;
        }

        public String getDocissue() {
            return docissue;
        }

        public void setDocissue(String docissue) {
            this.docissue = docissue;
        }

        public String getLink2luckdraw() {
            return link2luckdraw;
        }

        public void setLink2luckdraw(String link2luckdraw) {
            this.link2luckdraw = link2luckdraw;
        }

        public String getHeading1() {
            return heading1;
        }

        public void setHeading1(String heading1) {
            this.heading1 = heading1;
        }
    }
}
