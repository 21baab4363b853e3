/*
 * Plain holder of the seven strings describing one shop, with no logic of its own. Each setter
 * stores its value as given and each getter returns it unchanged. Nothing checks or fills in a
 * field, so one that was never set reads back as null. The mixed naming, person_place beside
 * personName, carries through to the accessors, so callers must use getPerson_place and
 * setPerson_place.
 */
package com.dralevo.Bhatkal.Model;

/**
 * One shop in a category's list, as the shop list screen fills it from the server's answer.
 */
public class PersonDetailsListModel {

    String shopId;
    String personName;
    String personMobile;
    String personEmail;
    String personPicture;
    String person_place;
    String services;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonMobile() {
        return personMobile;
    }

    public void setPersonMobile(String personMobile) {
        this.personMobile = personMobile;
    }

    public String getPersonEmail() {
        return personEmail;
    }

    public void setPersonEmail(String personEmail) {
        this.personEmail = personEmail;
    }

    public String getPersonPicture() {
        return personPicture;
    }

    public void setPersonPicture(String personPicture) {
        this.personPicture = personPicture;
    }

    public String getPerson_place() {
        return person_place;
    }

    public void setPerson_place(String person_place) {
        this.person_place = person_place;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }
}
