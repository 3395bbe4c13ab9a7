/*
 * The person's details saved with the face photo: name, sex ("1" male, "2" female), birthday,
 * education and profession codes, and the object key of the uploaded photo (faceurl), for the
 * logged-in user.
 */
package com.jaldenex.property.entities.request;

import java.io.Serializable;

public class SaveFaceInfoRequestEntity extends RefreshRequestEntity implements Serializable {

    private String name;
    private String sex;
    private String birthday;
    private String education;
    private String profession;
    private String faceurl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }
}
