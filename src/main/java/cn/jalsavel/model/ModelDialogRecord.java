/*
 * Carries one record as plain bean properties, with no checks or conversion. Being Serializable
 * lets a list of records travel as the "data" extra sent by KSUtil.broadcast.
 */
package cn.jalsavel.model;

import java.io.Serializable;

/**
 * One row of the local dialogRecord table.
 */
public class ModelDialogRecord implements Serializable {
    /**
     * A boxed Long, so a record that has no id yet can hold null. The Integer fields below allow
     * null the same way.
     */
    private Long recId;
    private String visitorId;
    private Integer compId;
    private Integer customerId;
    private String senderName;
    /**
     * Stored as given. This class never checks or maps its value.
     */
    private Integer recType;
    private String recContent;
    /**
     * Held as a string exactly as given. No date parsing or format check happens in this class.
     */
    private String addTime;
    /**
     * A separate string id next to the numeric recId. The two are independent fields, and neither
     * is derived from the other here.
     */
    private String localId;

    public Long getRecId() {
        return recId;
    }

    public void setRecId(Long recId) {
        this.recId = recId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public Integer getCompId() {
        return compId;
    }

    public void setCompId(Integer compId) {
        this.compId = compId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public Integer getRecType() {
        return recType;
    }

    public void setRecType(Integer recType) {
        this.recType = recType;
    }

    public String getRecContent() {
        return recContent;
    }

    public void setRecContent(String recContent) {
        this.recContent = recContent;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
