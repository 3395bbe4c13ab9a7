/*
 * What the face flow carries from screen to screen: the person's details to save, and the names
 * of the chosen education and profession for display.
 */
package com.jaldenex.property.entities;

import com.jaldenex.property.entities.request.SaveFaceInfoRequestEntity;

import java.io.Serializable;

public class FaceBaseEntity implements Serializable {

    private SaveFaceInfoRequestEntity entity;
    private String eduName;
    private String proName;

    public SaveFaceInfoRequestEntity getEntity() {
        return entity;
    }

    public void setEntity(SaveFaceInfoRequestEntity entity) {
        this.entity = entity;
    }

    public String getEduName() {
        return eduName;
    }

    public void setEduName(String eduName) {
        this.eduName = eduName;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }
}
