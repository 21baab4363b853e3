/*
 * Mutable holder for an event's banner image URL, services text and contact number. Each field
 * starts as null and is read and written only through its plain getter and setter.
 */
package com.dralevo.Bhatkal.Model;

public class EventModel {



    String bannerUrl;

    String services;
    String contact_no;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }
}
