/*
 * Serializable comment record holding a Buser and a Puser object along with the text content, an
 * id, a status code and a creation time; only toString does any work.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class Comments implements Serializable {

    private Buser buser;
    private Puser puser;
    private String content;
    private long dmId;
    private int status;
    private long crtime;

    public Buser getBuser() {
        return buser;
    }

    public void setBuser(Buser buser) {
        this.buser = buser;
    }

    public Puser getPuser() {
        return puser;
    }

    public void setPuser(Puser puser) {
        this.puser = puser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }

    @Override
    public String toString() {
        // Labels the output "Data" instead of the class name. buser and puser print through their
        // own toString, and a null one prints as null.
        return "Data{" +
                "buser=" + buser +
                ", puser=" + puser +
                ", content='" + content + '\'' +
                ", dmId=" + dmId +
                ", status=" + status +
                ", crtime=" + crtime +
                '}';
    }

}
