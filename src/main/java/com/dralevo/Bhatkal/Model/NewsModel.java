/*
 * Mutable holder for a shop's name, banner image URL, services text and contact number. It has the
 * same fields as the event holder plus the shop name, and each field stays null until its setter
 * is called.
 */
package com.dralevo.Bhatkal.Model;

public class NewsModel {


    String shopName;
    String bannerUrl;

    String services;
    String contact_no;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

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
